/*
 * Shows a settings screen with a back button, the installed version label, and entries for
 * changing the password, checking for updates, the privacy policy, the service agreement, customer
 * chat and log-out. initView binds the views and registers this activity as the click listener on
 * each entry, so onClick dispatches every tap by view id. The update path runs from onClick
 * through CheckEditionResult, which fetches the latest Android version from the server and
 * compares it with the installed version code. When the server's version is newer, the path
 * continues into UpdateApp, which hands the download to the update library. The user token is read
 * once during view setup and reused for the version request.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.AppVersionsBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.ActivityUtil;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.SingleDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/*
*设置界面
*
* */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mRightText;
    private ImageView mRightImg;
    private TextView mTitleText;
    /**
     * Read once in initView and sent with the version request; it is not re-read while this
     * activity lives.
     */
    private String userToken;
    private TextView mChangePasswordText;
    private TextView mSingOutText;
    private TextView mClickCode;
    private TextView mEditionNum;
    private TextView mPrivacyClick;
    private TextView mUserAgreementClick;
    private TextView mUserConsultation;
    private SingleDialog dialog;

    /**
     * Left empty; all setup is done in initView, which onCreate calls.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, otherwise every findViewById there returns
        // null.
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mLeftImg = findViewById(R.id.iv_left);
        mRightText = findViewById(R.id.tv_right_Text);
        mRightImg = findViewById(R.id.iv_right);
        mTitleText = findViewById(R.id.tv_title);
        userToken = SPutils.queryUserToken(this);
        mChangePasswordText = findViewById(R.id.tv_ChangePassword);
        mSingOutText = findViewById(R.id.tv_singOut);
        mClickCode = findView(R.id.tv_editionCode);
        mEditionNum = findView(R.id.tv_editionNum);
        mPrivacyClick = findViewById(R.id.tv_privacyClick);
        mUserAgreementClick = findViewById(R.id.tv_userAgreementClick);
        mUserConsultation = findViewById(R.id.tv_userConsultation);

        // Of the shared title bar's four slots, only the back arrow is shown.
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);

        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        mTitleText.setText("设置");

        // A version name of 2.1.0 shows as V2.1.0; if the lookup fails the name is null and the
        // label reads Vnull.
        mEditionNum.setText("V" + getAppVersionName(SettingActivity.this));

        mChangePasswordText.setOnClickListener(this);
        mClickCode.setOnClickListener(this);
        mSingOutText.setOnClickListener(this);
        mPrivacyClick.setOnClickListener(this);
        mUserAgreementClick.setOnClickListener(this);
        mUserConsultation.setOnClickListener(this);
    }

    /**
     * Returns the version code as a string for callers to parse. On any exception it falls back to
     * "0", so every server version above 0 then counts as newer.
     */
    public static String getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode + "";
    }

    /**
     * Unlike getAppVersionCode, this returns null rather than a default when the package lookup
     * fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    @Override
    public void onClick(View v) {
        // Each case matches one view id registered in initView; any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.iv_left://返回上一页
                finish();
                break;
            case R.id.tv_ChangePassword://修改密码
                startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));
                break;
            case R.id.tv_editionCode://版本更新
                CheckEditionResult();
                break;
            case R.id.tv_privacyClick://隐私政策
                Intent intent1 = new Intent(SettingActivity.this, UserAgreementActivity.class);
                // Both document entries open the same activity; only the UserType extra differs,
                // "1" here and "3" for the service agreement.
                intent1.putExtra("UserType", "1");
                startActivity(intent1);
                break;
            case R.id.tv_userAgreementClick://用户服务协议
                Intent intent = new Intent(SettingActivity.this, UserAgreementActivity.class);
                intent.putExtra("UserType", "3");
                startActivity(intent);
                break;
            case R.id.tv_userConsultation://客服咨询
                // Fires an ACTION_VIEW intent for a mqqwpa chat URI, which whichever installed app
                // claims that scheme handles.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789")));
                break;

            case R.id.tv_singOut://退出登录
                // Nothing happens until the right-hand confirm button is pressed; the left-hand
                // cancel callback is empty.
                DialogUtil.createNormalDialog(SettingActivity.this, "退出登录", "您确定要退出登录吗？", "取消", "确定", new DialogUtil.DialogClickListener() {
                    @Override
                    public void onClickRight() {
                        // Other activities are closed first, then the stored user JSON, password
                        // and token are blanked with empty strings so the next screen starts
                        // logged out.
                        ActivityUtil.getInstance().finishAll();
                        SPutils.saveUserInfoJson(SettingActivity.this, "");
                        SPutils.saveUserPass(SettingActivity.this, "");
                        SPutils.saveUserToken(SettingActivity.this, "");

                        // An empty alias unbinds this device from the user's push alias. The
                        // result code is only logged, so a push failure does not stop the log-out.
                        JPushInterface.setAlias(SettingActivity.this, "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.e("JPush", "Jpush status: " + i);
                            }
                        });

                        SPutils.saveUserHeadImage(SettingActivity.this, "");
                        // The home screen is started last, after the stored login data has been
                        // cleared.
                        Intent intent = new Intent(SettingActivity.this, NewHomeActivity.class);
                        startActivity(intent);

                    }

                    @Override
                    public void onClickLeft() {

                    }
                });
                break;
        }
    }

    private void CheckEditionResult() {
        // The only query parameter is the platform type, and the user token is passed alongside
        // it.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "android");
        OkhttpUtil.getInstance().getDataAsynFromNet(SettingActivity.this, "https://api.shop.example/drugapi/app/version/getVersionByType", userToken, paramsMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String string) throws IOException {
                Log.i("testerCheckEditionBean", string);
                // Parsing, the toast and the update dialog are all posted to the UI thread, since
                // toasts and dialogs must be created there.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean, empty status, status other than "1", missing resultMap or
                        // missing version each end silently with no message to the user.
                        AppVersionsBean appVersionsBean = new Gson().fromJson(string, AppVersionsBean.class);
                        if (appVersionsBean != null) {
                            if (!TextUtils.isEmpty(appVersionsBean.getStatus())) {
                                if (appVersionsBean.getStatus().equals("1")) {
                                    AppVersionsBean.ResultMapBean resultMap = appVersionsBean.getResultMap();
                                    if (resultMap != null) {
                                        AppVersionsBean.ResultMapBean.VersionBean version = resultMap.getVersion();
                                        if (version != null) {
                                            // If the server reports 12 and the installed code is
                                            // 11, the update path runs. If both are 11, the user
                                            // sees the up-to-date toast.
                                            if (version.getVersion() <= Integer.valueOf(getAppVersionCode(SettingActivity.this))) {
                                                ToastUtil.showToast(SettingActivity.this, "当前是最新版本");
                                            } else {
                                                // An isForced of "0" passes true and any other value
                                                // passes false. Because "0".equals is called on the
                                                // literal, a null isForced takes the false branch
                                                // instead of throwing.
                                                if(("0").equals(version.getIsForced())){
                                                    UpdateApp(version, true);
                                                }else {
                                                    UpdateApp(version, false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                // The error text from OkhttpUtil is shown unchanged, again posted to the UI
                // thread.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(SettingActivity.this, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * The IsForced flag is forwarded unchanged to the library's forced-upgrade setting; the other
     * options turn on logging, notification progress, the background-download toast and the
     * automatic jump to the install page.
     */
    private void UpdateApp(AppVersionsBean.ResultMapBean.VersionBean version, boolean IsForced) {
        // configuration
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否强制更新
                .setForcedUpgrade(IsForced)
                //设置是否提示后台下载toast
                .setShowBgdToast(true);

        DownloadManager manager = DownloadManager.getInstance(SettingActivity.this);
        // The file name joins the installed version name with a fixed suffix. The download URL is
        // the server's relative path appended to the same API base used for the version check. The
        // server's version code and detail are passed as the new version's code and name, and
        // download() starts the transfer.
        manager.setApkName(getAppVersionName(SettingActivity.this) + "云药店.apk")
                .setApkVersionCode(version.getVersion())
                .setApkVersionName(version.getVersionDetail())
                .setApkUrl("https://api.shop.example/drugapi/" + version.getUrl())
                .setSmallIcon(R.mipmap.icon_phy_round)
                .setApkDescription(version.getMemo())
                .setConfiguration(configuration)
                .setShowNewerToast(true)
                .download();
    }

}
