/*
 * Builds a review application form from the intent extras (selected exam sites, patient, chosen
 * time slot, device details) and from the logged-in user parsed out of stored JSON, then posts it
 * to the review save endpoint. onCreate registers with EventBus and calls initView, which fills
 * selectedSites, patientBean, deviceList and the time fields that PostDeviceInspectRequest later
 * reads. On a reply with status "1" it opens PaymentOnArrivalActivity with the review code, total
 * price and hospital details. Any other reply or a network failure shows a toast instead. An
 * EventBus event with flag 1 closes the screen, and onDestroy unregisters it.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.AppointmentFormListAdapter;
import com.jalrevia.huazhong.Beans.DeviceDetailsBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.PatientBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请单
 */

public class AppointmentFormActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TextView mTitleText;
    /**
     * Filled in initView from usersBean; its id and deptId are sent as userId and deptId.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Read from MyApplication.getUserInfoJson() only when still empty.
     */
    private String userInfoJson;
    private String time;
    /**
     * Read from the "TimeId" extra and submitted as reviewTimeId, while time (extra "Time") is
     * both shown and submitted as reviewTime.
     */
    private String timeId;
    private UsersBean usersBean;
    private PatientBean.ResultMapBean.PatinfoListBean patientBean;
    private String history;
    private String examination;
    private DeviceDetailsBean deviceList;
    /**
     * Comes from the "stringList" extra; each entry is listed on screen and contributes its id to
     * ids and its price to total.
     */
    public List<DeviceDetailsBean.ResultMapBean.EInfotListBean> selectedSites;
    /**
     * Rebuilt on every submit as comma-separated ids with a trailing comma, e.g. sites 12 and 15
     * give "12,15,".
     */
    private String ids = "";
    private BigDecimal total;
    /**
     * Created once in initView, shown when a submit starts and dismissed on every reply path.
     */
    private LodingDialog lodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_form);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        // Each of userInfoJson, usersBean and userBean is only filled when not already set, so
        // values that are already present are kept.
        if (TextUtils.isEmpty(
                userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            // Gson returns null for null or empty JSON, so without a stored user this line throws
            // a NullPointerException.
            userBean = usersBean.getResultMap().getUser();
        }
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mTitleText = findView(R.id.tv_title);
        mInspectionHospitalText = findView(R.id.tv_inspectionHospital);
        mCheckTypeText = findView(R.id.tv_checkType);
        mExaminationSiteList = findView(R.id.lv_examinationSiteList);
        mInspectionTimeText = findView(R.id.tv_inspectionTime);
        mUserName = findView(R.id.tv_userName);
        mUserSex = findView(R.id.tv_userSex);
        mUserAge = findView(R.id.tv_userAge);
        mUserPhone = findView(R.id.tv_userPhone);
        mInspectionPlace = findView(R.id.tv_inspectionPlace);
        mAppointmentClick = findView(R.id.tv_appointmentClick);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("申请单");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        lodingDialog = DialogUtil.createLodingDialog(this);


        mLeftImg.setOnClickListener(this);
        mAppointmentClick.setOnClickListener(this);
        Intent intent = getIntent();
        // The callers must put all of these extras; deviceList and patientBean are dereferenced
        // below without null checks.
        selectedSites = (List<DeviceDetailsBean.ResultMapBean.EInfotListBean>) intent.getSerializableExtra("stringList");
        patientBean = (PatientBean.ResultMapBean.PatinfoListBean) intent.getSerializableExtra("patientBean");
        time = intent.getStringExtra("Time");
        history = intent.getStringExtra("history");
        examination = intent.getStringExtra("examination");
        timeId = intent.getStringExtra("TimeId");
        deviceList = (DeviceDetailsBean) intent.getSerializableExtra("deviceList");

        // Hospital name and inspect address come from the equipment record, whereas the submitted
        // reviewAddress comes from the hospital record.
        mInspectionHospitalText.setText(deviceList.getResultMap().getEquipment().getHospital());
        mCheckTypeText.setText(deviceList.getResultMap().getEquipment().getEquipmentType());
        mInspectionTimeText.setText(time);
        mUserName.setText(patientBean.getName());
        // The age is shown with the " 岁" unit appended.
        mUserAge.setText(patientBean.getAge() + " 岁");
        mUserPhone.setText(patientBean.getMobile());
        mUserSex.setText(patientBean.getSex());
        mInspectionPlace.setText(deviceList.getResultMap().getEquipment().getInspectAddress());

        //适配器
        AppointmentFormListAdapter adapter = new AppointmentFormListAdapter(
                AppointmentFormActivity.this, selectedSites);
        mExaminationSiteList.setAdapter(adapter);
    }

    private TextView mInspectionHospitalText;
    private TextView mCheckTypeText;
    private ListView mExaminationSiteList;
    private TextView mInspectionTimeText;
    private TextView mUserName;
    private TextView mUserSex;
    private TextView mUserAge;
    private TextView mUserPhone;
    private TextView mInspectionPlace;
    private TextView mAppointmentClick;

    @Override
    public void onClick(View v) {
        // Only the back image and the submit button are given this listener.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_appointmentClick:
                PostDeviceInspectRequest();
                break;
        }
    }

    /**
     * 发起申请
     */
    private void PostDeviceInspectRequest() {
        lodingDialog.show();
        // Resetting ids and total before the loop stops a repeated submit from appending to the
        // previous attempt's values.
        ids = "";
        total = BigDecimal.ZERO;
        for (int i = 0; i < selectedSites.size(); i++) {
            ids += selectedSites.get(i).getId() + ",";
            // Prices are summed as BigDecimal, so two sites priced 100 and 80 give a total of 180
            // without floating-point drift.
            total = total.add(BigDecimal.valueOf(selectedSites.get(i).getPrice()));
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getId() + "");
        map.put("deptId", userBean.getDeptId() + "");
        map.put("equipmentId", deviceList.getResultMap().getEquipment().getId() + "");
        map.put("reviewType", deviceList.getResultMap().getEquipment().getEquipmentType());
        map.put("reviewTimeId", timeId);
        map.put("reviewTime", time);
        map.put("reviewAddress", deviceList.getResultMap().getHospital().getAddress());
        // Optional patient fields are only sent when they are non-null and non-empty; otherwise
        // the key is omitted.
        if (patientBean.getName() != null && !patientBean.getName().equals("")) {
            map.put("patinfoName", patientBean.getName());
        }
        if (patientBean.getHeadImage() != null && !patientBean.getHeadImage().equals("")) {
            map.put("patinfoImage", patientBean.getHeadImage());
        }
        if (patientBean.getSex() != null && !patientBean.getSex().equals("")) {
            map.put("patinfoSex", patientBean.getSex());
        }
        // String concatenation never yields an empty string (null becomes "null"), so this check
        // always passes and patinfoAge is always sent.
        if (!(patientBean.getAge() + "").equals("")) {
            map.put("patinfoAge", patientBean.getAge() + "");
        }
        if (patientBean.getMobile() != null && !patientBean.getMobile().equals("")) {
            map.put("patinfoMobile", patientBean.getMobile());
        }
        if (patientBean.getIdCode() != null && !patientBean.getIdCode().equals("")) {
            map.put("patinfoIdcode", patientBean.getIdCode());
        }
        // The history and examination extras are sent as brief and physical even when null.
        map.put("brief", history);
        map.put("physical", examination);
        // BigDecimal's toString is used here and for the totalPrice extra, so the server and the
        // next screen see the same text.
        map.put("totalPrice", total + "");
        map.put("rpIds", ids);

        // Both callbacks post their work through runOnUiThread before touching views, toasts or
        // the dialog.
        OkhttpUtil.getInstance().postDataAsynToNet(this, "https://www.review-service.example/drugapi/review/save", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String s) throws IOException {
                Log.i("Tester" + "ResultStateBean", s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply counts as success only when status equals "1"; a null status
                        // would throw here.
                        ResultStateBean resultStateBean = new Gson().fromJson(s, ResultStateBean.class);
                        if (resultStateBean != null) {
                            if (resultStateBean.getStatus().equals("1")) {
                                lodingDialog.dismiss();
                                ToastUtil.showToast(AppointmentFormActivity.this, "提交成功");
                                // This activity is not finished here; it closes via the back
                                // button or an EventBus event with flag 1.
                                Intent intent = new Intent(AppointmentFormActivity.this, PaymentOnArrivalActivity.class);
                                intent.putExtra("time", time);
                                intent.putExtra("Code", resultStateBean
                                        .getResultMap().getReviewCode());
                                intent.putExtra("totalPrice", total + "");
                                intent.putExtra("HosipitalName", deviceList
                                        .getResultMap().getEquipment().getHospital());
                                // Carries the same hospital address that was submitted as
                                // reviewAddress.
                                intent.putExtra("Address",deviceList
                                        .getResultMap().getHospital().getAddress());
                                startActivity(intent);

                            } else {
                                // The server's message is shown and the form stays open, so the
                                // user can resubmit.
                                ToastUtil.showToast(AppointmentFormActivity.this, resultStateBean.getMessage());

                                lodingDialog.dismiss();
                            }
                        } else {
                                // Gson returns null for an empty body, and that case is reported
                                // as a network error.
                                ToastUtil.showToast(AppointmentFormActivity.this, "网络异常，请重试");

                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String mMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(AppointmentFormActivity.this, "网络异常，请重试");

                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            if (eventBusBean.getFlag() == 1) {
                finish();
            }
        }
    }
}
