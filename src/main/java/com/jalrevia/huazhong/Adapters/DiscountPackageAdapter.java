/*
 * Shows the drugs of a discount package as rows with image, name, present price and struck-through
 * original price. Tapping a row opens PackageDetailsActivity, passing the row's parent id under
 * the extra key drugId.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.PackageDetailsActivity;
import com.jalrevia.huazhong.Beans.DrugsDetailsBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class DiscountPackageAdapter extends RecyclerView.Adapter<DiscountPackageAdapter.MyHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount gives zero rows.
     */
    private List<DrugsDetailsBean.MealListBeanX.DrugMealListBean.MealListBean> mealListBeanList;

    public DiscountPackageAdapter(Context context, List<DrugsDetailsBean.MealListBeanX.DrugMealListBean.MealListBean> mealListBeanList) {
        this.context = context;
        this.mealListBeanList = mealListBeanList;
    }

    @NonNull
    @Override
    public DiscountPackageAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent and so is not attached here; the RecyclerView
        // attaches it.
        return new DiscountPackageAdapter.MyHolder(LayoutInflater.from(context).inflate(R.layout.item_discount_package, null));
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountPackageAdapter.MyHolder holder, final int position) {
        GlideUtil.loadImage(context, mealListBeanList.get(position).getFileUrl(),
                holder.mDrugImg);
        holder.mDrugTitle.setText(mealListBeanList.get(position).getDrugName());
        // Prices are shown with a currency sign and a space, such as ¥ 25 for a present price of
        // 25.
        holder.mPresenPrice.setText("¥ " + mealListBeanList.get(position).getPresentPrice());
        // The original price is drawn struck through next to the present price.
        holder.mOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mOriginalPrice.setText("¥ " + mealListBeanList.get(position).getDrugPrice());
        // Each bind sets a new listener that keeps this position; the extra carries the parent id,
        // not the drug's own id, turned into text so it travels as a String.
        holder.mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageDetailsActivity.class);
                intent.putExtra("drugId",mealListBeanList.get(position).getParentId() +"");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mealListBeanList == null ? 0 : mealListBeanList.size();
    }

    /**
     * Looks up the row's views once per holder for reuse across binds.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mItemClick;
        private final ImageView mDrugImg;
        private final TextView mDrugTitle;
        private final TextView mPresenPrice;
        private final TextView mOriginalPrice;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mItemClick = itemView.findViewById(R.id.ll_itemClick);
            mDrugImg = itemView.findViewById(R.id.iv_drugImg);
            mDrugTitle = itemView.findViewById(R.id.tv_drugTitle);
            mPresenPrice = itemView.findViewById(R.id.tv_presentPrice);
            mOriginalPrice = itemView.findViewById(R.id.tv_originalPrice);
        }
    }
}
