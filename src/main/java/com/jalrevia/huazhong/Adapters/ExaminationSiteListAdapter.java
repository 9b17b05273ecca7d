/*
 * Lists examination sites from a device's info list as checkable rows, with each entry's isHide
 * flag serving as its checked state. Tapping a row flips that flag on the shared entry and shows
 * or hides the check icon to match. It then hands the whole list to an optional MyCallBack so the
 * host can react to the current selection. The adapter changes the caller's list entries directly
 * rather than keeping its own selection state.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DeviceDetailsBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class ExaminationSiteListAdapter extends RecyclerView.Adapter<ExaminationSiteListAdapter.MyHolder> {

    private Context context;
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list;
    private MyCallBack mBack;

    public ExaminationSiteListAdapter(Context context, List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list) {
        this.context = context;
        this.list = list;
    }



    /**
     * Receives the same list instance the adapter holds, already updated for the tap.
     */
    public interface MyCallBack
    {
        void onSelectChanged(List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list);
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_examination_site_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, final int position) {

        myHolder.mContent.setText(list.get(position).getDetailedInfo());

        // The check icon is set from the flag on every bind, so a recycled row reflects its
        // current entry and not the previous one.
        if (list.get(position).getIsHide())
        {
            myHolder.mCheckImg.setVisibility(View.VISIBLE);
        }
        else
            {
                myHolder.mCheckImg.setVisibility(View.GONE);
            }

        myHolder.mCheckClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an entry with isHide true is tapped, its icon is hidden and its flag
                // becomes false; a second tap restores both.
                if (list.get(position).getIsHide())
                {
                    myHolder.mCheckImg.setVisibility(View.GONE);
                    list.get(position).setIsHide(false);
                }
                else
                    {
                        myHolder.mCheckImg.setVisibility(View.VISIBLE);
                        list.get(position).setIsHide(true);
                    }

                if (mBack != null)
                {
                    mBack.onSelectChanged(list);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null before the RecyclerView asks for the count.
        return list.size();
    }

    /**
     * May be set at any time; only taps made after it is set are reported.
     */
    public void setMyCallBack (MyCallBack mBack){
        this.mBack = mBack;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mContent;
        private final ImageView mCheckImg;
        private final LinearLayout mCheckClick;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mContent = (TextView)itemView.findViewById(R.id.tv_content);
            mCheckImg = (ImageView)itemView.findViewById(R.id.iv_check);
            mCheckClick = (LinearLayout)itemView.findViewById(R.id.ll_checkClick);
        }
    }

}
