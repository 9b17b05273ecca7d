/*
 * Binds each meal entry of a package detail to a row with its image, drug name, present price and
 * struck-through original price. The adapter keeps the list handed to its constructor and reads it
 * by position on every bind, so the row count and contents follow whatever that list holds. A null
 * list yields zero rows.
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

import com.jalrevia.huazhong.Beans.PackageDetailBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class DrugDicountAdapter extends RecyclerView.Adapter<DrugDicountAdapter.Myholder> {


    private Context context;
    /**
     * Held by reference as passed in, so the adapter always shows the caller's current list
     * contents.
     */
    private List<PackageDetailBean.ResultMapBean.DrugMealBean.MealListBean> mealListBeanList;


    public DrugDicountAdapter(Context context, List<PackageDetailBean.ResultMapBean.DrugMealBean.MealListBean> mealListBeanList) {
        this.context = context;
        this.mealListBeanList = mealListBeanList;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root view's layout_* attributes from the item XML
        // are not applied against the RecyclerView.
        return new Myholder(LayoutInflater.from(context).inflate(R.layout.item_discount_package, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, int position) {
        GlideUtil.loadImage(context, mealListBeanList.get(position).getFileUrl(), myholder.mDrugImg);
        myholder.mDrugTitle.setText(mealListBeanList.get(position).getDrugName());
        // The price is appended to the "¥ " prefix exactly as the bean returns it, so any decimal
        // formatting comes from that value's own string form.
        myholder.mPresenPrice.setText("¥ " + mealListBeanList.get(position).getPresentPrice());
        // setPaintFlags replaces the whole flag set with strike-through alone, rather than adding
        // strike-through to the existing flags.
        myholder.mOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        myholder.mOriginalPrice.setText("¥ " + mealListBeanList.get(position).getDrugPrice());
        myholder.mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Guarding against null lets the adapter be attached before any data exists.
        return mealListBeanList == null ? 0 : mealListBeanList.size();
    }

    /**
     * Looks up the child views once per inflated row so that each bind only sets their contents.
     */
    public class Myholder extends RecyclerView.ViewHolder {

        private final LinearLayout mItemClick;
        private final ImageView mDrugImg;
        private final TextView mDrugTitle;
        private final TextView mPresenPrice;
        private final TextView mOriginalPrice;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            mItemClick = (LinearLayout)itemView.findViewById(R.id.ll_itemClick);
            mDrugImg = (ImageView)itemView.findViewById(R.id.iv_drugImg);
            mDrugTitle = (TextView)itemView.findViewById(R.id.tv_drugTitle);
            mPresenPrice = (TextView)itemView.findViewById(R.id.tv_presentPrice);
            mOriginalPrice = (TextView)itemView.findViewById(R.id.tv_originalPrice);
        }
    }
}
