/*
 * BaseQuickAdapter that shows area entries as text labels. Each row's text color is #1E91ED when
 * the item's status flag is true and #000000 otherwise, so marking an item as selected means
 * setting its status and refreshing the adapter.
 */
package com.jalrevia.huazhong.Adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrevia.huazhong.Beans.AddressBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AddressBean.CityBean.AreaBean, BaseViewHolder> {



    public AreaAdapter(int layoutResId, @Nullable List<AddressBean.CityBean.AreaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CityBean.AreaBean item) {
        helper.setText(R.id.textview, item.getLabel());
        helper.setTextColor(R.id.textview,Color.parseColor(item.isStatus()?"#1E91ED":"#000000"));


    }
}
