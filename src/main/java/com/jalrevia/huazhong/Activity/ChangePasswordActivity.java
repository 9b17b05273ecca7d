/*
 * Lets a signed-in user change their password. initView reads the cached user info JSON and the
 * stored token, and it caps both password fields at 16 characters as the user types. A tap on Save
 * checks the input, asks for confirmation in a dialog, and then ChangePasswordResult sends the
 * user code, old password and new password with the token through OkhttpUtil. Network callbacks
 * move to the UI thread, parse a ResultStateBean, and close the screen only when the status is
 * "1".
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mRightText;
    private ImageView mRightImg;
    private TextView mTitleText;

    private EditText mUserOldPass;
    private EditText mUserNewPass;

    /**
     * Parsed once in initView. userBean supplies the userCode that ChangePasswordResult sends, so
     * initView must run before any save request.
     */
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Token read from SPutils and passed to OkhttpUtil with the update request.
     */
    private String userToken;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    /**
     * The user data is loaded in a fixed order: the JSON, then the parsed bean, then the nested
     * user. Each later step depends on the one before it.
     */
    private void initView() {
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            // Each guard only skips the step when the field is already set, so a later call to
            // initView reuses the values it parsed earlier.
            userBean = usersBean.getResultMap().getUser();
        }
        userToken = SPutils.queryUserToken(this);

        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mTitleText = (TextView) findViewById(R.id.tv_title);

        mUserOldPass = (EditText)findViewById(R.id.et_userOldPass);
        mUserNewPass = (EditText)findViewById(R.id.et_userNewPass);

        // The toolbar shows an image on the left and text on the right. The back arrow finishes
        // the screen, and the "保存" text starts validation in onClick.
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        mTitleText.setText("修改密码");
        mRightText.setText("保存");

        mRightText.setTextColor(getResources().getColor(R.color.rightTextColor));
        mRightText.setOnClickListener(this);
        // With long-press off, text cannot be pasted from the context menu. Typing is then the
        // only input, and the watchers below limit it.
        mUserOldPass.setLongClickable(false);    //设置edittext不可以长按
        mUserNewPass.setLongClickable(false);    //设置edittext不可以长按

        mUserOldPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting or typing past 16 characters keeps the first 16 and puts the cursor at
                // the end. For example, 20 typed characters become characters 0 to 15. setText
                // runs this watcher again, but the new length is 16, so the check fails and it
                // does not loop.
                if (s.toString().length()>16){
                    mUserOldPass.setText(s.toString().substring(0,16));
                    mUserOldPass.setSelection(16);
                    ToastUtil.showToast(ChangePasswordActivity.this,"最多输入16位密码");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mUserNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 16-character cap as the old-password watcher, applied to the new password.
                if (s.toString().length()>16){
                    mUserNewPass.setText(s.toString().substring(0,16));
                    mUserNewPass.setSelection(16);
                    ToastUtil.showToast(ChangePasswordActivity.this,"最多输入16位密码");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right_Text:
                // The checks run in order and only the first failure is shown. Empty old, empty
                // new, old shorter than 6 and new shorter than 6 come before the same-password
                // check. Valid lengths are therefore 6 to 16. An old and new password that are
                // both "abc123" pass the length checks and are rejected only at the last branch.
                if (TextUtils.isEmpty(mUserOldPass.getText().toString())){
                    Toast.makeText(this,"旧密码不能为空",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(mUserNewPass.getText().toString())){
                    Toast.makeText(this,"新密码不能为空",Toast.LENGTH_SHORT).show();
                }else if ( mUserOldPass.getText().toString().length() < 6){
                    Toast.makeText(this,"旧密码不能小于6位",Toast.LENGTH_SHORT).show();
                }else if ( mUserNewPass.getText().toString().length() < 6){
                    Toast.makeText(this,"新密码不能小于6位",Toast.LENGTH_SHORT).show();
                }else if (mUserOldPass.getText().toString().equals(mUserNewPass.getText().toString())){
                    ToastUtil.showToast(this,"新旧密码不能一样");
                }else {
                    // Only the right-hand "确定" button sends the request. The left-hand button
                    // sends nothing and leaves both fields as they are.
                    DialogUtil.createNormalDialog(this,"修改密码","确定要修改密码吗？","取消","确定", new DialogUtil.DialogClickListener() {
                        @Override
                        public void onClickRight() {
                            ChangePasswordResult();
                        }

                        @Override
                        public void onClickLeft() {

                        }
                    });
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Sends the update as an asynchronous call. Both callbacks switch to the UI thread before they
     * touch the toasts or finish the activity.
     */
    private void ChangePasswordResult() {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String,String> map = new HashMap<>();
        map.put("userCode",""+userBean.getUserCode());
        // Both passwords go into the map as typed; OkhttpUtil encodes them. userCode is sent as the
        // string form of getUserCode().
        map.put("password",mUserOldPass.getText().toString());
        map.put("newPassword",mUserNewPass.getText().toString());
        instance.getDataAsynFromNet(this,"https://www.drugapp.example/drugapi/sys/account/updatePassword",userToken, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String body) throws IOException {
                Log.i("response", body);
                ChangePasswordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "1".equals also works when the status is null, in which case the message
                        // branch runs. A null parse result shows nothing at all.
                        ResultStateBean resultStateBean = new Gson().fromJson(body,ResultStateBean.class);
                        if (resultStateBean != null) {
                            if ("1".equals(resultStateBean.getStatus())) {
                                ToastUtil.showToast(ChangePasswordActivity.this, "修改成功");
                                finish();
                            } else {
                                // When the server gives a non-success status with no message, a
                                // generic retry toast is shown.
                                if (TextUtils.isEmpty(resultStateBean.getMessage())){
                                    ToastUtil.showToast(ChangePasswordActivity.this,"网络异常,请重试");
                                }else {
                                    ToastUtil.showToast(ChangePasswordActivity.this,resultStateBean.getMessage());
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                ChangePasswordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the error text that OkhttpUtil passes to failed.
                        ToastUtil.showToast(ChangePasswordActivity.this, errorMessage);
                    }
                });
            }
        });
    }
}
