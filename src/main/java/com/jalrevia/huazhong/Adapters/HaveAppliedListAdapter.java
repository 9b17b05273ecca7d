/*
 * Feeds a ListView with one row per applied entry, showing apply time, patient name, expected-type
 * text, applying hospital and a round-cropped head image. The constructor stores the caller's list
 * by reference, so the row count follows whatever that list holds when the ListView next asks.
 * getView recycles rows through a ViewHolder kept in each row's tag, so child views are looked up
 * once per inflated row.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.HaveAppliedListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class HaveAppliedListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HaveAppliedListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList;

    public HaveAppliedListAdapter(Context mContext, List<HaveAppliedListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList) {
        this.mContext = mContext;
        this.applyInfoListBeanList = applyInfoListBeanList;
    }

    @Override
    public int getCount() {
        // Reads the size of the held list directly, so a null list passed to the constructor fails
        // here rather than showing an empty list.
        return applyInfoListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HaveAppliedListAdapter.ViewHolder holder;
        // Only a fresh row is inflated and searched for its child views; a recycled row reuses the
        // holder stored by setTag, which relies on every recycled row having been built by this
        // method.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_remote_consultation_apply, null);
            holder = new HaveAppliedListAdapter.ViewHolder();
            holder.mUserApplyTime = convertView.findViewById(R.id.tv_userApplyTime);
            holder.mUserName = convertView.findViewById(R.id.tv_userName);
            holder.mUserExpectTime = convertView.findViewById(R.id.tv_userExpectTime);
            holder.mUserApplyHospital = convertView.findViewById(R.id.tv_userApplyHospital);
            holder.mUserHeadPortrait = convertView.findViewById(R.id.iv_userHeadPortrait);
            convertView.setTag(holder);
        } else {
            holder = (HaveAppliedListAdapter.ViewHolder) convertView.getTag();
        }
        // The input time is formatted by DateUtil with "yyyy-MM-dd HH:mm", giving text shaped like
        // 2020-03-05 14:30; every field is set on each call because a recycled row still shows the
        // previous item's values.
        holder.mUserApplyTime.setText(DateUtil.getDateToString(applyInfoListBeanList.get(position).getInputTime(), "yyyy-MM-dd HH:mm"));
        holder.mUserName.setText(applyInfoListBeanList.get(position).getPatientName());
        holder.mUserExpectTime.setText(applyInfoListBeanList.get(position).getExpectType());
        holder.mUserApplyHospital.setText(applyInfoListBeanList.get(position).getApplyHospitalName());
        // The head image address goes to GlideUtil, which loads it into the ImageView with round
        // cropping.
        GlideUtil.loadRoundCircleImage(mContext,
                applyInfoListBeanList.get(position).getHeadImage(),
                holder.mUserHeadPortrait);
        return convertView;
    }

    static class ViewHolder {
        public TextView mUserApplyTime;            //申请时间
        public TextView mUserName;                 //用户名称
        public TextView mUserExpectTime;            //期待完成时间
        public TextView mUserApplyHospital;        //医院
        //申请人头像
        public ImageView mUserHeadPortrait;
    }

}
