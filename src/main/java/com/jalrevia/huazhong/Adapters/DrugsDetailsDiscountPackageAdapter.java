/*
 * Lists the discount packages on a drug detail screen, one row per package, each holding a
 * horizontal nested list of that package's drugs together with the total, saving and
 * struck-through original price. Tapping the package area starts PackageDetailsActivity with the
 * package id as a String extra. Tapping the add-to-cart area only reports the row position to an
 * optional AddShoppingCarClickListener, and the host decides what adding means.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.PackageDetailsActivity;
import com.jalrevia.huazhong.Beans.DrugsDetailsBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.RecyclerViewSpacesItemDecoration;

import java.util.HashMap;
import java.util.List;

public class DrugsDetailsDiscountPackageAdapter extends RecyclerView.Adapter<DrugsDetailsDiscountPackageAdapter.MyHolder> {

    private List<DrugsDetailsBean.MealListBeanX.DrugMealListBean> drugMealList;
    private Context context;
    /**
     * Optional; while it is unset, taps on the add-to-cart area are ignored.
     */
    private AddShoppingCarClickListener addShoppingCarClickListener;

    public void setAddShoppingCarClickListener(AddShoppingCarClickListener addShoppingCarClickListener) {
        this.addShoppingCarClickListener = addShoppingCarClickListener;
    }

    public DrugsDetailsDiscountPackageAdapter(Context context, List<DrugsDetailsBean.MealListBeanX.DrugMealListBean> drugMealList) {
        this.context = context;
        this.drugMealList = drugMealList;
    }

    /**
     * Implemented by the host screen, which maps the reported adapter position back into its own
     * package list.
     */
    public interface AddShoppingCarClickListener
    {
        void AddDrugShoppingCarClick(int position);
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_drugs_details_discount_package, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // A new horizontal layout manager and a new inner DiscountPackageAdapter are built on
        // every bind, so a recycled row shows the drugs of the package it is now bound to instead
        // of the previous one.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mDrugsRecycler.setLayoutManager(manager);
        DiscountPackageAdapter adapter = new DiscountPackageAdapter(context, drugMealList.get(position).getMealList());
        holder.mDrugsRecycler.setAdapter(adapter);

        holder.mTotalPrice.setText("¥ " + drugMealList.get(position).getTotalPrice());
        // The discount value is appended after a fixed savings label, unformatted.
        holder.mPriceSaving.setText("节省" + drugMealList.get(position).getDiscountPrice());
        holder.mOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mOriginalPrice.setText("¥ " + drugMealList.get(position).getOriginalPrice());

        holder.mPackageClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageDetailsActivity.class);
                // Appending "" turns the id into a String, so the receiving activity must read
                // "drugId" as a String extra even though the value is this package's id.
                intent.putExtra("drugId", drugMealList.get(position).getId()+"");
                context.startActivity(intent);

            }
        });

        holder.mAddShoppingCarClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run with no listener registered.
                if (addShoppingCarClickListener != null )
                {
                    addShoppingCarClickListener.AddDrugShoppingCarClick(position);
                }

            }
        });


    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows instead of failing when the RecyclerView asks for the count.
        return drugMealList == null ? 0 : drugMealList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mPackageClick;
        private final RecyclerView mDrugsRecycler;
        private final TextView mTotalPrice;
        private final TextView mPriceSaving;
        private final TextView mOriginalPrice;
        private final LinearLayout mAddShoppingCarClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            mPackageClick = (LinearLayout) itemView.findViewById(R.id.ll_packageClick);
            mDrugsRecycler = (RecyclerView) itemView.findViewById(R.id.rv_drugsRecycler);
            // The spacing decoration is added once here rather than on each bind, so recycled rows
            // don't stack extra decorations. The value 20 is passed under the key
            // "left_decoration" for RecyclerViewSpacesItemDecoration to read.
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("left_decoration", 20);
            mDrugsRecycler.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMap));
            mTotalPrice = (TextView) itemView.findViewById(R.id.tv_totalPrice);
            mPriceSaving = (TextView) itemView.findViewById(R.id.tv_priceSaving);
            mOriginalPrice = (TextView) itemView.findViewById(R.id.tv_originalPrice);
            mAddShoppingCarClick = (LinearLayout) itemView.findViewById(R.id.ll_addShoppingCarClick);


        }
    }
}
