/*
 * Renders the lower group of home-screen tiles, each with a label and an image loaded by Glide,
 * and turns a tap into the launch of a screen. Which screen opens depends only on the tile's
 * position, for positions 0 through 5. The data list supplies only the label and image, so
 * reordering it changes what a tile shows without changing where a tap goes. A tile at position 6
 * or later opens nothing.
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
import com.jalrevia.huazhong.Activity.AdvanceRegistrationActivity;
import com.jalrevia.huazhong.Activity.AppointmentActivity;
import com.jalrevia.huazhong.Activity.HealthyActivity;
import com.jalrevia.huazhong.Activity.PresentationActivity;
import com.jalrevia.huazhong.Activity.ReferralActivity;
import com.jalrevia.huazhong.Activity.TeleconsultantActivity;
import com.jalrevia.huazhong.Beans.HomeTopAndBottomBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class HomeBottomRVAdapter extends RecyclerView.Adapter<HomeBottomRVAdapter.MyHolder> {

    private Context context;
    private List<HomeTopAndBottomBean.BottomContentBean> bottomContentBeansList;

    public HomeBottomRVAdapter(Context context,List<HomeTopAndBottomBean.BottomContentBean> bottomContentBeansList) {
        this.context = context;
        this.bottomContentBeansList = bottomContentBeansList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent and attachToRoot false, so the item layout's own width and
        // height params apply while the RecyclerView does the attaching.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.fragment_home_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int i) {
        holder.mHomeContentText.setText(bottomContentBeansList.get(i).getHomeContentText());
        // Glide loads the item's image value into the tile's ImageView, using context for the
        // request.
        Glide.with(context).load(bottomContentBeansList.get(i).getImg()).into(holder.mHomeContentImg);
        holder.mHomeBottomContentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target depends on the bound index alone. For example, the tile at index 3
                // opens TeleconsultantActivity whatever its label reads.
                if (i == 0){
                    context.startActivity(new Intent(context, AppointmentActivity.class));
                }else if (i == 1){
                    context.startActivity(new Intent(context, PresentationActivity.class));
                }else if (i == 2){
                    context.startActivity(new Intent(context, AdvanceRegistrationActivity.class));
                }else if (i == 3){
                    context.startActivity(new Intent(context, TeleconsultantActivity.class));
                }else if (i == 4){
                    context.startActivity(new Intent(context, ReferralActivity.class));
                }else if (i == 5){
                    context.startActivity(new Intent(context, HealthyActivity.class));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the constructor's list, so that list must be non-null.
        return bottomContentBeansList.size();
    }

    /**
     * Holds one tile's image, label and clickable container, each found once when the holder is
     * created.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView mHomeContentImg;
        private TextView mHomeContentText;
        private LinearLayout mHomeBottomContentBtn;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mHomeContentImg = itemView.findViewById(R.id.iv_item_home_content);
            mHomeContentText = itemView.findViewById(R.id.tv_item_home_content);
            mHomeBottomContentBtn = itemView.findViewById(R.id.ll_btn_homeClick);
        }
    }
}
