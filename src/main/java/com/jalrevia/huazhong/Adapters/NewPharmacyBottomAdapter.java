/*
 * Shows a single pharmacy card filled from a drug list supplied after construction. The row count
 * is fixed at one, so the card exists even before any data arrives. It is filled from the first
 * list entry once addData provides a non-empty list. A tap on the card is passed to an optional
 * OnItemClickListener, always with position 0.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.NewPharmacyContentBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

/**
 * 描述：药房底部单项数据适配器
 */
public class NewPharmacyBottomAdapter extends RecyclerView.Adapter<NewPharmacyBottomAdapter.MyHolder> {

    private Context context;
    private List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListTBean> drugListTBeanList;
    /**
     * This listener is optional; while it is null, taps on the card do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public NewPharmacyBottomAdapter(Context context) {
        this.context = context;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 事件接口类
     */
    public interface OnItemClickListener {

        /**
         * Receives the tapped position, which this adapter always passes as 0.
         */
        void setOnItemClickListener(int position);
    }


    /**
     * Replaces the held list rather than appending to it, then rebinds the card.
     */
    public void addData(List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListTBean> drugListTBeanList) {
        this.drugListTBeanList = drugListTBeanList;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is inflated with the parent's context, not the stored one.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pharmacy_cordyceps_bottom, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, int i) {
        // Before addData runs, or when the list is empty, the card keeps the layout's default
        // content and has no click handler.
        if (drugListTBeanList != null && drugListTBeanList.size() > 0) {
            // Because the count is one, i is always 0, so only the first drug in the list is ever
            // shown.
            viewHolder.mCordycepsBottomTitle.setText(drugListTBeanList.get(i).getTitle());
            viewHolder.mCordycepsBottomContent.setText(drugListTBeanList.get(i).getMemo());
            GlideUtil.loadImage(context, drugListTBeanList.get(i).getBannerUrl(), viewHolder.mCordycepsBottomImg);
            viewHolder.mCordycepsBottomClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A fixed count of one keeps the card in place no matter how many drugs the list holds.
        return 1;
    }

    /**
     * Caches the card's four views once per inflated layout.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mCordycepsBottomClick;
        private final TextView mCordycepsBottomTitle;
        private final TextView mCordycepsBottomContent;
        private final ImageView mCordycepsBottomImg;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mCordycepsBottomClick = itemView.findViewById(R.id.ll_cordycepsBottomClick);
            mCordycepsBottomTitle = itemView.findViewById(R.id.tv_cordycepsBottomTitle);
            mCordycepsBottomContent = itemView.findViewById(R.id.tv_cordycepsBottomContent);
            mCordycepsBottomImg = itemView.findViewById(R.id.iv_cordycepsBottomImg);
        }
    }
}
