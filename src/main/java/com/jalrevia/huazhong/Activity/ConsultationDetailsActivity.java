/*
 * Shows one consultation application loaded from the server by the id passed in the launching
 * Intent, and lets the signed-in user act on it. initView reads the cached user JSON, binds the
 * views, reads the waitCode, numberId and conStatus extras, starts getData and decides which
 * action buttons appear. getData fills the text fields and the image grid once the reply arrives.
 * onClick routes the two buttons to one of four requests by conStatus: "1" gives reject or accept,
 * "3" gives cancel or start. Each request shows the shared loading dialog, and on success posts
 * EventBusBean(2) and finishes; starting also opens a team chat session for the returned tid.
 */
package com.jalrevia.huazhong.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.jalrevia.huazhong.Adapters.FullyGridLayoutManager;
import com.jalrevia.huazhong.Adapters.ImgConsultationListAdapter;
import com.jalrevia.huazhong.Beans.ConsultationDetailsBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.Beans.WangYingIMResultStateBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SessionHelper;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;
import com.jalrevia.huazhong.dialog.PagerDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, so the back image and both action buttons share onClick
 * and are told apart by view id.
 */
public class ConsultationDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleText;
    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mRightText;
    private ImageView mRightImg;
    /**
     * Read from the "waitCode" extra with a default of 0; only the value 2 shows the action
     * buttons and lets onClick send any request.
     */
    private int waitCode;
    private TextView mUserNameText;
    private TextView mUserSexText;
    private TextView mUserAgeText;
    private TextView mUserPhoneText;
    private TextView mUserIdCardText;
    private TextView mUserConsultationPatternText;
    private TextView mUserExpectTimeText;
    private TextView mUserConsultationHospitalText;
    private TextView mUserConsultationDepartmentText;
    private TextView mUserConsultationDoctorText;
    private TextView mUserApplyHospitalText;
    // 发起会诊的科室名
    private TextView mApplyDeparmentText;
    private TextView mUserApplyDoctorText;
    private TextView mUserContactNumberText;
    private TextView mUserChiefComplaintText;
    private TextView mUserPersonalHistoryText;
    private TextView mUserPhysicalExaminationText;

    /**
     * Parsed once from the cached user JSON; userBean below is taken from its result map and
     * supplies the id sent as operatorUser and as the chat user id.
     */
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;

    /**
     * Written inside the network success callback before the UI Runnable that reads it is posted,
     * so the Runnable always sees the value just parsed.
     */
    private ConsultationDetailsBean.ResultMapBean.ApplyInfoBean applyInfo;
    private Button mRefuseBtn;
    private Button mStartBtn;
    private EditText mRefuseReasonText;
    private String userInfoJson;
    /**
     * One dialog shared by getData and all four actions; each path shows it before sending and
     * dismisses it in every reply branch, success or failure.
     */
    private LodingDialog lodingDialog;
    //用户选择图片的ImageList；
    private RecyclerView mUserImgeList;
    /**
     * Consultation id from the "numberId" extra; it goes out as the "id" parameter of getData and
     * of every action request, and is captured by the chat listener.
     */
    private String numberId;
    /**
     * The "conStatus" extra; initView and onClick compare it against the same two values, "1" and
     * "3", so the button labels and the request a button sends always match.
     */
    private String conStatus;

    /**
     * Empty override; all setup for this screen runs in initView, called from onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_details);
        // Must run after setContentView, otherwise findViewById has no layout to search and every
        // view field would be null.
        initView();
    }

    private void initView() {
        // The null and empty checks keep any value already present and only fall back to the JSON
        // cached in MyApplication when nothing is set yet.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            // The user parsed here is the one whose id is later sent as operatorUser in accept,
            // cancel and reject, and passed to the chat listener on start.
            userBean = usersBean.getResultMap().getUser();
        }
        // Created once and reused, so every request shows and dismisses the same dialog instance.
        if (lodingDialog==null){
            lodingDialog= DialogUtil.createLodingDialog(this);
        }
        mTitleText = findViewById(R.id.tv_title);
        mLeftText = findViewById(R.id.tv_left_text);
        mLeftImg = findViewById(R.id.iv_left);
        mRightText = findViewById(R.id.tv_right_Text);
        mRightImg = findViewById(R.id.iv_right);
        mUserNameText = findViewById(R.id.tv_userName);
        mUserSexText = findViewById(R.id.tv_userSex);
        mUserAgeText = findViewById(R.id.tv_userAge);
        mUserPhoneText = findViewById(R.id.tv_userPhone);
        mUserIdCardText = findViewById(R.id.tv_userIdCard);
        mUserConsultationPatternText = findViewById(R.id.tv_userConsultationPattern);
        mUserExpectTimeText = findViewById(R.id.tv_userExpectTime);
        mUserConsultationHospitalText = findViewById(R.id.tv_userConsultationHospital);
        mUserConsultationDepartmentText = findViewById(R.id.tv_userConsultationDepartment);
        mUserConsultationDoctorText = findViewById(R.id.tv_userConsultationDoctor);
        mUserApplyHospitalText = findViewById(R.id.tv_userApplyHospital);
        mUserApplyDoctorText = findViewById(R.id.tv_userApplyDoctor);
        mUserContactNumberText = findViewById(R.id.tv_userContactNumber);
        mUserChiefComplaintText = findViewById(R.id.tv_userChiefComplaint);
        mUserPersonalHistoryText = findViewById(R.id.tv_userPersonalHistory);
        mUserPhysicalExaminationText = findViewById(R.id.tv_userPhysicalExamination);
        mRefuseReasonText = findViewById(R.id.et_refuseReason);
        mRefuseBtn = findViewById(R.id.bt_refuse);
        mStartBtn = findViewById(R.id.bt_start);
        mUserImgeList = findViewById(R.id.rv_userImgList);
        mApplyDeparmentText=findView(R.id.tv_applyDepartment);



        // The title bar shows only the back image; the left text and both right-side items are
        // hidden.
        mTitleText.setText("会诊申请单");
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);

        Intent intent = getIntent();
        // A missing extra yields 0, which falls to the final else branch below and hides every
        // action control.
        waitCode = intent.getIntExtra("waitCode", 0);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        mRefuseBtn.setOnClickListener(this);
        mStartBtn.setOnClickListener(this);

        numberId = intent.getStringExtra("numberId");
        conStatus = intent.getStringExtra("conStatus");
        // getData only shows the dialog and sends the request asynchronously, so the visibility
        // setup below runs before any server data is displayed.
        getData();

        // Visibility table: waitCode 2 with conStatus "1" shows the reason box plus reject and
        // accept; waitCode 2 with "3" hides the box and shows cancel and start; anything else
        // hides all three. For example waitCode 2 with conStatus "2" reaches the inner else and
        // shows nothing.
        if (waitCode == 2) {
            if (!TextUtils.isEmpty(conStatus)&&conStatus.equals("1")) {
                mRefuseReasonText .setVisibility(View.VISIBLE);
                mRefuseBtn.setVisibility(View.VISIBLE);
                mStartBtn.setVisibility(View.VISIBLE);
                mRefuseBtn.setText("拒绝会诊");
                mStartBtn.setText("接收会诊");
                // Asking the parent views not to intercept touches lets the multi-line reason box
                // scroll its own text instead of the surrounding page; returning false still lets
                // the EditText handle the event normally.
                mRefuseReasonText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
            }else if(!TextUtils.isEmpty(conStatus)&&conStatus.equals("3")){
                mRefuseReasonText .setVisibility(View.GONE);
                mRefuseBtn.setVisibility(View.VISIBLE);
                mStartBtn.setVisibility(View.VISIBLE);
                mRefuseBtn.setText("取消会诊");
                mStartBtn.setText("开始会诊");
            } else {
                mRefuseReasonText .setVisibility(View.GONE);
                mRefuseBtn.setVisibility(View.GONE);
                mStartBtn.setVisibility(View.GONE);
            }
        } else {
            mRefuseReasonText .setVisibility(View.GONE);
            mRefuseBtn.setVisibility(View.GONE);
            mStartBtn.setVisibility(View.GONE);
        }


    }

    /**
     * 获取服务器数据
     */
    private void getData() {
        // Without a numberId no request is sent, the loading dialog never appears and every field
        // stays empty.
        if (!TextUtils.isEmpty(numberId)) {
            lodingDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("id", numberId);
            // Sends the id as a query parameter; each branch of both callbacks does its view work
            // and dismisses the dialog through runOnUiThread.
            OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://api.example/drugapi/cons/applyInfo/get", "", map, new OkhttpUtil.MyNetCall() {
                @SuppressLint("LongLogTag")
                @Override
                public void success(Call call, String string) throws IOException {
                    Log.i("张三ConsultationDetailsBean", string);
                    // A reply Gson cannot map to an object, such as an empty body, gives null and
                    // reaches the generic retry toast at the end.
                    ConsultationDetailsBean consultationDetailsBean = new Gson().fromJson(string, ConsultationDetailsBean.class);
                    if (consultationDetailsBean != null) {
                        // Only status "1" counts as success here; any other status shows the
                        // server's own message instead of the generic text.
                        if (consultationDetailsBean.getStatus().equals("1")) {
                            ConsultationDetailsBean.ResultMapBean resultMap = consultationDetailsBean.getResultMap();
                            if (resultMap != null) {
                                applyInfo = resultMap.getApplyInfo();
                                if (applyInfo != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mUserNameText.setText(applyInfo.getPatientName());
                                            mUserSexText.setText(applyInfo.getSex());
                                            // The age gets the unit suffix appended, so an age of
                                            // 45 is shown as "45岁".
                                            mUserAgeText.setText(applyInfo.getAge() + "岁");
                                            mUserPhoneText.setText(applyInfo.getPatientTelephone());
                                            mUserIdCardText.setText(applyInfo.getPatientIdNumber());
                                            mUserExpectTimeText.setText(applyInfo.getExpectType());
                                            mUserConsultationHospitalText.setText(applyInfo.getAssignHospitalName());
                                            mUserConsultationDepartmentText.setText(applyInfo.getAssignSectionName());
                                            mUserConsultationDoctorText.setText(applyInfo.getAssignDoctorName());
                                            mUserApplyHospitalText.setText(applyInfo.getApplyHospitalName());
                                            mApplyDeparmentText.setText(applyInfo.getApplySectionName());
                                            mUserApplyDoctorText.setText(applyInfo.getApplyDoctorName());
                                            mUserContactNumberText.setText(applyInfo.getApplyTelephone());
                                            mUserChiefComplaintText.setText(applyInfo.getChiefComplaint());
                                            mUserPersonalHistoryText.setText(applyInfo.getPersonalHistory());
                                            mUserPhysicalExaminationText.setText(applyInfo.getPhysicalExamination());
                                            // Four columns in a vertical grid, so for example six
                                            // images fill one row of four and a second row of two.
                                            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(ConsultationDetailsActivity.this, 4, GridLayoutManager.VERTICAL, false);
                                            mUserImgeList.setLayoutManager(fullyGridLayoutManager);
                                            // The adapter and the click handler both read the
                                            // image list straight from the parsed reply captured
                                            // by this Runnable.
                                            ImgConsultationListAdapter imgConsultationListAdapter = new ImgConsultationListAdapter(ConsultationDetailsActivity.this, consultationDetailsBean.getResultMap().getApplyImageList());
                                            mUserImgeList.setAdapter(imgConsultationListAdapter);
                                            // Tapping any image opens a PagerDialog built from the
                                            // whole image list of this application.
                                            imgConsultationListAdapter.setOnItemClickLitener(i -> new PagerDialog(ConsultationDetailsActivity.this, consultationDetailsBean.getResultMap().getApplyImageList()).show());
                                            // Dismissed only after every view and the image grid
                                            // have been filled, so the dialog stays up until the
                                            // form is complete.
                                            lodingDialog.dismiss();
                                        }
                                    });

                                } else {
                                    // A missing applyInfo and a missing resultMap below both end
                                    // the same way: the generic retry toast and a dismissed
                                    // dialog.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(ConsultationDetailsActivity.this, "网络异常请重试");
                                            lodingDialog.dismiss();
                                        }
                                    });
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(ConsultationDetailsActivity.this, "网络异常请重试");
                                        lodingDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The server sent a status other than "1", so its message is
                                    // shown to the user.
                                    ToastUtil.showToast(ConsultationDetailsActivity.this, consultationDetailsBean.getMessage());
                                    lodingDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ConsultationDetailsActivity.this, "网络异常请重试");
                                lodingDialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void failed(Call call, IOException e, String string) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(ConsultationDetailsActivity.this, "网络异常请重试");
                            lodingDialog.dismiss();
                        }
                    });
                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        // Both action buttons re-check waitCode and conStatus exactly as initView did, so with
        // conStatus "1" the left button rejects and the right accepts, and with "3" the left
        // cancels and the right starts.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_refuse:
                // Any other conStatus sends nothing; the buttons are hidden in that case anyway.
                if (waitCode == 2) {
                    // 拒绝或取消会诊
                    if (!TextUtils.isEmpty(conStatus)&&conStatus.equals("1")) {
                        RefusePost();
                    }else if(!TextUtils.isEmpty(conStatus)&&conStatus.equals("3")){
                        canclePost();
                    }
                }
                break;
            case R.id.bt_start:
                if (waitCode == 2) {
                    // 接收或开始会诊
                    if (!TextUtils.isEmpty(conStatus)&&conStatus.equals("1")) {
                        receivePost();
                    }else if(!TextUtils.isEmpty(conStatus)&&conStatus.equals("3")){
                        startPost();
                    }
                }
                break;
        }
    }

