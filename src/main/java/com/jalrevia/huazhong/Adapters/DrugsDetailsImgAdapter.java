/*
 * Shows each commodity info image of a drug detail in its own row, loading it from its file URL
 * through GlideUtil.loadImagess. A tap on a row's click area reports that row's position to an
 * optional OnItemClickListener set by the host. When no listener is set, nothing happens.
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

import com.jalrevia.huazhong.Beans.DrugsDetailsBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class DrugsDetailsImgAdapter extends RecyclerView.Adapter<DrugsDetailsImgAdapter.MyHolder> {
    private List<DrugsDetailsBean.ResultMapBean.CommodityInfoImgListBean> commodityInfoImgList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * The list comes first and the context second, the reverse of the argument order used by the
     * neighbouring adapters.
     */
    public DrugsDetailsImgAdapter(List<DrugsDetailsBean.ResultMapBean.CommodityInfoImgListBean> commodityInfoImgList, Context context) {
        this.commodityInfoImgList = commodityInfoImgList;
        this.context = context;

    }

    /**
     * The host receives the adapter position and looks up the tapped image in its own copy of the
     * list.
     */
    public interface OnItemClickListener
    {
        void onItemClickListener(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_drugs_img, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        GlideUtil.loadImagess(context, commodityInfoImgList.get(position).getFileUrl(), holder.mDrugsImg);

        // The listener is attached again on every bind, so a recycled row reports its current
        // position and not the one it was first created for.
        holder.mImageClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClickListener(position);
                }
            }
        });;

    }

    @Override
    public int getItemCount() {

        // The list must be non-null before the RecyclerView first asks for the count.
        return commodityInfoImgList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView mDrugsImg;
        private final LinearLayout mImageClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mDrugsImg = (ImageView) itemView.findViewById(R.id.iv_drugs_img);
            mImageClick = (LinearLayout) itemView.findViewById(R.id.ll_imageClick);
        }
    }
}
