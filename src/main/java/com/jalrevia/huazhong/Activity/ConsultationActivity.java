/*
 * Shows the medical consultation screen: it loads the layout, titles it and hides both title-bar
 * images, with no other behaviour.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

public class ConsultationActivity extends BaseActivity {
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation);
        initView();
    }

    private void initView() {

        ImageView left_img = (ImageView) findViewById(R.id.iv_left);
        ImageView right_img = (ImageView) findViewById(R.id.iv_right);

        TextView title = (TextView) findViewById(R.id.tv_title);

        // Unlike the payment screen, the back image is hidden too, so the user leaves with the
        // system back key.
        left_img.setVisibility(View.GONE);
        right_img.setVisibility(View.GONE);

        title.setText("就医咨询");
    }
}
