/*
 * Shows commodities in a RecyclerView, one row per item with full name, retail price and standard,
 * and reports row taps to an OnItemClickListener with the row position. The host supplies data
 * through addListData, which swaps in the list and rebinds every row. addListData must run before
 * the RecyclerView first asks for a count, because getItemCount reads the list without a null
 * check.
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

import com.jalrevia.huazhong.Beans.RightClassificationListBean;
import com.jalrevia.huazhong.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 右边类别列表
 */
public class RightClassListAdapter extends RecyclerView.Adapter<RightClassListAdapter.MyHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<RightClassificationListBean.ResultMapBean.CommodityInfoListBean> commodityInfoList;

    public RightClassListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the current list by reference rather than adding to it. notifyDataSetChanged then
     * rebinds all visible rows.
     */
    public void addListData(List<RightClassificationListBean.ResultMapBean.CommodityInfoListBean> commodityInfoList) {
        this.commodityInfoList = commodityInfoList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_class_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.mDrugsName.setText(commodityInfoList.get(position).getFullName());
        // The price string is parsed exactly by BigDecimal and then printed as a double, so
        // "12.50" shows as "¥ 12.5". A value that is not a number throws NumberFormatException and
        // aborts the bind.
        holder.mDrugsPriceText.setText("¥ " + new BigDecimal(commodityInfoList.get(position).getRetailPrice()).doubleValue());
        holder.mDrugsNumberText.setText(commodityInfoList.get(position).getStandard());

        // The tap target is the row's LinearLayout. The captured position stays in step with the
        // data, because every addListData call rebinds all rows.
        holder.mClassListItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so a null list here throws rather than reporting zero items.
        return commodityInfoList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mClassListItemClick;
        private final ImageView mClassDrugsImg;
        private final TextView mDrugsName;
        private final TextView mDrugsNumberText;
        private final TextView mDrugsPriceText;
        private final TextView mHowWholesalesText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mClassListItemClick = (LinearLayout) itemView.findViewById(R.id.ll_classListItemClick);
            mClassDrugsImg = (ImageView) itemView.findViewById(R.id.iv_classDrugsImg);
            mDrugsName = (TextView) itemView.findViewById(R.id.tv_drugsName);
            mDrugsNumberText = (TextView) itemView.findViewById(R.id.tv_drugsNumber);
            mDrugsPriceText = (TextView) itemView.findViewById(R.id.tv_drugsPrice);
            mHowWholesalesText = (TextView) itemView.findViewById(R.id.tv_howWholesalesText);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
