/*
 * Shows the consultation screen with the title "会诊" and both title bar icons hidden; there is no
 * other behavior.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

/*--会诊--*/
public class DiagnosisActivity extends BaseActivity {

    /**
     * Left empty; the view setup runs from onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis);
        initView();
    }

    private void initView() {
        ImageView mLeftImg=(ImageView) findViewById(R.id.iv_left);
        ImageView mRightImg= (ImageView) findViewById(R.id.iv_right);
        TextView mTitleText=(TextView)findViewById(R.id.tv_title);
        mLeftImg.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("会诊");
    }
}
