/*
 * Hosts the app's main screen, with four tabs (home, categories, shopping cart and profile) whose
 * pages are fragments shown in a ViewPager. The FragmentTabHost supplies only the tab indicators,
 * and two listeners keep the tab and the page in step. At creation the screen registers with
 * EventBus, asks for runtime permissions one at a time, and builds the tabs and pages. It then
 * queries the server for the newest Android version and hands a newer one to the update download
 * manager. Back presses are throttled, so leaving the screen takes two presses close together.
 */
package com.jalrevia.huazhong.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.jalrevia.huazhong.Beans.AppVersionsBean;
import com.jalrevia.huazhong.Beans.GetUserInfoBean;
import com.jalrevia.huazhong.Fragments.ClassificationFragment;
import com.jalrevia.huazhong.Fragments.MyFragment;
import com.jalrevia.huazhong.Fragments.NewPharmacyFragment;
import com.jalrevia.huazhong.Fragments.ShoppingCartFragment;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.ActivityUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own ViewPager so that swipes move the tab selection and pass through the login
 * check for the cart page.
 */
public class NewHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private FragmentTabHost mTabHost;
    private ViewPager mContentViewPager;
    /**
     * titleList, classList, fragmentList and imgList are parallel lists filled in the same order,
     * so index i describes one tab in each list.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the fragment instances the pager adapter returns; it is refilled from fragmentList
     * inside the tab-building loop.
     */
    private List<Fragment> mFragmentList;
    private List<Class> classList = new ArrayList<>();
    private List<Integer> imgList = new ArrayList<>();
    /**
     * Time of the last back press handled by onKeyDown; it starts at 0, so the first press always
     * shows the hint.
     */
    private long exitTime = 0;

    @Override
    protected void init() {
    }


    /**
     * Read from the launching intent; the value 2 opens MessageActivity on top of this screen once
     * setup is done.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; onMessageEvent receives events
        // only while the activity is registered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_new_home);
        // Starts the permission chain before the views are built; the requests run through their
        // callbacks and do not block initView.
        ApplicationPermissions();
        initView();

    }

    private void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        mContentViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        mFragmentList = new ArrayList<>();
        // The tab host needs setup before any addTab call; the classes it gets here are registered
        // against the tabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        mTabHost.getTabWidget().setDividerDrawable(null);
        titleList.add("首页");
        classList.add(NewPharmacyFragment.class);
        fragmentList.add(new NewPharmacyFragment());
        imgList.add(R.drawable.tab_title_home_img);
        titleList.add("分类");
        classList.add(ClassificationFragment.class);
        fragmentList.add(new ClassificationFragment());
        imgList.add(R.drawable.tab_title_im_img);
        titleList.add("购物车");
        classList.add(ShoppingCartFragment.class);
        fragmentList.add(new ShoppingCartFragment());
        imgList.add(R.drawable.tab_title_pharmacy_img);

        titleList.add("我");
        classList.add(MyFragment.class);
        fragmentList.add(new MyFragment());
        imgList.add(R.drawable.tab_title_my_img);

        // Builds one tab per title and uses index i to pick the class, the fragment and the icon,
        // so the four lists must have the same length.
        for (int i = 0; i < titleList.size(); i++) {
            TabHost.TabSpec tab = mTabHost.newTabSpec(titleList.get(i))
                    .setIndicator(getTabView(i));
            //参数1标签的名称2: 布局3:null
            mTabHost.addTab(tab, classList.get(i), null);
            mFragmentList.add(fragmentList.get(i));
            // The tab host gives each tab a plain white background.
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));

        }

        // Returns the instances already held in mFragmentList, so the pager shows the same objects
        // that were created in initView.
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


        // 设置viewpager一下缓存的页面数
        mContentViewPager.setOffscreenPageLimit(adapter.getCount());
        //给viewpager设置适配器
        mContentViewPager.setAdapter(adapter);

        // A tab click moves the pager to the same index; onPageSelected then sets the tab again,
        // and TabHost ignores a call that selects the tab already current, which keeps the two
        // listeners from calling each other in a loop.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // 加载对应的页面
                mContentViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        });
        //页面的变化监听
        mContentViewPager.addOnPageChangeListener(this);

        // Runs after the pager is ready, so the message screen opens over a fully built home
        // screen.
        if (flag == 2) {
            startActivity(new Intent(this, MessageActivity.class));
        }
        CheckEditionResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests five permissions in a fixed chain: phone state, fine location, read storage, write
     * storage, then camera. Each request starts only in the granted callback of the one before it,
     * so a denial at any step ends the chain and leaves the later permissions unrequested.
     */
    public void ApplicationPermissions() {
        PermissionsUtil.requestPermission(context, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                PermissionsUtil.requestPermission(context, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {

                        PermissionsUtil.requestPermission(context, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {

                                PermissionsUtil.requestPermission(context, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {

                                        PermissionsUtil.requestPermission(context, new PermissionListener() {
                                            @Override
                                            public void permissionGranted(@NonNull String[] permission) {

                                            }

                                            @Override
                                            public void permissionDenied(@NonNull String[] permission) {
                                            }
                                        }, Manifest.permission.CAMERA);

                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);

            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Inflates one tab indicator and fills in the title and icon stored at the same index of
     * titleList and imgList.
     */
    private View getTabView(int pos) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_titleImg);
        tv_text.setText(titleList.get(pos));
        imageView.setImageResource(imgList.get(pos));
        return view;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Page 2 is the shopping cart. Without stored user info the user is sent to login with flag
     * "2", and the tab goes back to 0, which through onTabChanged also moves the pager back to the
     * home page. Every other page simply selects the matching tab.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 2) {
            //跳转到购物车
            if (TextUtils.isEmpty(MyApplication.getUserInfoJson())) {
                Intent it = new Intent(this, LoginActivity.class);
                it.putExtra("flag", "2");
                startActivity(it);
                mTabHost.setCurrentTab(0);
            }else{
                mTabHost.setCurrentTab(i);
            }
        } else {
            mTabHost.setCurrentTab(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Shows a short toast whenever the parent reports a change in network state.
     */
    @Override
    public void onNetChange(boolean netMobile) {
        super.onNetChange(netMobile);
        Toast.makeText(this, netMobile ? "有网络" : "无网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled here; other keys and actions go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms with exitTime 0 differs by more than 3000, so the hint
            // shows and exitTime becomes 10000. A second press at 12000 differs by 2000, so the
            // app exits through ActivityUtil.
            if (System.currentTimeMillis() - exitTime > 3000) {
                //两次按键小于3秒时退出应用
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtil.getInstance().exitSystem();
                return super.onKeyDown(keyCode, event);
            }
            // Returning false on the first press stops the default back action from running.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the uptimes of the last two back presses, oldest first.
     */
    private long[] mHits = new long[2];

    @Override
    public void onBackPressed() {
        // 存储的是系统开机时间
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // 判断开机时间的间隔
        if (mHits[0] >= SystemClock.uptimeMillis() - 2000) {
            finish();
        } else {
            ToastUtil.showToast(this, "再次按下返回键退出");
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return super.displayHomeAsUpEnabled();
    }

    @Override
    public void setToolBar(int titleId, ToolBarOptions options) {
        super.setToolBar(titleId, options);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }

    /**
     * Sends type=android to the version endpoint. The response is parsed on the UI thread because
     * the update dialog and download manager are started from there.
     */
    private void CheckEditionResult() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "android");
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://api.example/drugapi/app/version/getVersionByType", "", map, new OkhttpUtil.MyNetCall() {

            @Override
            public void success(Call call, String str) throws IOException {

                Log.i("TesterCheckEditionBean", str);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppVersionsBean appVersionsBean = new Gson().fromJson(str, AppVersionsBean.class);
                        // Only a status of "1" counts as a valid reply; a null bean, an empty
                        // status or any other status skips the update.
                        if (null != appVersionsBean && !TextUtils.isEmpty(appVersionsBean.getStatus())&& appVersionsBean.getStatus().equals("1")) {
                            AppVersionsBean.ResultMapBean resultMapBean = appVersionsBean.getResultMap();
                            if (null != resultMapBean) {
                                AppVersionsBean.ResultMapBean.VersionBean versionBean = resultMapBean.getVersion();
                                if (null != versionBean) {
                                    //判断版本号
                                    int versionInfo = versionBean.getVersion();
                                    // The installed version code comes back as a string and is
                                    // parsed again for the comparison. Example: server 13 against
                                    // installed 12 starts an update. If the package lookup fails,
                                    // the installed code is 0, so any positive server version
                                    // starts one.
                                    if (versionInfo>  Integer.valueOf(getAppVersionCode(NewHomeActivity.this))){
                                        //获取是否强制
                                        if ("0".equals(versionBean.getIsForced())) {
                                            //强制更新
                                            UpdateApp(versionBean, true);
                                        } else {
                                            UpdateApp(versionBean, false);
                                        }
                                    }
                                }
                            }

                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String message) {
                // A failed request does nothing, so the home screen works as normal without a
                // version check.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }


    /**
     * isForced sets forced upgrade in the configuration. The APK name starts with the installed
     * version name, and the download URL joins the server's relative path to the API base.
     */
    private void UpdateApp(AppVersionsBean.ResultMapBean.VersionBean versionBean, boolean isForced) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setShowNotification(true)
                .setForcedUpgrade(isForced)// 强制更新
                .setShowBgdToast(true);

        DownloadManager manager = DownloadManager.getInstance(this);
        manager.setApkName(getAppVersionName(NewHomeActivity.this) + "云药店" + ".apk")
                .setApkVersionCode(versionBean.getVersion())
                .setApkVersionName(versionBean.getVersionDetail())
                .setApkUrl("https://api.example/drugapi/" + versionBean.getUrl())
                .setSmallIcon(R.mipmap.icon_phy_round)//显示期间通知图标
                .setApkDescription(versionBean.getMemo())// 版本描述
                .setConfiguration(configuration)
                .setShowNewerToast(true)
                .download();
    }

    /**
     * Returns the installed versionCode as a string, or "0" when the package info cannot be read.
     */
    public static String getAppVersionCode(Context context) {
        int versioncode = 0;
        String pkName = context.getPackageName();
        try {

            versioncode = context.getPackageManager().getPackageInfo(
                    pkName, 0).versionCode;

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versioncode + "";
    }

    /**
     * Returns the installed versionName, or null when the package info cannot be read.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        String pkName = context.getPackageName();
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


    /**
     * 收到用户信息事件，flag为2时切换到购物车页
     *
     * @param loginBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetUserInfoBean loginBean) {
        // Setting pager item 2 fires onPageSelected(2), so the cart page still goes through the
        // login check.
        if (loginBean != null) {
            if (loginBean.getFlag() == 2) {
                mContentViewPager.setCurrentItem(2);
            }
        }
    }
}
