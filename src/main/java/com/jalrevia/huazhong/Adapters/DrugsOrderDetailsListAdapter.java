/*
 * Lists the products of one drug order, where each product is either a single drug or a package of
 * drugs. A product whose meal list is non-null shows the package view with a nested list of its
 * drugs; otherwise the single-drug view shows image, name, spec, price and quantity. The data
 * arrives through addData after construction. Orders with more than three products show only three
 * rows until changeSize is called with a value other than 1, which shows them all.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DrugsOrderBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;
import com.jalrevia.huazhong.Utils.SpanItemDecoration;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class DrugsOrderDetailsListAdapter extends RecyclerView.Adapter<DrugsOrderDetailsListAdapter.MyHolder> {
    /**
     * Set only by addData and null until then; getItemCount and onBindViewHolder read it without a
     * check, so addData must run before the RecyclerView first lays out this adapter.
     */
    private List<DrugsOrderBean.ResultMapBean.ListBean.DrugOrderProductListBean> productBeanList;
    private Context context;

    /**
     * 1 means collapsed, showing at most three rows; any other value shows every product. The
     * default is collapsed.
     */
    private int listSiza = 1;

    public DrugsOrderDetailsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void addData(List<DrugsOrderBean.ResultMapBean.ListBean.DrugOrderProductListBean> productBeanList) {
        this.productBeanList = productBeanList;
        notifyDataSetChanged();
    }

    /**
     * Example: with 5 products, changeSize(1) gives 3 rows and changeSize(2) gives 5; with 2
     * products either call gives 2.
     */
    public void changeSize(int listSiza) {

        this.listSiza = listSiza;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_drugs_order_details_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // Both views live in one item layout, so every bind sets the visibility of both; otherwise
        // a recycled row could keep the view of its previous product.
        if (productBeanList.get(position).getMealList() != null) {
            holder.mSingleDrugView.setVisibility(View.GONE);
            holder.mPackageDrugView.setVisibility(View.VISIBLE);


            DrugsOrderBean.ResultMapBean.ListBean.DrugOrderProductListBean.MealListBeanX mealList = productBeanList.get(position).getMealList();

            holder.mPackageTitle.setText(mealList.getMealName());
            // The quantity view is shared between both cases: packages show the meal count here
            // and single drugs show the drug count.
            holder.mDrugsNumText.setText("×" + productBeanList.get(position).getMealNum());


            // Vertical scrolling is turned off so the nested package list does not scroll on its
            // own inside the order row.
            holder.mPackageRecycler.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // A fresh inner adapter is built per bind so a recycled row lists the drugs of its
            // current package.
            PackageOrderListAdapterListAdapter adapter = new PackageOrderListAdapterListAdapter(context, mealList.getMealList());
            holder.mPackageRecycler.setAdapter(adapter);

        } else {

            holder.mSingleDrugView.setVisibility(View.VISIBLE);
            holder.mPackageDrugView.setVisibility(View.GONE);
            holder.mDrugsNameText.setText(productBeanList.get(position).getDrugName());
            holder.mDrugsStandardText.setText(productBeanList.get(position).getSpecs());
            // The round trip through BigDecimal to double drops trailing zeros and always prints a
            // decimal part, so 12.50 displays as "¥ 12.5" and 20 as "¥ 20.0".
            holder.mDrugsPriceText.setText("¥ " + new BigDecimal(productBeanList.get(position).getDrugPrice()).doubleValue() );
            holder.mDrugsNumText.setText("×" + productBeanList.get(position).getDrugNum());

            GlideUtil.loadImage(context, productBeanList.get(position).getDrugUrl(), holder.mDrugsImg);


        }


    }

    @Override
    public int getItemCount() {

        // The row count is capped at 3 only when there are more than three products and the list
        // is collapsed. Four products show 3 rows collapsed and 4 rows expanded.
        if (productBeanList.size() > 3) {
            if (listSiza == 1)
                return 3;
            else {
                return productBeanList.size();

            }

        } else {
            return productBeanList.size();
        }

    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mSingleDrugView;
        private final ImageView mDrugsImg;
        private final TextView mDrugsNameText;
        private final TextView mDrugsStandardText;
        private final TextView mDrugsPriceText;
        private final TextView mDrugsNumText;


        private final LinearLayout mPackageDrugView;
        private final TextView mPackageTitle;
        private final RecyclerView mPackageRecycler;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mSingleDrugView = (LinearLayout) itemView.findViewById(R.id.ll_singleDugView);
            mDrugsImg = (ImageView) itemView.findViewById(R.id.iv_drugsImg);
            mDrugsNameText = (TextView) itemView.findViewById(R.id.tv_drugsName);
            mDrugsStandardText = (TextView) itemView.findViewById(R.id.tv_drugsStandard);
            mDrugsPriceText = (TextView) itemView.findViewById(R.id.tv_drugsPrice);
            mDrugsNumText = (TextView) itemView.findViewById(R.id.tv_drugsNum);


            mPackageDrugView = (LinearLayout) itemView.findViewById(R.id.ll_packageDrugView);
            mPackageTitle = (TextView) itemView.findViewById(R.id.tv_packageTitle);
            mPackageRecycler = (RecyclerView) itemView.findViewById(R.id.rv_packageRecycler);
            // The decoration is added once per holder, not per bind, so recycled rows don't
            // accumulate spacing. The value 10 is passed under "top_decoration" for
            // SpanItemDecoration to read.
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("top_decoration", 10);
            mPackageRecycler.addItemDecoration(new SpanItemDecoration(hashMap));
        }
    }
}
