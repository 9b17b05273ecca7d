/*
 * Binds monitored-equipment beans to a ListView of patient rows. Each row is inflated once and its
 * five views are cached in a ViewHolder tag. Each bind reads the patient through
 * getEquipment().getPatientUser() to fill the image, name, age, sex and address. The list
 * reference is kept as given.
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
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

/**
 * ListView adapter for monitored devices, shown by their patient: head image, name, age, sex and
 * address. It uses the same row layout as PatientAdapter.
 */
public class PatientInformationListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerListBeanList;

    public PatientInformationListAdapter(Context context, List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerListBeans) {
        this.mContext = context;
        this.equipmentPerListBeanList = equipmentPerListBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly and depend on
        // positions under this count.
        return equipmentPerListBeanList == null ? 0 : equipmentPerListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return equipmentPerListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout_ attributes are not applied and
            // ListView gives the row default layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_patientinformation_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mUserHeadPortrait = (ImageView) convertView.findViewById(R.id.iv_userHeadPortrait);
            viewHolder.mUserName = (TextView) convertView.findViewById(R.id.tv_userName);
            viewHolder.mUserAge = (TextView) convertView.findViewById(R.id.tv_userAge);
            viewHolder.mUserSex = (TextView) convertView.findViewById(R.id.tv_userSex);
            viewHolder.mUserAddress = (TextView) convertView.findViewById(R.id.tv_userAddress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is read through the same chain, so each bean needs a non-null equipment and
        // patient user.
        MonitoringListBean.ResultMapBean.EquipmentPerListBean equipmentPerListBean = equipmentPerListBeanList.get(position);
        // Each field is set on every bind, including rows reused from another position, so no old
        // values are left behind.
        GlideUtil.loadImage(mContext, equipmentPerListBean.getEquipment().getPatientUser().getHeadImage(), viewHolder.mUserHeadPortrait);
        viewHolder.mUserName.setText(equipmentPerListBean.getEquipment().getPatientUser().getName());
        // Age is joined with 岁, so an age of 45 shows 45岁.
        viewHolder.mUserAge.setText(equipmentPerListBean.getEquipment().getPatientUser().getAge() + "岁");
        viewHolder.mUserSex.setText(equipmentPerListBean.getEquipment().getPatientUser().getSex());
        viewHolder.mUserAddress.setText(equipmentPerListBean.getEquipment().getPatientUser().getAddress());
        return convertView;
    }

    static class ViewHolder {
        public ImageView mUserHeadPortrait;
        public TextView mUserName;
        public TextView mUserAge;
        public TextView mUserSex;
        public TextView mUserAddress;
    }
}
