/*
 * Lists hospitals by getName in the dialog_cr_choose_hospital_list layout; NameListDialog builds
 * one row per item in list order, so a clicked position indexes the given list.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;

import com.jalrevia.huazhong.Beans.UserConsultationHospitalListBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 预约检查选择医院弹窗
 */
public class CRChooseHospitalListDialog extends NameListDialog<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> {

    public CRChooseHospitalListDialog(Context context, List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> list) {
        super(context, list, R.layout.dialog_cr_choose_hospital_list);
    }

    @Override
    protected String name(UserConsultationHospitalListBean.ResultMapBean.HospitalListBean item) {
        return item.getName();
    }
}
