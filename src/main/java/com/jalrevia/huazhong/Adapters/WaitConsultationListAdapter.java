/*
 * Supplies a ListView with consultation applications, one row per entry. Each row shows the apply
 * time, patient name, expected time, applying hospital and avatar, plus a 开始会诊 button. The button
 * is hidden when the signed-in user is the applying doctor. The signed-in user is parsed with Gson
 * from MyApplication.getUserInfoJson() during the first getView call and kept in three cached
 * fields for every row after that. Taps on the button report the row position through
 * OnStateClickLintener.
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
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.Beans.WaitConsultationListBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

/**
 * @FileName: com.jalrevia.huazhong.Adapters.WaitConsultationListAdapter.java
 * @Description: 待会诊
 */

public class WaitConsultationListAdapter extends BaseAdapter {
    private Context mContext;
    private OnStateClickLintener onStateClickLintener;
    private List<WaitConsultationListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList;
    /**
     * The three user fields below are filled in order, each only while it is still empty, and only
     * inside getView. Once set they are not refreshed for the life of this adapter.
     */
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;

    /**
     * The position passed is the ListView row, which is also the index into applyInfoListBeanList.
     */
    public interface OnStateClickLintener {
        void setOnStateClick(int position);
    }

    public void setOnStateClickLintener(OnStateClickLintener onStateClickLintener) {
        this.onStateClickLintener = onStateClickLintener;
    }

    public WaitConsultationListAdapter(Context mContext, List<WaitConsultationListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList) {
        this.mContext = mContext;
        this.applyInfoListBeanList = applyInfoListBeanList;
    }

    @Override
    public int getCount() {
        // Must not be null, because size() is called directly on the list given to the
        // constructor.
        return applyInfoListBeanList.size();
    }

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
        ViewHolder viewHolder;
        // Inflates and looks up the views only when no recycled row is supplied; otherwise it
        // reuses the holder stored in the view's tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_remote_consultation_consultation, null);
            viewHolder = new ViewHolder();
            viewHolder.mUserApplyTime = (TextView) view.findViewById(R.id.tv_userApplyTime);
            viewHolder.mUserName = (TextView) view.findViewById(R.id.tv_userName);
            viewHolder.mUserExpectTime = (TextView) view.findViewById(R.id.tv_userExpectTime);
            viewHolder.mUserApplyHospital = (TextView) view.findViewById(R.id.tv_userApplyHospital);
            viewHolder.mUserApplyState = (TextView) view.findViewById(R.id.tv_userApplyState);
            viewHolder.mUserHeadPortrait = (ImageView) view.findViewById(R.id.iv_userHeadPortrait);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //申请时间
        viewHolder.mUserApplyTime.setText(DateUtil.getDateToString(applyInfoListBeanList.get(position).getInputTime(), "yyyy-MM-dd HH:mm"));
        //申请人
        viewHolder.mUserName.setText(applyInfoListBeanList.get(position).getPatientName());
        //期望时间
        viewHolder.mUserExpectTime.setText(applyInfoListBeanList.get(position).getExpectType());
        //申请医院
        viewHolder.mUserApplyHospital.setText(applyInfoListBeanList.get(position).getApplyHospitalName());

        GlideUtil.loadRoundCircleImage(mContext, applyInfoListBeanList.get(position).getHeadImage(), viewHolder.mUserHeadPortrait);
        // These three steps form a chain: JSON string, then parsed UsersBean, then its user. On
        // later binds every check finds its field already set, so the parse happens once per
        // adapter.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }

        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }

        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }

        // the applying doctor cannot start the consultation themselves
        if ((applyInfoListBeanList.get(position).getApplyDoctorId() + "").equals(userBean.getId() + "")) {
            // Both ids are turned into strings before they are compared, so they match whenever
            // their text forms are equal, whatever their types. A match hides the button and
            // removes its space from the row.
            viewHolder.mUserApplyState.setVisibility(View.GONE);
        } else {
            // Both branches set the visibility explicitly, so a recycled row never keeps the
            // hidden or shown state of the row it displayed before.
            viewHolder.mUserApplyState.setVisibility(View.VISIBLE);
            viewHolder.mUserApplyState.setText("开始会诊");
        }


        //申请状态
        viewHolder.mUserApplyState.setOnClickListener(new View.OnClickListener() {
            // The listener is attached even when the button is hidden; a GONE view receives no
            // taps. The final position captured here belongs to the current bind, and each bind
            // replaces the previous listener.
            @Override
            public void onClick(View view) {
                if (onStateClickLintener != null) {
                    onStateClickLintener.setOnStateClick(position);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        public TextView mUserApplyTime;
        public TextView mUserName;
        public TextView mUserExpectTime;
        public TextView mUserApplyHospital;
        public TextView mUserApplyState;
        public ImageView mUserHeadPortrait;
    }
}
