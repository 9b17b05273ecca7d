/*
 * Renders the upper group of home-screen tiles from the constructor's list, each with a label and
 * a Glide-loaded image, and opens a screen when a tile is tapped. The screen is chosen by position
 * alone, for positions 0 through 5, so list order decides which label sits over which destination.
 * Taps at position 6 or later do nothing.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevia.huazhong.Activity.CareActivity;
import com.jalrevia.huazhong.Activity.ConsultationActivity;
import com.jalrevia.huazhong.Activity.EmergencyActivity;
import com.jalrevia.huazhong.Activity.FollowActivity;
import com.jalrevia.huazhong.Activity.NewSafetymonitoringActivity;
import com.jalrevia.huazhong.Activity.PatientActivity;
import com.jalrevia.huazhong.Beans.HomeTopAndBottomBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class HomeTopRVAdapter extends RecyclerView.Adapter<HomeTopRVAdapter.MyHolder> {

    private Context context;
    private List<HomeTopAndBottomBean.TopContentBean> topContentBeanList;

    public HomeTopRVAdapter(Context context, List<HomeTopAndBottomBean.TopContentBean> topContentBeanList) {
        this.context = context;
        this.topContentBeanList = topContentBeanList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent with attachToRoot false, so the tile's layout params come from its XML
        // while the RecyclerView attaches it.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.fragment_home_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int i) {
        holder.mHomeContentText.setText(topContentBeanList.get(i).getHomeContentText());
        // The image value from the item is loaded by Glide into the tile's ImageView.
        Glide.with(context).load(topContentBeanList.get(i).getImg()).into(holder.mHomeContentImg);
        holder.mHomeTopContentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Destination by index: for example, 0 opens PatientActivity and 5 opens
                // FollowActivity, regardless of the item's text.
                if (i == 0) {
                    context.startActivity(new Intent(context, PatientActivity.class));
                } else if (i == 1) {
                    context.startActivity(new Intent(context, NewSafetymonitoringActivity.class));
                } else if (i == 2) {
                    context.startActivity(new Intent(context, CareActivity.class));
                } else if (i == 3) {
                    context.startActivity(new Intent(context, EmergencyActivity.class));
                } else if (i == 4) {
                    context.startActivity(new Intent(context, ConsultationActivity.class));
                } else if (i == 5) {
                    context.startActivity(new Intent(context, FollowActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts rows from the held list directly, so a null list would fail here.
        return topContentBeanList.size();
    }

    /**
     * Keeps a tile's image, label and tap target, looked up once per created holder.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView mHomeContentImg;
        private TextView mHomeContentText;
        private LinearLayout mHomeTopContentBtn;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mHomeContentImg = itemView.findViewById(R.id.iv_item_home_content);
            mHomeContentText = itemView.findViewById(R.id.tv_item_home_content);
            mHomeTopContentBtn = itemView.findViewById(R.id.ll_btn_homeClick);
        }
    }
}
