/*
 * Shows plain search strings in a RecyclerView and reports the tapped string to a listener. The
 * list starts null, so nothing shows until addHotSearchData or updata hands one in. Both methods
 * swap the reference and request a full redraw; only updata also empties the list it drops.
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

import com.jalrevia.huazhong.R;

import java.util.List;

public class HistorySearchListAdapter extends RecyclerView.Adapter<HistorySearchListAdapter.MyHolder> {

    private Context context;
    private List<String> historySearchList;
    private ClickInterface clickInterface;

    public HistorySearchListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null turns
     * click reporting off.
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
    public void onBindViewHolder(@NonNull HistorySearchListAdapter.MyHolder holder, final int i) {
        // The click handler is rebuilt on every bind and reads the string at index i when tapped,
        // from whichever list the adapter holds at that moment.
        holder.mSearchListText.setText(historySearchList.get(i));
        holder.mBtnItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null) clickInterface.setItemClick(historySearchList.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for an item before
        // data arrives.
        return historySearchList == null ? 0 : historySearchList.size();
    }

    /**
     * Stores the caller's list by reference and, unlike updata, leaves the previously held list
     * untouched.
     */
    public void addHotSearchData(List<String> list) {
        this.historySearchList = list;
        notifyDataSetChanged();
    }

    public void updata(List<String> list) {
        // When a different list is passed, empties the previously held list in place before
        // switching to the new one. That list belongs to the caller, so anything else holding it
        // also sees it emptied.
        if (historySearchList != null && historySearchList != list && historySearchList.size() > 0)
            historySearchList.clear();
        this.historySearchList = list;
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
     * Callback that receives the text of the tapped row.
     */
    public interface ClickInterface {
        void setItemClick(String text);
    }

}
