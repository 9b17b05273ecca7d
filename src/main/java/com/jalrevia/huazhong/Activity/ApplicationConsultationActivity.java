/*
 * Runs a consultation request form that collects a patient, an expected time, a target hospital,
 * department and doctor, three free-text sections and a set of images, and sends them to the
 * server. The logged-in doctor's stored profile fills the applicant rows. The patient and the
 * three texts come back from other activities through onActivityResult. Hospitals, departments and
 * doctors are loaded one after another, each request needing the previous choice, and only list
 * indexes are kept until submit time turns them into ids. Submitting uploads the images first and
 * then posts the returned image URLs with the form fields, and a success opens a result screen and
 * closes this one.
 */
package com.jalrevia.huazhong.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.jalrevia.huazhong.Adapters.FullyGridLayoutManager;
import com.jalrevia.huazhong.Adapters.PatrollspectionImgAdapter;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.PatientBean;
import com.jalrevia.huazhong.Beans.SuccessfulAppointementBean;
import com.jalrevia.huazhong.Beans.UpLoadImgsBean;
import com.jalrevia.huazhong.Beans.UserConsultationDepartmentListBean;
import com.jalrevia.huazhong.Beans.UserConsultationDoctorListBean;
import com.jalrevia.huazhong.Beans.UserConsultationHospitalListBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.ConsultantListDialog;
import com.jalrevia.huazhong.dialog.ConsultationDepartmentsListDialog;
import com.jalrevia.huazhong.dialog.ConsultationHospitalListDialog;
import com.jalrevia.huazhong.dialog.LodingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for composing and sending one consultation application. It is its own click listener, so
 * every clickable row is registered with this in initView and dispatched by view id in onClick.
 */
