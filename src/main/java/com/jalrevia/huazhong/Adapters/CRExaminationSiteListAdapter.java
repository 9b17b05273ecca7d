/*
 * RecyclerView adapter listing examination items by their inspect project text, each row with a
 * remove button. The adapter never changes the list itself: a remove tap only reports the row
 * position through MyCallBack. The owner must then remove the entry and pass the new list to
 * setData, whose full notifyDataSetChanged rebinds every row so captured positions stay current. A
 * null list shows no rows.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DeviceDetailsBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class CRExaminationSiteListAdapter extends RecyclerView.Adapter<CRExaminationSiteListAdapter.MyHolder> {
    private Context context;
    private CRExaminationSiteListAdapter.MyCallBack myCallBack;
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list;

    public CRExaminationSiteListAdapter(Context context, List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list) {
        this.context = context;
        // May be null; getItemCount treats null as zero rows, so binding never happens until data
        // arrives.
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_cr_position_list, null));
    }

    public interface MyCallBack {
        void onRemoveChanged(int position);
    }


    public void setData(List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        holder.mListContentText.setText(list.get(position).getInspectProject());
        holder.mRemoveListClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; with none set, remove taps do nothing.
                if (myCallBack != null)
                    myCallBack.onRemoveChanged(position);
            }
        });
    }

    public void setRemoveCallBack(MyCallBack myCallBack) {
        this.myCallBack = myCallBack;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mListContentText;
        private final TextView mRemoveListClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mListContentText = itemView.findViewById(R.id.tv_listContent);
            mRemoveListClick = itemView.findViewById(R.id.tv_removeList);
        }
    }
}
