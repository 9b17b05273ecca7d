/*
 * Supplies the page view for a ConvenientBanner that shows drug detail images. createView builds
 * one ImageView per holder and keeps it in a field, and UpdateUI then loads the given item's file
 * URL into that same view. UpdateUI therefore relies on createView having already run on the same
 * instance.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalrevia.huazhong.Beans.DrugsDetailsBean;
import com.jalrevia.huazhong.Utils.GlideUtil;

public class DrugsDetailsBannerAdapter implements Holder<DrugsDetailsBean.ResultMapBean.CommodityImgListBean> {


    private ImageView imageView;


    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setMaxHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setVisibility(View.VISIBLE);
        // FIT_XY stretches the image to fill the view in both directions without keeping its
        // aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, DrugsDetailsBean.ResultMapBean.CommodityImgListBean data) {
        GlideUtil.loadImages(context, data.getFileUrl(), imageView);
    }
}
