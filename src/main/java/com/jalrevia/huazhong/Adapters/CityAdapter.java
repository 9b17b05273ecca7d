/*
 * BaseQuickAdapter that shows city entries as text labels. A true status flag colors the label
 * #1E91ED and a false one #000000, so the selected city is shown by its color after its status
 * changes and the adapter refreshes.
 */
package com.jalrevia.huazhong.Adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrevia.huazhong.Beans.AddressBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<AddressBean.CityBean, BaseViewHolder> {


    public CityAdapter(int layoutResId, @Nullable List<AddressBean.CityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CityBean item) {
        helper.setText(R.id.textview, item.getLabel());
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus() ? "#1E91ED" : "#000000"));

    }
}
