/*
 * Lists time slots by getTimeStr in the dialog_device_deatils_inspection_time layout;
 * NameListDialog keeps list order, so the position a click reports indexes the given list.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;

import com.jalrevia.huazhong.Beans.DeviceDetailsBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 检查时间列表弹窗
 */
public class DeviceDeatilsInspectionTimeDialog extends NameListDialog<DeviceDetailsBean.ResultMapBean.ReviewTimeListBean> {

    public DeviceDeatilsInspectionTimeDialog(Context context, List<DeviceDetailsBean.ResultMapBean.ReviewTimeListBean> list) {
        super(context, list, R.layout.dialog_device_deatils_inspection_time);
    }

    @Override
    protected String name(DeviceDetailsBean.ResultMapBean.ReviewTimeListBean item) {
        return item.getTimeStr();
    }
}
