/*
 * Confirmation screen after a consultation request. The shared title bar shows only a back image
 * and the title, and four text fields take their values straight from the launching Intent's
 * string extras. Both the back image and the finish button close the screen; nothing is saved or
 * sent.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

/**
 * 会诊申请成功: shows the application number, the expected time, and the hospital and department
 * that were chosen, all from the extras ApplicationConsultationActivity sends.
 */
public class SuccessfulAppointmentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg, mRightImg;
    private TextView mLeftText, mTitleText, mRightText;
    private TextView mNumberText, mTimeText, mConsultationHospitalText, mConsultationDepartmentText;
    private TextView mFinishClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, after BaseActivity has already run init(), so initView is where
        // the views are looked up.
        setContentView(R.layout.activity_successful_appointment);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mNumberText = findView(R.id.tv_number);
        mTimeText = findView(R.id.tv_time);
        mConsultationHospitalText = findView(R.id.tv_consultationHospital);
        mConsultationDepartmentText = findView(R.id.tv_consultationDepartment);
        mFinishClick = findView(R.id.tv_finish);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mTitleText.setText("申请成功");

        // Extra keys are case-sensitive and must match the sender's: "Number", "Time",
        // "ConsultationHospital", "ConsultationDepartment". An absent extra returns null, which
        // leaves that field empty.
        Intent intent = getIntent();
        mNumberText.setText(intent.getStringExtra("Number"));
        mTimeText.setText(intent.getStringExtra("Time"));
        mConsultationHospitalText.setText(intent.getStringExtra("ConsultationHospital"));
        mConsultationDepartmentText.setText(intent.getStringExtra("ConsultationDepartment"));

        mLeftImg.setOnClickListener(this);
        mFinishClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back image and the finish button share one case, so either one just calls finish()
        // and returns to the screen beneath.
        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.tv_finish:
                finish();
                break;
        }
    }
}
