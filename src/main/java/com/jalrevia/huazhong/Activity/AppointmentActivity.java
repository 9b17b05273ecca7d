/*
 * Shows the appointment screen: it loads its layout and sets up the shared title bar with both
 * side icons hidden and the title set; init is left empty.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

public class AppointmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        ImageView left_img = findViewById(R.id.iv_left);
        ImageView right_img = findViewById(R.id.iv_right);
        TextView title_text = findViewById(R.id.tv_title);
        // With both icons gone the bar offers no back button; the title is the only thing set.
        left_img.setVisibility(View.GONE);
        right_img.setVisibility(View.GONE);
        title_text.setText("预约检查");
    }
}
