/*
 * Shows hot-search entries, each row taking its text from the item's content field, and reports a
 * tap to a listener as a row position rather than as text. Data arrives through addHotSearchData,
 * which replaces the held list reference and redraws every row. Until then the list is null and no
 * rows are shown.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.HotSearchBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class HotSearchListAdapter extends RecyclerView.Adapter<HotSearchListAdapter.MyHolder> {

    private Context context;
    private List<HotSearchBean.ResultMapBean.ListBean> hotSearchBeanList;
    private ClickInterface clickInterface;

    public HotSearchListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Holds one listener at a time; null disables tap reporting.
     */
    public void setOnItemClick(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_search_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchListAdapter.MyHolder holder, final int i) {
        // Reads the entry at the bound index from the held list, so that list must contain
        // position i.
        holder.mSearchListText.setText(hotSearchBeanList.get(i).getContent());
        holder.mBtnItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index captured at bind time; the caller looks the item up in its own
                // list, which matches this adapter when it is the same list passed to
                // addHotSearchData.
                if (clickInterface != null) clickInterface.setItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports no rows until addHotSearchData has supplied a list.
        return hotSearchBeanList == null ? 0 : hotSearchBeanList.size();
    }

    /**
     * Stores the list by reference, so later changes the caller makes to it show after the next
     * notify.
     */
    public void addHotSearchData(List<HotSearchBean.ResultMapBean.ListBean> list) {
        this.hotSearchBeanList = list;
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mSearchListText;
        private final LinearLayout mBtnItemClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mSearchListText = itemView.findViewById(R.id.tv_searchListText);
            mBtnItemClick = itemView.findViewById(R.id.ll_btnItemClick);
        }
    }

    /**
     * Callback receiving the tapped row's position.
     */
    public interface ClickInterface {
        void setItemClick(int position);
    }


}
