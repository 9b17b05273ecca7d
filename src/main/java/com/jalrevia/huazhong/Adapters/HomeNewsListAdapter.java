/*
 * Fills a ListView with news rows showing a title, a subtitle and a creation date formatted as
 * year-month-day. Rows are recycled through a ViewHolder kept in each row's tag. The list given to
 * the constructor is read directly on every call, so changes to it appear once the ListView
 * redraws.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.HomeNewsListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;

import java.util.List;

public class HomeNewsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeNewsListBean.ResultMapBean.NewsListBean> newsListBeanList;

    public HomeNewsListAdapter(Context mContext, List<HomeNewsListBean.ResultMapBean.NewsListBean> newsListBeanList) {
        this.mContext = mContext;
        this.newsListBeanList = newsListBeanList;
    }

    @Override
    public int getCount() {
        // Uses the held list's size directly, so a null list from the constructor fails here.
        return newsListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeNewsListAdapter.ViewHolder holder;
        // Builds and tags a holder only for a fresh row; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homenews_list, null);
            holder = new ViewHolder();
            holder.mTitleImg = convertView.findViewById(R.id.iv_newsTitleImg);
            holder.mNewsTitleText = convertView.findViewById(R.id.tv_newsTitle);
            holder.mNewsContentText = convertView.findViewById(R.id.tv_newsContent);
            holder.mNewsTimeText = convertView.findViewById(R.id.tv_newsTime);
            convertView.setTag(holder);
        } else {
            holder = (HomeNewsListAdapter.ViewHolder) convertView.getTag();
        }
        holder.mNewsTitleText.setText(newsListBeanList.get(position).getTitle());
        holder.mNewsContentText.setText(newsListBeanList.get(position).getTitleSub());
        // createTime is formatted by DateUtil with "yyyy-MM-dd", giving a date such as 2021-07-15
        // with no time of day.
        holder.mNewsTimeText.setText(DateUtil.getDateToString(newsListBeanList.get(position).getCreateTime(), "yyyy-MM-dd"));

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    static class ViewHolder {
        private ImageView mTitleImg; //图标
        private TextView mNewsTitleText; //新闻标题
        private TextView mNewsContentText; //新闻内容
        private TextView mNewsTimeText; //发布时间


    }
}
