/*
 * Lists the drugs inside a package on the settlement confirmation screen, one row per
 * MealListBean. Binding loads the drug image through GlideUtil and fills in the name, the spec per
 * unit, the present price, the count, and the original price drawn struck through. A tap on the
 * row's clickable layout is passed on, with the row position, to an optional listener set through
 * setSetOnItemClickListener. The listener is read when the tap happens, so it can be set or
 * replaced after the rows are bound.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

/*****************************************************************
 ** 类描述 ：药品列表的adpter
 *****************************************************************/
public class SingleConfirmationPackageListAdapter extends RecyclerView.Adapter<SingleConfirmationPackageListAdapter.MyHolder> {
    private Context context;
    private List<SettlementBean.ResultMapBean.MealInfoBean.MealListBean> mealListBeanList;

    /**
     * Its type is the nested interface of the same name; it stays null until the setter is called,
     * and taps are dropped while it is null.
     */
    private setOnItemClickListener setOnItemClickListener;
    public void setSetOnItemClickListener(SingleConfirmationPackageListAdapter.setOnItemClickListener setOnItemClickListener) {
        this.setOnItemClickListener = setOnItemClickListener;
    }

    /**
     * The list may be null; getItemCount then reports zero rows, so onBindViewHolder is never
     * called.
     */
    public SingleConfirmationPackageListAdapter(Context context, List<SettlementBean.ResultMapBean.MealInfoBean.MealListBean> mealListBeanList) {
        this.context = context;
        this.mealListBeanList = mealListBeanList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_car_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // GlideUtil gets the context, the image URL and the target view, and loads the picture
        // into the row's drug image.
        GlideUtil.loadImage(context, mealListBeanList.get(position).getFileUrl(), holder.mDrugImg);
        holder.mDrugName.setText(mealListBeanList.get(position).getDrugName());
        // Joins spec and unit with a slash; for example, spec "10mg" and unit "box" show as
        // "10mg/box".
        holder.mDrugStandard.setText(mealListBeanList.get(position).getSpecs() + "/" + mealListBeanList.get(position).getUnit());
        // Prefixed with the yuan sign and followed by the unit, so a present price of 12.5 with
        // unit "box" shows "¥12.5/box".
        holder.mPresenPrice.setText("¥" +mealListBeanList.get(position).getPresentPrice() + "/" + mealListBeanList.get(position).getUnit());
        // Shown as a multiplication sign and the count, so a count of 3 reads "×3".
        holder.mSingleDrugCount.setText("×" + mealListBeanList.get(position).getDrugNum());
        // The strike-through marks the old price shown beside the present one, as a crossed-out
        // value.
        holder.mOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mOriginalPrice.setText("¥" +mealListBeanList.get(position).getDrugPrice() + "/" + mealListBeanList.get(position).getUnit());
        // A fresh listener is set on every bind, which replaces the one from the row's earlier use
        // and captures this bind's position.
        holder.mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setOnItemClickListener != null) {
                    setOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mealListBeanList == null ? 0 : mealListBeanList.size();
    }

    /**
     * Receives the adapter position of the row that was tapped.
     */
    public interface setOnItemClickListener {
        void onItemClick(int i);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mItemClick;
        private final ImageView mDrugImg;
        private final TextView mDrugName;
        private final TextView mDrugStandard;
        private final TextView mPresenPrice;
        private final TextView mSingleDrugCount;
        private final TextView mOriginalPrice;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mItemClick = itemView.findViewById(R.id.ll_itemClick);
            mDrugImg = itemView.findViewById(R.id.iv_drugImg);
            mDrugName = itemView.findViewById(R.id.tv_drugName);
            mDrugStandard = itemView.findViewById(R.id.tv_drugStandard);
            mPresenPrice = itemView.findViewById(R.id.tv_presentPrice);
            mSingleDrugCount = itemView.findViewById(R.id.tv_singleDrugCount);
            mOriginalPrice = itemView.findViewById(R.id.tv_originalPrice);
        }
    }
}
