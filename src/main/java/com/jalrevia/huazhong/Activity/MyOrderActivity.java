/*
 * Shows the user's orders as five tabs: all, awaiting payment, awaiting shipment, awaiting receipt
 * and completed. Each tab is backed by its own fragment inside a ViewPager. The "sign" intent
 * extra picks which tab opens first. The screen is registered with the default EventBus for its
 * whole life, and a flag-0 event closes it.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Adapters.MyPagerAdapter;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Fragments.AllOrderFragment;
import com.jalrevia.huazhong.Fragments.CompleteOrderFragment;
import com.jalrevia.huazhong.Fragments.WaitPaymentFragment;
import com.jalrevia.huazhong.Fragments.WaitReceivingFragment;
import com.jalrevia.huazhong.Fragments.WaitShippedFragment;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private TabLayout mMyOrderTab;
    private ViewPager mMyOrderViewPager;
    private List<String> mOrderTitleList;
    private List<Fragment> mOrderFragmentList;
    /**
     * Index of the tab to open, taken from the "sign" extra. It is meant to be 0 to 4, matching
     * the order in which the tabs are added.
     */
    private int sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and is undone in onDestroy, so events are received only
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_order);
        initView();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mMyOrderTab = (TabLayout) findView(R.id.tl_myOrderTab);
        mMyOrderViewPager = (ViewPager) findView(R.id.vp_myOrderViewPager);
        mTitleText.setText("订单");
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // The title list and the fragment list are parallel, and both are handed to
        // MyPagerAdapter. Position i of one must describe position i of the other, so a tab must
        // be added to both lists at the same index.
        mOrderTitleList = new ArrayList<>();
        mOrderFragmentList = new ArrayList<>();

        mOrderTitleList.add("全部");
        mOrderTitleList.add("待付款");
        mOrderTitleList.add("待发货");
        mOrderTitleList.add("待收货");
        mOrderTitleList.add("已完成");

        mOrderFragmentList.add(new AllOrderFragment());
        mOrderFragmentList.add(new WaitPaymentFragment());// 待付款
        mOrderFragmentList.add(new WaitShippedFragment());// 待发货fragment
        mOrderFragmentList.add(new WaitReceivingFragment());// 待收货fragment
        mOrderFragmentList.add(new CompleteOrderFragment());//已完成fragment

        mMyOrderViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), MyOrderActivity.this, mOrderFragmentList, mOrderTitleList));
        // The tabs are built from the pager adapter, so this must follow setAdapter. The tab
        // titles come from mOrderTitleList through MyPagerAdapter.
        mMyOrderTab.setupWithViewPager(mMyOrderViewPager);

        // 根据传过来的标识来正确显示相应Tab
        Intent intent = getIntent();
        sign = intent.getIntExtra("sign", 0);
        // With no extra, sign is 0 and the "all" tab is selected. A sign of 2, for example, opens
        // the awaiting-shipment tab.
        mMyOrderTab.getTabAt(sign).select();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so calling finish here is allowed. Events whose flag is not 0,
     * and null events, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            if (eventBusBean.getFlag() == 0) {
                finish();
            }
        }
    }
}
