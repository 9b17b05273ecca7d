/*
 * Supplies the pages of a ConvenientBanner for a package's main pictures. createView builds one
 * full-size image view that stretches its picture to fill, and UpdateUI loads a picture URL into
 * that same view.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalrevia.huazhong.Beans.PackageDetailBean;
import com.jalrevia.huazhong.Utils.GlideUtil;

public class PackageDetailsBannerAdapter implements Holder<PackageDetailBean.ResultMapBean.DrugMealBean.MainPicturesBean> {

    /**
     * Holds the view from the last createView call, which UpdateUI then fills, so one instance
     * backs one page.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView =new ImageView(context);
        imageView.setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setMaxHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setVisibility(View.VISIBLE);
        // FIT_XY stretches the picture to both dimensions and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int i, PackageDetailBean.ResultMapBean.DrugMealBean.MainPicturesBean mainPicturesBean) {
        GlideUtil.loadImages(context,mainPicturesBean.getFileUrl(),imageView);
    }
}
