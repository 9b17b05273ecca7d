/*
 * Shows the details of one piece of equipment, fetched by the id passed in the launching intent,
 * and collects what is needed to book an examination on it: chosen examination sites with their
 * summed price, a time slot, a patient, a history text and an examination text. initView wires the
 * views, starts the detail request and binds the site grid to selectedSites, which this activity
 * and the adapter share. The parsed response in deviceDetailsBean gates every later action: until
 * it has loaded with status "1", the site, time and booking clicks only show a toast. Site lists
 * arrive through onResultEvent and patients through onActivityResult, and a form that passes every
 * check is forwarded to AppointmentFormActivity.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.CRExaminationSiteListAdapter;
import com.jalrevia.huazhong.Beans.DeviceDetailsBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.PatientBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.DeviceDeatilsInspectionTimeDialog;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single onClick serves the back arrow, both site areas, the patient row, the time row and the
 * booking button, and it tells them apart by view id. EventBus delivers the site list and the
 * close event only between the register call in onCreate and the unregister call in onDestroy.
 */
public class CRDetailsActivity extends BaseActivity implements View.OnClickListener {
    /*头部控件*/
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    //
    private ImageView mCrDetailsImg;
    private TextView mCrDetailsTitleText;
    //
    private TextView mInspectTypeText;
    private TextView mEquipmentTypText;
    /**
     * 设备档案id
     */
    private String deviceId;
    /**
     * Stays null until a detail response parses. onClick and InspectionTimeDialog treat null as a
     * network failure, and any status other than "1" as a server message to show.
     */
    private DeviceDetailsBean deviceDetailsBean;
    private DeviceDetailsBean.ResultMapBean.EquipmentBean equipment;
    private DeviceDetailsBean.ResultMapBean.HospitalBean hospital;
    /**
     * The full site list, in which an isHide value of true marks a site as chosen. It comes first
     * from the detail response and is then replaced by each list that onResultEvent receives. It
     * is passed whole to ExaminationSiteActivity.
     */
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotList;
    private LodingDialog lodingDialog;
    private TextView mEquipmentBrandText;

    private CRExaminationSiteListAdapter crExaminationSiteListAdapter;
    private TextView mTotalPrice;
    private EditText mBriefText;
    private EditText mExaminationText;

    private String format;
    private RecyclerView mExaminationSiteListText;
    private TextView mInspectionTimeText;
    private LinearLayout mChooseUserClick;
    private TextView mUserNameText;
    private TextView mUserSexText;
    private TextView mUserAgeText;
    private TextView mUserPhoneText;
    private TextView mUserIdCardText;
    private TextView mAppointmentClick;
    /**
     * 检查部位的点击整个区域
     */
    private LinearLayout mExaminationSiteClick;
    private LinearLayout mInspectionTimeClick;
    /**
     * 检查部位点击null时所在的区域
     */
    private LinearLayout mExaminationSiteClickActivity;
    private ImageView mRightToActivityImg;
    private ImageView mRightToActivityImg2;
    private TextView mBriefNumberText;
    private TextView mExaminationNumberText;
    /*单个部位的价格*/
    private double price;

    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;

    private PatientBean.ResultMapBean.PatinfoListBean patientBean;

