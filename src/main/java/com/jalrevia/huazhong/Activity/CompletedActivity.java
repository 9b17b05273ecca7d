/*
 * Shows completed items on two swipeable tabs, "我申请的" backed by CompletedMyApplyFragment and
 * "我接收的" backed by CompletedMyAcceptFragment, under a header whose only control is the back
 * button.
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
import com.jalrevia.huazhong.Fragments.CompletedMyAcceptFragment;
import com.jalrevia.huazhong.Fragments.CompletedMyApplyFragment;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

public class CompletedActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private TabLayout mCompletedTopTab;
    private ViewPager mComletedPager;
    /**
     * Parallel to titleList: the fragment at index i is paired with the title at index i, so both
     * lists must keep the same order and length.
     */
    private List<Fragment> fragmentsList;//Fragment集合
    private List<String> titleList; //标题集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mCompletedTopTab = (TabLayout) findViewById(R.id.tl_completedTopTab);
        mComletedPager = (ViewPager) findViewById(R.id.vp_completedPager);
        //默认图片先显示
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        // Both right-hand header views are hidden, leaving the back image and the title.
        mRightText.setVisibility(View.GONE);
        //设置标题
        mTitleText.setText("已完成");
        //设置返回键图片
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        //设置监听
        mLeftImg.setOnClickListener(this);


        fragmentsList = new ArrayList<>();
        titleList = new ArrayList<>();

        fragmentsList.add(new CompletedMyApplyFragment());
        fragmentsList.add(new CompletedMyAcceptFragment());


        titleList.add("我申请的");
        titleList.add("我接收的");


        // MyPagerAdapter receives both lists, so adding a tab means adding to each list at the
        // same position.
        mComletedPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragmentsList, titleList));

        // The tabs are built from the pager's adapter, so the adapter has to be set before this
        // call.
        mCompletedTopTab.setupWithViewPager(mComletedPager);


    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered here, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
