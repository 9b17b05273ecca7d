/*
 * Shows the referral screen with a fixed title and both header icons hidden; it loads no data and
 * handles no clicks.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

public class ReferralActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        ImageView mLeftImg = findViewById(R.id.iv_left);
        ImageView mRightImg = findViewById(R.id.iv_right);
        TextView mTitleText = findViewById(R.id.tv_title);

        // With both icons hidden and no listener set, the header itself provides no way to leave
        // the screen.
        mLeftImg.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("转诊");

    }
}
