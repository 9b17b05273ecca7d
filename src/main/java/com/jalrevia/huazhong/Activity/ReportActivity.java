/*
 * Shows one examination report. It reads an exam ID from the launching Intent, requests that
 * exam's report from the server through OkhttpUtil, and fills a fixed set of text views from the
 * first returned record. initView binds every view before it starts the request, so the response
 * callback always finds the fields set. A failed request shows a toast, while an unexpected result
 * code or an empty record list leaves the screen as laid out.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrevia.huazhong.Beans.ReportBean;
import com.jalrevia.huazhong.Beans.ReportRecordBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private TextView mUserNameText;
    private TextView mUserSexText;
    private TextView mUserAgeText;
    private TextView mUserIdCardText;
    private TextView mInspectTimeText;
    private TextView mInspectPositionText;
    private TextView mInspectModeText;
    private TextView mReportingPhysicianText;
    private TextView mAuditPhysiciansText;
    private TextView mReportingTimeText;
    private TextView mCheckNumber;
    /**
     * Read once from the launching Intent's "examID" extra in initView and sent as the request's
     * only parameter; it is null when the extra is absent.
     */
    private String examID;
    private TextView mMedicalText;
    private TextView mImagingFindingsText;
    private TextView mImpressionText;
    private TextView mConclusitonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initView();
    }

    @Override
    protected void init() {

    }

    /**
     * Binding runs before ReportResult because the response handler writes straight into these
     * fields, and examID must be assigned before the request is built.
     */
    private void initView() {
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mUserNameText = (TextView) findView(R.id.tv_userName);
        mUserSexText = (TextView) findView(R.id.tv_userSex);
        mUserAgeText = (TextView) findView(R.id.tv_userAge);
        mUserIdCardText = (TextView) findView(R.id.tv_userIdCard);
        mInspectTimeText = (TextView) findView(R.id.tv_inspectTime);
        mInspectPositionText = (TextView) findView(R.id.tv_inspectPosition);
        mInspectModeText = (TextView) findView(R.id.tv_inspectMode);
        mReportingPhysicianText = (TextView) findView(R.id.tv_reportingPhysician);
        mAuditPhysiciansText = (TextView) findView(R.id.tv_auditPhysicians);
        mReportingTimeText = (TextView) findView(R.id.tv_reportingTime);
        mMedicalText = (TextView) findView(R.id.tv_medical);
        mCheckNumber = (TextView) findView(R.id.tv_checkNumber);
        mImagingFindingsText = (TextView) findView(R.id.tv_imagingFindings);
        mImpressionText = (TextView) findView(R.id.tv_impression);
        mConclusitonText = (TextView) findView(R.id.tv_conclusion);

        // Of the shared title bar, only the back image stays visible; its click is routed to
        // onClick, which finishes the activity.
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mTitleText.setText("报告单");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        Intent intent = getIntent();
        examID = intent.getStringExtra("examID");
        ReportResult();
    }

    /**
     * Posts {examID} to the report endpoint and decodes the reply in two stages: first the
     * envelope as a ReportBean, then its resultData string as a list of ReportRecordBean.
     */
    private void ReportResult() {
        Map<String, String> params = new HashMap<>();
        params.put("examID", examID);
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://api.example/drugapi/img/browse/getExamInfoByExamID", "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String json) throws IOException {
                Log.i("李四ReportBean", json);
                // The handler switches to the UI thread with runOnUiThread before parsing, because
                // the TextViews it fills may only be changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ReportBean reportBean = new Gson().fromJson(json, ReportBean.class);
                        // Only resultCode 1 is treated as success; a null parse or any other code
                        // returns silently, with no toast and no change to the views.
                        if (reportBean != null && reportBean.getResultCode() == 1) {
                            // resultData is itself a JSON text holding an array, so it needs a
                            // second Gson pass rather than being read as a nested object.
                            String resultData = reportBean.getResultData();
                            // A TypeToken is needed because a generic ArrayList<ReportRecordBean> type
                            // cannot be written as a Class literal for Gson.
                            Type type = new TypeToken<ArrayList<ReportRecordBean>>() {
                            }.getType();
                            Log.i("resultData",resultData);
                            List<ReportRecordBean> reportBeans = new Gson().fromJson(resultData, type);
                            // Only element 0 is displayed. For example, a reply with three records
                            // shows the first and ignores the other two, and an empty list leaves
                            // every field untouched.
                            if (reportBeans != null && reportBeans.size() > 0) {
                                mUserNameText.setText(reportBeans.get(0).getPName());
                                mUserSexText.setText(reportBeans.get(0).getSex());
                                mUserAgeText.setText(reportBeans.get(0).getAge());
                                mUserIdCardText.setText(reportBeans.get(0).getIdentityID());
                                mInspectTimeText.setText(reportBeans.get(0).getPhotoDate());
                                mInspectPositionText.setText(reportBeans.get(0).getExamPlaceList());
                                mInspectModeText.setText(reportBeans.get(0).getExamMethod());
                                mReportingTimeText.setText(reportBeans.get(0).getRptDate());
                                mCheckNumber.setText(reportBeans.get(0).getCheckNumber());
                                mReportingPhysicianText.setText(reportBeans.get(0).getRptDoctor());
                                mAuditPhysiciansText.setText(reportBeans.get(0).getReviewDoctor());
                                mMedicalText.setText(reportBeans.get(0).getClinicDiagnosis());
                                mImagingFindingsText.setText(reportBeans.get(0).getExamDesc());
                                mImpressionText.setText(reportBeans.get(0).getExamResult());
                                mConclusitonText.setText(reportBeans.get(0).getExamDiagnosis());
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String errorMsg) {
                // Any transport failure, whatever errorMsg says, produces the same generic retry
                // toast on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ReportActivity.this, "网络异常，请重试");
                    }
                });
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so the single case covers every
        // click this activity receives.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
