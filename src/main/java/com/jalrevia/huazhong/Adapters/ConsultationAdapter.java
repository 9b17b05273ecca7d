/*
 * Feeds a ListView with consultation applications, one row each, showing apply time, patient name,
 * expected type, hospital and avatar. Each row compares the application's applying doctor with the
 * logged-in user: the user's own applications get a status text, the others get an action button
 * whose taps go to the OnStateClickLintener with the row position. The user is read once from the
 * application's stored JSON and then cached for the life of the adapter.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.ConsultationBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class ConsultationAdapter extends BaseAdapter {

    private Context mContext;
    private List<ConsultationBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeans;
    private OnStateClickLintener onStateClickLintener;
    /**
     * These three caches are filled lazily on the first getView and kept afterwards, so an
     * existing adapter does not see a change of logged-in user.
     */
    private String userInfoJson;
    private UsersBean.ResultMapBean.UserBean userBean;
    private UsersBean usersBean;

    public ConsultationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnStateClickLintener(OnStateClickLintener onStateClickLintener) {
        this.onStateClickLintener = onStateClickLintener;
    }

    /**
     * Replaces the rows and redraws; null gives an empty list.
     */
    public void setData(List<ConsultationBean.ResultMapBean.ApplyInfoListBean> list) {
        applyInfoListBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return applyInfoListBeans == null ? 0 : applyInfoListBeans.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0, so only the position identifies a
     * row.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row only when the ListView has none to recycle; the holder is stored as
        // the view's tag so reused rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_consultation, null);
            holder = new ViewHolder();
            holder.mUserApplyTime = convertView.findViewById(R.id.tv_userApplyTime);
            holder.mUserName = convertView.findViewById(R.id.tv_userName);
            holder.mUserExpectTime = convertView.findViewById(R.id.tv_userExpectTime);
            holder.mUserApplyHospital = convertView.findViewById(R.id.tv_userApplyHospital);
            holder.mUserApplyState = convertView.findViewById(R.id.tv_userApplyState);
            holder.mUserHeadPortrait = convertView.findViewById(R.id.iv_userHeadPortrait);
            holder.mUserStatus = convertView.findViewById(R.id.tv_userStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the JSON only while the cached copy is empty, then parses it once and keeps the
        // user object.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }

        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }

        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }

        // The input time is formatted to the minute with the pattern shown.
        holder.mUserApplyTime.setText(DateUtil.getDateToString(applyInfoListBeans.get(position).getInputTime(), "yyyy-MM-dd HH:mm"));
        holder.mUserName.setText(applyInfoListBeans.get(position).getPatientName());
        holder.mUserExpectTime.setText(applyInfoListBeans.get(position).getExpectType());
        holder.mUserApplyHospital.setText(applyInfoListBeans.get(position).getApplyHospitalName());
        // Both ids are turned into text before comparing, so a numeric 42 and the text 42 count as
        // the same doctor.
        if ((applyInfoListBeans.get(position).getApplyDoctorId() + "").equals(userBean.getId() + "")) {
            holder.mUserApplyState.setVisibility(View.GONE);
            holder.mUserStatus.setVisibility(View.VISIBLE);
            // Only status "1" (waiting to be received) and "3" (waiting for the consultation) set
            // a text and color here. Other statuses clear the text.
            if (applyInfoListBeans.get(position).getConStatus().equals("1")) {
                holder.mUserStatus.setText("等待对方接收");
                holder.mUserStatus.setTextColor(mContext.getResources().getColor(R.color.color_online));
            } else if (applyInfoListBeans.get(position).getConStatus().equals("3")) {
                holder.mUserStatus.setText("等待对方会诊");
                holder.mUserStatus.setTextColor(mContext.getResources().getColor(R.color.color_blues));
            } else {
                // Clearing the text keeps a recycled row from showing the previous row's status.
                holder.mUserStatus.setText("");
            }
        } else {
            holder.mUserApplyState.setVisibility(View.VISIBLE);
            holder.mUserStatus.setVisibility(View.GONE);
            if (applyInfoListBeans.get(position).getConStatus().equals("1")) {
                holder.mUserApplyState.setText("接收");
            } else if (applyInfoListBeans.get(position).getConStatus().equals("3")) {
                holder.mUserApplyState.setText("开始会诊");
            } else {
                holder.mUserApplyState.setText("");
            }
            // The listener captures the position of this bind, so a recycled row reports its
            // current position; rows for the user's own applications keep this button hidden
            // instead.
            holder.mUserApplyState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onStateClickLintener != null) {
                        onStateClickLintener.setOnStateClick(position);
                    }
                }
            });
        }
        // An empty avatar URL clears the image, so a recycled row does not keep the previous
        // avatar.
        if (!TextUtils.isEmpty(applyInfoListBeans.get(position).getHeadImage())) {
            GlideUtil.loadRoundCircleImage(mContext, applyInfoListBeans.get(position).getHeadImage(), holder.mUserHeadPortrait);
        } else {
            holder.mUserHeadPortrait.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance lives in each row's tag.
     */
    static class ViewHolder {
        public TextView mUserApplyTime;
        public TextView mUserName;
        public TextView mUserExpectTime;
        public TextView mUserApplyHospital;
        public TextView mUserApplyState;
        public ImageView mUserHeadPortrait;
        public TextView mUserStatus;
    }

    /**
     * Called with the position of the row whose action button was tapped.
     */
    public interface OnStateClickLintener {
        public void setOnStateClick(int position);
    }
}
