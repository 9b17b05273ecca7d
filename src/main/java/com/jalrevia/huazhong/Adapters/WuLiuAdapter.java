/*
 * Binds logistics trace entries into timeline rows, newest first. The accept time becomes a
 * month-day label and an hour:minute label, the station text is shown as it is, and keywords in
 * that text pick a status label and an icon. Row 0 gets the highlighted icon and older rows get
 * gray ones. For an older in-transit row, convert calls hasEarlierInTransit, so only the first
 * such row shows its label and car icon, and the later ones collapse to a dot.
 */
package com.jalrevia.huazhong.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrevia.huazhong.Beans.LogisticsMessageBean;
import com.jalrevia.huazhong.R;

/**
 * 物流信息Adapter
 */
public class WuLiuAdapter extends BaseQuickAdapter<LogisticsMessageBean.ResultMapBean.ExpressMessageBean.TracesBean, BaseViewHolder> {
    /**
     * Recomputed on each bind of an older "in transit" row: true when an earlier older row is
     * also "in transit".
     */
    private boolean isYunShuZhong = false;

    public WuLiuAdapter() {
        super(R.layout.item_wuliu);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsMessageBean.ResultMapBean.ExpressMessageBean.TracesBean item) {

        // Expects a date and a time separated by one space, with dash-separated date parts and
        // colon-separated time parts. The year and the seconds are dropped, and text with fewer
        // parts throws ArrayIndexOutOfBoundsException.
        String month = item.getAcceptTime().split(" ")[0].split("-")[1];
        String day = item.getAcceptTime().split(" ")[0].split("-")[2];

        String h = item.getAcceptTime().split(" ")[1].split(":")[0];
        String m = item.getAcceptTime().split(" ")[1].split(":")[1];

        helper.setText(R.id.item_tv_date, month + "-" + day);
        helper.setText(R.id.item_tv_time, h + ":" + m);
        // The status cell keeps this time text only when no keyword branch below replaces it.
        helper.setText(R.id.item_tv_status, h + ":" + m);
        ImageView iv = helper.getView(R.id.item_image);
        View line = helper.getView(R.id.tv_line);
        TextView tv_icon=helper.getView(R.id.item_tv_status);
        TextView item_tv_content=helper.getView(R.id.item_tv_content);
        // Row views are reused, so visibility and image are reset before each bind; otherwise a
        // GONE label or a dot icon from an earlier row would stay on this one.
        tv_icon.setVisibility(View.VISIBLE);
        iv.setImageDrawable(null);
        item_tv_content.setText(item.getAcceptStation());

        //如果是最新的行程
        if (helper.getLayoutPosition() == 0) {
            // Position 0 counts as the latest entry, so the list is expected newest first.
            // Keywords are tested in order and the first match wins. With no match, the image
            // stays cleared.
            if (item.getAcceptStation().contains("已收件")) {
                tv_icon.setText("已发货");
                iv.setImageResource(R.mipmap.icon_shou);
            } else if (item.getAcceptStation().contains("已打包")) {
                tv_icon.setText("已揽件");
                iv.setImageResource(R.mipmap.icon_shou);
            } else if (item.getAcceptStation().contains("已收件")) {
                tv_icon.setText("已发货");
                iv.setImageResource(R.mipmap.icon_shou);
            } else if (item.getAcceptStation().contains("派件中")) {
                tv_icon.setText("派送中");
                iv.setImageResource(R.mipmap.icon_shou);
            } else if (item.getAcceptStation().contains("已收入")||item.getAcceptStation().contains("已发出")) {
                tv_icon.setText("运输中");
                iv.setImageResource(R.mipmap.icon_shou);
            }
        } else {
            //非最新的行程
            if (item.getAcceptStation().contains("已收件")) {
                tv_icon.setText("已发货");
                iv.setImageResource(R.mipmap.icon_gray_car);
            } else if (item.getAcceptStation().contains("已打包")) {
                tv_icon.setText("已揽件");
                iv.setImageResource(R.mipmap.icon_gray_car);
            } else if (item.getAcceptStation().contains("已收件")) {
                tv_icon.setText("已发货");
                iv.setImageResource(R.mipmap.icon_gray_box);
            } else if (item.getAcceptStation().contains("派件中")) {
                tv_icon.setText("派送中");
                iv.setImageResource(R.mipmap.icon_gray_car);
            } else if (item.getAcceptStation().contains("已收入")||item.getAcceptStation().contains("已发出")) {
                tv_icon.setText("运输中");
                // Derived from mData on each call, so the result does not depend on which rows
                // happened to be bound before this one.
                isYunShuZhong = hasEarlierInTransit(helper.getLayoutPosition());
                if (!isYunShuZhong) {
                    tv_icon.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.mipmap.icon_gray_car);
                    isYunShuZhong = true;
                } else {
                    tv_icon.setVisibility(View.GONE);
                    iv.setImageResource(R.mipmap.icon_dian);
                    isYunShuZhong = true;
                }
            }
        }
        // Only the last row hides its connector; the else branch restores it on reused views.
        if(helper.getLayoutPosition()+1==mData.size()){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans rows 1 to position minus 1, skipping the latest row, for one that would reach the
     * in-transit branch. Example: row 1 has 已发出, row 2 has 派件中 and row 3 has 已收入. Binding row 3
     * finds row 1 and shows a dot, while binding row 1 scans nothing and shows the car.
     */
    private boolean hasEarlierInTransit(int position) {
        for (int i = 1; i < position && i < mData.size(); i++) {
            String s = mData.get(i).getAcceptStation();
            // Excludes text with a keyword that convert tests earlier, since such rows never reach
            // its in-transit branch.
            if (!s.contains("已收件") && !s.contains("已打包") && !s.contains("派件中")
                    && (s.contains("已收入") || s.contains("已发出"))) {
                return true;
            }
        }
        return false;
    }
}
