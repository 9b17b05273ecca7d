/*
 * Shows the emergency-handling screen: it sets the layout, hides both title-bar icons and sets the
 * title, with no other behaviour.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

/**
 * 应急处理
 */
public class EmergencyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency);
        initView();
    }

    @Override
    protected void init() {

    }

    /**
     * All setup lives here, called from onCreate, since init stays empty; hiding the left icon
     * leaves no on-screen back button.
     */
    private void initView() {
        ImageView mLeftImg = findViewById(R.id.iv_left);
        ImageView mRightImg = findViewById(R.id.iv_right);
        TextView mTitleText = findViewById(R.id.tv_title);

        mLeftImg.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("应急处理");
    }
}
