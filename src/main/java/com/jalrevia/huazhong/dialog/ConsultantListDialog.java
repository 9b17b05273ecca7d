/*
 * Lists doctors by getUserName in the dialog_consultant_list layout; NameListDialog builds one row
 * per item in list order, so a clicked position indexes the given list.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;

import com.jalrevia.huazhong.Beans.UserConsultationDoctorListBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 会诊医生列表弹窗
 */
public class ConsultantListDialog extends NameListDialog<UserConsultationDoctorListBean.ResultMapBean.UserListBean> {

    public ConsultantListDialog(Context context, List<UserConsultationDoctorListBean.ResultMapBean.UserListBean> list) {
        super(context, list, R.layout.dialog_consultant_list);
    }

    @Override
    protected String name(UserConsultationDoctorListBean.ResultMapBean.UserListBean item) {
        return item.getUserName();
    }
}
