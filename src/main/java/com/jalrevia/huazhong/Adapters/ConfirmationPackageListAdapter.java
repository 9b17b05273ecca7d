/*
 * Lists the member drugs of one package from a cart entry, one row per drug with image, name,
 * specification per unit, present price per unit, count and a struck-through original price. An
 * optional listener set through setSetOnItemClickListener receives the tapped row's position.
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

import com.jalrevia.huazhong.Beans.SettlementCartBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class ConfirmationPackageListAdapter extends RecyclerView.Adapter<ConfirmationPackageListAdapter.MyHolder> {

    private Context context;
    /**
     * May be null, in which case the list has no rows.
     */
    private List<SettlementCartBean.ResultMapBean.ListBean.DrugInfoBean.MealListBean> mealListBeanList;
    private ConfirmationPackageListAdapter.setOnItemClickListener setOnItemClickListener;

    /**
     * Can be set before or after binding, because each click reads this field at the moment of the
     * tap.
     */
    public void setSetOnItemClickListener(ConfirmationPackageListAdapter.setOnItemClickListener setOnItemClickListener) {
        this.setOnItemClickListener = setOnItemClickListener;
    }

    public ConfirmationPackageListAdapter(Context context, List<SettlementCartBean.ResultMapBean.ListBean.DrugInfoBean.MealListBean> mealListBeanList) {
        this.context = context;
        this.mealListBeanList = mealListBeanList;
    }

    @NonNull
    @Override
    public ConfirmationPackageListAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the list's layout
        // parameters, and the RecyclerView attaches it itself.
        return new ConfirmationPackageListAdapter.MyHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_car_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConfirmationPackageListAdapter.MyHolder holder, final int position) {
        GlideUtil.loadImage(context, mealListBeanList.get(position).getFileUrl(),
                holder.mDrugImg);
        holder.mDrugName.setText(mealListBeanList.get(position).getDrugName());
        // Specification and unit are joined with a slash, so specs 10mg with unit box show as
        // 10mg/box; both prices use the same unit suffix, such as ¥8.5/box.
        holder.mDrugStandard.setText(mealListBeanList.get(position).getSpecs() +
                "/" + mealListBeanList.get(position).getUnit());
        holder.mPresenPrice.setText("¥" + mealListBeanList.get(position).getPresentPrice()
                + "/" + mealListBeanList.get(position).getUnit());
        holder.mSingleDrugCount.setText("×" + mealListBeanList.get(position).getDrugNum());
        // The original price is struck through to set it apart from the present price.
        holder.mOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mOriginalPrice.setText("¥" + mealListBeanList.get(position).getDrugPrice()
                + "/" + mealListBeanList.get(position).getUnit());
        // A new listener is made on every bind and captures the position of that bind; with no
        // listener set, a tap does nothing.
        holder.mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnItemClickListener != null) {
                    setOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null meal list gives zero rows.
        return mealListBeanList == null ? 0 : mealListBeanList.size();
    }

    /**
     * Callback for a tapped row; item is the adapter position.
     */
    public interface setOnItemClickListener {
        void onItemClick(int item);
    }

    /**
     * Looks up the row's views once, so later binds only set their content.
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
}
