/*
 * Shows the given strings unchanged as rows in the dialog_select_sex layout through
 * NameListDialog, so a click's position indexes the list.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;

import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 选择性别弹窗
 */
public class SelectSexDialog extends NameListDialog<String> {

    public SelectSexDialog(Context context, List<String> list) {
        super(context, list, R.layout.dialog_select_sex);
    }

    @Override
    protected String name(String item) {
        return item;
    }
}
