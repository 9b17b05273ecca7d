/*
 * Subclasses supply a layout id and a name() for each item; initView turns the list into one name
 * per row, in list order, and fills lv_dialogList with a plain ArrayAdapter. A listener reaches
 * the ListView whether it is set before or after the view exists.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称列表弹窗的共同部分：布局中的 lv_dialogList 显示每项的名称，点击交给 setOnItemClickListener。
 */
public abstract class NameListDialog<T> extends BaseDialog {
    private final Context context;
    private final List<T> list;
    private final int layoutId;
    private ListView mListView;
    /**
     * Kept so that a listener set before initView is applied once the ListView has been created.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    protected NameListDialog(Context context, List<T> list, int layoutId) {
        super(context);
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    /** 列表中显示的名称 */
    protected abstract String name(T item);

    @Override
    protected View createView(Bundle savedInstanceState) {
        return View.inflate(context, layoutId, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mListView = (ListView) findViewById(R.id.lv_dialogList);
        List<String> names = new ArrayList<>();
        // A null list gives an empty dialog rather than an error.
        if (list != null) {
            for (T item : list) {
                names.add(name(item));
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Before initView there is no ListView yet, and the stored listener is applied there
        // instead.
        if (mListView != null) {
            mListView.setOnItemClickListener(onItemClickListener);
        }
    }
}
