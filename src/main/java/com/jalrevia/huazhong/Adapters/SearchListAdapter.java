/*
 * Binds search results, each a commodity record, to RecyclerView rows that show name, standard,
 * price and an optional image. addData replaces the list and rebinds all rows. It must be called
 * before the view is laid out, because getItemCount has no null check. Each row raises two
 * separate callbacks on the OnItemClickListener: one for a tap on the row and one for a tap on the
 * add-to-cart icon, both carrying the bound position.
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

import com.jalrevia.huazhong.Beans.RightClassificationListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 搜索列表条目
 */
public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.MyHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<RightClassificationListBean.ResultMapBean.CommodityInfoListBean> commodityInfoListBeanList;

    public SearchListAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<RightClassificationListBean.ResultMapBean.CommodityInfoListBean> commodityInfoListBeanList) {
        this.commodityInfoListBeanList = commodityInfoListBeanList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_search_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        //药品名称
        String drugName = commodityInfoListBeanList.get(position).getFullName();
        holder.mDrugsNameText.setText(drugName);
        //规格
        String standard = commodityInfoListBeanList.get(position).getStandard();
        // Built by plain string concatenation, so a null standard appears as the text null after
        // the label.
        holder.mDrugsStandardText.setText("规格: " + standard);
        //单价
        String retailPrice = commodityInfoListBeanList.get(position).getRetailPrice();
        float v = new BigDecimal(retailPrice).floatValue();
        // The price is parsed with Double.parseDouble, so "8.00" displays as "¥ 8.0". A null or
        // non-numeric price throws here and aborts the bind.
        double v1 = Double.parseDouble(retailPrice) ;
        holder.mDrugsPriceText.setText("¥ " + v1);
        //药品图片
        holder.mSearchDrugsImg.setImageDrawable(null);
        // The image was cleared just above, so a recycled holder does not keep the previous item's
        // picture when this item has none. A new image is loaded from the file URL only when image
        // info exists and its file type is non-empty.
        if (commodityInfoListBeanList.get(position).getCommodityImg() != null){
            if (!TextUtils.isEmpty(commodityInfoListBeanList.get(position).getCommodityImg().getFileType())){
                GlideUtil.loadImage(context,commodityInfoListBeanList.get(position).getCommodityImg().getFileUrl(),holder.mSearchDrugsImg);
            }
        }

        // Row taps and cart-icon taps call different interface methods, so the host can tell them
        // apart without inspecting the clicked view.
        holder.mSearchListItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!= null){
                    onItemClickListener.setOnItemClick(position);
                }
            }
        });

        holder.mAddShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!= null){
                    onItemClickListener.setAddCartClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list throws here, which is why addData has to come before layout.
        return commodityInfoListBeanList.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder{

        private final LinearLayout mSearchListItemClick;
        private final ImageView mSearchDrugsImg;
        private final TextView mDrugsNameText;
        private final TextView mDrugsStandardText;
        private final TextView mDrugsFunctionText;
        private final TextView mDrugsPriceText;
        private final ImageView mAddShoppingCart;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mSearchListItemClick = (LinearLayout) itemView.findViewById(R.id.ll_searchListItemClick);
            mSearchDrugsImg = (ImageView) itemView.findViewById(R.id.iv_searchDrugsImg);
            mDrugsNameText = (TextView) itemView.findViewById(R.id.tv_drugsName);
            mDrugsStandardText = (TextView) itemView.findViewById(R.id.tv_drugsStandard);
            mDrugsFunctionText = (TextView) itemView.findViewById(R.id.tv_drugsFunction);
            mDrugsPriceText = (TextView) itemView.findViewById(R.id.tv_drugsPrice);
            mAddShoppingCart = (ImageView) itemView.findViewById(R.id.iv_addShoppingCart);
        }
    }

    /**
     * Both methods receive the position captured at bind time. addData rebinds every row, so that
     * position refers to the current list.
     */
    public interface OnItemClickListener {
        void setAddCartClick(int position);
        void setOnItemClick(int position);
    }
}
