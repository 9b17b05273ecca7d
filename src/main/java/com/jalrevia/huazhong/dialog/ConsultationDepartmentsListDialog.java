package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.huazhong.Beans.UserConsultationDepartmentListBean;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊科室列表弹窗
 */
public class ConsultationDepartmentsListDialog extends BaseDialog {
    private Context context;
    private List<UserConsultationDepartmentListBean.ResultMapBean.SectionListBean> list;
    private ListView mListView;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ConsultationDepartmentsListDialog(Context context, List<UserConsultationDepartmentListBean.ResultMapBean.SectionListBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        return View.inflate(context, R.layout.dialog_consultation_departments_list, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mListView = (ListView) findViewById(R.id.lv_dialogList);
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (UserConsultationDepartmentListBean.ResultMapBean.SectionListBean bean : list) {
                names.add(bean.getName());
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
