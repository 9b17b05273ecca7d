/*
 * Supplies a ListView with one row per monitored-equipment entry. Each row shows the patient's
 * avatar, name, age, sex and address, the entry's last time, and an online or offline badge.
 * getView inflates the row layout and caches its views in a ViewHolder tag only when no recycled
 * view is passed in; otherwise it reuses the cached views and simply rebinds them. The list is
 * kept by reference from the constructor, and getCount reads its size on every call.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.MonitoringListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @FileName: com.jalrevia.huazhong.Adapters.UserMonitorListAdapter.java
 * @Description: 监护列表
 */

public class UserMonitorListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must not be null, because getCount calls size() on it directly. Changes the caller makes to
     * this list show up after the ListView refreshes.
     */
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> mMonitorList;

    public UserMonitorListAdapter(Context mContext, List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> monitorList) {

        this.mContext = mContext;
        this.mMonitorList = monitorList;
    }

    @Override
    public int getCount() {
        return mMonitorList.size();
    }

    /**
     * Entries are not exposed through getItem. Callers read them from their own copy of the list
     * using the row position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // The ListView passes null when it has no row to recycle. In that case the layout is
        // inflated and its views are looked up once.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_safetymonitoring_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mUserHeadPortrait = (ImageView) view.findViewById(R.id.iv_userHeadPortrait);
            viewHolder.mUserName = (TextView) view.findViewById(R.id.tv_userName);
            viewHolder.mUserAge = (TextView) view.findViewById(R.id.tv_userAge);
            viewHolder.mUserSex = (TextView) view.findViewById(R.id.tv_userSex);
            viewHolder.mUserAddress = (TextView) view.findViewById(R.id.tv_userAddress);
            viewHolder.mUserLatelyTime = (TextView) view.findViewById(R.id.tv_userLatelyTime);
            viewHolder.mUserState = (TextView) view.findViewById(R.id.tv_userState);
            // Storing the holder as the view's tag lets the else branch reuse the looked-up views
            // when this row is recycled.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //头象
        GlideUtil.loadRoundCircleImage(mContext, mMonitorList.get(position).getEquipment().getPatientUser().getHeadImage(), viewHolder.mUserHeadPortrait);
        //姓名
        viewHolder.mUserName.setText(mMonitorList.get(position).getEquipment().getPatientUser().getName());
        //年龄
        viewHolder.mUserAge.setText(mMonitorList.get(position).getEquipment().getPatientUser().getAge() + "岁");
        //性别
        viewHolder.mUserSex.setText(mMonitorList.get(position).getEquipment().getPatientUser().getSex());
        //地址
        viewHolder.mUserAddress.setText(mMonitorList.get(position).getEquipment().getPatientUser().getAddress());
        Date lastTime = new Date(mMonitorList.get(position).getLastTime());
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //最近时间
        viewHolder.mUserLatelyTime.setText(DateUtil.getDateToString(mMonitorList.get(position).getLastTime(), "yyyy-MM-dd HH:mm"));
        //在线离线状态
         if (mMonitorList.get(position).getEquipment().getStatus().equals("0")) {
            // An equipment status of "0" gets the offline colour, the offline background and the
            // 离线 label.
            viewHolder.mUserState.setTextColor(mContext.getResources().getColor(R.color.color_offline));
            viewHolder.mUserState.setBackground(mContext.getDrawable(R.drawable.text_offline_state_bg));
            viewHolder.mUserState.setText("离线");
        } else if (mMonitorList.get(position).getEquipment().getStatus().equals("1")) {
            // A status of "1" gets the online style. Any other status sets nothing here, so a
            // recycled row keeps the badge text, colour and background from the row it showed
            // before.
            viewHolder.mUserState.setTextColor(mContext.getResources().getColor(R.color.color_online));
            viewHolder.mUserState.setBackground(mContext.getDrawable(R.drawable.text_online_state_bg));
            viewHolder.mUserState.setText("在线");
        }

        return view;
    }

    /**
     * Holds one row's views so getView can rebind them without calling findViewById again.
     */
    static class ViewHolder {
        public ImageView mUserHeadPortrait;
        public TextView mUserName;
        public TextView mUserAge;
        public TextView mUserSex;
        public TextView mUserAddress;
        public TextView mUserLatelyTime;
        public TextView mUserState;
    }
}
