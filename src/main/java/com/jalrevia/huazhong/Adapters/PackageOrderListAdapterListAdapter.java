/*
 * Lists the drugs inside one ordered package, showing each drug's image, name, specs with unit,
 * present price, count and a struck-through original price. The host registers an optional click
 * listener with setSetOnItemClickListener, and a tap on a row's wrapper passes that row's position
 * to it. A null list gives an empty list instead of an error.
 */
package com.jalrevia.huazhong.Adapters;

import android.annotation.SuppressLint;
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

import com.jalrevia.huazhong.Beans.DrugsOrderBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class PackageOrderListAdapterListAdapter extends RecyclerView.Adapter<PackageOrderListAdapterListAdapter.MyHolder> {

    private List<DrugsOrderBean.ResultMapBean.ListBean.DrugOrderProductListBean.MealListBeanX.MealListBean> mealListBeanList;
    private Context context;

    /**
     * The field and its interface share the lowercase name setOnItemClickListener, so the setter
     * is named setSetOnItemClickListener.
     */
    private setOnItemClickListener setOnItemClickListener;

    public void setSetOnItemClickListener(PackageOrderListAdapterListAdapter.setOnItemClickListener setOnItemClickListener) {
        this.setOnItemClickListener = setOnItemClickListener;
    }

    public PackageOrderListAdapterListAdapter(Context context, List<DrugsOrderBean.ResultMapBean.ListBean.DrugOrderProductListBean.MealListBeanX.MealListBean> mealListBean) {
        this.context = context;
        this.mealListBeanList = mealListBean;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_car_package, viewGroup, false));
    }

    /**
     * The lint warning is suppressed because these texts are built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        GlideUtil.loadImage(context, mealListBeanList.get(i).getFileUrl(), myHolder.mDrugImg);
        myHolder.mDrugName.setText(mealListBeanList.get(i).getDrugName());
        // Specs and unit are joined with a slash; for example, specs 10g and unit box show as
        // 10g/box.
        myHolder.mDrugStandard.setText(mealListBeanList.get(i).getSpecs() + "/" + mealListBeanList.get(i).getUnit());
        // The price is shown per unit; for example, present price 9.9 with unit box shows as
        // ¥9.9/box.
        myHolder.mPresenPrice.setText("¥" + mealListBeanList.get(i).getPresentPrice() + "/" + mealListBeanList.get(i).getUnit());
        myHolder.mSingleDrugCount.setText("×" + mealListBeanList.get(i).getDrugNum());
        // Draws a line through the original price text to mark it as replaced by the present price
        // above.
        myHolder.mOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        myHolder.mOriginalPrice.setText("¥" + mealListBeanList.get(i).getDrugPrice() + "/" + mealListBeanList.get(i).getUnit());
        // Replaced on each bind, the handler reports the position captured when the row was bound
        // and does nothing while no listener is set.
        myHolder.mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnItemClickListener !=null){
                    setOnItemClickListener.onItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mealListBeanList == null ? 0 : mealListBeanList.size();
    }

    /**
     * Finds the row's views once at creation, so binding only updates their content.
     */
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

    public interface setOnItemClickListener {
        void onItemClick(int position);
    }
}
