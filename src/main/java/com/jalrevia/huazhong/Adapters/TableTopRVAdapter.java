/*
 * Builds the header of a table as a RecyclerView holding exactly one row. That row's five title
 * cells are filled from the first five strings of the list given to the constructor, in a fixed
 * order.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * @aboutScreen : 表格顶部标题行的adpter
 */


public class TableTopRVAdapter extends RecyclerView.Adapter<TableTopRVAdapter.MyHolder> {
    /**
     * Used only to get the LayoutInflater for the header row.
     */
    private Context context;
    /**
     * Read by fixed index: 0 head image, 1 name, 2 input time, 3 event time, 4 source.
     */
    private List<String> mTopTableTitleList;

    public TableTopRVAdapter(Context context, List<String> topTableTitleList) {
        this.context = context;
        this.mTopTableTitleList = topTableTitleList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_table_top_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The position is ignored because there is only one row; the list needs at least five
        // entries, or get throws IndexOutOfBoundsException while binding.
        holder.mTitleHeadImgText.setText(mTopTableTitleList.get(0));
        holder.mTitleNameText.setText(mTopTableTitleList.get(1));
        holder.mTitleInputTimeText.setText(mTopTableTitleList.get(2));
        holder.mTitleEventTimeText.setText(mTopTableTitleList.get(3));
        holder.mTitleSourceText.setText(mTopTableTitleList.get(4));
    }

    @Override
    public int getItemCount() {
        // Always one row, however long the title list is; entries after the fifth are never shown.
        return 1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleHeadImgText;
        private final TextView mTitleNameText;
        private final TextView mTitleInputTimeText;
        private final TextView mTitleEventTimeText;
        private final TextView mTitleSourceText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mTitleHeadImgText = itemView.findViewById(R.id.tv_titleHeda);
            mTitleNameText = itemView.findViewById(R.id.tv_titleName);
            mTitleInputTimeText = itemView.findViewById(R.id.tv_titleInputTime);
            mTitleEventTimeText = itemView.findViewById(R.id.tv_titleEventTime);
            mTitleSourceText = itemView.findViewById(R.id.tv_titleSource);
        }
    }
}
