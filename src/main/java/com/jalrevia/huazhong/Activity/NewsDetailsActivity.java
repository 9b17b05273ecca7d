/*
 * Shows one news item. It reads an id from the launching intent, requests the item with OkhttpUtil
 * and renders the returned HTML in a WebView. Network callbacks hand their UI work to the main
 * thread through runOnUiThread, and the back icon closes the screen.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.NewsDetailsBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NewsDetailsActivity extends BaseActivity  implements View.OnClickListener{
    private ImageView mLeftImg, mRightImg;
    private TextView mLeftText, mRightText, mTitleText;
    private WebView mNewsDetailsWeb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        initView();
        getIntent();
    }
    @Override
    protected void init() {

    }


    private void initView() {
        mNewsDetailsWeb = findViewById(R.id.wv_newsDetails);
        mLeftText = findViewById(R.id.tv_left_text);
        mLeftImg = findViewById(R.id.iv_left);
        mTitleText = findViewById(R.id.tv_title);
        mRightText = findViewById(R.id.tv_right_Text);
        mRightImg = findViewById(R.id.iv_right);

        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("详情");

        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // If the extra is absent, this is null and goes into the request map as the id value.
        String newsDetailsId = getIntent().getStringExtra("newsDetailsUrlId");//详情id


        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String,String> map = new HashMap<>();
        map.put("id",newsDetailsId);
        okhttpUtil.getDataAsynFromNet(NewsDetailsActivity.this,"https://server.example/drugapi/oa/news/get","",map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                Gson gson = new Gson();
                final NewsDetailsBean newsDetailsBean = gson.fromJson(json, NewsDetailsBean.class);
                // Only a parsed bean with status "1" updates the page. Any other status leaves the
                // WebView blank and shows no message.
                if (newsDetailsBean!=null&&newsDetailsBean.getStatus().equals("1")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Adds an inline style to every img tag so that wide images scale down
                            // to the WebView width. For example, "<img src='a.png'>" becomes "<img
                            // style='max-width:100%;height:auto;' src='a.png'>".
                            String htmlStr=newsDetailsBean.getResultMap().getNews().getContext().replace("<img","<img style='max-width:100%;height:auto;'");
                            // With a null base URL the page loads as about:blank, so relative
                            // resource paths in the HTML have nothing to resolve against.
                            mNewsDetailsWeb.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
                            Log.i("某某newsDetailsBean",newsDetailsBean.getResultMap().getNews().getContext());

                        }
                    });
                }
            }
            @Override
            public void failed(Call call, IOException e, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left://返回
                finish();
                break;
        }
    }
}
