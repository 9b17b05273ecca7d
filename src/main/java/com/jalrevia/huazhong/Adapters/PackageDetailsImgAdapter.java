/*
 * Shows a package's detail pictures in a RecyclerView, one image per row, loaded from each
 * picture's file URL. Tapping a row's wrapper reports its position through an optional listener.
 * Unlike the other adapters here, the constructor takes the list first and the context second.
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

import com.jalrevia.huazhong.Beans.PackageDetailBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class PackageDetailsImgAdapter extends RecyclerView.Adapter<PackageDetailsImgAdapter.MyHolder> {

    /**
     * Must be non-null, because getItemCount reads its size without a check.
     */
    private List<PackageDetailBean.ResultMapBean.DrugMealBean.DetailedPicturesBean> commodityInfoImgList;
    private Context context;

    public PackageDetailsImgAdapter(List<PackageDetailBean.ResultMapBean.DrugMealBean.DetailedPicturesBean> commodityInfoImgList,Context context) {
        this.commodityInfoImgList = commodityInfoImgList;
        this.context=context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional. The click handler checks it for null, so taps before it is set do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    @NonNull
    @Override
    public PackageDetailsImgAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the XML root's layout params are not applied; the
        // RecyclerView assigns its defaults when the row is attached.
        return new PackageDetailsImgAdapter.MyHolder(LayoutInflater.from(context).inflate(R.layout.item_drugs_img,null));
    }

    @Override
    public void onBindViewHolder(@NonNull PackageDetailsImgAdapter.MyHolder myHolder, final int i) {
        // Uses GlideUtil.loadImagess, a different loader from the loadImage and loadImages used in
        // the other adapters.
        GlideUtil.loadImagess(context,commodityInfoImgList.get(i).getFileUrl(),myHolder.mDrugsImg);
        // The listener is replaced on each bind, and it reports the position captured at bind
        // time.
        myHolder.mImageClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClickListener(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return commodityInfoImgList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView mDrugsImg;
        private final LinearLayout mImageClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mDrugsImg = (ImageView)itemView.findViewById(R.id.iv_drugs_img);
            mImageClick = (LinearLayout)itemView.findViewById(R.id.ll_imageClick);
        }
    }
}
