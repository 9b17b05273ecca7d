/*
 * Shows cancelled items on two swipeable pages, a ViewPager with a TabLayout above it, titled
 * "我申请的" and "我接收的", with one fragment per page. The header's back arrow is the only control
 * handled here, and it closes the screen.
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
import com.jalrevia.huazhong.Fragments.CancelMyAcceptFragment;
import com.jalrevia.huazhong.Fragments.CancelMyApplyFragment;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已取消类
 */
public class CancelledActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg,mRightImg;
    private TextView mLeftText,mTitleText,mRightText;
    private TabLayout mCancellTopTab;
    private ViewPager mCancelPager;
    private List<Fragment> fragmentsList;
    private List<String> titleList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelled);
        initView();
    }

    @Override
    protected void init() {
    }

    /**
     * 数据初始化
     */
    private void initView(){
        mLeftImg=findViewById(R.id.iv_left);
        mLeftText=findViewById(R.id.tv_left_text);
        mTitleText=findViewById(R.id.tv_title);
        mRightImg=findViewById(R.id.iv_right);
        mRightText=findViewById(R.id.tv_right_Text);
        mCancellTopTab=findViewById(R.id.tl_cancellTopTab);
        mCancelPager=findViewById(R.id.vp_cancelPager);
        // Of the header controls, only the left arrow stays visible; the other slots are hidden.
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("已取消");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        fragmentsList=new ArrayList<>();
        titleList=new ArrayList<>();
        // fragmentsList and titleList are parallel lists: each index pairs a fragment with its tab
        // title. To add a page, add to both lists in the same order.
        fragmentsList.add(new CancelMyApplyFragment());
        fragmentsList.add(new CancelMyAcceptFragment());
        titleList.add("我申请的");
        titleList.add("我接收的");
        // The support fragment manager passed in here owns the fragment pages.
        mCancelPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),this,fragmentsList,titleList));
        // Tabs are built from the pager's adapter, so this call comes after setAdapter.
        mCancellTopTab.setupWithViewPager(mCancelPager);
    }

    /**
     * 控件的onclick事件
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow is given this listener, so the switch handles just R.id.iv_left.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
