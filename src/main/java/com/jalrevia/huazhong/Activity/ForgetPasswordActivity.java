/*
 * Collects a phone number and an SMS code for password recovery, and checks the input locally
 * before each of its two network requests. Tapping send checks the phone number and requests a
 * code. On success the send button is disabled for a 60-second countdown. Tapping next checks the
 * phone number and the code, asks the server to verify them, and on status "1" opens
 * ForgetPasswordLoginActivity with the phone number. Both requests run from TimerTasks handed to
 * TimerUtil, and their callbacks return to the main thread before they parse the reply, show a
 * toast or dismiss the shared loading dialog. The activity stays registered on EventBus from
 * onCreate to onDestroy and finishes itself when an event with flag 2002 arrives.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.jalrevia.huazhong.Utils.IsPhoneUtil;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
    private EditText mUserPhone;
    private EditText mUserVerificationCode;
    private TextView mSendVerificationCodeBtn;
    private Button mNextBtn;
    private ImageView mReturnBtn;
    /**
     * Countdown used when a successful send reply carries its own message. It is non-null only
     * while that countdown runs, and onFinish sets it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown used when a successful send reply has no message. It is kept in its own field but
     * behaves the same as countDownTimer.
     */
    private CountDownTimer countDownTimer1;
    /**
     * Created once in initView. Each request shows it, and every reply path (server failure, parse
     * result or network failure) dismisses it.
     */
    private LodingDialog lodingDialog;
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate so that this screen still receives flag 2002 while
        // ForgetPasswordLoginActivity is on top of it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    private void initView() {
        // The null check means the dialog is built only once, even if initView runs again.
        if(lodingDialog == null){
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mUserPhone = (EditText) findView(R.id.et_userPhone);
        mUserVerificationCode = (EditText) findView(R.id.et_userVerificationCode);
        mSendVerificationCodeBtn = (TextView) findView(R.id.tv_sendVerificationCode);
        mNextBtn = (Button) findView(R.id.btn_nextBtn);
        mReturnBtn = (ImageView) findView(R.id.iv_returnBtn);

        mSendVerificationCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mReturnBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity. The timers are cancelled
        // because their onTick and onFinish write to the send button.
        EventBus.getDefault().unregister(this);
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(countDownTimer1 != null){
            countDownTimer1.cancel();
            countDownTimer1 = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_returnBtn:
                finish();
                break;
            case R.id.btn_nextBtn:
                // The checks run in order: empty phone, phone format, empty code. Only the first
                // failing check shows a toast, so an empty phone never reaches IsPhoneUtil and the
                // request is sent only when all three pass.
                if (TextUtils.isEmpty(mUserPhone.getText().toString())){
                    ToastUtil.showToast(ForgetPasswordActivity.this, "手机号不能为空");
                }else if(!IsPhoneUtil.isPhone(mUserPhone.getText().toString())){
                    ToastUtil.showToast(ForgetPasswordActivity.this, "手机号格式不正确");
                }else if(TextUtils.isEmpty(mUserVerificationCode.getText().toString())){
                    ToastUtil.showToast(ForgetPasswordActivity.this, "手机验证码不能为空");
                }else {
                    VerifySmsCodeResult();
                }
                break;
            case R.id.tv_sendVerificationCode:
                // These are the same two phone checks as the next button, but no code is needed
                // before one is sent.
                if (TextUtils.isEmpty(mUserPhone.getText().toString())){
                    ToastUtil.showToast(ForgetPasswordActivity.this, "手机号不能为空");
                }else if(!IsPhoneUtil.isPhone(mUserPhone.getText().toString())){
                    ToastUtil.showToast(ForgetPasswordActivity.this, "手机号格式不正确");
                } else {
                    sendSMSResult();
                }
                break;
        }
    }

    /**
     * 校验短信验证码
     * 接口URI
     * /sys/account/verifySmscode
     */
    private void VerifySmsCodeResult(){
        // The dialog is shown at once on the UI thread. The request is built inside the task, so
        // the phone and code fields are read when the task runs, not when the button was tapped.
        lodingDialog.show();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // The server verifies the pair: userCode is the typed phone number and smsCode is
                // the typed code.
                map.put("userCode", mUserPhone.getText().toString());
                map.put("smsCode", mUserVerificationCode.getText().toString());
                OkhttpUtil.getInstance().getDataAsynFromNet(ForgetPasswordActivity.this, "https://api.app.example/drugapi/sys/account/verifySmscode", "",  map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String responseBody) throws IOException {
                        Log.i("TesterSendSmsBean", responseBody);
                        // No assumption is made about the callback's thread. Parsing, toasts,
                        // dialog dismissal and startActivity are all posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Gson returns null for an empty body, and the outer else handles
                                // that case with the generic retry toast.
                                ResultStateBean resultStatusBean = new Gson().fromJson(responseBody, ResultStateBean.class);
                                if (resultStatusBean != null) {
                                    // Only the exact string "1" counts as success. A null, empty
                                    // or any other status goes to the failure branch.
                                    if (!TextUtils.isEmpty(resultStatusBean.getStatus()) && resultStatusBean.getStatus().equals("1")) {
                                        // Both success branches move to the next screen. They
                                        // differ only in the toast: the server's message if there
                                        // is one, else a fixed success text.
                                        if (!TextUtils.isEmpty(resultStatusBean.getMessage())) {
                                            ToastUtil.showToast(ForgetPasswordActivity.this, resultStatusBean.getMessage());
                                            Intent intent = new Intent(ForgetPasswordActivity.this, ForgetPasswordLoginActivity.class);
                                            // The phone number is passed as the "userCode" extra,
                                            // which ForgetPasswordLoginActivity reads in initView.
                                            // This activity stays open underneath it until flag
                                            // 2002 arrives.
                                            intent.putExtra("userCode", mUserPhone.getText().toString());
                                            lodingDialog.dismiss();
                                            startActivity(intent);
                                        } else {
                                            ToastUtil.showToast(ForgetPasswordActivity.this, "验证成功");
                                            Intent intent = new Intent(ForgetPasswordActivity.this, ForgetPasswordLoginActivity.class);
                                            intent.putExtra("userCode", mUserPhone.getText().toString());
                                            lodingDialog.dismiss();
                                            startActivity(intent);
                                        }
                                    } else {
                                        // On failure the server's message is preferred, and the
                                        // generic retry text is used only when the message is
                                        // empty.
                                        if (!TextUtils.isEmpty(resultStatusBean.getMessage())) {
                                            ToastUtil.showToast(ForgetPasswordActivity.this, resultStatusBean.getMessage());
                                            lodingDialog.dismiss();
                                        } else {
                                            ToastUtil.showToast(ForgetPasswordActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(ForgetPasswordActivity.this, "网络异常，请重试");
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
                                // msg comes from OkhttpUtil's failure callback and is shown as is,
                                // and the dialog is dismissed so the screen becomes usable again.
                                ToastUtil.showToast(ForgetPasswordActivity.this, msg);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // The task is passed to TimerUtil.scheduleOnce with a delay argument of 1000, so the
        // request starts from there rather than directly from the click.
        TimerUtil.scheduleOnce(timerTask, 1000);
    }

    /**
     * 用户忘记密码发送SMS短信验证码
     * 接口URI
     * /sys/account/smsSend
     */
    private void sendSMSResult(){
        lodingDialog.show();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // Only the phone number is sent, because this request asks the server to issue a
                // code to it.
                map.put("userCode", mUserPhone.getText().toString());
                OkhttpUtil.getInstance().getDataAsynFromNet(ForgetPasswordActivity.this, "https://api.app.example/drugapi/sys/account/smsSend", "",  map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String responseBody) throws IOException {
                        Log.i("TesterSendSmsBean", responseBody);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStatusBean = new Gson().fromJson(responseBody, ResultStateBean.class);
                                if (resultStatusBean != null) {
                                    if (!TextUtils.isEmpty(resultStatusBean.getStatus()) && resultStatusBean.getStatus().equals("1")) {
                                        if (!TextUtils.isEmpty(resultStatusBean.getMessage())) {
                                            ToastUtil.showToast(ForgetPasswordActivity.this, resultStatusBean.getMessage());
                                            // The button is made unclickable so taps during the
                                            // countdown cannot request another code. onFinish
                                            // makes it clickable again.
                                            mSendVerificationCodeBtn.setClickable(false);
                                            lodingDialog.dismiss();
                                            // The null check stops a second countdown from
                                            // starting while one is still running for this field.
                                            if(countDownTimer == null){
                                                // The countdown runs for 60000 ms in total and calls
                                                // onTick about every 1000 ms.
                                                countDownTimer = new CountDownTimer(60000,1000) {
                                                    @Override
                                                    public void onTick(long l) {
                                                        // Integer division truncates. For example, a tick
                                                        // with 59400 ms left shows 59, and one with 800 ms
                                                        // left shows 0.
                                                        int secondsLeft = (int)(l/1000);
                                                        mSendVerificationCodeBtn.setText("倒计时("+secondsLeft+")");
                                                    }
                                                    @Override
                                                    public void onFinish() {
                                                        // The label and clickability are restored, and the
                                                        // field is set to null so the next successful send
                                                        // can create a fresh countdown.
                                                        mSendVerificationCodeBtn.setText("发送验证码");
                                                        mSendVerificationCodeBtn.setClickable(true);
                                                        countDownTimer.cancel();
                                                        countDownTimer = null;
                                                    }
                                                };
                                                countDownTimer.start();
                                            }
                                        } else {
                                            ToastUtil.showToast(ForgetPasswordActivity.this, "发送验证码成功");
                                            mSendVerificationCodeBtn.setClickable(false);
                                            lodingDialog.dismiss();
                                            if(countDownTimer1 == null){
                                                // This countdown is the same 60-second one, used for
                                                // the success case without a server message.
                                                countDownTimer1 = new CountDownTimer(60000,1000) {
                                                    @Override
                                                    public void onTick(long l) {
                                                        int secondsLeft = (int)(l/1000);
                                                        mSendVerificationCodeBtn.setText("倒计时("+secondsLeft+")");
                                                    }
                                                    @Override
                                                    public void onFinish() {
                                                        mSendVerificationCodeBtn.setText("发送验证码");
                                                        mSendVerificationCodeBtn.setClickable(true);
                                                        countDownTimer1.cancel();
                                                        // Setting the field to null lets the next
                                                        // messageless success start a new countdown.
                                                        countDownTimer1 = null;
                                                    }
                                                };
                                                countDownTimer1.start();
                                            }
                                        }
                                    } else {
                                        // Send failures follow the verify failures: the server
                                        // message if there is one, else the retry text, and the
                                        // dialog is dismissed in either case.
                                        if (!TextUtils.isEmpty(resultStatusBean.getMessage())) {
                                            ToastUtil.showToast(ForgetPasswordActivity.this, resultStatusBean.getMessage());
                                            lodingDialog.dismiss();
                                        } else {
                                            ToastUtil.showToast(ForgetPasswordActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(ForgetPasswordActivity.this, "网络异常，请重试");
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
                                // A network-level failure leaves the button clickable, because no
                                // countdown was started.
                                ToastUtil.showToast(ForgetPasswordActivity.this, msg);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // Scheduled the same way as verification, so the code request also starts from TimerUtil
        // after the dialog is already showing.
        TimerUtil.scheduleOnce(timerTask, 1000);
    }

    /**
     * Events arrive on the main thread, so finish is called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if(event != null){
            // Flags other than 2002 are ignored.
            switch (event.getFlag()){
                // posted once the new password has been saved
                case 2002:
                    finish();
                    break;
            }
        }
    }


}
