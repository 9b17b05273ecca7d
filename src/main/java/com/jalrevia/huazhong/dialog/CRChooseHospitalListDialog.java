package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.huazhong.Beans.UserConsultationHospitalListBean;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约检查选择医院弹窗
 */
public class CRChooseHospitalListDialog extends BaseDialog {
    private Context context;
    private List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> list;
    private ListView mListView;
    private AdapterView.OnItemClickListener onItemClickListener;

    public CRChooseHospitalListDialog(Context context, List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        return View.inflate(context, R.layout.dialog_cr_choose_hospital_list, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mListView = (ListView) findViewById(R.id.lv_dialogList);
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (UserConsultationHospitalListBean.ResultMapBean.HospitalListBean bean : list) {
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
