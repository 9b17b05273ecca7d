/*
 * Shows a "rejected" screen: a title bar with only a back arrow, and a ViewPager of two fragments
 * tied to a TabLayout. The first tab lists what the user applied for and the second what the user
 * received. Fragments and titles are kept in two parallel lists, so the same index pairs each page
 * with its label.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Adapters.MyPagerAdapter;
import com.jalrevia.huazhong.Fragments.RejectedMyAcceptFragment;
import com.jalrevia.huazhong.Fragments.RejectedMyApplyFragment;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

public class RejectedActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mLeftImg,mRightImg;
    private View mLeftText;
    private TextView mTitleText,mRightText;

    private TabLayout mRejectedTopTab;
    private ViewPager mRejectedPager;
    private List<Fragment> fragmentsList;
    private List<String> titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rejected);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {

        //初始化views
        mLeftImg = findViewById(R.id.iv_left);
        mLeftText = findViewById(R.id.tv_left_text);
        mTitleText = findViewById(R.id.tv_title);
        mRightImg = findViewById(R.id.iv_right);
        mRightText =findViewById(R.id.tv_right_Text);
        mRejectedTopTab = findViewById(R.id.tl_rejectedTopTab);
        mRejectedPager = findViewById(R.id.vp_rejectedPager);




        // Of the shared title bar, only the left image is used, as the back button.
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);

        mTitleText.setText("已拒绝");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        fragmentsList = new ArrayList<>();
        titleList = new ArrayList<>();
        // The add order defines the tab order and must match the title order below.
        fragmentsList.add(new RejectedMyApplyFragment());
        fragmentsList.add(new RejectedMyAcceptFragment());
        titleList.add("我申请的");
        titleList.add("我接收的");

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), RejectedActivity.this, fragmentsList, titleList);
        mRejectedPager.setAdapter(myPagerAdapter);
        // Builds the tabs from the pager's adapter and keeps tab selection and swipe position in
        // sync.
        mRejectedTopTab.setupWithViewPager(mRejectedPager);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The back arrow is the only view with a click listener here, and it closes the
            // screen.
            case R.id.iv_left:
                finish();

                break;
        }
    }
}
