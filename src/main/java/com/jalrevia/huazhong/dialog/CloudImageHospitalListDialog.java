package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.huazhong.Beans.A;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 云影像选择医院弹窗
 */
public class CloudImageHospitalListDialog extends BaseDialog {
    private Context context;
    private List<A> list;
    private ListView mListView;
    private AdapterView.OnItemClickListener onItemClickListener;

    public CloudImageHospitalListDialog(Context context, List<A> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        return View.inflate(context, R.layout.dialog_cloud_image_hospital_list, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mListView = (ListView) findViewById(R.id.lv_dialogList);
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (A bean : list) {
                names.add(bean.getGroupName());
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (mListView != null) {
            mListView.setOnItemClickListener(onItemClickListener);
        }
    }
}
