/*
 * Builds the home page's top grid of feature entries, each with a label and an image. Only the
 * labels "安全监控", "远程会诊" and "预约检查" are treated as open. They are drawn in titleTextOpenColor with
 * fake-bold text, and tapping them opens NewSafetymonitoringActivity, TeleconsultantActivity or
 * ReservationInspectionActivity in that order. Any other label keeps the layout's default text
 * color, is not bold, and shows a short "暂未开放" toast when tapped. The label text alone decides
 * both the styling and where a tap leads.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalrevia.huazhong.Activity.NewSafetymonitoringActivity;
import com.jalrevia.huazhong.Activity.ReservationInspectionActivity;
import com.jalrevia.huazhong.Activity.TeleconsultantActivity;
import com.jalrevia.huazhong.Beans.HomeTopAndBottomBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 描述：首页top recycleview数据适配器
 */
public class NewHomeTitleContentAdapter extends RecyclerView.Adapter<NewHomeTitleContentAdapter.MyHolder> {

    private Context context;
    private List<HomeTopAndBottomBean.TopContentBean> topContentBeanList;

    public NewHomeTitleContentAdapter(Context context, List<HomeTopAndBottomBean.TopContentBean> topContentBeanList) {
        this.context = context;
        this.topContentBeanList = topContentBeanList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_home_recycle_item, viewGroup, false);
        MyHolder myHolder = new MyHolder(inflate);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, final int i) {
        viewHolder.mHomeContentText.setText(topContentBeanList.get(i).getHomeContentText());
        // Labels are matched by equals on the returned text, so a null label would throw here.
        if (topContentBeanList.get(i).getHomeContentText().equals("安全监控")) {
            viewHolder.mHomeContentText.setTextColor(context.getResources().getColor(R.color.titleTextOpenColor));
            // Fake bold is set on the TextView's own paint, so it stays on that view until it is
            // cleared in a later bind.
            TextPaint paint = viewHolder.mHomeContentText.getPaint();
            paint.setFakeBoldText(true);
        } else if (topContentBeanList.get(i).getHomeContentText().equals("远程会诊")) {
            viewHolder.mHomeContentText.setTextColor(context.getResources().getColor(R.color.titleTextOpenColor));
            TextPaint paint = viewHolder.mHomeContentText.getPaint();
            paint.setFakeBoldText(true);
        } else if (topContentBeanList.get(i).getHomeContentText().equals("预约检查")) {
            viewHolder.mHomeContentText.setTextColor(context.getResources().getColor(R.color.titleTextOpenColor));
            TextPaint paint = viewHolder.mHomeContentText.getPaint();
            paint.setFakeBoldText(true);
        } else {
            viewHolder.mHomeContentText.setTextColor(viewHolder.mDefaultTextColors);
            TextPaint paint = viewHolder.mHomeContentText.getPaint();
            paint.setFakeBoldText(false);
        }
        Glide.with(context).load(topContentBeanList.get(i).getImg()).into(viewHolder.mHomeContentImg);
        // The label is matched again at tap time, so a row's destination follows the same three
        // labels as its styling.
        viewHolder.mHomeTopContentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topContentBeanList.get(i).getHomeContentText().equals("安全监控")) {
                    context.startActivity(new Intent(context, NewSafetymonitoringActivity.class));
                } else if (topContentBeanList.get(i).getHomeContentText().equals("远程会诊")) {
                    context.startActivity(new Intent(context, TeleconsultantActivity.class));
                } else if (topContentBeanList.get(i).getHomeContentText().equals("预约检查")) {
                    context.startActivity(new Intent(context, ReservationInspectionActivity.class));
                } else {
                    // Every unmatched label gives the same toast and no navigation.
                    Toast.makeText(context, "暂未开放", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return topContentBeanList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {


        private ImageView mHomeContentImg;
        private TextView mHomeContentText;
        private LinearLayout mHomeTopContentBtn;
        /**
         * Holds the text colors the layout gave the label, so the default branch can restore them
         * after a highlight.
         */
        private ColorStateList mDefaultTextColors;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mHomeContentImg = itemView.findViewById(R.id.iv_item_home_content);
            mHomeContentText = itemView.findViewById(R.id.tv_item_home_content);
            // These colors are captured in the constructor, before any bind changes them, so they
            // always reflect the layout's original colors.
            mDefaultTextColors = mHomeContentText.getTextColors();
            mHomeTopContentBtn = itemView.findViewById(R.id.ll_btn_homeClick);
        }
    }
}
