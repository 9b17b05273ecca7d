/*
 * Signs a user in with phone number and password in two network steps, then stores the session and
 * tells other screens to refresh. A login click passes LoginResult's input checks,
 * JiuXinLoginResult posts the credentials, and on success ObtainUserTokenResult exchanges the
 * returned user for an access token before saving data and finishing. The loading dialog stays up
 * from the first request until either step fails or the token step succeeds. The activity is
 * registered with EventBus between onCreate and onDestroy so that a switch-account event can
 * prefill the phone field, and permission callbacks report the outcome of a basic permission
 * request.
 */
package com.jalrevia.huazhong.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.jalrevia.huazhong.Beans.GetUserInfoBean;
import com.jalrevia.huazhong.Beans.LoginInfoFlagBean;
import com.jalrevia.huazhong.Beans.UserTokenBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mUserPhone;
    private EditText mUserPassword;
    private Button mBtnLogin;
    private TextView mRegisterBtn;
    private TextView mForgetPasswordBtn;
    private ImageView mReturnBtn;
    private ImageView mSwitchPassword;
    /**
     * True while the password field is masked; the eye button flips it together with its icon.
     */
    private boolean isHidden = true;
    private LodingDialog lodingDialog;
    /**
     * Eleven digits, starting with 1 and with a second digit from 3 to 9. String.matches needs the
     * whole input to match, so 13812345678 passes while 12345678901 fails on its second digit.
     */
    private String phonePattern = "[1][3456789]\\d{9}";
    private UsersBean.ResultMapBean.UserBean user;
    private List<UsersBean.ResultMapBean.AccountApplicationListBean> accountApplicationList;
    /**
     * Taken from the intent extra "flag"; it decides which GetUserInfoBean, if any, is posted
     * after a successful login.
     */
    private String flag;
    public static final String KICK_OUT = "KICK_OUT";
    // 基本权限管理
    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    /**
     * Seven permissions asked for together under request code 100; the annotated callbacks below
     * are tied to the same code.
     */
    private static final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };


    @Override
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so onMessageEvent only
        // receives events while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mUserPhone = (EditText) findViewById(R.id.et_userPhone);
        mUserPassword = (EditText) findViewById(R.id.et_userPassword);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mRegisterBtn = (TextView) findView(R.id.tv_registerBtn);
        mForgetPasswordBtn = (TextView) findView(R.id.tv_forgetPasswordBtn);
        mSwitchPassword = (ImageView) findView(R.id.iv_switchPassword);
        mReturnBtn = (ImageView) findView(R.id.iv_returnBtn);
        flag = getIntent().getStringExtra("flag");
        mBtnLogin.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mForgetPasswordBtn.setOnClickListener(this);
        mSwitchPassword.setOnClickListener(this);
        mReturnBtn.setOnClickListener(this);

        // Prefills the phone field with the number saved after the last successful login, and
        // leaves it blank when none is stored.
        String s = SPutils.queryUserNumber(this);
        if (!TextUtils.isEmpty(s)){
            mUserPhone.setText(s);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnBtn:
                finish();
                break;
            case R.id.iv_switchPassword:
                if (isHidden) {
                    //设置EditText文本为可见的
                    mUserPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mSwitchPassword.setImageResource(R.mipmap.img_plaintext);
                    isHidden = false;
                } else {
                    //设置EditText文本为隐藏的
                    mUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mSwitchPassword.setImageResource(R.mipmap.img_ciphertext);
                    isHidden = true;
                }
                // Changing the transformation method can move the caret to the start, so the
                // selection is set to the text length to keep it at the end.
                mUserPassword.postInvalidate();
                Editable text = mUserPassword.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
                break;
            case R.id.tv_forgetPasswordBtn:
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_registerBtn:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_login:
                LoginResult();
                break;
        }
    }

    private void LoginResult() {
        // Checks run in this order and stop at the first failure: empty phone, length other than
        // 11, empty password, then the pattern. A 10-digit number is therefore reported as a
        // length error before the pattern is tried.
        if (mUserPhone.getText().toString().equals("")) {
            ToastUtils.show("手机号不能为空");
        } else if (mUserPhone.getText().length() != 11) {
            ToastUtils.show("请输入11位数手机号");
        } else if (mUserPassword.getText().toString().equals("")) {
            ToastUtils.show("密码不能为空");
        } else if (!mUserPhone.getText().toString().matches(phonePattern)) {
            ToastUtils.show("请输入正确手机号格式");
        } else {
            JiuXinLoginResult();
        }
    }

    private void JiuXinLoginResult() {
        lodingDialog.show();
        // The request is wrapped in a TimerTask handed to TimerUtil.scheduleOnce with 3000, and
        // the phone and password are read when the task runs, not at the click.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
                Map<String, String> map = new HashMap<>();
                map.put("userCode", mUserPhone.getText().toString());
                map.put("password", mUserPassword.getText().toString());
                // The login request goes through getDataAsynFromNet with an empty token argument.
                okhttpUtil.getDataAsynFromNet(LoginActivity.this, "https://backend.example/drugapi/sys/accountUnified/login", "", map,
                        new OkhttpUtil.MyNetCall() {
                            @Override
                            public void success(Call call, String response) throws IOException {
                                Gson gson = new Gson();
                                final UsersBean usersBean = gson.fromJson(response, UsersBean.class);
                                if (usersBean != null) {
                                    // Status "1" continues to the token step with the dialog still
                                    // showing. Otherwise the server message is shown if present,
                                    // or else a generic retry message, and the dialog is dismissed
                                    // on both paths.
                                    if (!TextUtils.isEmpty(usersBean.getStatus()) && usersBean
                                            .getStatus().equals
                                                    ("1")) {
                                        user = usersBean.getResultMap().getUser();
                                        ObtainUserTokenResult(user, response);
                                    } else if (!TextUtils.isEmpty(usersBean.getMessage()) ){
                                        ToastUtils.show(usersBean.getMessage());
                                        lodingDialog.dismiss();
                                    } else {
                                        ToastUtil.showToast(LoginActivity.this, "网络异常，请重试");
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(LoginActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }

                            }

                            @Override
                            public void failed(Call call, IOException e, String msg) {
                                // Network failures are shown on the UI thread with the message
                                // from OkhttpUtil, and the dialog is dismissed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(LoginActivity.this, msg);
                                        lodingDialog.dismiss();
                                    }
                                });
                            }
                        });
            }
        };
        TimerUtil.scheduleOnce(timerTask, 3000);
    }

    /**
     * Second login step: requests an access token, sending the user code from the login response
     * as both sessionId and loginName, and the password from that response rather than the typed
     * one.
     */
    private void ObtainUserTokenResult(final UsersBean.ResultMapBean.UserBean
                                               user, final String json) {
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", user.getUserCode());
        map.put("loginName", user.getUserCode());
        map.put("password", user.getPassword());
        okhttpUtil.getDataAsynFromNet(LoginActivity.this, "https://backend.example/zuulapi/token/save", "", map, new
                OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing and all view, storage and navigation work for this step happen
                        // inside runOnUiThread.
                        Gson gson = new Gson();
                        UserTokenBean userTokenBean = gson.fromJson(response, UserTokenBean.class);
                        // A code of "0" means success; any other code shows the retry message,
                        // dismisses the dialog and saves nothing.
                        if (!TextUtils.isEmpty(userTokenBean.getCode()) && userTokenBean.getCode()
                                .equals("0")) {
                            lodingDialog.dismiss();
                            // Saves the full first login response passed in as json, not this
                            // token response, along with the typed phone number used for the next
                            // prefill.
                            SPutils.saveUserInfoJson(LoginActivity.this, json);
                            SPutils.saveUserNumber(LoginActivity.this, mUserPhone.getText().toString());
                            // Registers the user code as the push alias; the callback only logs
                            // the result code.
                            JPushInterface.setAlias(LoginActivity.this, user.getUserCode(), new
                                    TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i, String s, Set<String> set) {
                                            Log.e("JPush", "Jpush status: " + i);
                                        }
                                    });
                            // The access token is stored before any GetUserInfoBean is posted and
                            // before finish().
                            SPutils.saveUserToken(LoginActivity.this, userTokenBean
                                    .getAccess_token());

                            // Flags "1" to "4" post a GetUserInfoBean carrying the same number;
                            // any other flag posts nothing, but the screen still finishes.
                            if (flag.equals("1")) {
                                EventBus.getDefault().post(new GetUserInfoBean(1));
                            } else if (flag.equals("2")) {
                                EventBus.getDefault().post(new GetUserInfoBean(2));
                            } else if (flag.equals("3")) {
                                EventBus.getDefault().post(new GetUserInfoBean(3));
                            } else if (flag.equals("4")) {
                                EventBus.getDefault().post(new GetUserInfoBean(4));
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(LoginActivity.this, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }

                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(LoginActivity.this, msg);
                        lodingDialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * 基本权限管理
     */

    private void requestBasicPermission() {
        // Logs the current state of the permissions, then asks for all of them under
        // BASIC_PERMISSION_REQUEST_CODE; the answer arrives in one of the annotated methods below.
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(LoginActivity.this).setRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(BASIC_PERMISSIONS).request();
    }


    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        // The toast is wrapped in try/catch, so an exception there is only printed and the
        // permission state is still logged.
        try {
            ToastUtils.show("授权成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * Handles both a plain denial and a never-ask-again answer for the same request code by
     * showing a warning and logging the final state.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        try {
            ToastUtils.show("未全部授权，部分功能可能无法正常运行！");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the phone field can be set directly. Only flag 1, the
     * switch-login case, fills in the given number; other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginInfoFlagBean infoFlagBean) {
        if (infoFlagBean == null) {
            return;
        }
        // 切换用户登陆
        if (infoFlagBean.getFlag() == 1) {//切换登录
            mUserPhone.setText(infoFlagBean.getLoginUserNumber());

        }
    }
}
