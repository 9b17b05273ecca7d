/*
 * Image viewer dialog: onCreate sets dialog_content_showimage and gives its ViewPager an adapter
 * with one zoomable PhotoView page per list entry passed to the constructor. Each page loads its
 * image through Glide from getImgUrl(), and tapping any page dismisses the dialog.
 */
package com.jalrevia.huazhong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalrevia.huazhong.Beans.ConsultationDetailsBean;
import com.jalrevia.huazhong.R;

import java.util.List;

//自定义dialog，用来显示ViewPager
public class PagerDialog extends Dialog {

    /**
     * Holds only the most recently built page, since each instantiateItem call overwrites it and
     * the pager also builds neighbouring pages ahead of time.
     */
    private PhotoView view;
    private List<ConsultationDetailsBean.ResultMapBean.ApplyImageListBean> url;//图片地址

    //初始化的时候，需要把图片地址传进来
    public PagerDialog(Context context, List<ConsultationDetailsBean.ResultMapBean.ApplyImageListBean> url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_content_showimage);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // 15 is in dp, scaled by screen density to pixels; e.g. density 3.0 gives a 45 px gap
        // between pages.
        pager.setPageMargin((int) (getContext().getResources().getDisplayMetrics().density * 15));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return url.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed here, so returning to a page builds and loads
                // a fresh PhotoView.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                view = new PhotoView(getContext());
                view.enable();

                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // 缓存图片 RequestOptions（占位图片，加载失败是使用图片，下载图片方式）
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // img_default serves as both placeholder and error image, and
                // DiskCacheStrategy.ALL caches both the downloaded data and the transformed result
                // on disk.
                Glide.with(getContext()).load(url.get(position).getImgUrl()).apply(options).into(view); //加载图片

                container.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                return view;
            }
        });
    }

}
