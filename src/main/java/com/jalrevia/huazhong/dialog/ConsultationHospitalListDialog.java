/*
 * Lists hospitals by getName in the dialog_consultation_hospital_list layout; NameListDialog
 * builds one row per item in list order, so the position a click reports indexes the given list.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;

import com.jalrevia.huazhong.Beans.UserConsultationHospitalListBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 会诊医院列表弹窗
 */
public class ConsultationHospitalListDialog extends NameListDialog<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> {

    public ConsultationHospitalListDialog(Context context, List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> list) {
        super(context, list, R.layout.dialog_consultation_hospital_list);
    }

    @Override
    protected String name(UserConsultationHospitalListBean.ResultMapBean.HospitalListBean item) {
        return item.getName();
    }
}
