/*
 * Binds home-page news items into rows. Each row shows the title, the subtitle, the creation time
 * formatted by DateUtil as year-month-day, and an image loaded through GlideUtil. Tapping a row
 * opens NewsDetailsActivity and passes the item's id as "newsDetailsUrlId".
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

import com.jalrevia.huazhong.Activity.NewsDetailsActivity;
import com.jalrevia.huazhong.Beans.HomeNewsListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

/**
 * 描述：首页新闻列表数据适配器
 */
public class NewHomeNewsListAdpater extends RecyclerView.Adapter<NewHomeNewsListAdpater.MyHolder> {

    private Context mContext;
    /**
     * This is the caller's list object, and its size is the item count, so the caller must notify
     * the adapter after changing it.
     */
    private List<HomeNewsListBean.ResultMapBean.NewsListBean> newsListBeanList;

    public NewHomeNewsListAdpater(Context mContext, List<HomeNewsListBean.ResultMapBean.NewsListBean> newsListBeanList) {
        this.mContext = mContext;
        this.newsListBeanList = newsListBeanList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homenews_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, final int i) {
        viewHolder.mNewsTitleText.setText(newsListBeanList.get(i).getTitle());
        viewHolder.mNewsContentText.setText(newsListBeanList.get(i).getTitleSub());
        // The raw creation time goes to DateUtil with the "yyyy-MM-dd" pattern, so only the date
        // part is shown.
        viewHolder.mNewsTimeText.setText(DateUtil.getDateToString(newsListBeanList.get(i).getCreateTime(), "yyyy-MM-dd"));
        GlideUtil.loadImage(mContext, newsListBeanList.get(i).getFileUrl(), viewHolder.mTitleImg);
        // The click handler looks up the item at the position captured when this row was bound and
        // sends that item's id.
        viewHolder.mNewsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                intent.putExtra("newsDetailsUrlId", newsListBeanList.get(i).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsListBeanList.size();
    }

    /**
     * Caches the five item views once per inflated layout.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView mTitleImg;
        private final TextView mNewsTitleText, mNewsContentText, mNewsTimeText;
        private final LinearLayout mNewsBtn;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mTitleImg = itemView.findViewById(R.id.iv_newsTitleImg);
            mNewsTitleText = itemView.findViewById(R.id.tv_newsTitle);
            mNewsContentText = itemView.findViewById(R.id.tv_newsContent);
            mNewsTimeText = itemView.findViewById(R.id.tv_newsTime);
            mNewsBtn = itemView.findViewById(R.id.ll_btnNews);
        }
    }
}
