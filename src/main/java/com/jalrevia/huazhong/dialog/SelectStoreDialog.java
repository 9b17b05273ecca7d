/*
 * Lists stores by getName in the dialog_select_store layout; NameListDialog keeps list order, so
 * the clicked position picks the matching item from the given list.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;

import com.jalrevia.huazhong.Beans.RegisterStoreBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 选择门店弹窗
 */
public class SelectStoreDialog extends NameListDialog<RegisterStoreBean.ResultMapBean.DictListBean> {

    public SelectStoreDialog(Context context, List<RegisterStoreBean.ResultMapBean.DictListBean> list) {
        super(context, list, R.layout.dialog_select_store);
    }

    @Override
    protected String name(RegisterStoreBean.ResultMapBean.DictListBean item) {
        return item.getName();
    }
}
