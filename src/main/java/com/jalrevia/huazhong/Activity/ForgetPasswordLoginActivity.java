/*
 * Lets the user set a new password for the phone number passed in as the "userCode" extra. Input
 * is cut to 16 characters while typing, and confirm requires at least 6 before anything is
 * submitted. The submission runs from a TimerTask handed to TimerUtil. On status "1" it posts an
 * EventBusBean with flag 2002, which finishes the waiting ForgetPasswordActivity, and then
 * finishes itself. A toggle switches the field between masked and plain display.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordLoginActivity extends BaseActivity implements View.OnClickListener{
    private Button mConfirmLoginBtn;
    private ImageView mSwitchPasswordBtn;
    private ImageView mReturnBtn;
    private TextView mTipsText;
    private EditText mUserPassword;
    public static final String TAG_IM = "TagIm";
    /**
     * True while the password is masked. It starts masked, and only the toggle button flips it.
     */
    private boolean isHidden = true;
    private LodingDialog lodingDialog;
    /**
     * Set from the intent in initView and sent as userCode with the new password.
     */
    private String userCode;
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_login);
        initView();
    }

    private void initView() {
        if(lodingDialog == null){
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mTipsText = (TextView) findView(R.id.tv_tips);
        mUserPassword = (EditText) findView(R.id.et_userPassword);
        mConfirmLoginBtn = (Button) findView(R.id.btn_confirmLogin);
        mSwitchPasswordBtn = (ImageView) findView(R.id.iv_switchPassword);
        mReturnBtn = (ImageView) findView(R.id.iv_returnBtn);

        mConfirmLoginBtn.setOnClickListener(this);
        mSwitchPasswordBtn.setOnClickListener(this);
        mReturnBtn.setOnClickListener(this);

        // The extra is written by ForgetPasswordActivity after the code is verified.
        userCode = getIntent().getStringExtra("userCode");
        mTipsText.setText("请为您的账号 "+userCode+" 设置一个新密码");

        mUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // A longer text is cut to its first 16 characters. For example, pasting 20
                // characters keeps the first 16. The setText call runs this watcher again with 16
                // characters, which fails the check, so the cut does not repeat.
                if(charSequence.toString().length()>16){
                    mUserPassword.setText(charSequence.toString().substring(0,16));
                    // The cursor is placed after the last kept character, so typing goes on from
                    // the end.
                    mUserPassword.setSelection(16);
                    ToastUtil.showToast(ForgetPasswordLoginActivity.this, "最多输入16位密码");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_switchPassword:
                // The transformation method and icon are switched together so that the icon always
                // matches the current mode.
                if (isHidden) {
                    mUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mSwitchPasswordBtn.setImageResource(R.mipmap.img_plaintext);
                    isHidden = false;
                } else {
                    mUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mSwitchPasswordBtn.setImageResource(R.mipmap.img_ciphertext);
                    isHidden = true;
                }
                mUserPassword.postInvalidate();
                // After the display mode changes, the cursor is put back at the end of the text.
                CharSequence charSequence = mUserPassword.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.iv_returnBtn:
                finish();
                break;
            case R.id.btn_confirmLogin:
                // Empty input gets its own message. Then anything under 6 is rejected, for example
                // 5 characters. The 16-character upper bound is already enforced by the watcher.
                if(TextUtils.isEmpty(mUserPassword.getText().toString())){
                    ToastUtil.showToast(this, "密码不能为空");
                }else if(mUserPassword.getText().toString().length()<6){
                    ToastUtil.showToast(this, "密码不能少于6位");
                }else{
                    ForgetPasswordResult();
                }

                break;
        }
    }

    /**
     * 提交新密码
     * 接口URI
     * /sys/account/forgetPassword
     */
    private void ForgetPasswordResult(){
        lodingDialog.show();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // userCode comes from the intent, and the password is read from the field when the
                // task runs.
                map.put("userCode", userCode);
                map.put("newPassword", mUserPassword.getText().toString());
                OkhttpUtil.getInstance().getDataAsynFromNet(ForgetPasswordLoginActivity.this, "https://api.app.example/drugapi/sys/account/forgetPassword", "",  map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String responseBody) throws IOException {
                        Log.i("TesterSendSmsBean", responseBody);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStatusBean = new Gson().fromJson(responseBody, ResultStateBean.class);
                                if (resultStatusBean != null) {
                                    // As on the previous screen, only the exact status "1" counts
                                    // as success.
                                    if (!TextUtils.isEmpty(resultStatusBean.getStatus()) && resultStatusBean.getStatus().equals("1")) {
                                        if (!TextUtils.isEmpty(resultStatusBean.getMessage())) {
                                            ToastUtil.showToast(ForgetPasswordLoginActivity.this, resultStatusBean.getMessage());
                                            // Flag 2002 is posted before finish, so both password
                                            // screens close and the user returns to whatever came
                                            // before them.
                                            EventBus.getDefault().post(new EventBusBean(2002));
                                            lodingDialog.dismiss();
                                            finish();
                                        } else {
                                            ToastUtil.showToast(ForgetPasswordLoginActivity.this, "修改成功");
                                            EventBus.getDefault().post(new EventBusBean(2002));
                                            lodingDialog.dismiss();
                                            finish();
                                        }
                                    } else {
                                        // On failure this screen stays open so the user can retry,
                                        // showing the server's message or the generic retry text.
                                        if (!TextUtils.isEmpty(resultStatusBean.getMessage())) {
                                            ToastUtil.showToast(ForgetPasswordLoginActivity.this, resultStatusBean.getMessage());
                                            lodingDialog.dismiss();
                                        } else {
                                            ToastUtil.showToast(ForgetPasswordLoginActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(ForgetPasswordLoginActivity.this, "网络异常，请重试");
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
                                ToastUtil.showToast(ForgetPasswordLoginActivity.this, msg);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // The submission starts from TimerUtil with a delay argument of 1000, after the dialog is
        // already showing.
        TimerUtil.scheduleOnce(timerTask, 1000);
    }
}
