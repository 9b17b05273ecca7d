/*
 * Supplies a ListView with received consultation applications, one row per entry. Each row shows
 * the apply time, patient name, expected time, applying hospital and avatar, plus an 接收 button.
 * getView reuses cached views through a ViewHolder tag and rebinds every field on each call.
 * Unlike the pending-consultation list, the button is shown on every row with no check against the
 * signed-in user, and a tap reports the row position through OnStateClickLintener.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.WaitReceivedListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

/**
 * @FileName: com.jalrevia.huazhong.Adapters.WaitReceivedListAdapter.java
 * @Description: 待接收列表
 */

public class WaitReceivedListAdapter extends BaseAdapter {
    private Context mContext;
    private OnStateClickLintener onStateClickLintener;
    /**
     * Kept by reference from the constructor and must not be null, because getCount calls size()
     * on it.
     */
    private List<WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList;

    /**
     * The position passed is the ListView row, which is the same as the index into
     * applyInfoListBeanList.
     */
    public interface OnStateClickLintener {
        void setOnStateClick(int position);
    }

    public void setOnStateClickLintener(OnStateClickLintener onStateClickLintener) {
        this.onStateClickLintener = onStateClickLintener;
    }

    public WaitReceivedListAdapter(Context mContext, List<WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> applyInfoListBeanList) {
        this.mContext = mContext;
        this.applyInfoListBeanList = applyInfoListBeanList;
    }

    @Override
    public int getCount() {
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
        // The layout is inflated only when the ListView has no recycled row to offer. The holder
        // is then stored as the view's tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_remote_consultation_receive, null);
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
        // The label is set on every bind, so a recycled row always shows the same button text.
        viewHolder.mUserApplyState.setText("接收");
        //申请状态
        viewHolder.mUserApplyState.setOnClickListener(new View.OnClickListener() {
            // A new listener is attached on each bind. It captures the final position of this
            // bind, so a recycled row reports its current position rather than an old one.
            @Override
            public void onClick(View view) {
                if (onStateClickLintener != null) {
                    onStateClickLintener.setOnStateClick(position);

                }
            }
        });

        // The avatar is loaded after the click wiring. The two steps are independent, so their
        // order does not affect the row.
        GlideUtil.loadRoundCircleImage(mContext, applyInfoListBeanList.get(position).getHeadImage(), viewHolder.mUserHeadPortrait);
        return view;
    }

    /**
     * Caches one row's six views so that binding a recycled row needs no further lookups.
     */
    static class ViewHolder {
        public TextView mUserApplyTime;
        public TextView mUserName;
        public TextView mUserExpectTime;
        public TextView mUserApplyHospital;
        public TextView mUserApplyState;
        public ImageView mUserHeadPortrait;
    }
}
