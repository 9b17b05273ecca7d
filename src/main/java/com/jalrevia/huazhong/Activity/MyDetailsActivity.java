/*
 * Shows the details of one consultation application. The signed-in user's profile is read from the
 * JSON string cached in MyApplication and parsed with Gson. Its hospital, department, role and
 * phone fill the applicant fields first. getData then fetches the application by the "numberId"
 * intent extra and overwrites most of the screen on the UI thread. The "flag" extra decides
 * whether the refusal-reason row is visible. The back image is the only control that acts, and it
 * closes the screen.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.FullyGridLayoutManager;
import com.jalrevia.huazhong.Adapters.ImgConsultationListAdapter;
import com.jalrevia.huazhong.Beans.ConsultationDetailsBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private TextView mTvUserName;
    private TextView mTvUserSex;
    private TextView mTvUserAge;
    private TextView mTvUserPhone;
    private TextView mTvUserIdCard;
    private TextView mTvUserConsultationPattern;
    private TextView mTvUserExpectTime;
    private TextView mTvUserConsultationHospital;
    private TextView mTvUserConsultationDepartment;
    private TextView mTvUserConsultationDoctor;
    private TextView mTvUserApplyHospital;
    private TextView mTvApplyDepartment;
    private TextView mTvUserApplyDoctor;
    private TextView mTvUserContactNumber;
    private TextView mTvUserChiefComplaint;
    private LinearLayout mLlUserChiefComplaint;
    private TextView mTvUserPersonalHistory;
    private LinearLayout mLlUserPersonalHistory;
    private TextView mTvUserPhysicalExamination;
    private LinearLayout mLlUserPhysicalExamination;
    private RecyclerView mRvUserImgList;
    /**
     * Id of the application to fetch, taken from the "numberId" intent extra and sent as the "id"
     * request parameter.
     */
    private String numberId;
    /**
     * Profile of the signed-in user; it supplies the applicant fields until the network response
     * replaces them.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    private String userInfoJson;
    private UsersBean usersBean;
    /**
     * Written by the network callback and then read by the Runnable that it posts, so the UI code
     * sees the value parsed from the same response.
     */
    private ConsultationDetailsBean.ResultMapBean.ApplyInfoBean applyInfo;
    private TextView mTvRefuseReason;
    /**
     * Copied from the "flag" intent extra; only the value 1 makes the refusal reason visible.
     */
    private int flag;
    private TextView mHideText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details);
        initView();
    }

    @Override
    protected void init() {

    }

    /**
     * Binds the views, fills them from the cached profile, applies the intent extras and then
     * starts the request, so getData must stay last. Each callback writes into views bound here.
     */
    private void initView() {
        // Each step loads only what is still empty or null. A newly created activity starts with
        // all three fields unset, so the cache is always read on the first call.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            // This would throw if the cached JSON parsed to null or had no result map; nothing
            // here guards it.
            userBean = usersBean.getResultMap().getUser();
        }
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mTvUserName = (TextView) findViewById(R.id.tv_userName);
        mTvUserSex = (TextView) findViewById(R.id.tv_userSex);
        mTvUserAge = (TextView) findViewById(R.id.tv_userAge);
        mTvUserPhone = (TextView) findViewById(R.id.tv_userPhone);
        mTvUserIdCard = (TextView) findViewById(R.id.tv_userIdCard);
        mTvUserConsultationPattern = (TextView) findViewById(R.id.tv_userConsultationPattern);
        mTvUserExpectTime = (TextView) findViewById(R.id.tv_userExpectTime);
        mTvUserConsultationHospital = (TextView) findViewById(R.id.tv_userConsultationHospital);
        mTvUserConsultationDepartment = (TextView) findViewById(R.id.tv_userConsultationDepartment);
        mTvUserConsultationDoctor = (TextView) findViewById(R.id.tv_userConsultationDoctor);
        mTvUserApplyHospital = (TextView) findViewById(R.id.tv_userApplyHospital);
        mTvApplyDepartment = (TextView) findViewById(R.id.tv_applyDepartment);
        mTvUserApplyDoctor = (TextView) findViewById(R.id.tv_userApplyDoctor);
        mTvUserContactNumber = (TextView) findViewById(R.id.tv_userContactNumber);
        mTvUserChiefComplaint = (TextView) findViewById(R.id.tv_userChiefComplaint);
        mLlUserChiefComplaint = (LinearLayout) findViewById(R.id.ll_userChiefComplaint);
        mTvUserPersonalHistory = (TextView) findViewById(R.id.tv_userPersonalHistory);
        mLlUserPersonalHistory = (LinearLayout) findViewById(R.id.ll_userPersonalHistory);
        mTvUserPhysicalExamination = (TextView) findViewById(R.id.tv_userPhysicalExamination);
        mLlUserPhysicalExamination = (LinearLayout) findViewById(R.id.ll_userPhysicalExamination);
        mRvUserImgList = (RecyclerView) findViewById(R.id.rv_userImgList);
        mTvRefuseReason = (TextView) findViewById(R.id.tv_refuseReason);
        mHideText = (TextView) findView(R.id.tv_hide);
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mTitleText.setText("详情");
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // These four values are only defaults. A successful response overwrites hospital, doctor
        // and phone, but not mTvApplyDepartment, which keeps the profile's section name.
        mTvUserApplyHospital.setText(userBean.getDeptName());
        mTvApplyDepartment.setText(userBean.getSectionName());
        mTvUserApplyDoctor.setText(userBean.getFkRoleName());
        mTvUserContactNumber.setText(userBean.getPhone());

        Intent intent = getIntent();
        numberId = intent.getStringExtra("numberId");
        // A missing extra reads as 0, which hides the refusal views. For example, flag 1 shows
        // both mHideText and mTvRefuseReason, while flag 2 hides them.
        flag = intent.getIntExtra("flag",0);
        if (flag == 1) {
            mHideText.setVisibility(View.VISIBLE);
            mTvRefuseReason.setVisibility(View.VISIBLE);
        }else {
            mHideText.setVisibility(View.GONE);
            mTvRefuseReason.setVisibility(View.GONE);
        }
        getData();
    }

    private void getData() {
        // An empty id skips the request entirely. The screen then keeps only the profile defaults
        // and shows no message.
        if (!numberId.equals("")) {
            OkhttpUtil instance = OkhttpUtil.getInstance();
            final Map<String, String> params = new HashMap<>();
            params.put("id", numberId);
            // The request is asynchronous, and each callback posts its view changes through
            // runOnUiThread, so views are never touched from the callback directly.
            instance.getDataAsynFromNet(MyDetailsActivity.this, "https://www.consult-service.example/drugapi/cons/applyInfo/get", "", params, new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, String response) throws IOException {
                    final ConsultationDetailsBean consultationDetailsBean = new Gson().fromJson(response, ConsultationDetailsBean.class);
                    // A null parse result ends the callback silently: no fields are filled and no
                    // toast appears.
                    if (consultationDetailsBean != null) {
                        applyInfo = consultationDetailsBean.getResultMap().getApplyInfo();
                        // A response without apply info is treated as a server-side refusal, and
                        // its message is shown instead of the details.
                        if (applyInfo!=null) {
                            MyDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvUserName.setText(applyInfo.getPatientName());
                                    mTvUserSex.setText(applyInfo.getSex());
                                    // The age is shown with a years suffix appended. An age of 35,
                                    // for instance, is displayed as 35 followed by that suffix.
                                    mTvUserAge.setText(applyInfo.getAge() + "岁");
                                    mTvUserPhone.setText(applyInfo.getPatientTelephone());
                                    mTvUserIdCard.setText(applyInfo.getPatientIdNumber());
                                    mTvUserExpectTime.setText(applyInfo.getExpectType());
                                    mTvUserConsultationHospital.setText(applyInfo.getAssignHospitalName());
                                    mTvUserConsultationDepartment.setText(applyInfo.getAssignSectionName());
                                    mTvUserConsultationDoctor.setText(applyInfo.getAssignDoctorName());
                                    mTvUserApplyHospital.setText(applyInfo.getApplyHospitalName());
                                    mTvUserApplyDoctor.setText(applyInfo.getApplyDoctorName());
                                    mTvUserContactNumber.setText(applyInfo.getApplyTelephone());
                                    mTvUserChiefComplaint.setText(applyInfo.getChiefComplaint());
                                    mTvUserPersonalHistory.setText(applyInfo.getPersonalHistory());
                                    mTvUserPhysicalExamination.setText(applyInfo.getPhysicalExamination());
                                    // The attachment images are laid out four per row in a
                                    // vertical grid. FullyGridLayoutManager comes from the app's
                                    // adapters package.
                                    FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(MyDetailsActivity.this, 4, GridLayoutManager.VERTICAL, false);
                                    mRvUserImgList.setLayoutManager(gridLayoutManager);
                                    // The image list is read from the same response as applyInfo,
                                    // so the pictures always match the shown application.
                                    ImgConsultationListAdapter imgConsultationListAdapter = new ImgConsultationListAdapter(MyDetailsActivity.this, consultationDetailsBean.getResultMap().getApplyImageList());
                                    mRvUserImgList.setAdapter(imgConsultationListAdapter);
                                    // The reason text is set on every successful load. Whether it
                                    // can be seen was decided earlier, in initView, from flag.
                                    mTvRefuseReason.setText(applyInfo.getReason());
                                }
                            });
                        } else {
                            MyDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(MyDetailsActivity.this, consultationDetailsBean.getMessage());
                                }
                            });
                        }
                    }
                }

                @Override
                public void failed(Call call, IOException e, String body) {
                    // Any request failure shows one generic network-error toast; the IOException
                    // and the body are not shown to the user.
                    MyDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(MyDetailsActivity.this, "网络异常，请重试");
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
