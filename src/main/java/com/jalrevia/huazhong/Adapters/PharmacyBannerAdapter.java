package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalrevia.huazhong.Beans.PharmacyBannerBean;
import com.jalrevia.huazhong.Utils.GlideUtil;

/**
 * Page holder for the pharmacy home banner. Each holder makes one ImageView in createView and
 * loads the page's banner picture into it in UpdateUI.
 */
public class PharmacyBannerAdapter implements Holder<PharmacyBannerBean.ResultMapBean.ListBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, PharmacyBannerBean.ResultMapBean.ListBean data) {
        GlideUtil.loadImages(context, data.getBannerUrl(), imageView);
    }
}
