/*
 * Collects and submits one patrol inspection record. The user picks a patient (returned from
 * PatientInformationActivity), a date and a time from two picker dialogs, and up to nine gallery
 * images, then types a description. subMit checks the fields in a fixed order and uploads all
 * images in one multipart request. It then sends the returned image URLs, the patient id, the
 * combined date and time, the note and the current user's id to a save endpoint. selectList is
 * shared by the image adapter, the gallery's pre-checked items and the upload loop, and subMit
 * reads equipmentPerListBean, which only the patient result sets.
 */
package com.jalrevia.huazhong.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.jalrevia.huazhong.Beans.MessageSuccessBean;
import com.jalrevia.huazhong.Beans.MonitoringListBean;
import com.jalrevia.huazhong.Beans.UpLoadImgsBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class NewPatrolInspectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mUserHeadImg;
    private LinearLayout mUsermsgClick;
    private TextView mUserNameText;
    private TextView mUserSexText;
    private TextView mUserAgeText;
    private TextView mUserAddressText;
    private LinearLayout mEventDateClick;
    private TextView mEventDateText;
    private LinearLayout mEventTimeClick;
    private TextView mEventTimeText;
    private RecyclerView mEventImgList;
    private EditText mUserDescribe;
    private TextView mUserIdCardText;
    private TextView mUserPhoneText;
    private PatrollspectionImgAdapter patrollspectionImgAdapter;

    /**
     * Restricts the gallery opened by onAddPicClickListener to images; themeId is only assigned in
     * initView, so the picker must not be opened before that runs.
     */
    private int chooseMode = PictureMimeType.ofImage();
    private int themeId;
    /**
     * Holds the images currently picked. The adapter, the gallery pre-selection and the upload
     * loop all read it, and onActivityResult replaces it wholesale.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Shared cap of nine images, passed both to the adapter and to the gallery's maxSelectNum.
     */
    private int maxSelectNum = 9;
    /**
     * Captured once when the activity is built and never reassigned, so both pickers always open
     * positioned at that moment rather than at the last choice.
     */
    private Calendar selectedDate = Calendar.getInstance();//系统当前时间
    private String format;
    /**
     * Logged-in user; its id is sent as fkDoctorId when saving.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    private LodingDialog lodingDialog;
    /**
     * Patient and equipment chosen in PatientInformationActivity; null until that screen returns
     * result code 2, and read by subMit for fkUserId.
     */
    private MonitoringListBean.ResultMapBean.EquipmentPerListBean equipmentPerListBean;
    /**
     * Bounds for the date picker, filled in initView; only the calendar day is set, so both keep
     * the time of day at which the activity was created.
     */
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();

    private String userInfoJson;
    private UsersBean usersBean;

    private List<String> mImgUrlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_patrol_inspection);
        initView();
    }


    /**
     * Resolves the logged-in user, binds every view, installs the description filters, sets up the
     * picker range, header and image grid, and finally requests storage permission.
     */
    private void initView() {
        // The user is resolved in three steps, JSON string to UsersBean to UserBean, and each step
        // runs only if its field is not already set.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }

        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // Created once here; subMit shows it and every outcome branch of the upload and save
        // callbacks dismisses it.
        lodingDialog = DialogUtil.createLodingDialog(this);
        ImageView leftImg = findViewById(R.id.iv_left);
        ImageView rightImg = findViewById(R.id.iv_right);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView leftText = findViewById(R.id.tv_left_text);
        TextView rightText = findViewById(R.id.tv_right_Text);
        mUserHeadImg = findViewById(R.id.iv_user_HeadPortrait);
        mUsermsgClick = findViewById(R.id.ll_userClick);
        mUserNameText = findViewById(R.id.tv_userName);
        mUserSexText = findViewById(R.id.tv_userSex);
        mUserAgeText = findViewById(R.id.tv_userAge);
        mUserAddressText = findViewById(R.id.tv_userAddress);
        mEventDateClick = findViewById(R.id.ll_eventDate);
        mEventDateText = findViewById(R.id.tv_eventDate);
        mEventTimeClick = findViewById(R.id.ll_eventTime);
        mEventTimeText = findViewById(R.id.tv_eventTime);
        mEventImgList = findViewById(R.id.rv_eventImgList);
        mUserDescribe = findViewById(R.id.et_userDescribe);
        mUserIdCardText = findViewById(R.id.tv_userIdCard);
        mUserPhoneText = findViewById(R.id.tv_userPhone);

        InputFilter chatFilter = new InputFilter() {
            // 正则表达式匹配非法字符
            Pattern p = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.，。:;+=!@#$%^&*()<>{}]");
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // 当p.matcher(source).find()为true的时候，就是其中匹配到了非法字符
                Matcher m = p.matcher(source);
                // Returning an empty string discards the whole inserted chunk, not just the bad
                // characters; pasting "abc def" inserts nothing because of the space.
                if (m.find()) {
                    ToastUtil.showToast(NewPatrolInspectionActivity.this, "只能输入汉字,英文，数字");
                    return "";
                } else {
                    // Null tells the framework to keep the inserted text unchanged.
                    return null;
                }
            }
        };

        InputFilter emojiFilter = new InputFilter() {
            // Pattern.CASE_INSENSITIVE:是大小写不敏感
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(NewPatrolInspectionActivity.this, "不支持输入表情");
                    return "";
                } else {
                    return null;
                }
            }
        };

        // Filters run in array order and each one receives the previous one's output, so
        // chatFilter sees every insertion first.
        mUserDescribe.setFilters(new InputFilter[]{chatFilter, emojiFilter});

        mUserDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int number = s.length();
                // Only the trimmed length is measured, but the cut is taken from the untrimmed
                // text. For example, pasting 250 characters keeps the first 200 and shows the
                // limit toast.
                if (s.toString().trim().length() > 200) {
                    //截取原字符串前200位
                    mUserDescribe.setText(s.toString().substring(0, 200));
                    int selectionEnd = 200;
                    //新字符串的长度
                    mUserDescribe.setSelection(selectionEnd);
                    ToastUtil.showToast(NewPatrolInspectionActivity.this, "您最多能输入200个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        themeId = R.style.picture_default_style;
        Date date = new Date(System.currentTimeMillis());

        // The pattern yields a value with a trailing space, such as "03 " for the month;
        // Double.parseDouble trims whitespace before parsing, so the cast gives 3.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ")
                .format(date));//获取当前年份
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ")
                .format(date));//获取当前月份
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ")
                .format(date));//获取当前日期
        startDate.set(2000, 0, 1);
        // Calendar months are zero-based, so month 3 from the formatter becomes index 2; this
        // makes today the latest selectable day.
        endDate.set(year, month - 1, day);

        leftImg.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);
        leftText.setVisibility(View.GONE);
        // The right-hand header text acts as the save button and routes to subMit through onClick.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        rightText.setTextColor(this.getResources().getColor(R.color.rightTextColor));
        titleTv.setText("新建巡检");

        leftImg.setImageResource(R.mipmap.img_btn_return);
        leftImg.setOnClickListener(this);
        rightText.setOnClickListener(this);
        mUsermsgClick.setOnClickListener(this);
        mEventDateClick.setOnClickListener(this);
        mEventTimeClick.setOnClickListener(this);


        // Four columns, matching the gallery's imageSpanCount of four.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mEventImgList.setLayoutManager(gridLayoutManager);
        // The adapter calls onAddPicClickListener from its add cell, which opens the gallery.
        patrollspectionImgAdapter = new PatrollspectionImgAdapter(this, onAddPicClickListener);
        // The adapter gets the same list object, so it only sees later picks if setList is called
        // again after selectList is reassigned.
        patrollspectionImgAdapter.setList(selectList);
        patrollspectionImgAdapter.setSelectMax(maxSelectNum);
        mEventImgList.setAdapter(patrollspectionImgAdapter);

        mUserDescribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over the gesture so the description field can
                // scroll its own text; returning false keeps normal touch handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        //权限
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // When the permission is granted, the picture library's cache directory is
                        // cleared at startup; when it is denied, only a toast is shown and the
                        // screen stays usable.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(NewPatrolInspectionActivity.this);
                        } else {
                            ToastUtil.showToast(NewPatrolInspectionActivity.this, getString(R.string.picture_jurisdiction));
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

    @Override
    protected void init() {

    }


    @Override
    public void onClick(View view) {
        // Routes clicks from the back icon, both pickers, the patient row and the save text; ids
        // not listed are ignored.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_eventDate:
                eventDate();
                break;
            case R.id.ll_eventTime:
                eventTime();
                break;
            case R.id.ll_userClick:
                Intent intent = new Intent(this, PatientInformationActivity.class);
                intent.putExtra("sign", 1);
                // Request code 1 opens patient selection. onActivityResult recognises the reply by
                // its result code 2, not by this request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_right_Text:
                subMit();
                break;
        }
    }

    /**
     * Shows an hour and minute wheel; the choice only updates the time label, which subMit later
     * validates and sends.
     */
    private void eventTime() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats as a 24-hour clock with two digits each, so 9:05 in the evening shows as
                // "21:05".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                String format = simpleDateFormat.format(date);
                mEventTimeText.setText(format);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(this.getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setTextColorOut(this.getResources().getColor(R.color.color_grey_999999)) //设置没有被选中项的颜色
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10,0, 10, 0, 0, 0)
                .setDecorView(null)
                .build();
        pvTime.show();
    }

    /**
     * Shows a year, month and day wheel limited to startDate..endDate, so no future day can be
     * picked.
     */
    private void eventDate() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Writes the chosen day in the field format and in the label; subMit reads the
                // label, not the field.
                format = simpleDateFormat.format(date);
                mEventDateText.setText(format);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(this.getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setTextColorOut(this.getResources().getColor(R.color.color_grey_999999)) //设置没有被选中项的颜色
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10,0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime.show();
    }


    /**
     * Validates the form, uploads the images, then saves the record; the save request is sent only
     * from inside the upload's success path.
     */
    private void subMit() {

        // Checks run top to bottom and only the first empty field is reported. The name check also
        // ensures a patient was chosen, because in this class only the patient result fills that
        // label, together with equipmentPerListBean.
        if (mUserNameText.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请选择姓名");
        } else if (mEventDateText.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请选择事件日期");
        } else if (mEventTimeText.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请选择事件时间");
        } else if (selectList.size() == 0 || selectList == null) {
            ToastUtil.showToast(this, "请添加事件图像");
        } else if (mUserDescribe.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请描述事件信息");
        } else {
            // Shown before the network work starts and kept up until a callback reaches an
            // outcome.
            lodingDialog.show();
            OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
            // One multipart request carries every image at once.
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/drugapi/common/uploadImages");
            //上传图片到服务器
            for (int i = 0; i < selectList.size(); i++) {
                // Each picked file becomes its own part under the repeated field name "fileName",
                // with the file's own name as the part's filename.
                String path = selectList.get(i).getPath();
                File file = new File(path);
                postFormBuilder.addFile("fileName", file.getName(), file);

            }

            // Two requests run in sequence: only a successful image upload leads to the record
            // save, so a record is never saved without its image URLs.
            postFormBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.i("ImgError", e.toString());
                    Log.i("ImgError", request.toString());
                    // The toast and the dialog are UI calls, so both are posted to the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(NewPatrolInspectionActivity.this, "图片上传失败，请重试");
                            lodingDialog.dismiss();
                        }
                    });

                }

                @Override
                public void onResponse(String response) {
                    Log.i("张三UpLoadImgsBean", response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status "1" is treated as success; any other status, or a null parse,
                            // falls to the upload-failed toast.
                            final UpLoadImgsBean upLoadImgsBean = new Gson().fromJson(response, UpLoadImgsBean.class);
                            if (upLoadImgsBean != null && upLoadImgsBean.getStatus().equals("1")) {
                                List<String> imageUrl = upLoadImgsBean.getResultMap().getImageUrl();

                                // Five form fields make up the save request.
                                Map<String, String> params = new HashMap<>();
                                //截取拼接
                                params.put("urls", listToString(imageUrl, ','));
                                // Patient id comes from the equipment record chosen in
                                // PatientInformationActivity.
                                params.put("fkUserId", "" + equipmentPerListBean.getEquipment().getEquipmentUserId());
                                // Joins the two labels with a space, so a "yyyy-MM-dd" day and
                                // "HH:mm" time form one "yyyy-MM-dd HH:mm" value.
                                params.put("eventTime", mEventDateText.getText().toString() + " " + mEventTimeText.getText().toString());
                                params.put("note", mUserDescribe.getText().toString());
                                // The logged-in user from initView is recorded as the doctor.
                                params.put("fkDoctorId", "" + userBean.getId());
                                // Sends the record to the save endpoint; the callbacks below again
                                // post every UI change to the main thread.
                                okhttpUtil.postDataAsynToNet(NewPatrolInspectionActivity.this,
                                        "https://api.example/drugapi/oa/patrolrecords/save", "",
                                        params, new OkhttpUtil.MyNetCall() {
                                            @Override
                                            public void success(Call call, String response) throws IOException {
                                                // The reply is judged by its status field: "1" means
                                                // saved, any other status shows the server's own
                                                // message, and a null parse shows a generic network
                                                // error.
                                                final MessageSuccessBean messageSuccessBean = new Gson().fromJson(response, MessageSuccessBean.class);
                                                if (messageSuccessBean != null) {
                                                    if (messageSuccessBean.getStatus().equals("1")) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.showToast(NewPatrolInspectionActivity.this, "提交成功");
                                                                // Posts event code 3 before finishing, so
                                                                // subscribers are told the list changed while this
                                                                // screen is still closing.
                                                                EventBus.getDefault().post(new EventBusBean(3));
                                                                lodingDialog.dismiss();
                                                                finish();
                                                            }
                                                        });
                                                    } else {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.showToast(NewPatrolInspectionActivity.this, messageSuccessBean.getMessage());
                                                                lodingDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.showToast(NewPatrolInspectionActivity.this, "网络异常，请重试");
                                                            lodingDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void failed(Call call, IOException e, String error) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showToast(NewPatrolInspectionActivity.this, "网络异常，请检查网络");
                                                        lodingDialog.dismiss();
                                                    }
                                                });
                                            }
                                        });

                            } else {
                                // Upload reply without status "1": the dialog is closed and
                                // nothing is saved, so the user can tap save again.
                                ToastUtil.showToast(NewPatrolInspectionActivity.this, "图片上传失败，请重试");
                                lodingDialog.dismiss();
                            }

                        }
                    });
                }
            });



        }
    }

    /**
     * Opens the gallery with the current picks pre-checked. The result replaces the whole list
     * instead of appending, so unchecking an image removes it. The limit is maxSelectNum, as in
     * the adapter.
     */
    private PatrollspectionImgAdapter.onAddPicClickListener onAddPicClickListener = new PatrollspectionImgAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(NewPatrolInspectionActivity.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(false)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    /**
     * Handles two replies: gallery picks arrive with RESULT_OK and CHOOSE_REQUEST, and the patient
     * choice arrives with result code 2 regardless of request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Logs each picked path; the same paths are later read as files by subMit.
                    for (LocalMedia localMedia : selectList) {
                        Log.i("图片-----》", localMedia.getPath());
                    }
                    // The new result is a different list object, so the adapter must receive it
                    // again or it would keep drawing the old picks.
                    patrollspectionImgAdapter.setList(selectList);
                    patrollspectionImgAdapter.notifyDataSetChanged();
                    break;

            }

        } else if (resultCode == 2) {
            // 患者选择结果回调
            Bundle bundle = data.getExtras();
            // The patient screen returns the whole equipment record as a Serializable extra under
            // "EquipmentPerListBean".
            equipmentPerListBean = (MonitoringListBean.ResultMapBean.EquipmentPerListBean) bundle.getSerializable("EquipmentPerListBean");
            if (equipmentPerListBean != null) {
                // All labels and the avatar come from the patient attached to the chosen
                // equipment; if the extra is null, nothing is updated and the earlier selection
                // stays.
                mUserNameText.setText(equipmentPerListBean.getEquipment().getPatientUser().getName());
                mUserSexText.setText(equipmentPerListBean.getEquipment().getPatientUser().getSex());
                // Age is shown with the "岁" suffix appended to the number.
                mUserAgeText.setText(equipmentPerListBean.getEquipment().getPatientUser().getAge() + "岁");
                mUserAddressText.setText(equipmentPerListBean.getEquipment().getPatientUser().getAddress());
                mUserIdCardText.setText(equipmentPerListBean.getEquipment().getPatientUser().getIdCode());
                mUserPhoneText.setText(equipmentPerListBean.getEquipment().getPatientUser().getMobile());
                GlideUtil.loadImage(this, equipmentPerListBean.getEquipment().getPatientUser().getHeadImage(), mUserHeadImg);
            }

        }
    }

    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Joins the items into one string, calling toString on each, with one separator between items.
     * For example ["a","b"] first builds "a,b," and the trailing separator is then cut to give
     * "a,b".
     */
    public static String listToString(List strlist, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strlist.size(); i++) {
            sb.append(strlist.get(i)).append(separator);
        }
        // An empty list returns "" directly, because cutting one character from an empty builder
        // would fail; only one character is removed, which fits the single-char separator.
        return strlist.isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1);
    }

}
