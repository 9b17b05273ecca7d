/*
 * Shows patrol record entries as RecyclerView rows and opens a detail screen for the tapped row.
 * Each row shows the user's name, upload date, event date, source and head image.
 * onCreateViewHolder inflates the row layout, and MyHolder looks up its child views once.
 * onBindViewHolder fills those views from the list entry at the given position and sets a click
 * listener that passes that entry to InspectionRecordDetailsActivity. The list is kept by
 * reference, so later changes to it show only after the adapter is notified.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.InspectionRecordDetailsActivity;
import com.jalrevia.huazhong.Beans.InspectionRecordContentBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.io.Serializable;
import java.util.List;

public class InspectionRecordContentAdapter extends RecyclerView.Adapter<InspectionRecordContentAdapter.MyHolder> {

    private Context context;
    /**
     * Stored as passed and never copied; getItemCount reads its size directly, so a null list
     * fails on the first layout pass.
     */
    private List<InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean> mContentList;

    public InspectionRecordContentAdapter(Context context, List<InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean> inspectionRecordContentBean) {
        this.context = context;
        this.mContentList = inspectionRecordContentBean;
    }

    @NonNull
    @Override
    public InspectionRecordContentAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still lets the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_inspection_record_content, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final InspectionRecordContentAdapter.MyHolder myHolder, final int i) {
        // Every entry is expected to have a user; a null getUser() throws here while binding.
        myHolder.mUserNameText.setText(mContentList.get(i).getUser().getName());
        // The pattern drops the time of day, so 2 a.m. and 11 p.m. on the same day show the same
        // text.
        myHolder.mUserUploadTimeText.setText(DateUtil.getDateToString(mContentList.get(i).getInputTime(), "yyyy-MM-dd"));
        myHolder.mUserEventTimeText.setText(DateUtil.getDateToString(mContentList.get(i).getEventTime(), "yyyy-MM-dd"));
        myHolder.mUserSourceText.setText(mContentList.get(i).getUser().getSource());
        // A new listener is set on every bind, so a recycled holder never keeps the click target
        // of the entry it showed before; it captures the position i of this bind.
        myHolder.mStartOnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentList.get(i) != null) {
                    Intent mIntent = new Intent(context, InspectionRecordDetailsActivity.class);
                    // The cast needs the bean to implement Serializable, otherwise the tap throws
                    // ClassCastException; the extra key is the string the receiving screen must
                    // use to read it back.
                    mIntent.putExtra("patrolRecordsServiceListBean", (Serializable) mContentList.get(i));
                    context.startActivity(mIntent);
                }
            }
        });

        GlideUtil.loadImage(context, mContentList.get(i).getUser().getHeadImage(), myHolder.mUserContentHeadImg);
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    /**
     * Holds the row's view references so binding needs no repeated findViewById calls.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView mUserContentHeadImg;
        private final TextView mUserNameText;
        private final TextView mUserUploadTimeText;
        private final TextView mUserEventTimeText;
        private final TextView mUserSourceText;
        private final LinearLayout mStartOnClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            mUserContentHeadImg = itemView.findViewById(R.id.iv_contentHeadImg);
            mUserNameText = itemView.findViewById(R.id.tv_userNameContent);
            mUserUploadTimeText = itemView.findViewById(R.id.tv_userUploadTimeContent);
            mUserEventTimeText = itemView.findViewById(R.id.tv_userEventTimeContent);
            mUserSourceText = itemView.findViewById(R.id.tv_userSourceContent);
            // The layout that receives row taps in onBindViewHolder.
            mStartOnClick = itemView.findViewById(R.id.ll_startOnclick);

        }
    }
}
