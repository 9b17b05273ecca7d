/*
 * Lists AddressBean entries as single text rows through BaseQuickAdapter, which calls convert for
 * each item with a holder for the given layout. Each row shows the label in #1E91ED when
 * isStatus() is true and in #000000 otherwise.
 */
package com.jalrevia.huazhong.Adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrevia.huazhong.Beans.AddressBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {


    public ProvinceAdapter(int layoutResId, @Nullable List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean status) {
        helper.setText(R.id.textview, status.getLabel());
        // The color is set on every bind in both cases, so a recycled row never keeps the previous
        // item's color.
        helper.setTextColor(R.id.textview, Color.parseColor(status.isStatus() ? "#1E91ED" : "#000000"));

    }

}
