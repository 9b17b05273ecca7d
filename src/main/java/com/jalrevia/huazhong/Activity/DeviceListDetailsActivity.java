/*
 * Shows the details of one review record and lets the current user change its status. onCreate
 * calls initView, which resolves the logged-in user from the app-wide JSON, binds the views, and
 * reads the "numberId" and "types" extras. It then calls DeviceListDetailsResult, whose callback
 * fills the views and picks the visible buttons from "types" and the record's status. A button
 * click maps "types" to a status string and sends it through OnStateResult. That call reads the
 * record id from devaiceListDetailsBean, so it depends on the detail load having succeeded. Both
 * requests show lodingDialog and dismiss it on every callback path.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.DeviceListDetailsAdapter;
import com.jalrevia.huazhong.Beans.DevaiceListDetailsBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.ListViewForScrollview;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/*--设备使用--*/
public class DeviceListDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg;
    private TextView mLeftText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TextView mTitleText;//标头
    private TextView mInspectionHospitalText;//检查医院
    private TextView mCheckTypeText;//检查类别
    private TextView mInspectionTimeText;//检查时间
    private ListViewForScrollview mExaminationSiteList;//检查部位
    private TextView mUserName;//姓名
    private TextView mUserSex;//性别
    private TextView mUserAge;//年龄
    private TextView mUserPhone; //电话
    private TextView mInspectionPlace; //检查位置
    private Button mDeviceStateClick; //操作状态
    private Button mDeviceStateClick2; //第二个操作状态
    private TextView mBingShi;
    private TextView mChaTi;
    /**
     * Record id passed in by the caller and sent as "id" in the detail request.
     */
    private String numberId;
    /**
     * Compared with "1", "2" and "3" to pick both the visible buttons and the status each button
     * sends.
     */
    private String types;
    /**
     * One dialog shared by both requests, shown when each request starts.
     */
    private  LodingDialog lodingDialog;

    /**
     * Cached login data. initView fills these three only when they are empty or null, each derived
     * from the one before it.
     */
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Set by the detail response. OnStateResult reads the record id from here, so status actions
     * work only after a loaded record.
     */
    private DevaiceListDetailsBean devaiceListDetailsBean;

    /**
     * Left empty; all setup runs from onCreate through initView.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView because every view lookup there searches it by id.
        setContentView(R.layout.activity_device_list_details);
        initView();
    }

    private void initView() {
        if (TextUtils.isEmpty(userInfoJson)) {
            // Chain: JSON string from MyApplication, parsed by Gson into UsersBean, then the user
            // taken from its resultMap; that user's id, deptId and type go into both requests.
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }

        mLeftImg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mTitleText = (TextView) findView(R.id.tv_title);
        mInspectionHospitalText = (TextView) findView(R.id.tv_inspectionHospital);
        mCheckTypeText = (TextView) findView(R.id.tv_checkType);
        mExaminationSiteList = (ListViewForScrollview) findView(R.id.lv_examinationSiteList);
        mInspectionTimeText = (TextView) findView(R.id.tv_inspectionTime);
        mUserName = (TextView) findView(R.id.tv_userName);
        mUserSex = (TextView) findView(R.id.tv_userSex);
        mUserAge = (TextView) findView(R.id.tv_userAge);
        mUserPhone = (TextView) findView(R.id.tv_userPhone);
        mInspectionPlace = (TextView) findView(R.id.tv_inspectionPlace);
        mDeviceStateClick = (Button) findView(R.id.bt_deviceState);
        mDeviceStateClick2 = (Button) findView(R.id.bt_deviceState2);
        mBingShi = (TextView) findView(R.id.tv_bingshi);
        mChaTi = (TextView) findView(R.id.tv_chati);

        // Only the back icon stays visible in the title bar.
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("详情");

        mLeftImg.setImageResource(R.mipmap.img_btn_return);
/**
 *
 *listView嵌套滑动事件冲突
 */
        mExaminationSiteList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the list itself never scrolls or handles
                // item taps and the outer scroll keeps the gesture.
                return true;
            }
        });
        // Created before DeviceListDetailsResult runs, because that method shows it at once.
        lodingDialog = DialogUtil.createLodingDialog(this);
        mLeftImg.setOnClickListener(this);
        mDeviceStateClick.setOnClickListener(this);
        mDeviceStateClick2.setOnClickListener(this);

        numberId = getIntent().getStringExtra("numberId");
        types = getIntent().getStringExtra("types");

        // Started last, after the listeners are attached and numberId is read, since the request
        // sends numberId.
        DeviceListDetailsResult();
    }



    /**
     *
     * 获取检查列表详情Result
     */
    private void DeviceListDetailsResult() {
    lodingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("id", numberId);
        // The user's numeric fields are turned into strings with + "" because the params map only
        // holds strings.
        params.put("userId", userBean.getId() + "");
        params.put("deptId", userBean.getDeptId() + "");
        params.put("type", userBean.getType() + "");
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://www.service.example/drugapi/review/detail", "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                // Views are only updated inside runOnUiThread, because Android allows view changes
                // only on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Kept in a field so that OnStateResult can later send this record's id.
                        devaiceListDetailsBean = new Gson().fromJson(response, DevaiceListDetailsBean.class);
                        // The bean, getResultMap() and getReviewInfo() are checked for null
                        // before they are dereferenced below.
                        if (devaiceListDetailsBean != null && devaiceListDetailsBean.getResultMap() != null
                                && devaiceListDetailsBean.getResultMap().getReviewInfo() != null) {
                            // Equipment info is optional; when it is null, the hospital and type
                            // views keep their layout text.
                            if (devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo() != null) {
                                mInspectionHospitalText.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo().getHospital());
                                mCheckTypeText.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo().getEquipmentType());
                            }

                            /**
                             * 检查部位
                             */
                            List<DevaiceListDetailsBean.ResultMapBean.ReviewInfoBean.RpListBean> rpList = devaiceListDetailsBean.getResultMap().getReviewInfo().getRpList();
                            // An adapter is set only for a non-empty list; a null or empty list
                            // leaves the list with no rows.
                            if (rpList != null && rpList.size() > 0)
                                mExaminationSiteList.setAdapter(new DeviceListDetailsAdapter(DeviceListDetailsActivity.this, rpList));

                            mInspectionTimeText.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getReviewTime());
                            mUserName.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPatinfoName());
                            mUserSex.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPatinfoSex());
                            // Age gets a suffix, so an age of 45 shows as "45 岁".
                            mUserAge.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPatinfoAge() + " 岁");
                            mUserPhone.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPatinfoMobile());
                            if (devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo() != null) {
                                // The place is replaced only by non-empty text, so an empty
                                // address keeps the layout default.
                                if (!TextUtils.isEmpty(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo().getInspectAddress())) {
                                    mInspectionPlace.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo().getInspectAddress());
                                }
                            }
                            mBingShi.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getBrief());
                            mChaTi.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPhysical());

                            // "2" shows two buttons, "爽约" and "已完成". "1" shows one button, "已处理".
                            // "3" shows one button, "撤销", unless reviewStatus already equals
                            // "已处理", in which case neither shows. Any other value hides both.
                            if (types.equals("2")) {
                                mDeviceStateClick.setVisibility(View.VISIBLE);
                                mDeviceStateClick2.setVisibility(View.VISIBLE);
                                mDeviceStateClick.setText("爽约");
                                mDeviceStateClick2.setText("已完成");
                            } else if (types.equals("1")) {
                                mDeviceStateClick.setVisibility(View.VISIBLE);
                                mDeviceStateClick2.setVisibility(View.GONE);
                                mDeviceStateClick.setText("已处理");
                            } else if (types.equals("3")) {
                                if (devaiceListDetailsBean.getResultMap().getReviewInfo().getReviewStatus().equals("已处理")) {
                                    mDeviceStateClick.setVisibility(View.GONE);
                                    mDeviceStateClick2.setVisibility(View.GONE);

                                } else {
                                    mDeviceStateClick.setVisibility(View.VISIBLE);
                                    mDeviceStateClick2.setVisibility(View.GONE);
                                    mDeviceStateClick.setText("撤销");
                                }
                            } else {
                                mDeviceStateClick.setVisibility(View.GONE);
                                mDeviceStateClick2.setVisibility(View.GONE);
                            }
                            lodingDialog.dismiss();
                        } else {
                            // A null bean, resultMap or reviewInfo gets the same toast as a failed
                            // request, and the screen stays empty.
                            ToastUtil.showToast(DeviceListDetailsActivity.this, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(DeviceListDetailsActivity.this, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     *
     * 检查状态Result
     */
    private void OnStateResult(String state) {
lodingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The id comes from the loaded record rather than from numberId, and state is sent as
        // reviewStatus.
        params.put("id", devaiceListDetailsBean.getResultMap().getReviewInfo().getId());
        params.put("userId", userBean.getId() + "");
        params.put("deptId", userBean.getDeptId() + "");
        params.put("type", userBean.getType() + "");
        params.put("reviewStatus", state);
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://www.service.example/drugapi/review/action", "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                        if (resultStateBean != null) {
                            // Status "1" means success. The server message is shown,
                            // EventBusBean(2) is posted to subscribers, and the screen closes.
                            if (resultStateBean.getStatus().equals("1")) {
                                ToastUtil.showToast(DeviceListDetailsActivity.this, resultStateBean.getMessage());
                                EventBus.getDefault().post(new EventBusBean(2));
                                lodingDialog.dismiss();
                                finish();
                            } else  {
                                // Any other status shows the server message and keeps the screen
                                // open, so the user can try again.
                                ToastUtil.showToast(DeviceListDetailsActivity.this, resultStateBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        } else {
                            // An unparseable-to-null response is reported like a network failure.
                            ToastUtil.showToast(DeviceListDetailsActivity.this, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(DeviceListDetailsActivity.this,
                                "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen. bt_deviceState sends a status chosen by types: "3"
        // sends "已撤回" (its label reads "撤销"), "1" sends "已处理", and "2" sends "爽约". bt_deviceState2
        // sends "已完成" only when types is "2". Any other types sends nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_deviceState:
                if (types.equals("3")) {
                    OnStateResult("已撤回");
                } else if (types.equals("1")) {
                    OnStateResult("已处理");
                } else if (types.equals("2")) {
                    OnStateResult("爽约");
                }


                break;
            case R.id.bt_deviceState2:
                if (types.equals("2")) {
                    OnStateResult("已完成");
                }
                break;
        }

    }
}
