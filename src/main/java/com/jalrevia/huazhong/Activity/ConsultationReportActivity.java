/*
 * Collects a consultation report of up to 300 characters and sends it to the server when the title
 * bar's right text is tapped. The report box filters input: only Latin letters, digits, CJK
 * ideographs, underscore and some listed punctuation are allowed, and emoji are rejected. `flag`
 * and `eventMsgBean` come from the launching intent, and the user record comes from the
 * application's stored JSON. After the report is saved, flag 2 closes the screen. Flag 1 first
 * chains two more requests, marking the consultation finished and then removing its team, and
 * closes only when the last one succeeds.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.jalrevia.huazhong.Beans.ImAccidBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class ConsultationReportActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private EditText mUserConsultationReportText;
    private TextView mTextLimitNum;
    private UsersBean usersBean;
    private String userInfoJson;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Read from the intent in initView; its numberId is the "id" sent by all three requests, and
     * its team id is used by the removal request.
     */
    private EventMsgBean eventMsgBean;
    /**
     * Defaults to 0 when the intent has no "flag" extra; after a successful save, 1 starts the
     * finish chain, 2 closes at once, and any other value just dismisses the dialog.
     */
    private int flag;
    /**
     * Shown and dismissed only around the report save; the two chained requests that follow run
     * without it.
     */
    private LodingDialog lodingDialog;

    /**
     * Nothing happens here; all setup is done in initView, called from onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_report);
        // Must run after setContentView, because the findView lookups resolve ids in the inflated
        // layout.
        initView();
    }

    private void initView() {
        // Each lazy step fills only what is still unset, so the stored user JSON is parsed once;
        // userBean supplies the operatorUser id for the finish request.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            Gson gson = new Gson();
            usersBean = gson.fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        lodingDialog = DialogUtil.createLodingDialog(this);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mUserConsultationReportText = (EditText) findView(R.id.et_userConsultationReport);
        mTextLimitNum = (TextView) findView(R.id.tv_textLimitNum);
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mRightText.setText("提交");
        mTitleText.setText("会诊报告");
        mRightText.setOnClickListener(this);
        mLeftImg.setOnClickListener(this);
        //获取意图传递过来的值
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 0);
        eventMsgBean = (EventMsgBean) intent.getSerializableExtra("eventMsgBean");

        //输入表情过滤器
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(ConsultationReportActivity.this, "不支持输入表情");
                    return "";
                }
                return null;
            }

        };
        //输入汉字、字母过滤器
        InputFilter contentFilter = new InputFilter() {
            // Negated set: a match means a character outside the allowed list, so spaces, line
            // breaks and full-width punctuation other than "，" and "。" are refused.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.，。:;+=!@#$%^&*()<>{}]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher contentMatch = pattern.matcher(source);
                if (contentMatch.find()) {
                    ToastUtil.showToast(ConsultationReportActivity.this, "只能输入汉字,英文，数字");
                    return "";
                }

                return null;
            }
        };
        // Replaces any filters set in the layout. Filters run in array order, each receiving the
        // previous one's output, so content rules are checked before the emoji rule.
        mUserConsultationReportText.setFilters(new InputFilter[]{contentFilter, emojiFilter});

        //编辑监听
        mUserConsultationReportText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //显示当前输入的字符数，超过300个字时截断
                int selectionStart = s.length();
                mTextLimitNum.setText(selectionStart + "/300");
                if (s.toString().trim().length() > 300) {
                    // Calling setText fires onTextChanged again, but the length is now 300 and not
                    // over the limit, so the recursion stops. For example, pasting 320 characters
                    // keeps the first 300 and puts the cursor at the end.
                    mUserConsultationReportText.setText(s.toString().substring(0, 300));
                    mUserConsultationReportText.setSelection(300);
                    ToastUtil.showToast(ConsultationReportActivity.this, "您最多能输入300个字");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_Text:
                //提交会诊报告输入框的数据
                if (mUserConsultationReportText.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "会诊报告不能为空");
                } else {
                    submitConsultationReportResult();
                }
                break;
        }
    }

    /**
     * First step of the chain: posts the report as "conObjective" with the consultation id, and
     * shows the loading dialog until a response or failure arrives.
     */
    private void submitConsultationReportResult() {
        lodingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("id", eventMsgBean.getNumberId());
        params.put("conObjective", mUserConsultationReportText.getText().toString());
        String url = "https://api.example/drugapi/cons/applyInfo/update";
        // Both callbacks wrap their work in runOnUiThread, so dialogs, toasts and finish() are
        // called on the main thread.
        OkhttpUtil.getInstance().getDataAsynFromNet(this, url, "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三submitReportBean", response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lodingDialog.dismiss();
                        // A response that parses to null is treated like a network error; a status
                        // other than "1" shows the server's message and leaves the screen open for
                        // another try.
                        ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                        if (resultStateBean != null) {
                            if (resultStateBean.getStatus().equals("1")) {
                                // Only flag 1 goes on to close the consultation; with flag 2 the
                                // report save is the whole job.
                                if (flag == 1) {
                                    FinishAppidResult();
                                } else if (flag == 2) {
                                    ToastUtil.showToast(ConsultationReportActivity.this, "提交会诊报告成功");
                                    finish();
                                }
                            } else {
                                ToastUtil.showToast(ConsultationReportActivity.this, resultStateBean.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(ConsultationReportActivity.this, "网络异常，请重试");
                        }

                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lodingDialog.dismiss();
                        ToastUtil.showToast(ConsultationReportActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    /**
     * Second step, reached only with flag 1 after the report is saved: sends the same id plus the
     * logged-in user's id as a string. Status "1" moves on to team removal; otherwise the screen
     * stays open.
     */
    private void FinishAppidResult() {
        Map<String, String> params = new HashMap<>();
        params.put("id", eventMsgBean.getNumberId());
        params.put("operatorUser", userBean.getId() + "");
        String url = "https://api.example/drugapi/cons/applyInfo/updateFinishState";
        OkhttpUtil.getInstance().getDataAsynFromNet(this, url, "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三FinishStateBean", response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                        if (resultStateBean != null) {
                            if (resultStateBean.getStatus().equals("1")) {
                                RemoveTeamIdResult();
                            } else {
                                ToastUtil.showToast(ConsultationReportActivity.this, resultStateBean.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(ConsultationReportActivity.this, "网络异常，请重试");
                        }

                    }
                });
            }

            // A failure here leaves the report already saved; tapping submit again starts over
            // with the report save.
            @Override
            public void failed(Call call, IOException e, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ConsultationReportActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    /**
     * Last step: sends the consultation id and the team id from eventMsgBean. Unlike the earlier
     * steps, it judges success by the numeric code field rather than the status string.
     */
    private void RemoveTeamIdResult() {
        Map<String, String> params = new HashMap<>();
        params.put("id", eventMsgBean.getNumberId());
        params.put("teamId", eventMsgBean.getTheamId());
        String url = "https://api.example/drugapi/cons/applyInfo/removeTeam";
        OkhttpUtil.getInstance().getDataAsynFromNet(this, url, "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三RemoveTeamBean", response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImAccidBean bean = new Gson().fromJson(response, ImAccidBean.class);
                        if (bean == null) {
                            ToastUtil.showToast(ConsultationReportActivity.this, "网络异常，请重试");
                            return;
                        }
                        // Only code 200 closes the screen after a toast. Any other code is shown
                        // appended to the failure message, for example "…:414", and the screen
                        // stays open.
                        if (bean.getCode() == 200) {
                            ToastUtil.showToast(ConsultationReportActivity.this, "会诊已结束");
                            finish();
                        } else {
                            ToastUtil.showToast(ConsultationReportActivity.this, "解散房间失败:" + bean.getCode());
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ConsultationReportActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }
}
