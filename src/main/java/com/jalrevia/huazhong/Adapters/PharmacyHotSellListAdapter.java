/*
 * Binds one cell per hot-selling entry, showing its banner image, title, price and an optional tag
 * image. Taps are forwarded by adapter position to an optional listener. The list is fixed at
 * construction and its size is the item count, so it must be non-null.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevia.huazhong.Beans.NewPharmacyContentBean;
import com.jalrevia.huazhong.R;

import java.math.BigDecimal;
import java.util.List;

public class PharmacyHotSellListAdapter extends RecyclerView.Adapter<PharmacyHotSellListAdapter.MyHolder> {

    /**
     * Used both to inflate each cell and for Glide image loads.
     */
    private Context context;
    private List<NewPharmacyContentBean.ResultMapBean.ListHotBean> pharmacyHotSellListBeanList;
    /**
     * Optional; the click handler checks it for null, so taps are ignored until one is set.
     */
    private OnItemClickListener onItemClickListener;

    public PharmacyHotSellListAdapter(Context context, List<NewPharmacyContentBean.ResultMapBean.ListHotBean> pharmacyHotSellListBeanList) {

        this.context=context;
        this.pharmacyHotSellListBeanList=pharmacyHotSellListBeanList;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
         return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_pharmacy_hot_sell_list,null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {

        // Glide loads the banner asynchronously, so the image can appear after the text below it.
        Glide.with(context)
                .load(pharmacyHotSellListBeanList.get(i).getBannerUrl())
                .into(myHolder.mHotSellImg);

        myHolder.mHotSellNameText.setText(pharmacyHotSellListBeanList.get(i).getTitle());

        // The price goes through BigDecimal and is shown as its double value after a yen sign. For
        // example, a price of 12.50 shows as "¥ 12.5", because the double form drops trailing
        // zeros.
        myHolder.mHotSellPriceText.setText("¥ "+ new BigDecimal(pharmacyHotSellListBeanList.get(i).getPrice()).doubleValue());

        // An empty or null tag URL hides the tag image. Because cells are recycled, both branches
        // set the visibility, so a cell that showed a tag earlier is hidden again when the next
        // entry has no tag.
        if (!TextUtils.isEmpty(pharmacyHotSellListBeanList.get(i).getTagUrl())){
            myHolder.mHotImg.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(pharmacyHotSellListBeanList.get(i).getTagUrl())
                    .into(myHolder.mHotImg);
        }else {
            myHolder.mHotImg.setVisibility(View.GONE);
        }


        // Replaced on every bind; it reports the position this cell was bound at.
        myHolder.mHotSellItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so the list must be non-null.
        return pharmacyHotSellListBeanList.size();
    }

    /**
     * Looks up the cell's click container, banner, name, price and tag views once, so each bind
     * only sets content.
     */
    public  class MyHolder extends RecyclerView.ViewHolder{

        private final LinearLayout mHotSellItemClick;
        private final ImageView mHotSellImg;
        private final TextView mHotSellNameText;
        private final TextView mHotSellPriceText;
        private final ImageView mHotImg;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            mHotSellItemClick=itemView.findViewById(R.id.ll_hotSellItemClick);
            mHotSellImg=itemView.findViewById(R.id.iv_hotSellImg);
            mHotSellNameText=itemView.findViewById(R.id.tv_hotSellName);
            mHotSellPriceText=itemView.findViewById(R.id.tv_hotSellPrice);
            mHotImg=itemView.findViewById(R.id.iv_hotImg);

        }
    }

    /**
     * Receives the adapter position of the tapped cell, which is also its index in the list.
     */
    public interface OnItemClickListener {

        void onItemClick(int i);

    }

}
