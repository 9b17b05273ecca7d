/*
 * Lists departments by getName in the dialog_consultation_departments_list layout; NameListDialog
 * builds one row per item in list order, so the position a click reports indexes the given list.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;

import com.jalrevia.huazhong.Beans.UserConsultationDepartmentListBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 会诊科室列表弹窗
 */
public class ConsultationDepartmentsListDialog extends NameListDialog<UserConsultationDepartmentListBean.ResultMapBean.SectionListBean> {

    public ConsultationDepartmentsListDialog(Context context, List<UserConsultationDepartmentListBean.ResultMapBean.SectionListBean> list) {
        super(context, list, R.layout.dialog_consultation_departments_list);
    }

    @Override
    protected String name(UserConsultationDepartmentListBean.ResultMapBean.SectionListBean item) {
        return item.getName();
    }
}
