/*
 * Fills a ListView with patient entries, each showing a head-portrait image, name, age, sex and
 * address. getView inflates a row only when no recycled view is offered, stores its child views in
 * a ViewHolder tag, and on reuse reads them back from that tag. The list passed to the constructor
 * is read directly, so it must be non-null for getCount.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.PatientBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class PatientAdapter extends BaseAdapter {

    private Context mContext;
    private List<PatientBean.ResultMapBean.PatinfoListBean> patinfoListBeanList;

    public PatientAdapter(Context context, List<PatientBean.ResultMapBean.PatinfoListBean> patinfoListBeans) {
        this.mContext = context;
        this.patinfoListBeanList = patinfoListBeans;
    }

    @Override
    public int getCount() {
        // Must be non-null, since its size is read without a check.
        return patinfoListBeanList.size();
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
        ViewHolder viewHolder = null;
        // A fresh row is inflated and its views are looked up once; the holder is stored as the
        // tag so that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_patientinformation_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mUserHeadPortrait = (ImageView) convertView.findViewById(R.id.iv_userHeadPortrait);
            viewHolder.mUserName = (TextView) convertView.findViewById(R.id.tv_userName);
            viewHolder.mUserAge = (TextView) convertView.findViewById(R.id.tv_userAge);
            viewHolder.mUserSex = (TextView) convertView.findViewById(R.id.tv_userSex);
            viewHolder.mUserAddress = (TextView) convertView.findViewById(R.id.tv_userAddress);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows reuse the holder stored when they were first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, so a reused row never keeps text or an image from the
        // patient it showed before.
        GlideUtil.loadImage(mContext, patinfoListBeanList.get(position).getHeadImage(), viewHolder.mUserHeadPortrait);
        viewHolder.mUserName.setText(patinfoListBeanList.get(position).getName());
        // The age is followed by the unit 岁, so an age of 30 shows as 30岁.
        viewHolder.mUserAge.setText(patinfoListBeanList.get(position).getAge() + "岁");
        viewHolder.mUserSex.setText(patinfoListBeanList.get(position).getSex());
        viewHolder.mUserAddress.setText(patinfoListBeanList.get(position).getAddress());
        return convertView;
    }

    /**
     * Caches a row's child views and travels with the row as its tag.
     */
    static class ViewHolder {
        public ImageView mUserHeadPortrait;
        public TextView mUserName;
        public TextView mUserAge;
        public TextView mUserSex;
        public TextView mUserAddress;
    }
}
