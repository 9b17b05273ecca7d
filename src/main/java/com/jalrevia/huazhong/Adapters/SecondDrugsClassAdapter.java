/*
 * Displays second-level drug categories as RecyclerView rows, each with a name and an image loaded
 * through GlideUtil, and forwards row taps with the row position to an OnItemClickListener. The
 * host fills the adapter by calling addData, which replaces the list and refreshes all rows. Until
 * then getItemCount reports 0, so the adapter can be attached before data arrives.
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

import com.jalrevia.huazhong.Beans.SecondDrugsClassBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

/**
 * 二级分类Adapter
 */
public class SecondDrugsClassAdapter extends RecyclerView.Adapter<SecondDrugsClassAdapter.MyHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<SecondDrugsClassBean.ResultMapBean.CommodityCategoryTypeListBean> commodityCategoryTypeListBeanList;

    public SecondDrugsClassAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the caller's list by reference and redraws every row. Passing null empties the view
     * rather than failing.
     */
    public void addData(List<SecondDrugsClassBean.ResultMapBean.CommodityCategoryTypeListBean> commodityCategoryTypeListBeanList){
        this.commodityCategoryTypeListBeanList = commodityCategoryTypeListBeanList ;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener ;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_second_drugs_class, null)) ;
    }

    /**
     * The name and image are set on every bind with no emptiness check. Each recycled row is
     * therefore overwritten with the new category's values instead of keeping old ones.
     */
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        //药品名称
        holder.mDrugsNameText.setText(commodityCategoryTypeListBeanList.get(position).getName());
        //图片获取
        GlideUtil.loadImage(context,commodityCategoryTypeListBeanList.get(position).getImgUrl(),holder.mDrugsImg);
        //条目点击
        holder.mItemClassClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener registered after binding
                // still receives taps.
                if (onItemClickListener != null){
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never asked for a row before
        // addData supplies one.
        return commodityCategoryTypeListBeanList == null ? 0 : commodityCategoryTypeListBeanList.size() ;
    }

    public class MyHolder extends RecyclerView.ViewHolder{

        private final TextView mDrugsNameText;
        private final ImageView mDrugsImg;
        private final LinearLayout mItemClassClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            mDrugsImg = (ImageView) itemView.findViewById(R.id.iv_drugsImg);
            mDrugsNameText = (TextView) itemView.findViewById(R.id.tv_drugsName);
            mItemClassClick = (LinearLayout) itemView.findViewById(R.id.ll_itemClassClick);
        }
    }

    public interface OnItemClickListener{
        void setOnItemClickListener(int position);
    }
}
