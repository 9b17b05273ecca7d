/*
 * Shows the items of an order being confirmed in one of two modes: a single buy-now settlement set
 * through addSettlementData, or a list of cart entries set through addSettlementCartData. While
 * the buy-now settlement is non-null it wins, so the list has exactly one row and the cart list is
 * ignored. Each row holds two alternative layouts, one for a single drug and one for a package,
 * and binding shows one and hides the other. Package rows fill a nested list with a second adapter
 * built over that row's member drugs.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.Beans.SettlementCartBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;
import com.jalrevia.huazhong.Utils.MaxRecyclerView;
import com.jalrevia.huazhong.Utils.SpanItemDecoration;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class ConfirmationOrderListAdapter extends RecyclerView.Adapter<ConfirmationOrderListAdapter.MyHolder> {


    private Context context;
    private String flag;
    private List<SettlementCartBean.ResultMapBean.ListBean> settlementCartList;
    /**
     * When non-null the adapter is in buy-now mode: getItemCount returns 1 and onBindViewHolder
     * ignores the position and the cart list.
     */
    private SettlementBean.ResultMapBean settlementList;

    public ConfirmationOrderListAdapter(Context context, String flag) {
        this.context = context;
        this.flag = flag;
    }

    /**
     * Replaces the buy-now data and redraws; passing null switches back to the cart list, which
     * must then have been set.
     */
    public void addSettlementData(SettlementBean.ResultMapBean list) {
        settlementList = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the cart rows and redraws; they show only while the buy-now data is null.
     */
    public void addSettlementCartData(List<SettlementCartBean.ResultMapBean.ListBean> list) {
        settlementCartList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_confirmation_orderlist,
                null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        //判断是购物车还是立即购买 立即购买
        if (settlementList != null) {
            // A non-null meal info marks a package purchase; otherwise the single drug from
            // getMap() is shown. Both views are toggled on every bind because holders are reused
            // between rows.
            if (settlementList.getMealInfo() != null) {
                SettlementBean.ResultMapBean.MealInfoBean mealInfoBean = settlementList.getMealInfo();
                holder.mSingleDrugView.setVisibility(View.GONE);
                holder.mPackageDrugView.setVisibility(View.VISIBLE);
                holder.mPackageTitle.setText(mealInfoBean.getMealName());
                holder.mPackagePrice.setText("¥ " + mealInfoBean.getTotalPrice());
                holder.mPriceSaving.setText("节省" + mealInfoBean.getDiscountPrice());
                holder.mOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mOriginalPrice.setText("¥ " + mealInfoBean.getOriginalPrice());
                // In buy-now mode the quantity comes from the settlement itself, shown for example
                // as ×2.
                holder.mPackageDrugsNum.setText("×" + settlementList.getGoodNum());
                HashMap hashMap = new HashMap();
                hashMap.put("top_decoration", 10);
                // Holders are reused, so the decoration, built from a map whose only entry is
                // top_decoration = 10, is added only when none is present; adding it on every bind
                // would stack one more decoration each time.
                if (holder.mPackageRecycler.getItemDecorationCount() == 0) {
                    holder.mPackageRecycler.addItemDecoration(new SpanItemDecoration(hashMap));
                }
                // The nested list cannot scroll vertically, so its rows move with the outer list;
                // a new layout manager replaces the old one on every bind.
                holder.mPackageRecycler.setLayoutManager(new LinearLayoutManager(context) {

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // A fresh adapter over the meal list replaces whatever the reused holder showed
                // before.
                SingleConfirmationPackageListAdapter adapter =
                        new SingleConfirmationPackageListAdapter(context,
                                mealInfoBean.getMealList());
                holder.mPackageRecycler.setAdapter(adapter);

            } else {
                holder.mSingleDrugView.setVisibility(View.VISIBLE);
                holder.mPackageDrugView.setVisibility(View.GONE);
                holder.mDrugsName.setText(settlementList.getMap().getFullName());
                holder.mDrugsStandard.setText(settlementList.getMap().getStandard());
                // The drug price goes through BigDecimal and is shown as a double, so a price of
                // 12.50 appears as ¥ 12.5.
                holder.mDrugsPrice.setText("¥ " + new BigDecimal(settlementList.getMap().getDrugPrice()).doubleValue());
                holder.mDrugsNum.setText("×" + settlementList.getMap().getNumber());
                GlideUtil.loadImage(context, settlementList.getImgUrl(), holder.mDrugsImg);
            }
        } else {
            //购物车流程
            // 先判断是单品还是套餐
            SettlementCartBean.ResultMapBean.ListBean.DrugInfoBean drugInfo =
                    settlementCartList.get(position).getDrugInfo();
            List<SettlementCartBean.ResultMapBean.ListBean.DrugInfoBean.MealListBean> mealListBeansList =
                    drugInfo.getMealList();
            // A meal list that is null or empty means this cart entry is a single drug; otherwise
            // it is a package.
            if (mealListBeansList != null && mealListBeansList.size() > 0) {
                holder.mSingleDrugView.setVisibility(View.GONE);
                holder.mPackageDrugView.setVisibility(View.VISIBLE);
                holder.mPackageTitle.setText(drugInfo.getMealName());
                holder.mPackagePrice.setText("¥ " + drugInfo.getTotalPrice());
                holder.mPriceSaving.setText("节省" + drugInfo.getDiscountPrice());
                holder.mOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mOriginalPrice.setText("¥ " + drugInfo.getOriginalPrice());
                // In cart mode the quantity comes from the cart entry, not from its drug info.
                holder.mPackageDrugsNum.setText("×" + settlementCartList.get(position).getDrugNum());
                HashMap hashMap = new HashMap();
                hashMap.put("top_decoration", 10);
                // Same once-only decoration guard as in the buy-now package branch.
                if (holder.mPackageRecycler.getItemDecorationCount() == 0) {
                    holder.mPackageRecycler.addItemDecoration(new SpanItemDecoration(hashMap));
                }
                holder.mPackageRecycler.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                //通过适配器引入数据
                ConfirmationPackageListAdapter adapter =
                        new ConfirmationPackageListAdapter(context, mealListBeansList);
                // No item click listener is set on this nested adapter, so a tap on its rows does
                // nothing.
                holder.mPackageRecycler.setAdapter(adapter);
            } else {
                holder.mSingleDrugView.setVisibility(View.VISIBLE);
                holder.mPackageDrugView.setVisibility(View.GONE);
                holder.mDrugsName.setText(drugInfo.getFullName());
                holder.mDrugsStandard.setText(drugInfo.getStandard());
                // Single cart drugs show the retail price, converted through BigDecimal the same
                // way as the buy-now price.
                holder.mDrugsPrice.setText("¥ " + new BigDecimal(drugInfo.getRetailPrice()).doubleValue());

                holder.mDrugsNum.setText("×" + settlementCartList.get(position).getDrugNum());
                // The image URL is taken from the cart entry rather than from its drug info.
                GlideUtil.loadImage(context,
                        settlementCartList.get(position).getImgUrl(), holder.mDrugsImg);
            }
        }
    }

    /**
     * One row in buy-now mode; otherwise one row per cart entry, which needs the cart list to be
     * set whenever the buy-now data is null.
     */
    @Override
    public int getItemCount() {
        if (settlementList != null) {
            return 1;
        } else {
            return settlementCartList.size();
        }
    }

    /**
     * Holds the views of both alternative layouts, so a row can switch between single drug and
     * package without inflating again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mSingleDrugView;
        private final ImageView mDrugsImg;
        private final TextView mDrugsName;
        private final TextView mDrugsStandard;
        private final TextView mDrugsPrice;
        private final TextView mDrugsNum;
        private final LinearLayout mPackageDrugView;
        private final TextView mPackageTitle;
        private final MaxRecyclerView mPackageRecycler;
        private final TextView mPackagePrice;
        private final TextView mPriceSaving;
        private final TextView mOriginalPrice;
        private final TextView mPackageDrugsNum;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mSingleDrugView = itemView.findViewById(R.id.ll_singleDugView);
            mDrugsImg = itemView.findViewById(R.id.iv_itemImgView);
            mDrugsName = itemView.findViewById(R.id.tv_drugsName);
            mDrugsStandard = itemView.findViewById(R.id.tv_drugsStandard);
            mDrugsPrice = itemView.findViewById(R.id.tv_drugsPrice);
            mDrugsNum = itemView.findViewById(R.id.tv_drugsNum);
            mPackageDrugView = itemView.findViewById(R.id.ll_packageDrugView);
            mPackageTitle = itemView.findViewById(R.id.tv_packageTitle);
            mPackageRecycler = itemView.findViewById(R.id.rv_packageRecycler);
            mPackagePrice = itemView.findViewById(R.id.tv_packagePrice);
            mPriceSaving = itemView.findViewById(R.id.tv_priceSaving);
            mOriginalPrice = itemView.findViewById(R.id.tv_originalPrice);
            mPackageDrugsNum = itemView.findViewById(R.id.tv_packageDrugsNum);
        }
    }
}
