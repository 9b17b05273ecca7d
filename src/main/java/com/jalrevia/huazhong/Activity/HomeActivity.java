/*
 * Builds the app's main tabbed screen from the signed-in user's stored JSON profile. initView
 * parses that profile, picks a set of tabs from the account's application list and the user's
 * type, and fills four parallel lists that drive both a FragmentTabHost and a ViewPager kept on
 * the same index. After the tabs are wired, an int extra in the launching intent can open a team
 * chat session or the message screen straight away. Back presses are handled twice: onBackPressed
 * finishes after two presses within 2000 ms, and onKeyDown calls ActivityUtil's exitSystem after
 * two back key-downs within 3000 ms.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.jalrevia.huazhong.Beans.MessageContentBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.Fragments.IMFragment;
import com.jalrevia.huazhong.Fragments.MyFragment;
import com.jalrevia.huazhong.Fragments.NewHomeFragment;
import com.jalrevia.huazhong.Fragments.NewPharmacyFragment;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.ActivityUtil;
import com.jalrevia.huazhong.Utils.SessionHelper;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * These four lists are parallel: entry i of each describes tab i (title, fragment class,
     * fragment instance, icon), so every tab must add to all four in the same order.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<Class> classList = new ArrayList<>();
    private List<Integer> imgList = new ArrayList<>();
    /**
     * Holds the fragment instances the pager adapter serves, copied from fragmentList in tab order
     * during initView.
     */
    private List<Fragment> mFragmentList;

    private ViewPager mContentViewPager;
    private FragmentTabHost mTabHost;
    /**
     * Time of the last back key-down in onKeyDown; starting at 0 makes the first press always
     * count as over 3000 ms ago.
     */
    private long exitTime = 0;
    /**
     * Read from the "flag" intent extra, defaulting to 0, which matches neither case of the switch
     * at the end of initView.
     */
    private int flag;
    private UsersBean usersBean;
    private List<UsersBean.ResultMapBean.AccountApplicationListBean> AccountApplicationList;
    private UsersBean.ResultMapBean.UserBean user;
    private String userInfoJson;
    private MessageContentBean messageContentBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
    }

    @Override
    protected void init() {
    }

    private void initView() {

        // Each of the next four fields is filled only when still empty or null, parsing the cached
        // JSON at most once and taking the application list and user from the parsed result.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (AccountApplicationList == null) {
            AccountApplicationList = usersBean.getResultMap().getAccountApplicationList();
        }
        if (user == null) {
            user = usersBean.getResultMap().getUser();
        }
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 0);
        messageContentBean = (MessageContentBean) intent.getSerializableExtra("messageContentBean");
        mContentViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        mFragmentList = new ArrayList<>();
        // setup must run before any addTab call, and it binds the host to the support
        // FragmentManager and the standard tabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // 去掉分割线
        mTabHost.getTabWidget().setDividerDrawable(null);
        // Tabs depend on the application list and user type. For example, one "drugstore" entry
        // gives two tabs, and one "ycyl" entry gives three tabs for type 1 or 4. That same "ycyl"
        // entry gives two tabs for type 2 or 3. With several entries, type 1 or 4 gives four tabs
        // and type 2 or 3 gives three. Any other type adds no tabs and shows no toast.
        if (AccountApplicationList.size() > 0) {
            if (AccountApplicationList.size() == 1) {
                if (AccountApplicationList.get(0).getApplicationCode().equals("drugstore")) {
                    titleList.add("药店");
                    classList.add(NewPharmacyFragment.class);
                    fragmentList.add(new NewPharmacyFragment());
                    imgList.add(R.drawable.tab_title_pharmacy_img);

                    titleList.add("我的");
                    classList.add(MyFragment.class);
                    fragmentList.add(new MyFragment());
                    imgList.add(R.drawable.tab_title_my_img);
                } else if (AccountApplicationList.get(0).getApplicationCode().equals("ycyl")) {
                    if (user.getType() == 1||user.getType() == 4) {
                        titleList.add("首页");
                        classList.add(NewHomeFragment.class);
                        fragmentList.add(new NewHomeFragment());
                        imgList.add(R.drawable.tab_title_home_img);

                        titleList.add("IM");
                        classList.add(IMFragment.class);
                        fragmentList.add(new IMFragment());
                        imgList.add(R.drawable.tab_title_im_img);

                        titleList.add("我的");
                        classList.add(MyFragment.class);
                        fragmentList.add(new MyFragment());
                        imgList.add(R.drawable.tab_title_my_img);
                    } else if (user.getType() == 2 || user.getType() == 3) {
                        titleList.add("首页");
                        classList.add(NewHomeFragment.class);
                        fragmentList.add(new NewHomeFragment());
                        imgList.add(R.drawable.tab_title_home_img);

                        titleList.add("我的");
                        classList.add(MyFragment.class);
                        fragmentList.add(new MyFragment());
                        imgList.add(R.drawable.tab_title_my_img);
                    }
                } else {
                    // An unrecognised single application code adds no tabs, leaving the tab host
                    // and pager empty, and only shows a toast.
                    ToastUtil.showToast(this, "请向管理者申请权限");
                }
            } else if (AccountApplicationList.size() > 1) {
                if (user.getType() == 1||user.getType() == 4) {
                    titleList.add("首页");
                    classList.add(NewHomeFragment.class);
                    fragmentList.add(new NewHomeFragment());
                    imgList.add(R.drawable.tab_title_home_img);

                    titleList.add("IM");
                    classList.add(IMFragment.class);
                    fragmentList.add(new IMFragment());
                    imgList.add(R.drawable.tab_title_im_img);

                    titleList.add("药店");
                    classList.add(NewPharmacyFragment.class);
                    fragmentList.add(new NewPharmacyFragment());
                    imgList.add(R.drawable.tab_title_pharmacy_img);

                    titleList.add("我的");
                    classList.add(MyFragment.class);
                    fragmentList.add(new MyFragment());
                    imgList.add(R.drawable.tab_title_my_img);
                } else if (user.getType() == 2 || user.getType() == 3) {
                    titleList.add("首页");
                    classList.add(NewHomeFragment.class);
                    fragmentList.add(new NewHomeFragment());
                    imgList.add(R.drawable.tab_title_home_img);

                    titleList.add("药店");
                    classList.add(NewPharmacyFragment.class);
                    fragmentList.add(new NewPharmacyFragment());
                    imgList.add(R.drawable.tab_title_pharmacy_img);

                    titleList.add("我的");
                    classList.add(MyFragment.class);
                    fragmentList.add(new MyFragment());
                    imgList.add(R.drawable.tab_title_my_img);
                }

            }else {
                ToastUtil.showToast(this, "请向管理者申请权限");
            }
        }else {
            ToastUtil.showToast(this, "请向管理者申请权限");
        }

        // Each tab's id is its title, and its indicator view is built from the same index of
        // titleList and imgList.
        for (int i = 0; i < titleList.size(); i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(titleList.get(i)).setIndicator(getTabView(i));
            mTabHost.addTab(tabSpec, classList.get(i), null);
            mFragmentList.add(fragmentList.get(i));
            // 设置Tab按钮的背景
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));
        }

        // getItem returns the prebuilt fragments rather than creating new ones, so the pager shows
        // exactly the instances collected in mFragmentList.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }
        };
        // Setting the offscreen limit to the page count keeps every page attached, so switching
        // tabs does not tear down and rebuild fragments.
        mContentViewPager.setOffscreenPageLimit(adapter.getCount());
        mContentViewPager.setAdapter(adapter);

        // Tab clicks move the pager to the same index, and onPageSelected moves the tab back. The
        // two listeners mirror each other so either control keeps the other in step.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mContentViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        });
        mContentViewPager.addOnPageChangeListener(this);

        // Flag 1 expects a MessageContentBean extra, because its team id opens the team session.
        // The registered listener later builds an EventMsgBean from 2, the apply id, the team id
        // and the user id as a string.
        switch (flag) {
            case 1:
                SessionHelper.setFlag(1);
                SessionHelper.startTeamSession(this, messageContentBean.getTeamId());
                TeamMessageActivity.setOnChangedListener(new TeamMessageActivity.OnChangedListener() {
                    @Override
                    public EventMsgBean onChanged() {
                        EventMsgBean eventMsgBean = new EventMsgBean(2, messageContentBean.getApplyId(), messageContentBean.getTeamId(), user.getId() + "");

                        return eventMsgBean;
                    }
                });
                break;
            case 2:
                // Flag 2 opens MessageActivity on top of this screen, which stays underneath in
                // the back stack.
                startActivity(new Intent(HomeActivity.this, MessageActivity.class));
                break;
        }

    }

    /**
     * 自定义引导图标
     **/
    private View getTabView(int i) {
        // Inflates one tab indicator with no parent and fills it from titleList and imgList at
        // index i, so it must only be called after those lists are filled.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivTitleImg = (ImageView) view.findViewById(R.id.iv_titleImg);

        tvTitle.setText(titleList.get(i));
        ivTitleImg.setImageResource(imgList.get(i));

        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swiped page onto the tab bar, the reverse of the tab-change listener set in
        // initView.
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sliding window of the two most recent back-press uptimes, oldest first; both start at 0.
     */
    private long[] mHits = new long[2];

    @Override
    public void onBackPressed() {
        // Shifts the older time out and appends the new one. Presses at 1000 and 2500 leave {1000,
        // 2500}, and 1000 ≥ 2500 − 2000 finishes. Presses at 1000 and 3500 fail the test, because
        // 1000 < 1500, so a toast is shown instead.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
            finish();
        } else {
            ToastUtil.showToast(HomeActivity.this, "再次按下返回键退出");
        }
    }

    @Override
    public void onNetChange(boolean netMobile) {
        super.onNetChange(netMobile);
        // After the base class handles the change, a short toast reports whether a network is
        // available.
        Toast.makeText(HomeActivity.this, netMobile ? "有网络" : "无网络", Toast.LENGTH_SHORT).show();
    }

    /**
     * 监听返回是否退出程序
     */

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back key-down is handled here. A first press (or one over 3000 ms after the last)
        // shows a toast, records the time and returns false without calling super. A second press
        // within 3000 ms calls exitSystem and then passes the event to super. Every other key
        // is passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: with the last press recorded at 10000 ms, a press at 12500 ms gives 2500,
            // which is not over 3000, so exitSystem runs. A press at 14000 ms gives 4000, which
            // only shows the toast and restarts the timer.
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtil.getInstance().exitSystem();
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This override and the three below only delegate to BaseActivity with the same arguments, so
     * behaviour is unchanged from the base class.
     */
    @Override
    public boolean displayHomeAsUpEnabled() {
        return super.displayHomeAsUpEnabled();
    }

    @Override
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        super.setToolBar(toolBarId, options);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }
}
