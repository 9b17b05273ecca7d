/*
 * Shows a user's examination bookings as swipeable tabs, one Fragment per booking state. After
 * loading the stored user info, the user's type chooses the page set: type 1 gets five pages and
 * every other type gets four. The fragment and title lists are passed together to MyPagerAdapter,
 * the TabLayout is linked to the ViewPager, and the Intent's "sign" extra picks the starting tab.
 * While alive, the activity listens on EventBus and finishes when it receives flag 2.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.MyPagerAdapter;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.Fragments.AgreementFragment;
import com.jalrevia.huazhong.Fragments.AppliedFragment;
import com.jalrevia.huazhong.Fragments.CompletedFragment;
import com.jalrevia.huazhong.Fragments.ProcessedFragment;
import com.jalrevia.huazhong.Fragments.RescindedFragment;
import com.jalrevia.huazhong.Fragments.UntreatedFragment;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservationInspectionListActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private TabLayout mReservationInpecationTab;
    private ViewPager mReservationInpecationViewPager;
    /**
     * A 1-based starting tab index taken from the Intent. It defaults to 1 when the extra is
     * missing.
     */
    private int sign;
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_inspection_list);
        EventBus.getDefault().register(ReservationInspectionListActivity.this);
        initView();
    }

    @Override
    protected void init() {

    }

    /**
     * The user info is loaded first because userBean.getType() below decides which pages are
     * built. This assumes the stored JSON parses into a bean with a resultMap.
     */
    private void initView() {
        if (TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null){
            usersBean = new Gson().fromJson(userInfoJson,UsersBean.class);
        }
        if (userBean == null){
            userBean = usersBean.getResultMap().getUser();
        }
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mReservationInpecationTab = (TabLayout) findView(R.id.tl_reservationInpectionTab);
        mReservationInpecationViewPager = (ViewPager) findView(R.id.vp_reservationInpectionViewPager);

        Intent intent = getIntent();
        // The "text" extra is read into a local but never shown; the title is always set to the
        // fixed string on the next line.
        String Title = intent.getStringExtra("text");
        mTitleText.setText("预约检查");
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        sign = intent.getIntExtra("sign",1);
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // fragmentList and titleList must stay the same length and in the same order, because the
        // adapter pairs them by index. Any page added here needs its title added at the matching
        // position.
        if (userBean.getType() == 1){
            fragmentList.add(new UntreatedFragment());
            fragmentList.add(new ProcessedFragment());
            fragmentList.add(new CompletedFragment());
            fragmentList.add(new AgreementFragment());
            fragmentList.add(new RescindedFragment());
            titleList.add("未处理");
            titleList.add("已处理");
            titleList.add("已完成");
            titleList.add("爽约");
            titleList.add("已撤销");
        }else {
            fragmentList.add(new AppliedFragment());
            fragmentList.add(new CompletedFragment());
            fragmentList.add(new AgreementFragment());
            fragmentList.add(new RescindedFragment());
            titleList.add("已申请");
            titleList.add("已完成");
            titleList.add("爽约");
            titleList.add("已撤销");
        }

        // setupWithViewPager builds the tabs from the adapter that was just set, so the adapter
        // must come first, and getTabAt is only usable after this call.
        mReservationInpecationViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),this,fragmentList,titleList));
        mReservationInpecationTab.setupWithViewPager(mReservationInpecationViewPager);
        // sign n selects tab n-1, and values outside 1 to 6 leave the first tab selected. A sign
        // past the tab count (5 for type 1, otherwise 4) also opens the first tab.
        if (sign > fragmentList.size()) sign = 1;
        // For example, a type 1 user with sign 4 opens the fourth tab, "爽约". A user of another
        // type with sign 5 is reset to 1 by the bound check above and opens "已申请".
        if (sign == 1){
            mReservationInpecationTab.getTabAt(0).select();
        }else if (sign == 2){
            mReservationInpecationTab.getTabAt(1).select();
        }else if (sign == 3){
            mReservationInpecationTab.getTabAt(2).select();
        }else if (sign == 4){
            mReservationInpecationTab.getTabAt(3).select();
        }else if (sign == 5){
            mReservationInpecationTab.getTabAt(4).select();
        }else if (sign == 6){
            mReservationInpecationTab.getTabAt(5).select();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here mirrors the registration in onCreate, so EventBus stops delivering
        // flag events to the finished activity.
        EventBus.getDefault().unregister(ReservationInspectionListActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean){
        if (eventBusBean!=null){
            if (eventBusBean.getFlag() == 2){
                finish();
            }
        }
    }
}
