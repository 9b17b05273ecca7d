/*
 * Shows one patrol record handed over by the list screen as a Serializable intent extra. initView
 * fills in the person's name, sex, age, address, ID number, phone and avatar, formats the upload
 * and event times, and shows the note. The record's comma-separated image URLs are split into a
 * list and shown in a four-column grid. The back arrow is the only click handler, and it closes
 * the screen.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Adapters.FullyGridLayoutManager;
import com.jalrevia.huazhong.Adapters.ImgListAdapter;
import com.jalrevia.huazhong.Beans.InspectionRecordContentBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class InspectionRecordDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mUserHeadPortraitImg;                 //用户头像
    private ImageView mLeftImg;
    private ImageView mRightImg;
    private TextView mUserNameText;                         //用户名字
    private TextView mUserSexText;                          //用户性别
    private TextView mUserAgeText;                          //用户年龄
    private TextView mUserAddressText;                      //用户地址
    private TextView mUserIdCarText;                        //用户身份证号码
    private TextView mUserPhoneText;                        //用户手机号码
    private TextView mUploadTimeText;                       //上传时间
    private TextView mEventTimeText;                        //事件时间
    private RecyclerView mEventImgList;                     //内容素材图片
    private TextView mContentDescriptionText;               //内容素材描述
    private TextView mLeftText;
    private TextView mRightText;
    private TextView mTitleText;
    private InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean patrolRecordsServiceListBean;
    /**
     * Comma-separated image URLs of the record, used as received; it may be empty.
     */
    private String urls;                                    //记录的url
    /**
     * URLs split out of urls, in the same order, used as the grid adapter's data.
     */
    private List<String> imgUrlsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_record_details);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {

        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mRightImg = (ImageView) findViewById(R.id.iv_right);

        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mTitleText.setText("巡检记录详情");

        mUserHeadPortraitImg = (ImageView) findViewById(R.id.iv_user_HeadPortrait);
        mUserNameText = (TextView) findViewById(R.id.tv_userName);
        mUserSexText = (TextView) findViewById(R.id.tv_userSex);
        mUserAgeText = (TextView) findViewById(R.id.tv_userAge);
        mUserAddressText = (TextView) findViewById(R.id.tv_userAddress);
        mUploadTimeText = (TextView) findViewById(R.id.tv_uploadTime);
        mEventTimeText = (TextView) findViewById(R.id.tv_eventTime);
        mEventImgList = (RecyclerView) findViewById(R.id.rv_eventImgList);
        mContentDescriptionText = (TextView) findViewById(R.id.tv_contentDescription);
        mUserIdCarText = (TextView) findViewById(R.id.tv_userIdCard);
        mUserPhoneText = (TextView) findViewById(R.id.tv_userPhone);

        mLeftImg.setOnClickListener(this);

        // Sender and receiver must use the same extra key; every line below reads from this
        // object.
        patrolRecordsServiceListBean = (InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean) getIntent().getSerializableExtra("patrolRecordsServiceListBean");
        mUserNameText.setText(patrolRecordsServiceListBean.getUser().getName());
        mUserSexText.setText(patrolRecordsServiceListBean.getUser().getSex());
        // Age is shown with the "岁" (years) suffix appended to the number.
        mUserAgeText.setText(patrolRecordsServiceListBean.getUser().getAge() + "岁");
        mUserAddressText.setText(patrolRecordsServiceListBean.getUser().getAddress());
        mUserIdCarText.setText(patrolRecordsServiceListBean.getUser().getIdCode());
        mUserPhoneText.setText(patrolRecordsServiceListBean.getUser().getMobile());
        // Both times go through DateUtil with the pattern yyyy-MM-dd HH:mm, so they show minute
        // precision.
        mUploadTimeText.setText(DateUtil.getDateToString(patrolRecordsServiceListBean.getInputTime(),"yyyy-MM-dd HH:mm"));
        mEventTimeText.setText(DateUtil.getDateToString(patrolRecordsServiceListBean.getEventTime(),"yyyy-MM-dd HH:mm"));
        mContentDescriptionText.setText(patrolRecordsServiceListBean.getNote());
        GlideUtil.loadImage(InspectionRecordDetailsActivity.this, patrolRecordsServiceListBean.getUser().getHeadImage(), mUserHeadPortraitImg);
        urls = patrolRecordsServiceListBean.getUrls();

        // With no URLs the grid gets no layout manager or adapter and stays empty.
        if(!TextUtils.isEmpty(urls)){
            Log.i("urls",urls);
            // Splitting "a.jpg,b.jpg" gives two entries. String.split drops trailing empty
            // strings, so a trailing comma adds nothing, but ",," in the middle leaves an empty
            // entry.
            String[] split = urls.split(",");
            for (int i = 0; i < split.length; i++) {
                imgUrlsList.add(split[i]);
            }
            //首先创建一个4列的该Grid布局
            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            //设置素材图片列表布局管理器
            mEventImgList.setLayoutManager(layoutManager);
            ImgListAdapter imgListAdapter = new ImgListAdapter(InspectionRecordDetailsActivity.this,imgUrlsList);
            //第二步对该适配器进行适配
            mEventImgList.setAdapter(imgListAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
        }
    }
}
