/*
 * Displays one of three static web documents, chosen by the "UserType" Intent extra. It sets the
 * matching title and loads the page into a WebView with caching off and zoom controls hidden.
 * Links clicked in the page open in the same WebView, and the back image finishes the activity.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mTitleText;
    private WebView mUserAgreementWeb;
    private String userType, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initView();
    }

    private void initView() {
        mLeftImg = findView(R.id.iv_left);
        mTitleText = findView(R.id.tv_title);
        mUserAgreementWeb = findView(R.id.wv_userAgreementWeb);

        Intent intent = getIntent();
        // The type is read as a string. The values "1", "2" and "3" select the privacy policy,
        // disclaimer and user agreement pages respectively.
        userType = intent.getStringExtra("UserType");

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        WebSettings webSettings = mUserAgreementWeb.getSettings();
        // LOAD_NO_CACHE makes every visit fetch the document from the network, so server-side
        // edits show up at once.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        //设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放操作
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        if (userType.equals("1")) {
            mTitleText.setText("隐私政策");
            url = "https://www.portal.example/help/help.html";
        } else if (userType.equals("2")) {
            mTitleText.setText("免责声明");
            url = "https://www.portal.example/Disclaimer/Disclaimer.html";
        } else if (userType.equals("3")) {
            mTitleText.setText("用户协议");
            url = "https://www.portal.example/Disclaimer/userAgreement.html";
        } else {
            url = "";
        }
        mUserAgreementWeb.loadUrl(url);

        mUserAgreementWeb.setWebViewClient(new WebViewClient() {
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
