/*
 * Lists the drugs inside one shopping-cart package in a RecyclerView. Each row shows one package
 * member: image, name, specification per unit, current price, quantity and a struck-through
 * original price. The list is handed over in the constructor and kept by reference, and
 * getItemCount treats null as empty. Row taps go to an optional listener set with
 * setSetOnItemClickListener, which receives the row position.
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

import com.jalrevia.huazhong.Beans.ShoppingDrugsListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

/**
 * 购物车套餐详情适配器
 */
public class ShoppingCarPackageListAdapter extends RecyclerView.Adapter<ShoppingCarPackageListAdapter.MyHolder> {

    private Context context;
    private List<ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean.InfoBean.MealListBean> mealListBeanList;

    /**
     * Can be called before or after binding, because the click handler reads the field only when a
     * tap occurs.
     */
    public void setSetOnItemClickListener(ShoppingCarPackageListAdapter.setOnItemClickListener setOnItemClickListener) {
        this.setOnItemClickListener = setOnItemClickListener;
    }

    private setOnItemClickListener setOnItemClickListener;
    public ShoppingCarPackageListAdapter(Context context, List<ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean.InfoBean.MealListBean> mealListBeanList) {
        this.context = context;
        this.mealListBeanList = mealListBeanList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row use the parent's layout
        // parameters, while RecyclerView attaches the view itself.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_car_package,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        GlideUtil.loadImage(context,mealListBeanList.get(position).getFileUrl(),holder.mDrugImg);//药品图片
        holder.mDrugName.setText(mealListBeanList.get(position).getDrugName());//药品名称
        // The specification and both prices take the unit as a suffix. For example, specs "10
        // tablets" with unit "box" shows "10 tablets/box", and a present price of 9.9 shows
        // "¥9.9/box".
        holder.mDrugStandard.setText(mealListBeanList.get(position).getSpecs() + "/" + mealListBeanList.get(position).getUnit());//药品规格
        holder.mPresenPrice.setText("¥" + mealListBeanList.get(position).getPresentPrice() + "/" + mealListBeanList.get(position).getUnit());//现价
        // Quantity of this drug within one package, prefixed with ×, so a count of 2 shows "×2".
        holder.mSingleDrugCount.setText("×" + mealListBeanList.get(position).getDrugNum());//套餐里单个药的数量
        // The strike-through flag is applied on every bind, so each row has the line on its
        // original price regardless of which holder it reuses.
        holder.mOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        holder.mOriginalPrice.setText("¥" + mealListBeanList.get(position).getDrugPrice() + "/" + mealListBeanList.get(position).getUnit());//原价

        holder.mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is registered.
                if (setOnItemClickListener != null){
                    setOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the adapter can be built with no data and shows no rows.
        return mealListBeanList == null? 0 : mealListBeanList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{

        private final LinearLayout mItemClick;
        private final ImageView mDrugImg;
        private final TextView mDrugName;
        private final TextView mDrugStandard;
        private final TextView mPresenPrice;
        private final TextView mSingleDrugCount;
        private final TextView mOriginalPrice;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mItemClick = (LinearLayout) itemView.findViewById(R.id.ll_itemClick);
            mDrugImg = (ImageView) itemView.findViewById(R.id.iv_drugImg);
            mDrugName = (TextView) itemView.findViewById(R.id.tv_drugName);
            mDrugStandard = (TextView) itemView.findViewById(R.id.tv_drugStandard);
            mPresenPrice = (TextView) itemView.findViewById(R.id.tv_presentPrice);
            mSingleDrugCount = (TextView) itemView.findViewById(R.id.tv_singleDrugCount);
            mOriginalPrice = (TextView) itemView.findViewById(R.id.tv_originalPrice);
        }
    }

    public interface setOnItemClickListener{
        void onItemClick(int position);
    }
}
