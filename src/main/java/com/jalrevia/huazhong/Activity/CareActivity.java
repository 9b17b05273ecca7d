/*
 * Shows a remote imaging web page in a WebView under a header titled "云影像", with a back arrow that
 * closes the screen. JavaScript and DOM storage are enabled, cached pages are preferred over the
 * network, and the page opens zoomed out to fit wide content. Links clicked inside the page load
 * in the same WebView.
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

/**
 * 我的管护类
 */
public class CareActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg, mRightImg;
    private TextView mLeftText, mTitleText, mRightText;
    private WebView mWbTest;
    private String url = "imaging-portal.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care);
        initView();
    }

    @Override
    protected void init() {
    }

    /**
     * 初始化
     */
    private void initView() {
        mLeftImg = findViewById(R.id.iv_left);
        mRightImg = findViewById(R.id.iv_right);
        mTitleText = findViewById(R.id.tv_title);
        mLeftText = findViewById(R.id.tv_left_text);
        mRightText = findViewById(R.id.tv_right_Text);
        mWbTest = findViewById(R.id.wb_test);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("云影像");
        mLeftImg.setOnClickListener(this);
        WebSettings webSetting = mWbTest.getSettings();
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        //设置缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //js是否可用
        webSetting.setJavaScriptEnabled(true);
        //启用DOM存储
        webSetting.setDomStorageEnabled(true);
        mWbTest.loadUrl("https://imaging-portal.example/JXCloud/");
        // 设置此属性，可任意比例缩放
        mWbTest.getSettings().setUseWideViewPort(true);
        mWbTest.getSettings().setLoadWithOverviewMode(true);
        // The initial scale is a percentage, so 50 starts the page at half size.
        mWbTest.setInitialScale(50);

        mWbTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 控件onclick事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