public class ApplicationConsultationActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Title-bar views. Only the title text and the back arrow are made visible, and the arrow's
     * click finishes the activity.
     */
    private TextView mTitleText;
    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mRightText;
    private ImageView mRightImg;
    /**
     * 检查图片
     */
    private RecyclerView mUserImgeList;
    private PatrollspectionImgAdapter patrollspectionImgAdapter;
    /**
     * Passed to openGallery, so the picker lists images only.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * The chosen images. This list object is handed to the adapter, and it is handed back to the
     * picker as the preselection. When the picker returns, the field is replaced by a new list, so
     * the adapter has to be given the new object again.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    /**
     * Shared limit on images, used by the adapter and the picker.
     */
    private int maxSelectNum = 9;
    /**
     * Assigned in UpLoadImage and read each time the add-picture tile opens the picker, so
     * UpLoadImage must run before any such click.
     */
    private int themeId;
    /**
     * Called by the image adapter's add tile. It opens the gallery with up to maxSelectNum images,
     * a camera entry and compression on, with the current selectList shown as already chosen. The
     * whole returned list replaces selectList in onActivityResult instead of being appended to it.
     */
    private PatrollspectionImgAdapter.onAddPicClickListener onAddPicClickListener = new PatrollspectionImgAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The request code given to forResult must match the check in onActivityResult.
            PictureSelector.create(ApplicationConsultationActivity.this)
                    .openGallery(chooseMode)// 选择类型：图片
                    .theme(themeId)// 主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(false)// 是否可预览图片 true or false
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// int glide加载宽高
                    .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
    /**
     * Row that opens the patient list. The name, sex, age, phone and ID-card texts below it are
     * filled from the patient that list returns.
     */
    private LinearLayout mUserMsgClick;
    private TextView mUserNameText;
    private TextView mUserSexText;
    private TextView mUserAgeText;
    private TextView mUserPhoneText;
    private TextView mUserIdCardText;
    private TextView mUserConsultationPatternText;
    /**
     * Expected-time row and its text. ExpectTimes sets the text, Submitted requires it, and the
     * text is sent unchanged as expectType.
     */
    private LinearLayout mUserExpectTimeClick;
    private TextView mUserExpectTimeText;
    /**
     * Hospital, department and doctor rows form a chain. Each pick clears the texts after it, so a
     * later step always has to be redone once an earlier one changes.
     */
    private LinearLayout mUserConsultationHospitalClick;
    private TextView mUserConsultationHospitalText;
    private LinearLayout mUserConsultationDepartmentClick;
    private TextView mUserConsultationDepartmentText;
    private LinearLayout mUserConsultationDoctorClick;
    private TextView mUserConsultationDoctorText;
    /**
     * Applicant hospital, doctor and contact number. They are filled once from userBean and never
     * edited on this screen.
     */
    private TextView mUserApplyHospitalText;
    private TextView mUserApplyDoctorText;
    private TextView mUserContactNumberText;
    /**
     * The three free-text sections. Each is edited in UserConsultationActivity and comes back
     * through onActivityResult under result code 4, 5 or 6.
     */
    private LinearLayout mUserChiefComplaintClick;
    private TextView mUserChiefComplaintText;
    private LinearLayout mUserPersonalHistoryClick;
    private TextView mUserPersonalHistoryText;
    private LinearLayout mUserPhysicalExaminationClick;
    private TextView mUserPhysicalExaminationText;
    /**
     * Submit button. Its click goes through onClick to Submitted.
     */
    private Button mUserSubmittedClick;
    /**
     * JSON of the logged-in user. initView reads it from MyApplication only while it is still
     * empty.
     */
    private String userInfoJson;
    private UsersBean usersBean;
    /**
     * The applicant. Its dept name, user name, section name and phone fill the read-only rows. Its
     * dept id, section id, id and phone are sent as the apply fields on submit.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Created once in initView and reused by every submission. It is shown before the image upload
     * and dismissed in every handled outcome of the upload and save requests.
     */
    private LodingDialog lodingDialog;
    private int len;
    /**
     * Index of the chosen hospital in hospitalList. The department request reads it, and so does
     * the save request.
     */
    private int hospitalPosition;
    /**
     * Index of the chosen department in sectionList. The doctor request reads it, and so does the
     * save request.
     */
    private int departmentPosition;
    /**
     * Index of the chosen doctor in userList. Only the save request reads it.
     */
    private int doctorPosition;
    /**
     * Patient returned by the patient list. Its age and id are sent from this object, while the
     * other patient fields are sent from the displayed texts.
     */
    private PatientBean.ResultMapBean.PatinfoListBean patientBean;
    private TextView mApplyDepartmentText;

    /**
     * EventBus registration comes before the view is built, so a flag-2 event can close the screen
     * for as long as it lives. The matching unregister is in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_application_consultation);
        initView();
    }

    /**
     * Setup lives in initView, which onCreate calls, so this override does nothing.
     */
    @Override
    protected void init() {

    }

    /**
     * Adds nothing to the base lifecycle.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Adds nothing to the base lifecycle.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The unregister pairs with the register in onCreate. Without it, EventBus would keep
     * referring to the destroyed activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the applicant, binds every view, fills the fixed rows, sets the date range, wires the
     * clicks and then prepares the image grid. Each of the three user lookups runs only while its
     * field is still unset, so on the first call the JSON is read, parsed and unwrapped in that
     * order. The stored JSON must hold a result map with a user, because both are dereferenced
     * directly.
     */
    private void initView() {
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // One loading dialog serves every submission, so it is built here rather than in
        // Submitted.
        lodingDialog = DialogUtil.createLodingDialog(this);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mUserMsgClick = (LinearLayout) findViewById(R.id.ll_userMsg);
        mUserNameText = (TextView) findViewById(R.id.tv_userName);
        mUserSexText = (TextView) findViewById(R.id.tv_userSex);
        mUserAgeText = (TextView) findViewById(R.id.tv_userAge);
        mUserPhoneText = (TextView) findViewById(R.id.tv_userPhone);
        mUserIdCardText = (TextView) findViewById(R.id.tv_userIdCard);
        mUserConsultationPatternText = (TextView) findViewById(R.id.tv_userConsultationPattern);
        mUserExpectTimeClick = (LinearLayout) findViewById(R.id.ll_userExpectTime);
        mUserExpectTimeText = (TextView) findViewById(R.id.tv_userExpectTime);
        mUserConsultationHospitalClick = (LinearLayout) findViewById(R.id.ll_userConsultationHospital);
        mUserConsultationHospitalText = (TextView) findViewById(R.id.tv_userConsultationHospital);
        mUserConsultationDepartmentClick = (LinearLayout) findViewById(R.id.ll_userConsultationDepartment);
        mUserConsultationDepartmentText = (TextView) findViewById(R.id.tv_userConsultationDepartment);
        mUserConsultationDoctorClick = (LinearLayout) findViewById(R.id.ll_userConsultationDoctor);
        mUserConsultationDoctorText = (TextView) findViewById(R.id.tv_userConsultationDoctor);
        mUserApplyHospitalText = (TextView) findViewById(R.id.tv_userApplyHospital);
        mUserApplyDoctorText = (TextView) findViewById(R.id.tv_userApplyDoctor);
        mUserContactNumberText = (TextView) findViewById(R.id.tv_userContactNumber);
        mUserChiefComplaintClick = (LinearLayout) findViewById(R.id.ll_userChiefComplaint);
        mUserChiefComplaintText = (TextView) findViewById(R.id.tv_userChiefComplaint);
        mUserPersonalHistoryClick = (LinearLayout) findViewById(R.id.ll_userPersonalHistory);
        mUserPersonalHistoryText = (TextView) findViewById(R.id.tv_userPersonalHistory);
        mUserPhysicalExaminationClick = (LinearLayout) findViewById(R.id.ll_userPhysicalExamination);
        mUserPhysicalExaminationText = (TextView) findViewById(R.id.tv_userPhysicalExamination);
        mUserImgeList = (RecyclerView) findViewById(R.id.rv_userImgList);
        mUserSubmittedClick = (Button) findViewById(R.id.bt_Submitted);
        mApplyDepartmentText = findViewById(R.id.tv_applyDepartment);

        // The title bar shows only the title and the back arrow.
        mTitleText.setText("会诊申请单");
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);

        // Applicant values come straight from the logged-in user. The phone shown here is also the
        // applyTelephone sent on submit.
        mUserApplyHospitalText.setText(userBean.getDeptName());
        mUserApplyDoctorText.setText(userBean.getUserName());

        mApplyDepartmentText.setText(userBean.getSectionName());
        mUserContactNumberText.setText(userBean.getPhone());

        // Each SimpleDateFormat pattern ends with a space. Double.parseDouble trims surrounding
        // whitespace, so a month printed as "07 " parses to 7.0, and the cast gives 7.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy ");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM ");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd ");
        int year = (int) Double.parseDouble(format.format(date));
        int month = (int) Double.parseDouble(simpleDateFormat.format(date));
        int day = (int) Double.parseDouble(dateFormat.format(date));

        // startDate and endDate are field initializers declared further down, so they already
        // exist when initView runs. The picker's earliest selectable day is fixed here.
        startDate.set(2000, 0, 1);
        // month - 1 turns the 1-based MM value into Calendar's 0-based month. day + 180 overflows
        // the day of month, and the default lenient Calendar rolls the overflow into later months.
        // For example, day 20 is set as day 200 and normalized when read, which puts the end of
        // the range about 180 days after today.
        endDate.set(year, month - 1, day + 180);

        // Each view registered here reaches onClick. A new clickable row needs both a registration
        // here and a case there.
        mLeftImg.setOnClickListener(this);
        mUserMsgClick.setOnClickListener(this);
        mUserExpectTimeClick.setOnClickListener(this);
        mUserConsultationHospitalClick.setOnClickListener(this);
        mUserConsultationDepartmentClick.setOnClickListener(this);
        mUserConsultationDoctorClick.setOnClickListener(this);
        mUserChiefComplaintClick.setOnClickListener(this);
        mUserPersonalHistoryClick.setOnClickListener(this);
        mUserPhysicalExaminationClick.setOnClickListener(this);
        mUserSubmittedClick.setOnClickListener(this);
        // Must run after mUserImgeList is bound, since it attaches the adapter to that view.
        UpLoadImage();
    }

    /**
     * Prepares the image grid and asks for storage permission. The theme id is set first because
     * the add-picture listener reads it. The adapter gets selectList itself and the same maximum
     * as the picker, and the layout shows four columns. Granting permission clears the picture
     * library's cache directory. A denial only shows a toast, and subscription errors are ignored.
     */
    private void UpLoadImage() {
        themeId = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ApplicationConsultationActivity.this,
                4, GridLayoutManager.VERTICAL, false);
        mUserImgeList.setLayoutManager(manager);
        patrollspectionImgAdapter = new PatrollspectionImgAdapter(ApplicationConsultationActivity.this, onAddPicClickListener);
        patrollspectionImgAdapter.setList(selectList);
        patrollspectionImgAdapter.setSelectMax(maxSelectNum);
        mUserImgeList.setAdapter(patrollspectionImgAdapter);
        new RxPermissions(ApplicationConsultationActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The cache is cleared only once permission is granted, since deleting
                        // those files needs storage write access.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ApplicationConsultationActivity.this);
                        } else {
                            Toast.makeText(ApplicationConsultationActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Dispatches by view id. The patient row and the three text rows open other activities for a
     * result, each with its own sign extra: 2 for the patient list, and 1, 2 and 3 for the chief
     * complaint, personal history and physical examination. The text rows also pass their current
     * text under "text" so it can be edited. Ids with no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_userMsg:
                Intent intent = new Intent(ApplicationConsultationActivity.this, PatientInformationActivity.class);
                intent.putExtra("sign", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_userExpectTime:
                ExpectTimes();
                break;
            case R.id.ll_userConsultationHospital:
                UserConsultationHospitalPopup();
                break;
            case R.id.ll_userConsultationDepartment:
                UserConsultationDepartmentPopup();
                break;
            case R.id.ll_userConsultationDoctor:
                UserConsultationDoctorPopup();
                break;
            case R.id.ll_userChiefComplaint:
                Intent chiefComplaintIntent
                        = new Intent(ApplicationConsultationActivity.this, UserConsultationActivity.class);
                chiefComplaintIntent.putExtra("sign", 1);
                chiefComplaintIntent.putExtra("text", mUserChiefComplaintText.getText().toString());
                startActivityForResult(chiefComplaintIntent, 2);
                break;
            case R.id.ll_userPersonalHistory:
                Intent personalHistoryIntent
                        = new Intent(ApplicationConsultationActivity.this, UserConsultationActivity.class);
                personalHistoryIntent.putExtra("sign", 2);
                personalHistoryIntent.putExtra("text", mUserPersonalHistoryText.getText().toString());
                startActivityForResult(personalHistoryIntent, 3);
                break;
            case R.id.ll_userPhysicalExamination:
                Intent physicalExaminationIntent
                        = new Intent(ApplicationConsultationActivity.this, UserConsultationActivity.class);
                physicalExaminationIntent.putExtra("sign", 3);
                physicalExaminationIntent.putExtra("text", mUserPhysicalExaminationText.getText().toString());
                startActivityForResult(physicalExaminationIntent, 4);
                break;
            // Validation and both network steps happen in Submitted.
            case R.id.bt_Submitted:
                Submitted();
                break;
        }
    }

    /**
     * Starting position of the time picker. It is created together with the activity and is not
     * reassigned in this class.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Lower bound of the selectable range, set in initView.
     */
    private Calendar startDate = Calendar.getInstance();
    /**
     * Upper bound of the selectable range, set in initView to about 180 days after the day it ran.
     */
    private Calendar endDate = Calendar.getInstance();

    /**
     * Builds a new wheel picker on each click, with columns for year, month, day, hour and minute.
     * The final false in setType hides seconds, which is why the sixth label is empty. Choices are
     * limited to the startDate to endDate range.
     */
    private void ExpectTimes() {
        String[] arrays = new String[]{"年", "月", "日", "时", "分", ""};
        TimePickerView timePickerView = new TimePickerView
                .Builder(ApplicationConsultationActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // HH gives a 24-hour clock, so a choice of 9:05 in the evening is stored and shown
                // as 21:05. This text is what Submitted later sends as expectType.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                format = simpleDateFormat.format(date);
                mUserExpectTimeText.setText(format);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(arrays[0], arrays[1], arrays[2], arrays[3], arrays[4], arrays[5])
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(getResources().getColor(R.color.color_grey_999999))
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        timePickerView.show();
    }

    /**
     * Holds the last formatted time from the picker callback. The time row shows the same text.
     */
    private String format;

    /**
     * Checks the form, then submits in two chained requests. The checks run in screen order and
     * stop at the first empty field with a toast naming it. The name row is the only patient field
     * checked. Only when all checks pass is the loading dialog shown and the images uploaded. If
     * the upload returns status 1, the application is saved together with the image URLs from that
     * upload.
     */
    private void Submitted() {
        if (mUserNameText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this,
                    "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserExpectTimeText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this,
                    "期望会诊时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserConsultationHospitalText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this,
                    "会诊医院不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserConsultationDepartmentText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this,
                    "会诊科室不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserConsultationDoctorText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this,
                    "会诊医生不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserChiefComplaintText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this,
                    "主诉不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserPersonalHistoryText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this,
                    "个人史不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserPhysicalExaminationText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this,
                    "体格检查不能为空", Toast.LENGTH_SHORT).show();
        } else if (selectList.size() == 0 || selectList == null) {
            Toast.makeText(ApplicationConsultationActivity.this,
                    "辅助检查图片不能为空", Toast.LENGTH_SHORT).show();
        } else {
            /**
             * 展示加载条
             */
            lodingDialog.show();
            // Held for the save request, which is started from inside the upload callback.
            OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
            // The upload goes through the OkHttpUtils form builder, while the save uses
            // OkhttpUtil.
            PostFormBuilder postFormBuilder
                    = OkHttpUtils.post().url("https://www.consult-platform.example/drugapi/common/uploadImages");
            // Adds one multipart part per picked image. Every part uses the same field name,
            // fileName, together with the file's own name. For example, three images give three
            // fileName parts.
            for (int i = 0; i < selectList.size(); i++) {
                String path = selectList.get(i).getPath();
                File file = new File(path);
                postFormBuilder.addFile("fileName", file.getName(), file);
            }
            // Both callbacks wrap their UI work in runOnUiThread, which runs at once when the
            // caller is already on the main thread.
            postFormBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.i("ImgError", e.toString());
                    Log.i("ImgError", request.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(ApplicationConsultationActivity.this, "图片上传失败，请重试");
                            lodingDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onResponse(String response) {
                    Log.i("张明UpLoadImgsBean", response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Gson returns null for an empty body, and that case is reported as a
                            // network error.
                            UpLoadImgsBean upLoadImgsBean = new Gson().fromJson(response, UpLoadImgsBean.class);
                            if (upLoadImgsBean != null) {
                                // Status "1" means the upload succeeded. Any other status shows
                                // the server's message, dismisses the dialog and sends no save
                                // request.
                                if (upLoadImgsBean.getStatus().equals("1")) {
                                    // Builds the save form. The value from getImageUrl is
                                    // serialized back to JSON by Gson, so file carries every URL
                                    // in one string. Patient name, sex, phone and ID come from the
                                    // displayed texts. The hospital, section and doctor ids are
                                    // read by index from hospitalList, sectionList and userList,
                                    // so each saved position must belong to the list most recently
                                    // loaded for its dialog. Apply hospital, section and doctor
                                    // ids come from userBean.
                                    Map<String, String> stringMap = new HashMap<>();
                                    stringMap.put("file",
                                            new Gson().toJson(upLoadImgsBean.getResultMap().getImageUrl()));
                                    /**
                                     * 患者姓名
                                     */
                                    stringMap.put("patientName", "" + mUserNameText.getText().toString());
                                    /**
                                     * 性别
                                     */
                                    stringMap.put("sex", "" + mUserSexText.getText().toString());
                                    /**
                                     * 年龄
                                     */
                                    stringMap.put("age", "" + patientBean.getAge());
                                    /**
                                     * 联系电话
                                     */
                                    stringMap.put("patientTelephone", "" + mUserPhoneText.getText().toString());
                                    /**
                                     * 患者身份证号码
                                     */
                                    stringMap.put("patientIdNumber", "" + mUserIdCardText.getText().toString());
                                    /**
                                     * 会诊预约时间
                                     */
                                    stringMap.put("expectType", "" + mUserExpectTimeText.getText().toString());
                                    /**
                                     * 会诊医院id
                                     */
                                    stringMap.put("assignHospitalId", "" + hospitalList.get(hospitalPosition).getId());
                                    /**
                                     * 会诊科室id
                                     */
                                    stringMap.put("assignSectionId", "" + sectionList.get(departmentPosition).getId());
                                    /**
                                     * 会诊医生id
                                     */
                                    stringMap.put("assignDoctorId", "" + userList.get(doctorPosition).getId());
                                    /**
                                     * 申请医院id（当前登录账号所属医院）
                                     */
                                    stringMap.put("applyHospitalId", "" + userBean.getDeptId());
                                    /**
                                     * 申请科室id（当前登录账号科室id）
                                     */
                                    stringMap.put("applySectionId", "" + userBean.getFkSectionId());
                                    /**
                                     * 申请医生id（当前登录医生id）
                                     */
                                    stringMap.put("applyDoctorId", "" + userBean.getId());
                                    /**
                                     * 申请联系电话
                                     */
                                    if (!TextUtils.isEmpty(userBean.getPhone())) {
                                        // When the applicant has no phone, an empty string is
                                        // sent, so the applyTelephone key is always present.
                                        stringMap.put("applyTelephone", userBean.getPhone());
                                    } else {
                                        stringMap.put("applyTelephone", "");
                                    }
                                    /**
                                     * 主诉
                                     */
                                    stringMap.put("chiefComplaint", "" + mUserChiefComplaintText.getText().toString());
                                    /**
                                     * 个人史
                                     */
                                    stringMap.put("personalHistory", "" + mUserPersonalHistoryText.getText().toString());
                                    /**
                                     *体格检查
                                     */
                                    stringMap.put("physicalExamination",
                                            "" + mUserPhysicalExaminationText.getText().toString());
                                    /**
                                     *患者编号
                                     */
                                    stringMap.put("patientId", "" + patientBean.getId());
                                    // Posts the form to the save endpoint. The age and patientId
                                    // fields above come from patientBean, which only the
                                    // patient-list result sets. The typed texts are sent as they
                                    // appear in their rows.
                                    okhttpUtil.postDataAsynToNet(ApplicationConsultationActivity.this,
                                            "https://www.consult-platform.example/drugapi/cons/applyInfo/save",
                                            "", stringMap, new OkhttpUtil.MyNetCall() {
                                        @SuppressLint("LongLogTag")
                                        @Override
                                        public void success(Call call, String response) throws IOException {
                                            Log.i("张明SuccessfulAppointementBean", response);
                                            // The response is parsed on the callback's thread, and
                                            // only the UI work moves to the main thread.
                                            SuccessfulAppointementBean successfulAppointementBean
                                                    = new Gson().fromJson(response, SuccessfulAppointementBean.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (successfulAppointementBean != null) {
                                                        // On status 1, the success screen gets the
                                                        // application number and expected time from the
                                                        // server's applyInfo, and the hospital and
                                                        // department names from this form. This activity
                                                        // then finishes.
                                                        if (successfulAppointementBean.getStatus().equals("1")) {
                                                            Toast.makeText(ApplicationConsultationActivity.this,
                                                                    "提交成功", Toast.LENGTH_SHORT).show();
                                                            Intent intent
                                                                    = new Intent(ApplicationConsultationActivity.this,
                                                                    SuccessfulAppointmentActivity.class);
                                                            intent.putExtra("Number", successfulAppointementBean
                                                                    .getResultMap()
                                                                    .getApplyInfo()
                                                                    .getApplyNo());
                                                            intent.putExtra("Time", successfulAppointementBean
                                                                    .getResultMap()
                                                                    .getApplyInfo()
                                                                    .getExpectType());
                                                            intent.putExtra("ConsultationHospital",
                                                                    mUserConsultationHospitalText
                                                                    .getText().toString());
                                                            intent.putExtra("ConsultationDepartment",
                                                                    mUserConsultationDepartmentText
                                                                    .getText().toString());
                                                            startActivity(intent);
                                                            finish();
                                                            // The dialog is still attached here, because finish
                                                            // only schedules the activity's destruction.
                                                            lodingDialog.dismiss();
                                                        } else {
                                                            // Any status other than "1" shows the server's
                                                            // message and leaves the form as it was, so the user
                                                            // can retry.
                                                            ToastUtil
                                                                    .showToast(ApplicationConsultationActivity.this,
                                                                            successfulAppointementBean.getMessage());
                                                            lodingDialog.dismiss();
                                                        }
                                                    } else {
                                                        // A body that Gson parses to null is reported as a
                                                        // generic network error.
                                                        ToastUtil
                                                                .showToast(ApplicationConsultationActivity.this,
                                                                        "网络异常，请重试");
                                                        lodingDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void failed(Call call, IOException e, String error_msg) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ApplicationConsultationActivity.this,
                                                            "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                                                    lodingDialog.dismiss();
                                                }
                                            });

                                        }
                                    });
                                } else {
                                    // The server rejected the upload. Its message is shown and no
                                    // save request is sent.
                                    ToastUtil.showToast(ApplicationConsultationActivity.this,
                                            upLoadImgsBean.getMessage());
                                    lodingDialog.dismiss();
                                }
                            } else {
                                ToastUtil.showToast(ApplicationConsultationActivity.this,
                                        "网络异常，请重试");
                                lodingDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Doctors of the chosen department. The field is replaced by each successful doctor-list load,
     * and doctorPosition indexes into it.
     */
    private List<UserConsultationDoctorListBean.ResultMapBean.UserListBean> userList;

    /**
     * 会诊医生弹窗
     */
    private void UserConsultationDoctorPopup() {
        // Requires a hospital and a department first, judged by their displayed texts. It then
        // loads the doctors of the department at departmentPosition, stores them in userList, and
        // builds a list dialog on the UI thread. Tapping a row shows that doctor's name, saves its
        // index in doctorPosition and closes the dialog. A non-1 status shows the server's
        // message. A null parse or a transport failure shows a generic retry toast.
        if (mUserConsultationHospitalText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "请选择会诊医院", Toast.LENGTH_SHORT).show();
        } else if (mUserConsultationDepartmentText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "请选择会诊科室", Toast.LENGTH_SHORT).show();
        } else {
            OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("fkSectionId", "" + sectionList.get(departmentPosition).getId());
            okhttpUtil.getDataAsynFromNet(ApplicationConsultationActivity.this,
                    "https://www.consult-platform.example/drugapi/sys/user/list",
                    "", stringMap, new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, String response) throws IOException {
                    UserConsultationDoctorListBean userConsultationDoctorListBean
                            = new Gson().fromJson(response, UserConsultationDoctorListBean.class);
                    if (userConsultationDoctorListBean != null) {
                        if (userConsultationDoctorListBean.getStatus().equals("1")) {
                            // userList is assigned here, on the callback thread, before the
                            // runnable that builds the dialog reads it.
                            userList = userConsultationDoctorListBean.getResultMap().getUserList();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ConsultantListDialog consultanListDialog
                                            = DialogUtil.createConsultanListDialog(ApplicationConsultationActivity.this,
                                            userList);
                                    consultanListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent,
                                                                View view, int position, long id) {
                                            // Choosing a doctor changes only the doctor text and
                                            // its index. Hospital and department stay as they are.
                                            mUserConsultationDoctorText.setText(userList.get(position).getUserName());
                                            doctorPosition = position;
                                            consultanListDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil
                                            .showToast(ApplicationConsultationActivity.this,
                                                    userConsultationDoctorListBean.getMessage());
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ApplicationConsultationActivity.this,
                                        "网络异常请重试", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }

                @Override
                public void failed(Call call, IOException e, String error_msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ApplicationConsultationActivity.this,
                                    "网络异常请重试", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
        }
    }

    /**
     * 会诊科室弹窗
     */
    private List<UserConsultationDepartmentListBean.ResultMapBean.SectionListBean> sectionList;

    /**
     * Needs a hospital first, judged by its text, and otherwise only asks for one. It loads the
     * sections of the hospital at hospitalPosition into sectionList and shows them in a dialog.
     * Choosing a section saves its index and clears the doctor text, because doctors are listed
     * per section. The empty doctor text then makes Submitted refuse to continue until a doctor is
     * chosen again.
     */
    private void UserConsultationDepartmentPopup() {
        if (!mUserConsultationHospitalText.getText().toString().equals("")) {
            OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("fkHospitalId", "" + hospitalList.get(hospitalPosition).getId());
            okhttpUtil.getDataAsynFromNet(ApplicationConsultationActivity.this,
                    "https://www.consult-platform.example/drugapi/sys/section/list",
                    "", stringMap, new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, String response) throws IOException {
                    UserConsultationDepartmentListBean userConsultationDepartmentListBean
                            = new Gson().fromJson(response, UserConsultationDepartmentListBean.class);
                    if (userConsultationDepartmentListBean != null) {
                        if (userConsultationDepartmentListBean.getStatus().equals("1")) {
                            // sectionList is assigned here, before the dialog is built on the UI
                            // thread, and the click handler reads the field when a row is tapped.
                            sectionList = userConsultationDepartmentListBean.getResultMap().getSectionList();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ConsultationDepartmentsListDialog
                                            consultationDepartmentsListDialog
                                            = DialogUtil.createConsultationDepartmentsListDialog(ApplicationConsultationActivity.this,
                                            sectionList);
                                    consultationDepartmentsListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {
                                            mUserConsultationDepartmentText
                                                    .setText(sectionList.get(position).getName());
                                            departmentPosition = position;
                                            mUserConsultationDoctorText.setText("");
                                            consultationDepartmentsListDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil
                                            .showToast(ApplicationConsultationActivity.this,
                                                    userConsultationDepartmentListBean.getMessage());
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil
                                        .showToast(ApplicationConsultationActivity.this,
                                                "网络异常请重试");
                            }
                        });
                    }
                }

                @Override
                public void failed(Call call, IOException e, String error_msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil
                                    .showToast(ApplicationConsultationActivity.this,
                                            "网络异常请重试");
                        }
                    });
                }
            });
        } else {
            ToastUtil
                    .showToast(ApplicationConsultationActivity.this,
                            "请先选择会诊医院");
        }
    }

    /**
     * 会诊医院弹窗
     */
    private List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> hospitalList;

    /**
     * Loads every hospital with an empty query map, keeps them in hospitalList and shows a
     * selection dialog. Choosing one saves its index and clears the department and doctor texts.
     * The department and doctor steps must then be repeated for the new hospital, and Submitted
     * and the doctor popup refuse to continue until they are filled in again.
     */
    private void UserConsultationHospitalPopup() {
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        okhttpUtil.getDataAsynFromNet(ApplicationConsultationActivity.this,
                "https://www.consult-platform.example/drugapi/sys/hospital/list",
                "", new HashMap<String, String>(), new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                UserConsultationHospitalListBean userConsultationHospitalListBean
                        = new Gson().fromJson(response, UserConsultationHospitalListBean.class);
                if (userConsultationHospitalListBean != null) {
                    if (userConsultationHospitalListBean.getStatus().equals("1")) {
                        // Each open of the hospital row fetches the list again and replaces
                        // hospitalList.
                        hospitalList = userConsultationHospitalListBean.getResultMap().getHospitalList();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ConsultationHospitalListDialog consultationHospitalListDialog
                                        = DialogUtil
                                        .createConsultationHospitalListDialog(ApplicationConsultationActivity.this,
                                                hospitalList);
                                consultationHospitalListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        mUserConsultationHospitalText.setText(hospitalList.get(position).getName());
                                        hospitalPosition = position;
                                        mUserConsultationDepartmentText.setText("");
                                        mUserConsultationDoctorText.setText("");
                                        consultationHospitalListDialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil
                                        .showToast(ApplicationConsultationActivity.this,
                                                userConsultationHospitalListBean.getMessage());
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil
                                    .showToast(ApplicationConsultationActivity.this,
                                            "网络异常请重试");
                        }
                    });
                }

            }

            @Override
            public void failed(Call call, IOException e, String error_msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil
                                .showToast(ApplicationConsultationActivity.this,
                                        "网络异常请重试");
                    }
                });
            }
        });
    }

    /**
     * Writes each returned value into its display row. Those rows are what Submitted checks and
     * sends, except for patient age and id, which are read from patientBean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by resultCode first. 3 comes from the patient picker. 4, 5 and 6 come
        // from the three text editors, whatever request code started them. RESULT_OK with
        // PictureConfig.CHOOSE_REQUEST comes from the image picker. Because the text branches
        // ignore requestCode, the chief complaint editor can share request code 2 with the patient
        // picker, as long as it returns 4 and not 3. Codes 3 to 6 must come back with non-null
        // data, since data is read without a check.
        if (resultCode == 3) {
            // Under result code 3, only request code 2 is handled, so a 3 returned for any other
            // request is dropped.
            switch (requestCode) {
                case 2:
                    /**
                     * 选择患者
                     *
                     */
                    Bundle extras = data.getExtras();
                    // The patient arrives as a Serializable extra named patientBean and is stored
                    // as is. The rows change only when it is non-null.
                    patientBean = (PatientBean.ResultMapBean.PatinfoListBean) extras.getSerializable("patientBean");
                    if (patientBean != null) {
                        mUserNameText.setText(patientBean.getName());
                        mUserSexText.setText(patientBean.getSex());
                        // The age row gets a unit appended for display, while the save request
                        // sends getAge() without it.
                        mUserAgeText.setText(patientBean.getAge() + "岁");
                        mUserPhoneText.setText(patientBean.getMobile());
                        mUserIdCardText.setText(patientBean.getIdCode());
                    }
                    break;
            }
        } else if (resultCode == 4) {
            /**
             * 主诉
             */
            mUserChiefComplaintText.setText(data.getStringExtra("content"));
        } else if (resultCode == 5) {
            /**
             * 个人史
             */
            mUserPersonalHistoryText.setText(data.getStringExtra("content"));
        } else if (resultCode == 6) {
            /**
             * 体格检查
             */
            mUserPhysicalExaminationText.setText(data.getStringExtra("content"));
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            //图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                Log.i("图片-----》", localMedia.getPath());
            }
            // selectList now refers to a new list, so the adapter is given it again before
            // refreshing. Otherwise the grid would keep showing the old list.
            patrollspectionImgAdapter.setList(selectList);
            patrollspectionImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread for each EventBusBean posted while this activity is registered. Flag
     * 2 closes the screen, and a null event or any other flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            if (eventBusBean.getFlag() == 2) {
                finish();
            }
        }
    }
}
