/*
 * Hosts the remote-consultation screen: a title bar above a tab strip and a ViewPager that pages
 * between an applied-consultations fragment and a processed-consultations fragment. The right-hand
 * text opens the consultation application screen. The right-hand icon opens a three-entry history
 * menu, and the chosen entry launches one of three history activities. The activity listens on the
 * default EventBus from onCreate until onDestroy and closes itself when an event with flag 2
 * arrives.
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
import com.jalrevia.huazhong.Fragments.ConsultationAppliedFragment;
import com.jalrevia.huazhong.Fragments.ConsultationProcessedFragment;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.dialog.ListViewDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeleconsultantActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private TabLayout mTopConsulationTab;
    private ViewPager mContentViewPager;
    private List<Fragment> fragmentsList;
    private List<String> titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with the unregister in onDestroy. EventBus requires the class
        // to declare at least one @Subscribe method, and onMessageEvent is that method.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_teleconsultant);

        initView();
    }

    private void initView() {
        mLeftText = findViewById(R.id.tv_left_text);
        mLeftImg = findViewById(R.id.iv_left);
        mTitleText = findViewById(R.id.tv_title);
        mRightText = findViewById(R.id.tv_right_Text);
        mRightImg = findViewById(R.id.iv_right);
        mTopConsulationTab = findViewById(R.id.tl_TopConsultationTab);
        mContentViewPager = findViewById(R.id.vp_ContentViewPager);

        mTitleText.setText("远程会诊");
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.mipmap.img_show_more);
        mRightText.setVisibility(View.VISIBLE);

        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mRightText.setText("会诊申请");
        mRightText.setTextColor(getResources().getColor(R.color.rightTextColor));

        mLeftImg.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mRightImg.setOnClickListener(this);

        // Both lists go to the adapter together and are filled in the same order, so fragment 0
        // sits alongside title 0. Keep their order and length in step when adding a tab.
        fragmentsList = new ArrayList<>();
        titleList = new ArrayList<>();
        ConsultationAppliedFragment consultationAppliedFragment = new ConsultationAppliedFragment();
        ConsultationProcessedFragment consultationProcessedFragment = new ConsultationProcessedFragment();
        fragmentsList.add(consultationAppliedFragment);
        fragmentsList.add(consultationProcessedFragment);
        titleList.add("已申请");
        titleList.add("待处理");

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), this, fragmentsList, titleList);
        mContentViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter and keeps tab and page
        // selection in step, so it has to run after setAdapter.
        mTopConsulationTab.setupWithViewPager(mContentViewPager);

    }

    @Override
    protected void init() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the default bus from holding this finished activity and delivering
        // further events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_Text:
                Intent intent = new Intent(this, ApplicationConsultationActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_right:
                // The menu labels and the class array in the click handler are matched by
                // position, so tapping entry 1 starts the second class. A label added without a
                // class at the same index would make the lookup throw
                // ArrayIndexOutOfBoundsException.
                ListViewDialog historyDialog = DialogUtil.createListViewDialog(this, Arrays.asList("已完成", "已取消", "已拒绝"));
                historyDialog.setOnItemClickListener((parent, view, position, id) -> {
                    // The dialog is dismissed before navigating so it is not left attached to this
                    // activity.
                    historyDialog.dismiss();
                    startActivity(new Intent(this, new Class<?>[]{CompletedActivity.class, CancelledActivity.class, RejectedActivity.class}[position]));
                });
                break;
        }
    }

    /**
     * Delivery on the main thread means finish() runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (null != eventBusBean) {
            // Only flag 2 is handled; this screen ignores every other flag.
            switch (eventBusBean.getFlag()) {
                case 2:
                    finish();
                    break;
            }
        }
    }
}
