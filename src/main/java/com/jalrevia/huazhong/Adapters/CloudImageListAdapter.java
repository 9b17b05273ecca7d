/*
 * ListView adapter for cloud imaging exam records, one row per CloudImageExamBean. setData
 * replaces the list and refreshes, and getCount treats a null list as empty, so the adapter can be
 * attached before data arrives. Each row shows patient name, sex, age, the getRptFlag value in the
 * address view, photo date and exam type. A look-image tap opens TelephotoActivity with a viewer
 * address built from the exam ID. Row views are reused through a ViewHolder kept in the view tag.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.TelephotoActivity;
import com.jalrevia.huazhong.Beans.CloudImageExamBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class CloudImageListAdapter extends BaseAdapter {
    private Context context;
    private List<CloudImageExamBean> examList;

    public CloudImageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return examList == null ? 0 : examList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, like getItemId's zero, so callers must read exams from the list they passed
        // to setData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setData(List<CloudImageExamBean> examList) {
        this.examList = examList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views are looked up once; later calls reuse the holder
        // from the tag instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_image_list, null);
            holder = new ViewHolder();
            holder.mUserName = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.mUserAge = (TextView) convertView.findViewById(R.id.tv_userAge);
            holder.mUserSex = (TextView) convertView.findViewById(R.id.tv_userSex);
            holder.mUserAddress = (TextView) convertView.findViewById(R.id.tv_userAddress);
            holder.mUserLatelyTime = (TextView) convertView.findViewById(R.id.tv_userLatelyTime);
            holder.mLookImage = (TextView) convertView.findViewById(R.id.tv_lookImage);
            holder.mType = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mUserName.setText(examList.get(position).getPName());
        holder.mUserSex.setText(examList.get(position).getSex());
        holder.mUserAge.setText(examList.get(position).getAge());
        holder.mUserAddress.setText(examList.get(position).getRptFlag());

        holder.mUserLatelyTime.setText(examList.get(position).getPhotoDate());
        holder.mType.setText(examList.get(position).getExamType());
        // A new listener is set on each getView so a reused row opens the exam for its current
        // position, not the one it was first built for.
        holder.mLookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelephotoActivity.class);
                // The url extra is a fixed web viewer address with this exam's getExamID appended
                // as its id parameter, with IDType 0.
                intent.putExtra("url", "https://images.example/DicomBrowser/Home/Index?IDType=0&id=" + examList.get(position).getExamID());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView mUserName;
        public TextView mUserAge;
        public TextView mUserSex;
        public TextView mUserAddress;
        public TextView mUserLatelyTime;
        public TextView mLookImage;
        public TextView mType;
    }
}
