/*
 * Shows consultation apply entries in a ListView, one row per entry. Each row holds the order
 * number, patient name, sex, age, apply time, hospital, department and a round head image. getView
 * inflates the row and its ViewHolder only when no recycled view is offered; otherwise it takes
 * the holder from the view's tag. It then overwrites every field for the current position. getItem
 * and getItemId return fixed values, so code reacting to rows must read entries from the list it
 * passed in.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.MyAcceptListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class MyAcceptAndMyApplyListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference; entries added to or removed from this list show after
     * notifyDataSetChanged.
     */
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeans;

    public MyAcceptAndMyApplyListAdapter(Context mContext, List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeans) {
        this.mContext = mContext;
        this.applyInfoListBeans = applyInfoListBeans;
    }

    @Override
    public int getCount() {
        return applyInfoListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so getItemAtPosition on the hosting list also gives
        // null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A null parent means the root layout params declared in the row XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_acceptandapply_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mHeadImg = convertView.findViewById(R.id.iv_headImg);
            viewHolder.mOrderNumberText = convertView.findViewById(R.id.tv_orderNumber);
            viewHolder.mNameText = convertView.findViewById(R.id.tv_userName);
            viewHolder.mSexText = convertView.findViewById(R.id.tv_userSex);
            viewHolder.mAgeText = convertView.findViewById(R.id.tv_userAge);
            viewHolder.mApplyTimeText = convertView.findViewById(R.id.tv_applyTime);
            viewHolder.mConsultationHospitalTest = convertView.findViewById(R.id.tv_ConsultationHospital);
            viewHolder.mConsultationDepartmentText = convertView.findViewById(R.id.tv_consultationDepartment);
            // The tag carries the holder, so a recycled view skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mOrderNumberText.setText(applyInfoListBeans.get(position).getApplyNo());
        viewHolder.mNameText.setText(applyInfoListBeans.get(position).getPatientName());
        viewHolder.mSexText.setText(applyInfoListBeans.get(position).getSex());
        viewHolder.mAgeText.setText(applyInfoListBeans.get(position).getAge());
        // Includes hours and minutes in 24-hour form, unlike the date-only rows elsewhere.
        viewHolder.mApplyTimeText.setText(DateUtil.getDateToString(applyInfoListBeans.get(position).getInputTime(), "yyyy-MM-dd HH:mm"));
        viewHolder.mConsultationHospitalTest.setText(applyInfoListBeans.get(position).getApplyHospitalName());
        viewHolder.mConsultationDepartmentText.setText(applyInfoListBeans.get(position).getApplySectionName());

        // Loaded as a circular image; because it runs on every bind, a recycled row gets the
        // current entry's picture.
        GlideUtil.loadRoundCircleImage(mContext, applyInfoListBeans.get(position).getHeadImage(), viewHolder.mHeadImg);

        return convertView;
    }

    /**
     * Static so it keeps no reference to the adapter; one instance is made per inflated row view.
     */
    static class ViewHolder {
        private ImageView mHeadImg;
        private TextView mOrderNumberText;
        private TextView mNameText;
        private TextView mSexText;
        private TextView mAgeText;
        private TextView mApplyTimeText;
        private TextView mConsultationHospitalTest;
        private TextView mConsultationDepartmentText;
    }
}