    /**
     * 选择部位之后重新赋值
     */
    private double pricess;
    /**
     * Holds only the sites whose isHide flag was true in the last list received, in that list's
     * order. onRemoveChanged removes from it by adapter position.
     */
    public  List<DeviceDetailsBean.ResultMapBean.EInfotListBean> selectedSites = new ArrayList<>();
    private int reviewTimePosition;
    private Calendar selectedDate = Calendar.getInstance();
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crdetails);
        // Registration comes before initView, so both subscriber methods can receive events as
        // soon as the views and the adapter exist.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        // The user JSON is read from MyApplication only while the field is blank, and it is parsed
        // only while usersBean is still null. On a new activity all three fields start null, so
        // both steps run here once.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        /*头部控件*/
        mLeftImg = ((ImageView) findView(R.id.iv_left));
        mLeftText = ((TextView) findView(R.id.tv_left_text));
        mTitleText = ((TextView) findView(R.id.tv_title));
        mRightImg = ((ImageView) findView(R.id.iv_right));
        mRightText = ((TextView) findView(R.id.tv_right_Text));
        //
        mCrDetailsImg = (ImageView) findView(R.id.iv_crDetailsImg);
        mCrDetailsTitleText = (TextView) findView(R.id.tv_crDetailsTitle);
        mInspectTypeText = (TextView) findView(R.id.tv_inspectType);
        mEquipmentTypText = (TextView) findView(R.id.tv_equipmentType);
        mEquipmentBrandText = (TextView) findView(R.id.tv_equipmentBrand);
        mExaminationSiteClick = (LinearLayout) findView(R.id.ll_examinationSiteClick);
        mExaminationSiteListText = (RecyclerView) findView(R.id.rv_examinationSiteList);
        mInspectionTimeText = (TextView) findView(R.id.tv_inspectionTimeText);
        mChooseUserClick = (LinearLayout) findView(R.id.ll_chooseUserClick);
        mUserNameText = (TextView) findView(R.id.tv_userName);
        mUserSexText = (TextView) findView(R.id.tv_userSex);
        mUserAgeText = (TextView) findView(R.id.tv_userAge);
        mUserPhoneText = (TextView) findView(R.id.tv_userPhone);
        mUserIdCardText = (TextView) findView(R.id.tv_userIdCard);
        mTotalPrice = (TextView) findView(R.id.tv_totalPrice);
        mAppointmentClick = (TextView) findView(R.id.tv_appointmentClick);
        mInspectionTimeClick = (LinearLayout) findView(R.id.ll_inspectionTimeClick);
        mBriefText = ((EditText) findView(R.id.et_BriefText));
        mExaminationText = ((EditText) findView(R.id.et_examinationText));
        mExaminationSiteClickActivity = (LinearLayout) findView(R.id.ll_examinationSiteClickActivity);
        mRightToActivityImg = (ImageView) findView(R.id.iv_rightToActivity);
        mRightToActivityImg2 = (ImageView) findView(R.id.iv_rightToActivity2);
        mBriefNumberText = (TextView) findView(R.id.tv_briefNumber);
        mExaminationNumberText = (TextView) findView(R.id.tv_examinationNumber);
        // The dialog must exist before DeviceDetailsRequest runs further down, because that method
        // shows it at once and every response path dismisses it.
        lodingDialog = DialogUtil.createLodingDialog(this);

        /**
         * 设置表情过滤
         */
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(CRDetailsActivity.this, "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        mBriefText.setFilters(new InputFilter[]{emojiFilter});
        mExaminationText.setFilters(new InputFilter[]{emojiFilter});

        mBriefText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, but the cut tests the trimmed length, so text
                // padded with spaces can show more than 200 before any cut happens. Example:
                // pasting 250 non-blank characters keeps the first 200. setText then fires this
                // watcher again, which shows "200/200", finds that 200 is not over the limit and
                // stops.
                int editStart = s.length();
                mBriefNumberText.setText(editStart + "/200");
                int number = 200;
                if (s.toString().trim().length() > number) {
                    mBriefText.setText(s.toString().substring(0, number));
                    mBriefText.setSelection(number);// 设置光标在最后
                    ToastUtil.showToast(CRDetailsActivity.this, "您最多能输入" + number + "个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mExaminationText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The examination field follows the same rule. The cut keeps the first 200
                // characters of the untrimmed text, and the nested onTextChanged call from setText
                // resets the counter.
                int editStart = s.length();
                mExaminationNumberText.setText(editStart + "/200");
                int number = 200;
                if (s.toString().trim().length() > number) {
                    mExaminationText.setText(s.toString().substring(0, number));
                    mExaminationText.setSelection(number);// 设置光标在最后
                    ToastUtil.showToast(CRDetailsActivity.this, "您最多能输入" + number + "个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 创建一个Date对象，获取当前时间
        Date date = new Date(System.currentTimeMillis());
        // 按年、月、日分别格式化后转成数字，作为可选日期的上限
        int year = (int)Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        int month = (int)Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int day = (int)Double.parseDouble(new SimpleDateFormat("dd ").format(date));


        startDate.set(1900,0,1);  // 注意一个月是0-11
        // month is 1-12, while Calendar months are 0-11. A month of 7 becomes 6.
        endDate.set(year, month-1, day);  // 注意一个月是0-11


        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("详情");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);

        mLeftImg.setOnClickListener(this);
        mExaminationSiteClickActivity.setOnClickListener(this);
        mAppointmentClick.setOnClickListener(this);
        mExaminationSiteClick.setOnClickListener(this);
        mChooseUserClick.setOnClickListener(this);
        mInspectionTimeClick.setOnClickListener(this);

        // The id must be read before DeviceDetailsRequest, which puts it in the request map as
        // equipmentId. A missing extra leaves it null.
        deviceId = getIntent().getStringExtra("id");
        DeviceDetailsRequest();
        // The grid has two columns, refuses vertical scrolling and has nested scrolling turned
        // off, so the chosen sites never scroll inside the grid itself.
        mExaminationSiteListText.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mExaminationSiteListText.setNestedScrollingEnabled(false);

        // The adapter gets selectedSites itself. The field is never reassigned, only cleared, filled
        // and trimmed in place, so the adapter and this activity keep sharing one list.
        crExaminationSiteListAdapter = new CRExaminationSiteListAdapter(this, selectedSites);
        mExaminationSiteListText.setAdapter(crExaminationSiteListAdapter);


        crExaminationSiteListAdapter.setRemoveCallBack(new CRExaminationSiteListAdapter.MyCallBack() {
            @Override
            public void onRemoveChanged(int i) {
                // i is a position in selectedSites. eInfotList is non-null here, because selectedSites
                // only gains items in onResultEvent, which sets eInfotList first.
                DeviceDetailsBean.ResultMapBean.EInfotListBean eInfotListBean = selectedSites.get(i);
                // Clearing isHide on the matching entry keeps eInfotList in step with
                // selectedSites, so the next launch of ExaminationSiteActivity receives this site
                // as not chosen. The loop clears every entry with that id, not just the first.
                for (int j = 0; j < eInfotList.size(); j++) {
                    DeviceDetailsBean.ResultMapBean.EInfotListBean eInfotListBean1 = eInfotList.get(j);
                    /**
                     * 按id找到被移除的部位，恢复为未选中
                     */
                    if (eInfotListBean1.getId() == eInfotListBean.getId()) {
                        eInfotListBean1.setIsHide(false);
                    }
                }
                // The removal comes after the lookup because selectedSites.get(i) above must still
                // see the removed item.
                selectedSites.remove(i);
                // selectedSites is never null, so only the size decides the branch.
                if (selectedSites != null && selectedSites.size() > 0) {
                    // The total is recomputed over the remaining sites rather than by subtracting
                    // the removed price. BigDecimal.valueOf uses each double's shortest decimal
                    // text, so adding 0.1 and 0.2 gives 0.3 rather than 0.30000000000000004.
                    // Example: with sites at 80.0, 120.5 and 60.0, removing the 60.0 site leaves
                    // 200.5, which shows as "¥ 200.5".
                    double sum = 0d;
                    for (int i1 = 0; i1 < selectedSites.size(); i1++) {
                        /**
                         * 累加剩余部位的价格
                         */
                        pricess = selectedSites.get(i1).getPrice();
                        sum = BigDecimal.valueOf(sum).add(BigDecimal.valueOf(pricess)).doubleValue();
                    }
                    mTotalPrice.setText("¥ " + new BigDecimal(sum).doubleValue());
                } else {
                    // When no site is left, the first arrow icon comes back and the total is set
                    // to the literal "¥ 0.00". The branch above prints the double as Java renders
                    // it, so a total of 150 shows as "¥ 150.0".
                    mRightToActivityImg.setVisibility(View.VISIBLE);
                    mRightToActivityImg2.setVisibility(View.GONE);
                    mTotalPrice.setText("¥ 0.00");
                }
                // The adapter receives the same list instance it already holds.
                crExaminationSiteListAdapter.setData(selectedSites);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_examinationSiteClickActivity:
            case R.id.ll_examinationSiteClick:
                // Both site areas open the picker with the full eInfotList, chosen flags included,
                // but only after a status-"1" response. With no response yet, the toast reports a
                // network error.
                if (deviceDetailsBean != null) {
                    if (deviceDetailsBean.getStatus().equals("1")) {
                        Intent intent = new Intent(this, ExaminationSiteActivity.class);
                        intent.putExtra("eInfotList", (Serializable) eInfotList);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(this, deviceDetailsBean.getMessage());
                    }
                } else {
                    ToastUtil.showToast(this, "网络异常，请重试");
                }
                break;
            case R.id.ll_chooseUserClick:
                // Request code 2 is the one onActivityResult matches, and that method accepts only
                // result code 3.
                Intent intent = new Intent(this, PatientInformationActivity.class);
                intent.putExtra("sign", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_inspectionTimeClick:
                InspectionTimeDialog();
                break;
            case R.id.tv_appointmentClick:
                // The checks run in a fixed order: sites, time, name, history, examination, then
                // sex, age, phone and ID card. The first check that fails shows its toast and
                // returns, so each tap shows at most one message.
                if (deviceDetailsBean == null) {
                    ToastUtil.showToast(this, "网络异常,请重试");
                    return;
                }
                if (deviceDetailsBean.getStatus().equals("1")) {
                    if (selectedSites == null || selectedSites.size() < 1) {
                        ToastUtil.showToast(this, "检查部位不能为空");
                        return;
                    }
                    if (mInspectionTimeText.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请选择检查时间");
                        return;
                    }
                    if (mUserNameText.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请选择姓名");
                        return;
                    }

                    if(TextUtils.isEmpty(mBriefText.getText().toString())){
                        ToastUtil.showToast(this, "请输入病史");
                        return;
                    }

                    if(TextUtils.isEmpty(mExaminationText.getText().toString())){
                        ToastUtil.showToast(this, "请输入查体");
                        return;
                    }
                    if(TextUtils.isEmpty(mUserSexText.getText().toString())) {
                        ToastUtil.showToast(this, "性别不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(mUserAgeText.getText().toString())) {
                        ToastUtil.showToast(this, "年龄不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(mUserPhoneText.getText().toString())) {
                        ToastUtil.showToast(this, "手机号不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(mUserIdCardText.getText().toString())) {
                        ToastUtil.showToast(this, "身份证不能为空");
                        return;
                    }
                    Intent intent1 = new Intent(this, AppointmentFormActivity.class);
                    // "prices" carries the displayed total text, with the currency sign and space
                    // included, not a number. "Time" carries the slot text shown on screen.
                    intent1.putExtra("stringList", (Serializable) selectedSites);
                    intent1.putExtra("patientBean", patientBean);
                    intent1.putExtra("history", mBriefText.getText().toString());
                    intent1.putExtra("examination", mExaminationText.getText().toString());
                    intent1.putExtra("deviceList", deviceDetailsBean);
                    intent1.putExtra("Time", mInspectionTimeText.getText().toString());
                    // reviewTimePosition is the index chosen in the time dialog, and it indexes the
                    // same reviewTimeList. The non-empty time check above ensures a time was
                    // picked. Otherwise reviewTimePosition stays at 0.
                    intent1.putExtra("TimeId", deviceDetailsBean.getResultMap().getReviewTimeList().get(reviewTimePosition).getTimeId() + "");
                    intent1.putExtra("prices", mTotalPrice.getText().toString());
                    startActivity(intent1);

                } else {
                    ToastUtil.showToast(this, deviceDetailsBean.getMessage());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is used without a null check, so this branch relies on the patient screen returning
        // an Intent along with result code 3. If patientBean is null, the fields keep their
        // previous values.
        if (resultCode == 3 && requestCode == 2) {
            Bundle extras = data.getExtras();
            patientBean = (PatientBean.ResultMapBean.PatinfoListBean) extras.getSerializable("patientBean");
            if (patientBean != null) {
                mUserNameText.setText(patientBean.getName());
                mUserSexText.setText(patientBean.getSex());
                // The age text always gets the 岁 suffix, so after any patient is set it is never
                // empty for the booking check.
                mUserAgeText.setText(patientBean.getAge() + "岁");
                mUserPhoneText.setText(patientBean.getMobile());
                mUserIdCardText.setText(patientBean.getIdCode());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery. Each lifecycle pairs it with the single register
        // call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求设备详情
     */
    private void DeviceDetailsRequest() {
        // The dialog is shown before the call. Every path dismisses it on the UI thread: status
        // "1", any other status, a null parse result and a transport failure.
        lodingDialog.show();
        Map<String, String> hasMap = new HashMap<>();
        hasMap.put("equipmentId", deviceId);
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://api.example/drugapi/review/toReview", "", hasMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("CRdetailsBean", response);
                // runOnUiThread moves the parsing and all view updates onto the main thread, which
                // the view setters require.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deviceDetailsBean = new Gson().fromJson(response, DeviceDetailsBean.class);
                        if (deviceDetailsBean != null) {
                            // Only status "1" fills the fields. With any other status
                            // deviceDetailsBean still holds the response, so later clicks show its
                            // message instead of the network toast.
                            if (deviceDetailsBean.getStatus().equals("1")) {
                                lodingDialog.dismiss();
                                equipment = deviceDetailsBean.getResultMap().getEquipment();
                                hospital = deviceDetailsBean.getResultMap().getHospital();

                                List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotListBeen = deviceDetailsBean.getResultMap().getEInfotList();
                                // From here on, ExaminationSiteActivity receives the server list
                                // until onResultEvent replaces it.
                                eInfotList = eInfotListBeen;

                                List<DeviceDetailsBean.ResultMapBean.ReviewTimeListBean> reviewTimeList = deviceDetailsBean.getResultMap().getReviewTimeList();

                                mCrDetailsTitleText.setText(hospital.getName());
                                mInspectTypeText.setText(equipment.getEquipmentType());
                                mEquipmentTypText.setText(equipment.getEquipmentModel());
                                mEquipmentBrandText.setText(equipment.getEquipmentBrand());
                                GlideUtil.loadImage(CRDetailsActivity.this, equipment.getEquipmentUrl(), mCrDetailsImg);
                            } else {
                                ToastUtil.showToast(CRDetailsActivity.this, deviceDetailsBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        } else {
                            ToastUtil.showToast(CRDetailsActivity.this, "网络异常请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String error) {
                //请求失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(CRDetailsActivity.this, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });

    }

    private void InspectionTimeDialog() {
        if (deviceDetailsBean != null) {
            if (deviceDetailsBean.getStatus().equals("1")) {
                //把检查时间列表传到当前dialog
                final DeviceDeatilsInspectionTimeDialog deviceDeatilsInspectionTimeDialog = DialogUtil.createDeviceDeatilsInspectionTimeDialog(this, deviceDetailsBean.getResultMap().getReviewTimeList());
                deviceDeatilsInspectionTimeDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mInspectionTimeText.setText(deviceDetailsBean.getResultMap().getReviewTimeList().get(position).getTimeStr());
                        reviewTimePosition = position;
                        deviceDeatilsInspectionTimeDialog.dismiss();
                    }
                });
            } else {
                ToastUtil.showToast(this, deviceDetailsBean.getMessage());
            }
        } else {
            ToastUtil.showToast(this, "网络异常，请重试");
        }
    }

    /**
     * EventBus为接收数据方法
     *
     * @param list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list) {
        if (list != null) {
            double sum = 0d;
            // The received list becomes eInfotList, so its flags are what the next site screen
            // shows. selectedSites is cleared and refilled in place rather than reassigned, so the
            // adapter's reference stays valid.
            eInfotList = list;
            selectedSites.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsHide()) {
                    selectedSites.add(list.get(i));
                }
            }
            // The icons swap only when something is chosen. An empty selection leaves them as they
            // were.
            if (selectedSites.size() > 0) {
                mRightToActivityImg.setVisibility(View.GONE);
                mRightToActivityImg2.setVisibility(View.VISIBLE);
            }
            /*----------------------------adapter 刷新*/
            crExaminationSiteListAdapter.setData(selectedSites);
            // Prices add up in the same way as in onRemoveChanged. Example: sites priced 80.0 and
            // 120.5 with isHide true, plus one at 60.0 with isHide false, leave two sites in
            // selectedSites and a total of "¥ 200.5".
            for (int i = 0; i < selectedSites.size(); i++) {
                /**
                 * 累加已选部位的价格
                 */
                price = selectedSites.get(i).getPrice();
                sum = BigDecimal.valueOf(sum).add(BigDecimal.valueOf(price)).doubleValue();
            }
            mTotalPrice.setText("¥ " + new BigDecimal(sum).doubleValue());
        }
    }

    /*收到flag为1的事件时结束本页面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        // Only an EventBusBean whose flag is 1 closes this screen. Null events and any other flag
        // are ignored.
        if (eventBusBean != null) {
            if (eventBusBean.getFlag() == 1) {
                finish();
            }
        }
    }

}
