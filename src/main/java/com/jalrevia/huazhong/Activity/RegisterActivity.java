/*
 * Runs the sign-up screen, where the user enters a phone number, asks for an SMS code, picks a
 * store, sets a password and submits. The send button drives registerCheck and then
 * sendVerificationCode, and the register button drives checkVerificationCode and then
 * userRegister. In each pair, the second request is made only from the first one's status "1"
 * branch on the UI thread. Both chains show the shared loading dialog and start their first
 * request 2000 ms later on one shared Timer. A successful code send locks the send button behind a
 * 60-second countdown, and a successful registration posts a LoginInfoFlagBean on the default
 * EventBus and closes the screen.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.LoginInfoFlagBean;
import com.jalrevia.huazhong.Beans.RegisterStoreBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;
import com.jalrevia.huazhong.dialog.SelectStoreDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    public static final String TAG_IM = "TagIm";
    private EditText mUserPhone, mUserVerficationCode, mUserPassword;
    private TextView mSendVerificationCodeBtn, mSelectRegisterStore;
    private Button mRegisterBtn;
    private ImageView mSwitchPassword, mReturnBtn;
    /**
     * True while the password field masks its text. It starts true and is flipped on each tap of
     * the eye icon, so it has to stay in step with the transformation method and the icon image.
     */
    private boolean isHidden = true;
    /**
     * Countdown used when the send-code response carries a message. It is set back to null in its
     * own onFinish, so a later successful send can build a fresh one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown used when the send-code response has no message. It follows the same
     * null-on-finish rule as countDownTimer.
     */
    private CountDownTimer countDownTimer1;
    /**
     * Created lazily and shared by both delayed request chains. All tasks run one after another on
     * this Timer's single background thread. It is cancelled and nulled in onDestroy.
     */
    private Timer timer;

    private UsersBean.ResultMapBean.UserBean user;
    private List<UsersBean.ResultMapBean.AccountApplicationListBean> accountApplicationList;
    private LodingDialog lodingDialog;
    /**
     * Checked with String.matches, so the whole input must fit. That means exactly 11 digits: a 1,
     * then one digit from 3 to 9, then nine more. For example, 13812345678 passes and 12812345678
     * fails on its second digit.
     */
    private String phonePattern = "[1][3456789]\\d{9}";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {

        // The dialog is built once and reused by every request chain. Each chain shows it at the
        // start and dismisses it in its ending callback.
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mUserPhone = findView(R.id.et_userPhone);
        mUserVerficationCode = findView(R.id.et_userVerificationCode);
        mSendVerificationCodeBtn = findView(R.id.tv_sendVerificationCode);
        mUserPassword = findView(R.id.et_userPassword);
        mRegisterBtn = findView(R.id.btn_register);
        mSwitchPassword = findView(R.id.iv_switchPassword);
        mReturnBtn = findView(R.id.iv_returnBtn);
        // The selected store's name ends up as this TextView's text, which RegisterResult sends as
        // inviteStore.
        mSelectRegisterStore = findViewById(R.id.tv_selectRegisterStore);


        mSendVerificationCodeBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mSwitchPassword.setOnClickListener(this);
        mReturnBtn.setOnClickListener(this);
        mSelectRegisterStore.setOnClickListener(this);

        // Only beforeTextChanged does anything. The other two callbacks are empty.
        mUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length checked here is the text before the edit, and the field is not
                // trimmed. For example, typing the 17th character sees length 16 and does nothing,
                // while typing the 18th sees 17, so the cursor is moved to 16 and the toast
                // appears.
                if (s.length() > 16) {
                    mUserPassword.setSelection(16);
                    ToastUtil.showToast(RegisterActivity.this, "密码最多16位");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Each case matches one of the five views wired
        // in initView.
        switch (view.getId()) {
            case R.id.btn_register:
                // The checks run in a fixed order and the first failure shows its toast and stops.
                // For example, "1381234567" (10 digits) fails the length check before the pattern
                // is tried. A 5-character password is reported only after the phone and code pass,
                // because the empty-code check comes first.
                if (mUserPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();

                } else if (mUserPhone.getText().length() != 11) {
                    Toast.makeText(this, "请输入11位数手机号", Toast.LENGTH_SHORT).show();
                } else if (!mUserPhone.getText().toString().matches(phonePattern)) {
                    ToastUtil.showToast(this, "请输入正确手机号格式");

                } else if (mUserPassword.getText().toString().equals("")) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (mUserVerficationCode.getText().toString().equals("")) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (mUserPassword.getText().toString().length() < 6) {
                    ToastUtil.showToast(this, "密码不能小于6位");
                } else {
                    // This is reached only when every field check passes. It starts the delayed
                    // code check, and that check leads to RegisterResult on success.
                    ValidationVerificationCodeResult();
                }

                break;
            // Repeats the same three phone checks as registration before asking the server whether
            // the number may register.
            case R.id.tv_sendVerificationCode:
                if (mUserPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (mUserPhone.getText().length() != 11) {
                    Toast.makeText(this, "请输入11位数手机号", Toast.LENGTH_SHORT).show();
                } else if (!mUserPhone.getText().toString().matches(phonePattern)) {
                    ToastUtil.showToast(this, "请输入正确手机号格式");
                } else {
                    ValidationPhoneResult();
                }
                break;
            case R.id.iv_switchPassword:
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it. The icon is switched to match the new
                // state.
                if (isHidden) {
                    mUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mSwitchPassword.setImageResource(R.mipmap.img_plaintext);
                    isHidden = false;
                } else {
                    mUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mSwitchPassword.setImageResource(R.mipmap.img_ciphertext);
                    isHidden = true;

                }
                mUserPassword.postInvalidate();
                // Puts the cursor after the last character, so typing after a toggle continues at
                // the end. The instanceof check guards the cast.
                CharSequence text = mUserPassword.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
                break;

            case R.id.tv_selectRegisterStore:
                selectRegisterStore();
                break;

            case R.id.iv_returnBtn:
                finish();

                break;
        }
    }

    /**
     * Fetches the store list with no parameters, and no loading dialog is shown for it. The JSON
     * is parsed on the UI thread. A status of "1" with a non-empty dictList builds a store dialog,
     * an empty list shows a "no stores" toast, and any other status toasts the server message or a
     * generic network error.
     */
    private void selectRegisterStore() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://www.pharmacy-api.example/drugapi/sys/dict/list", "", stringStringHashMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("李雷RegisterBean", response);
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RegisterStoreBean registerBean = new Gson().fromJson(response, RegisterStoreBean.class);
                        // isEmpty runs first so that equals is never called on a null status. Only
                        // the exact string "1" counts as success.
                        if (!TextUtils.isEmpty(registerBean.getStatus()) && registerBean.getStatus().equals("1")) {

                            final List<RegisterStoreBean.ResultMapBean.DictListBean> dictList = registerBean.getResultMap().getDictList();

                            if (dictList != null && dictList.size() > 0) {
                                final SelectStoreDialog selectStoreDialog = DialogUtil.createSelectStoreDialog(RegisterActivity.this, dictList);
                                // Tapping row position picks dictList.get(position), so the
                                // dialog's rows must be in the same order as dictList. The row's
                                // name is written into the store field and the dialog is closed.
                                selectStoreDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        mSelectRegisterStore.setText(dictList.get(position).getName());
                                        selectStoreDialog.dismiss();
                                    }
                                });
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, "暂无门店");
                            }
                        } else {
                            if (TextUtils.isEmpty(registerBean.getMessage())) {
                                ToastUtil.showToast(RegisterActivity.this, "网络异常，请重试");
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, registerBean.getMessage());
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // errorMessage is passed straight from OkhttpUtil, and the toast is posted
                        // back to the UI thread because this callback arrives off it.
                        ToastUtil.showToast(RegisterActivity.this, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Checks the typed SMS code for the typed phone. The dialog is shown at once, and the request
     * runs 2000 ms later from the Timer thread. On status "1" it hands off to RegisterResult and
     * leaves the dialog open for that request to close. Otherwise it toasts the message, or a
     * network error if there is none, and dismisses the dialog.
     */
    private void ValidationVerificationCodeResult() {
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The phone and code are read when the task runs, not at click time, so edits made
                // during the 2-second wait are what gets sent.
                Map<String, String> VerificationCodeMap = new HashMap<>();
                VerificationCodeMap.put("userCode", mUserPhone.getText().toString());
                VerificationCodeMap.put("checkSMSCode", mUserVerficationCode.getText().toString());
                OkhttpUtil.getInstance().getDataAsynFromNet(RegisterActivity.this, "https://www.pharmacy-api.example/drugapi/sys/accountUnified/checkVerificationCode", "", VerificationCodeMap, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String response) throws IOException {
                        Log.i("李雷CodeBean", response);
                        RegisterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean codeBean = new Gson().fromJson(response, ResultStateBean.class);
                                if (codeBean != null) {
                                    if (!TextUtils.isEmpty(codeBean.getStatus()) && codeBean.getStatus().equals("1")) {
                                        // The loading dialog is not dismissed here.
                                        // RegisterResult's callbacks close it.
                                        RegisterResult();
                                    } else {
                                        if (!TextUtils.isEmpty(codeBean.getMessage())) {
                                            ToastUtil.showToast(RegisterActivity.this, codeBean.getMessage());
                                            lodingDialog.dismiss();
                                        } else {
                                            ToastUtil.showToast(RegisterActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        RegisterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(RegisterActivity.this, errorMessage);
                                lodingDialog.dismiss();


                            }
                        });
                    }
                });

            }
        };
        // One Timer is shared by all calls. The request fires once, after 2000 ms.
        if (timer == null) {
            timer = new Timer();
        }
        // Each call schedules its own task, so two clicks during the wait produce two requests,
        // run in order.
        timer.schedule(timerTask, 2000);
    }

    /**
     * Sends phone, password and store, all three as typed (OkhttpUtil encodes them). inviteStore
     * is whatever mSelectRegisterStore shows at this moment.
     */
    private void RegisterResult() {
        Map<String, String> RegisterMap = new HashMap<>();
        RegisterMap.put("userCode", mUserPhone.getText().toString());
        RegisterMap.put("password", mUserPassword.getText().toString());
        RegisterMap.put("inviteStore", mSelectRegisterStore.getText().toString());
        // Runs straight away on the calling thread with no delay. It is only called from the
        // UI-thread success branch of the code check.
        OkhttpUtil.getInstance().getDataAsynFromNet(RegisterActivity.this, "https://www.pharmacy-api.example/drugapi/sys/accountUnified/userRegister", "", RegisterMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("李雷UserInfoBean", response);
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean registerBean = new Gson().fromJson(response, ResultStateBean.class);
                        if (registerBean != null) {
                            // On status "1", the server message is shown and the phone number is
                            // posted with flag 1 on the default EventBus. The dialog is dismissed
                            // before finish so it does not outlive the activity.
                            if (!TextUtils.isEmpty(registerBean.getStatus()) && registerBean.getStatus().equals("1")) {
                                ToastUtil.showToast(RegisterActivity.this, registerBean.getMessage());

                                // The phone is read from the field again at this point, not taken
                                // from the request map.
                                EventBus.getDefault().post(new LoginInfoFlagBean(1, mUserPhone.getText().toString()));

                                lodingDialog.dismiss();
                                finish();
                            } else {
                                if (!TextUtils.isEmpty(registerBean.getMessage())) {
                                    ToastUtil.showToast(RegisterActivity.this, registerBean.getMessage());
                                    lodingDialog.dismiss();
                                } else {
                                    ToastUtil.showToast(RegisterActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(RegisterActivity.this, errorMessage);
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Asks the server whether the phone may register before any SMS is sent. The dialog is shown
     * at once, and the request starts 2000 ms later on the shared Timer. Status "1" leads on to
     * sendVerificationCodeResult with the dialog still showing, and any other status toasts and
     * dismisses it.
     */
    private void ValidationPhoneResult() {
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> ValidationMap = new HashMap<>();
                ValidationMap.put("userCode", mUserPhone.getText().toString());
                // Only userCode is sent. The server's status alone decides whether a code is sent.
                OkhttpUtil.getInstance().getDataAsynFromNet(RegisterActivity.this, "https://www.pharmacy-api.example/drugapi/sys/accountUnified/registerCheck", "", ValidationMap, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String response) throws IOException {
                        Log.i("李雷ValidationPhoneBean", response);
                        RegisterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean validationPhoneBean = new Gson().fromJson(response, ResultStateBean.class);
                                if (validationPhoneBean != null) {
                                    if (!TextUtils.isEmpty(validationPhoneBean.getStatus()) && validationPhoneBean.getStatus().equals("1")) {
                                        // This keeps the dialog open. sendVerificationCodeResult
                                        // dismisses it in each branch.
                                        sendVerificationCodeResult();
                                    } else {
                                        if (!TextUtils.isEmpty(validationPhoneBean.getMessage())) {
                                            ToastUtil.showToast(RegisterActivity.this, validationPhoneBean.getMessage());
                                            lodingDialog.dismiss();
                                        } else {
                                            ToastUtil.showToast(RegisterActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        RegisterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(RegisterActivity.this, errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 2000);
    }


    /**
     * Requests the SMS code. On status "1", both branches disable the send button, dismiss the
     * dialog and start a 60-second countdown; they differ only in the toast text and in which
     * countdown field they use. A countdown is started only if that field is null, so a running
     * one is not replaced.
     */
    private void sendVerificationCodeResult() {
        Map<String, String> VerificationCodeMap = new HashMap<>();
        VerificationCodeMap.put("userCode", mUserPhone.getText().toString());
        OkhttpUtil.getInstance().getDataAsynFromNet(RegisterActivity.this, "https://www.pharmacy-api.example/drugapi/sys/accountUnified/sendVerificationCode", "", VerificationCodeMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("李雷SendCodeBean", response);
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean registerBean = new Gson().fromJson(response, ResultStateBean.class);
                        if (registerBean != null) {
                            if (!TextUtils.isEmpty(registerBean.getStatus()) && registerBean.getStatus().equals("1")) {
                                if (!TextUtils.isEmpty(registerBean.getMessage())) {
                                    ToastUtil.showToast(RegisterActivity.this, registerBean.getMessage());
                                    // Turning off clickability keeps onClick from firing for the
                                    // send button until the countdown's onFinish turns it back on.
                                    mSendVerificationCodeBtn.setClickable(false);
                                    lodingDialog.dismiss();
                                    if (countDownTimer == null) {

                                        // Total time is 1 * 60 * 1000 = 60000 ms, ticking every
                                        // 1000 ms.
                                        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
                                            @Override
                                            public void onTick(long l) {
                                                // The remaining milliseconds are cut down to whole
                                                // seconds. For example, 45900 ms shows as 45.
                                                int secondsLeft = (int) (l / 1000);
                                                mSendVerificationCodeBtn.setText("倒计时(" + secondsLeft + ")");
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Restores the label and clickability, then nulls
                                                // the field so the next successful send creates a
                                                // new countdown.
                                                mSendVerificationCodeBtn.setText("发送验证码");
                                                mSendVerificationCodeBtn.setClickable(true);
                                                countDownTimer.cancel();
                                                countDownTimer = null;
                                            }
                                        };
                                        countDownTimer.start();
                                    }
                                } else {
                                    ToastUtil.showToast(RegisterActivity.this, "发送验证码成功");
                                    mSendVerificationCodeBtn.setClickable(false);
                                    lodingDialog.dismiss();
                                    // Behaves the same as the countdown above but lives in its own
                                    // field. It is used when the server returned no message, and a
                                    // default success text is shown instead.
                                    if (countDownTimer1 == null) {

                                        countDownTimer1 = new CountDownTimer(1 * 60 * 1000, 1000) {
                                            @Override
                                            public void onTick(long l) {
                                                int secondsLeft = (int) (l / 1000);
                                                mSendVerificationCodeBtn.setText("倒计时(" + secondsLeft + ")");
                                            }

                                            @Override
                                            public void onFinish() {
                                                mSendVerificationCodeBtn.setText("发送验证码");
                                                mSendVerificationCodeBtn.setClickable(true);
                                                countDownTimer1.cancel();
                                                countDownTimer1 = null;
                                            }
                                        };
                                        countDownTimer1.start();
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(registerBean.getMessage())) {
                                    ToastUtil.showToast(RegisterActivity.this, registerBean.getMessage());
                                    lodingDialog.dismiss();
                                } else {
                                    ToastUtil.showToast(RegisterActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(RegisterActivity.this, errorMessage);
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel drops any delayed request that has not started yet, so closing during the
        // 2-second wait sends nothing. The countdowns are stopped so they no longer write to the
        // send button.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
            countDownTimer1 = null;
        }
    }

}
