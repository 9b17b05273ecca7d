/*
 * Shows each string of the list as its own row in the dialog_list_view layout, through
 * NameListDialog with a name() that returns the item itself.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;

import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 列表弹窗
 */
public class ListViewDialog extends NameListDialog<String> {

    public ListViewDialog(Context context, List<String> list) {
        super(context, list, R.layout.dialog_list_view);
    }

    @Override
    protected String name(String item) {
        return item;
    }
}
