/*
 * Shows one monitored patient and the device linked to them. The title bar keeps only a back
 * image, and the video area gets a fixed notice text. Name, sex, age, address, device id, channel
 * and head image all come from the launching Intent's string extras. The back image is the only
 * control, and it closes the screen.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

/**
 * 视频监控: the monitored patient and the device (number and channel). The camera's live video is
 * not available in this build, so its place shows a notice instead.
 */
public class SurveillanceImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg, mRightImg;
    private TextView mLeftText, mTitleText, mRightText;
    private TextView mVideoText;
    private ImageView mUserImg;
    private TextView mUserNameText, mUserSexText, mUserAgeText, mUserAddressText;
    private TextView mEquipmentIdText, mEquipmentChannelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that the view lookups find their views.
        setContentView(R.layout.activity_surveillance_image);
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
        mVideoText = findView(R.id.tv_video);
        mUserImg = findView(R.id.iv_userImage);
        mUserNameText = findView(R.id.tv_userName);
        mUserSexText = findView(R.id.tv_userSex);
        mUserAgeText = findView(R.id.tv_userAge);
        mUserAddressText = findView(R.id.tv_userAddress);
        mEquipmentIdText = findView(R.id.tv_equipmentId);
        mEquipmentChannelText = findView(R.id.tv_equipmentChannel);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mTitleText.setText("视频监控");
        mLeftImg.setOnClickListener(this);

        // Keys must match what the sender puts in: "EquipmentId" fills the device id field and
        // "Equipment" fills the channel field. An absent extra returns null.
        Intent intent = getIntent();
        mVideoText.setText("当前环境无法查看摄像头画面");
        mEquipmentIdText.setText(intent.getStringExtra("EquipmentId"));
        mEquipmentChannelText.setText(intent.getStringExtra("Equipment"));
        mUserNameText.setText(intent.getStringExtra("UserName"));
        mUserSexText.setText(intent.getStringExtra("UserSex"));
        // The age extra is joined with 岁 by string concatenation, so "45" shows 45岁 and an absent
        // extra shows null岁.
        mUserAgeText.setText(intent.getStringExtra("UserAge") + "岁");
        mUserAddressText.setText(intent.getStringExtra("UserAddress"));
        GlideUtil.loadImage(this, intent.getStringExtra("UserImage"), mUserImg);
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this listener, so it is the one case handled.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
