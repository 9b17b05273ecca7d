/*
 * Lists each hospital by its getGroupName value in the dialog_cloud_image_hospital_list layout;
 * rows follow list order, so a clicked position indexes the given list.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;

import com.jalrevia.huazhong.Beans.CloudImageHospitalBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 云影像选择医院弹窗
 */
public class CloudImageHospitalListDialog extends NameListDialog<CloudImageHospitalBean> {

    public CloudImageHospitalListDialog(Context context, List<CloudImageHospitalBean> list) {
        super(context, list, R.layout.dialog_cloud_image_hospital_list);
    }

    @Override
    protected String name(CloudImageHospitalBean item) {
        return item.getGroupName();
    }
}
