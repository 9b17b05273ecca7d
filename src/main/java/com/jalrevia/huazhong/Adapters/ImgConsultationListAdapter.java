/*
 * Shows the images attached to a consultation, each loaded by Glide from the item's image URL. A
 * tap on an image's container is reported to an optional listener as the row index. The image list
 * is set in the constructor and read directly for both count and content.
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

import com.bumptech.glide.Glide;
import com.jalrevia.huazhong.Beans.ConsultationDetailsBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class ImgConsultationListAdapter extends RecyclerView.Adapter<ImgConsultationListAdapter.MyHolder> {

    private Context mContext;
    private List<ConsultationDetailsBean.ResultMapBean.ApplyImageListBean> applyImageListBeanList;

    /**
     * Callback for image taps; i is the adapter position bound to the tapped row.
     */
    public interface OnItemClickLitener{
        void setOnItemClick(int i);
    }

    private OnItemClickLitener onItemClickLitener;

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public ImgConsultationListAdapter(Context context, List<ConsultationDetailsBean.ResultMapBean.ApplyImageListBean> applyImageListBeanList) {
        this.mContext = context;
        this.applyImageListBeanList = applyImageListBeanList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's size params are
        // honoured.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_imglist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int i) {
        Glide.with(mContext).load(applyImageListBeanList.get(i).getImgUrl()).into(holder.mFiv);
        holder.mClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if(onItemClickLitener != null){
                    onItemClickLitener.setOnItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the constructor's list size directly, so that list must be non-null.
        return applyImageListBeanList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView mFiv;
        private final LinearLayout mClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mFiv = itemView.findViewById(R.id.fiv);
            mClick = itemView.findViewById(R.id.ll_click);
        }
    }
}
