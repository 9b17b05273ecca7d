/*
 * Shows the health-information screen. It inflates its layout, hides the left and right header
 * icons and sets the header title. There are no listeners and no data loading, and init is empty.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

public class HealthyActivity extends BaseActivity {

    @Override
    protected void init() {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy);
        initView();
    }

    private void initView() {
        // findViewById is called directly, so activity_healthy must contain these three ids for
        // the calls below to work.
        ImageView leftImage = (ImageView) findViewById(R.id.iv_left);
        ImageView rightImage = (ImageView) findViewById(R.id.iv_right);
        TextView title = (TextView) findViewById(R.id.tv_title);
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        title.setText("健康资讯");


    }
}
