/*
 * Binds first-level categories to a RecyclerView. Each bind sets the category name and attaches a
 * click listener. The listener forwards the tapped view and the position captured at bind time to
 * the ClickInterface, if one is set.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.CategoryBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 药品分类Adapter: one cell per first-level category; a tap reports the cell and its position.
 */
public class PharmacyClassificationListAdapter extends RecyclerView.Adapter<PharmacyClassificationListAdapter.MyHolder> {

    private Context context;
    private List<CategoryBean.ResultMapBean.CommodityTypeListBean> commodityTypeListBeanList;
    private ClickInterface clickInterface;

    public PharmacyClassificationListAdapter(Context context, List<CategoryBean.ResultMapBean.CommodityTypeListBean> commodityTypeListBeanList) {
        this.context = context;
        this.commodityTypeListBeanList = commodityTypeListBeanList;
    }

    /**
     * The listener is looked up at tap time, not at bind time, so setting it after rows are shown
     * still takes effect.
     */
    public void setOnItemClick(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching; RecyclerView attaches the row itself.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_pharmacy_classification_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.mClassificationNameText.setText(commodityTypeListBeanList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null) {
                    clickInterface.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells. onBindViewHolder indexes the list directly and relies on
        // positions under this count.
        return commodityTypeListBeanList == null ? 0 : commodityTypeListBeanList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mClassificationNameText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mClassificationNameText = itemView.findViewById(R.id.tv_classificationName);
        }
    }

    public interface ClickInterface {
        void onItemClick(View view, int position);
    }
}
