package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 选择性别弹窗
 */
public class SelectSexDialog extends BaseDialog {
    private Context context;
    private List<String> list;
    private ListView mListView;
    private AdapterView.OnItemClickListener onItemClickListener;

    public SelectSexDialog(Context context, List<String> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        return View.inflate(context, R.layout.dialog_select_sex, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mListView = (ListView) findViewById(R.id.lv_dialogList);
        mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list));
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (mListView != null) {
            mListView.setOnItemClickListener(onItemClickListener);
        }
    }
}