//   开始会诊，发送创建聊天id的网络请求

    private void startPost() {
        // Asks the server to create a chat team for this consultation; the reply carries a code
        // and the team id used to open the session.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", numberId);
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://api.example/drugapi/cons/applyInfo/createTeam", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String string) throws IOException {
                Log.i("张三CreateRoomId", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This reply is parsed on the UI thread, unlike getData, which parses on
                        // the callback thread.
                        WangYingIMResultStateBean wangYingIMResultStateBean = new Gson().fromJson(string, WangYingIMResultStateBean.class);
                        if (wangYingIMResultStateBean != null) {
                            // Success for this call is code "200", unlike the other requests,
                            // which test status "1".
                            if (wangYingIMResultStateBean.getCode().equals("200")) {
                                ToastUtil.showToast(ConsultationDetailsActivity.this, "开始成功");
                                // All four actions post the same EventBusBean code 2 to the
                                // default bus before the screen closes.
                                EventBus.getDefault().post(new EventBusBean(2));
                                // The flag is set before the team session is opened, and the
                                // change listener is registered right after, all before this
                                // activity finishes.
                                SessionHelper.setFlag(1);
                                SessionHelper.startTeamSession(ConsultationDetailsActivity.this, wangYingIMResultStateBean.getTid());
                                // The user id is turned into a string by concatenation with an
                                // empty string, so an id of 1024 becomes "1024".
                                TeamMessageActivity.setOnChangedListener(createChangedListener(numberId, wangYingIMResultStateBean, userBean.getId() + ""));
                                lodingDialog.dismiss();
                                finish();
                            } else {
                                ToastUtil.showToast(ConsultationDetailsActivity.this, "创建房间失败，状态码:" + wangYingIMResultStateBean.getCode());
                                // A non-200 code keeps this screen open and shows the code in the
                                // toast so the user can retry.
                                lodingDialog.dismiss();
                            }

                        } else {
                            ToastUtil.showToast(ConsultationDetailsActivity.this, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });


            }

            @Override
            public void failed(Call call, IOException e, String string) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ConsultationDetailsActivity.this, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }

        });
    }


    /**
     * Being static, the returned listener captures only the three arguments and not this activity,
     * so it can outlive the finished screen. onChanged builds a fresh EventMsgBean with type 1 on
     * each call and reads the tid from the bean at that moment.
     */
    public static TeamMessageActivity.OnChangedListener createChangedListener(final String id, final WangYingIMResultStateBean bean, final String userId) {
        return new TeamMessageActivity.OnChangedListener() {
            @Override
            public EventMsgBean onChanged() {
                return new EventMsgBean(1, id, bean.getTid(), userId);
            }
        };
    }

    //    接受会诊接口请求
    private void receivePost() {
        // Posts the consultation id together with the acting user's id as operatorUser.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", numberId);
        map.put("operatorUser", userBean.getId() + "");
        OkhttpUtil.getInstance().postDataAsynToNet(ConsultationDetailsActivity.this, "https://api.example/drugapi/cons/applyInfo/updateAdoptState", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String string) throws IOException {
                Log.i("张三ResultStateBean", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing inside the Runnable keeps every branch, including the null case,
                        // on the UI thread.
                        ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                        if (resultStateBean != null) {
                            // Status "1" means accepted: success toast, list event, dismiss and
                            // finish; any other status shows the server message and keeps the
                            // screen open.
                            if (resultStateBean.getStatus().equals("1")) {
                                ToastUtil.showToast(ConsultationDetailsActivity.this, "接收成功");
                                EventBus.getDefault().post(new EventBusBean(2));
                                Log.i("stringReceiveResult",string);
                                lodingDialog.dismiss();
                                finish();
                            }else {
                                ToastUtil.showToast(ConsultationDetailsActivity.this,resultStateBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        }else {
                            ToastUtil.showToast(ConsultationDetailsActivity.this,"网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String string) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same generic retry message as the other actions, shown here with a plain
                        // Toast.
                        Toast.makeText(ConsultationDetailsActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    //    取消会诊接口请求
    private void canclePost() {
        // Same request shape as receivePost, id plus operatorUser, but sent to the cancel
        // endpoint.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", numberId);
        map.put("operatorUser", userBean.getId() + "");
        OkhttpUtil.getInstance().postDataAsynToNet(ConsultationDetailsActivity.this, "https://api.example/drugapi/cons/applyInfo/updateCancelState", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String string) throws IOException {
                Log.i("张三ResultStateBean", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                        if (resultStateBean != null) {
                            // Status "1" means the cancel went through; the screen then closes
                            // after posting the list event.
                            if (resultStateBean.getStatus().equals("1")) {
                                ToastUtil.showToast(ConsultationDetailsActivity.this, "取消成功");
                                EventBus.getDefault().post(new EventBusBean(2));
                                lodingDialog.dismiss();
                                finish();
                            }else {
                                ToastUtil.showToast(ConsultationDetailsActivity.this,resultStateBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        }else {
                            ToastUtil.showToast(ConsultationDetailsActivity.this,"网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String string) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ConsultationDetailsActivity.this, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    /*拒收请求*/
    private void RefusePost() {
        // Only an entirely empty box is blocked; the text is not trimmed, so a reason of two
        // spaces passes this check and is sent.
        if (mRefuseReasonText.getText().toString().equals("")){
            Toast.makeText(this, "拒绝理由不能为空", Toast.LENGTH_SHORT).show();
        }else {
            lodingDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("id", numberId);
            map.put("operatorUser", userBean.getId() + "");
            // The reason is read from the box again at send time, so it matches what was just
            // checked.
            map.put("reason", mRefuseReasonText.getText().toString());
            OkhttpUtil.getInstance().postDataAsynToNet(ConsultationDetailsActivity.this, "https://api.example/drugapi/cons/applyInfo/updateRejectState", "", map, new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, String string) throws IOException {
                    Log.i("张三ResultStateBean", string);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                            if (resultStateBean != null) {
                                // Status "1" means the rejection was recorded; other statuses show
                                // the server message and leave the reason box as typed so the user
                                // can retry.
                                if (resultStateBean.getStatus().equals("1")) {
                                    ToastUtil.showToast(ConsultationDetailsActivity.this, "拒绝成功");
                                   EventBus.getDefault().post(new EventBusBean(2));
                                    Log.i("ResultStateBean",string);
                                    lodingDialog.dismiss();
                                    finish();
                                }else {
                                    ToastUtil.showToast(ConsultationDetailsActivity.this,resultStateBean.getMessage());
                                    lodingDialog.dismiss();
                                }
                            }else {
                                ToastUtil.showToast(ConsultationDetailsActivity.this,"网络异常，请重试");
                                lodingDialog.dismiss();
                            }
                        }
                    });

                }

                @Override
                public void failed(Call call, IOException e, String string) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a transport failure nothing is cleared, so the reason text is
                            // still there for another attempt.
                            ToastUtil.showToast(ConsultationDetailsActivity.this, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    });
                }
            });

        }
    }
}
