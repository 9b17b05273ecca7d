/*
 * Shows a remote imaging page in a WebView. The URL comes from the launching Intent's "url" extra
 * and is loaded once during setup. Any link followed inside the page loads in the same WebView.
 * The only active control is the back image, which closes the screen.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

public class TelephotoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private WebView mTelephoneImgWeb;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_telephoto);

        // This is read before initView because initView passes the value straight to loadUrl.
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mTelephoneImgWeb = findView(R.id.wv_telephoneImage);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("远程影像");

        mLeftImg.setImageResource(R.mipmap.img_btn_return);

        mLeftImg.setOnClickListener(this);


        WebSettings webSettings = mTelephoneImgWeb.getSettings();
        // Cached resources are used whenever present, even if expired, and the network is used
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mTelephoneImgWeb.loadUrl(url);
        // Wide viewport plus overview mode lets the page lay out at its own width and then shrink
        // to fit the screen.
        mTelephoneImgWeb.getSettings().setUseWideViewPort(true);
        mTelephoneImgWeb.getSettings().setLoadWithOverviewMode(true);
        mTelephoneImgWeb.setInitialScale(50); //初始的缩放的百分比，50%
        mTelephoneImgWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);   //在当前的webview中跳转到新的url
                return true;
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
