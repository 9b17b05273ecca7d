/*
 * Screen that lists the monitoring equipment for the signed-in user and filters it by online
 * state, a start date, an end date and a search box. A tapped row opens a surveillance view. Each
 * filter change rebuilds the same parameters from the current label texts and calls OkSearchHttp,
 * whose response replaces equipmentPerList and the ListView adapter. A row tap reads
 * equipmentPerList by position and runs two requests in sequence: a token fetch, then an equipment
 * last-time update. Only then does it start SurveillanceImageActivity with the token and patient
 * details. Each request chain shows the shared loading dialog first, and each of its success and
 * failure branches dismisses it on the UI thread.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.UserMonitorListAdapter;
import com.jalrevia.huazhong.Beans.LastTimeBean;
import com.jalrevia.huazhong.Beans.MonitoringListBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.Beans.YingShiTokenBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.ChooseDialog;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SafetymonitoringActivity extends BaseActivity implements View.OnClickListener {
    private EditText mUserSearch;
    private LinearLayout mUserState;
    private TextView mUserStateText;
    private LinearLayout mUserStatrTime;
    private TextView mUserStartTimeText;
    private LinearLayout mUserEndTime;
    private TextView mUserEndTimeText;
    private ListView mUserCameraList;
    //获取当前时间
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Picker bounds: initView sets startDate to 1 January 2000 and endDate to today, and both
     * pickers pass them to setRangDate. selectedDate keeps the construction time and is only the
     * picker's initial position.
     */
    private Calendar startDate = Calendar.getInstance();//系统当前时间;
    private Calendar endDate = Calendar.getInstance();//系统当前时间;
    private LodingDialog lodingDialog;
    private ImageView mRightImg2;
    /**
     * Cached JSON of the signed-in user, read from MyApplication during setup. usersBean and
     * userBean are parsed from it, and userBean's id is sent with the search and last-time
     * requests.
     */
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    private MonitoringListBean monitoringListBean;
    /**
     * Rows of the latest search that returned a list. It is null until then, and a later response
     * without a list sets it to null again. Row taps index into it by ListView position.
     */
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safetymonitoring);
        initView();
    }

    /**
     * Loads the signed-in user, binds the title bar and filter views, fixes the picker range and
     * runs the first search with every filter empty, so the list starts unfiltered. The user JSON,
     * usersBean and userBean are only filled while still unset. userBean must be non-null before
     * OkSearchHttp runs, since every search reads its id.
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
        // The dialog must exist before the first OkSearchHttp call at the end of this method,
        // which shows it at once.
        lodingDialog = DialogUtil.createLodingDialog(this);
        ImageView pic_left = findViewById(R.id.iv_left);
        ImageView pic_right = findViewById(R.id.iv_right);
        TextView textView_title = findViewById(R.id.tv_title);
        TextView textView_left = findViewById(R.id.tv_left_text);
        TextView textView_right = findViewById(R.id.tv_right_Text);
        mRightImg2 = findView(R.id.iv_right2);
        pic_left.setVisibility(View.VISIBLE);
        pic_right.setVisibility(View.VISIBLE);
        mRightImg2.setVisibility(View.VISIBLE);
        textView_left.setVisibility(View.GONE);
        textView_right.setVisibility(View.GONE);
        pic_left.setImageResource(R.mipmap.img_btn_return);
        pic_right.setImageResource(R.mipmap.img_inspections);
        mRightImg2.setImageResource(R.mipmap.img_screens);
        textView_title.setText("安全监控");
        pic_right.setOnClickListener(this);
        pic_left.setOnClickListener(this);
        mUserSearch = findViewById(R.id.et_userSearch);
        mUserState = findViewById(R.id.ll_user_state);
        mUserStateText = findViewById(R.id.tv_userState);
        mUserStatrTime = findViewById(R.id.ll_user_startTime);
        mUserStartTimeText = findViewById(R.id.tv_userStartTime);
        mUserEndTime = findViewById(R.id.ll_user_endTime);
        mUserEndTimeText = findViewById(R.id.tv_userEndTime);
        mUserCameraList = findViewById(R.id.lv_userCameraList);
        mUserState.setOnClickListener(this);
        mUserStatrTime.setOnClickListener(this);
        mUserEndTime.setOnClickListener(this);

        //做时间的设置
        Date date = new Date(System.currentTimeMillis());
        // SimpleDateFormat yields text such as "03 " for March. Double.parseDouble ignores the
        // trailing space, so the cast gives 3.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));
        startDate.set(2000, 0, 1);
        // Calendar months start at zero, so a month text of "03" becomes index 2 for March.
        // Together with the 2000 start, this limits both date pickers to that year through today.
        endDate.set(year, month - 1, day);
        //网络请求,监控查询时间初始为空
        OkSearchHttp("", "", "", "");
        //设置点击的事件
        mUserCameraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startSafetyUtil(position);
            }
        });
        //搜索框中的事件改变
        mUserSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query. The state label maps to the isReceive
                // code: empty to "", 在线 to "1" and 离线 to "0". Any other label text sends nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mUserStateText.getText().toString().equals("")) {
                        OkSearchHttp("", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    } else if (mUserStateText.getText().toString().equals("在线")) {
                        OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    } else if (mUserStateText.getText().toString().equals("离线")) {
                        OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Opens the surveillance screen for the row at position. While equipmentPerList is null it
     * only shows a toast, which covers the time before the first search returns. Otherwise the
     * dialog stays up through two chained requests. position is read against the equipmentPerList
     * field when each response arrives, so it indexes whatever list the latest search stored.
     */
    private void startSafetyUtil(int position) {
        //判断,当前网络也没有加载完成,不允许点击跳转
        if (equipmentPerList != null) {
            lodingDialog.show();
            // The token request sends an empty parameter map. Gson returns null for an empty body,
            // and the outer else turns that into a retry toast.
            OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://www.service.example/drugapi/oa/equipment/getYingshiToken", "", new HashMap(), new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, String response) throws IOException {
                    final YingShiTokenBean yingShiTokenBean = new Gson().fromJson(response, YingShiTokenBean.class);
                    if (yingShiTokenBean != null) {
                        // Status "1" is the success code here; any other status shows the server's
                        // message and stops the chain.
                        if (yingShiTokenBean.getStatus().equals("1")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //还回去进行一个网络的请求
                                    Map map = new HashMap<>();
                                    // The last-time request is only sent after the token succeeds,
                                    // so a failed token never updates the equipment. It carries
                                    // the user id and the tapped row's equipmentId as strings.
                                    map.put("userId", "" + userBean.getId());
                                    map.put("equipmentId", "" + equipmentPerList.get(position).getEquipmentId());
                                    OkhttpUtil.getInstance().getDataAsynFromNet(SafetymonitoringActivity.this, "https://www.service.example/drugapi/oa/equipment/upEquipmentLastTime", "", map, new OkhttpUtil.MyNetCall() {
                                        @Override
                                        public void success(Call call, String response) throws IOException {
                                            final LastTimeBean lastTimeBean = new Gson().fromJson(response, LastTimeBean.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (lastTimeBean != null) {
                                                        if (lastTimeBean.getStatus().equals("1")) {
                                                            //添加意图进行跳转
                                                            Intent intent = new Intent(SafetymonitoringActivity.this, SurveillanceImageActivity.class);//这个类就是你要跳转的activity。
                                                            // Extras for SurveillanceImageActivity, all taken
                                                            // from the same row: equipment number and channel,
                                                            // plus the patient's name, sex, age as a string,
                                                            // address and head image.
                                                            intent.putExtra("EquipmentId", equipmentPerList.get(position).getEquipment().getEquipmentNumber());
                                                            intent.putExtra("Equipment", equipmentPerList.get(position).getEquipment().getEquipmentChannel());
                                                            intent.putExtra("UserName", equipmentPerList.get(position).getEquipment().getPatientUser().getName());
                                                            intent.putExtra("UserSex", equipmentPerList.get(position).getEquipment().getPatientUser().getSex());
                                                            intent.putExtra("UserAge", "" + equipmentPerList.get(position).getEquipment().getPatientUser().getAge());
                                                            intent.putExtra("UserAddress", equipmentPerList.get(position).getEquipment().getPatientUser().getAddress());
                                                            intent.putExtra("UserImage", equipmentPerList.get(position).getEquipment().getPatientUser().getHeadImage());
                                                            // putExtra has no plain Object overload, so
                                                            // YingShiTokenBean must be Serializable or
                                                            // Parcelable for this call to compile.
                                                            intent.putExtra("yingShiTokenBean", yingShiTokenBean);
                                                            startActivity(intent);
                                                            //关闭对话框
                                                            lodingDialog.dismiss();
                                                        } else {
                                                            // A non-success last-time status shows the server
                                                            // message, and the surveillance screen is not
                                                            // opened.
                                                            ToastUtil.showToast(SafetymonitoringActivity.this,lastTimeBean.getMessage());
                                                            lodingDialog.dismiss();
                                                        }
                                                    } else {
                                                        ToastUtil.showToast(SafetymonitoringActivity.this,"网络异常，请重试");
                                                        lodingDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void failed(Call call, IOException e, String json) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(SafetymonitoringActivity.this,"网络异常，请重试");
                                                    lodingDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(SafetymonitoringActivity.this,yingShiTokenBean.getMessage());
                                    lodingDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SafetymonitoringActivity.this,"网络异常,请重试");
                                lodingDialog.dismiss();
                            }
                        });
                    }

                }

                @Override
                public void failed(Call call, IOException e, String json) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(SafetymonitoringActivity.this,"网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    });
                }
            });
        } else {
            // Reached before any search has produced a list, or after a response without one. No
            // request is sent and the loading dialog is not shown.
            Toast.makeText(SafetymonitoringActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Each id here was registered with this listener in initView. A new clickable view needs
        // both a setOnClickListener call there and a case here.
        switch (v.getId()) {
            //左
            case R.id.iv_left:
                finish();
                break;
            //右
            case R.id.iv_right:
                startActivity(new Intent(SafetymonitoringActivity.this, InspectionRecordActivity.class));
                break;
            case R.id.ll_user_state:
                userOnLineState();
                break;
            case R.id.ll_user_startTime:
                startTime();
                break;
            case R.id.ll_user_endTime:
                endTime();
                break;
        }

    }

    //选择在线状态
    private void userOnLineState() {
        // Shows a two-option dialog. Choosing a row copies its text into the state label and
        // immediately searches with that choice's code and the current date and search texts.
        final ChooseDialog chooseDialog = DialogUtil.createChooseDialog(this);
        chooseDialog.mFirstContent().setText("在线");
        chooseDialog.mTwoContent().setText("离线");
        chooseDialog.mySetFirstOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text must match the literal strings checked in the other search paths.
                // Changing the dialog text here breaks the label-to-code mapping in those paths.
                mUserStateText.setText(chooseDialog.mFirstContent().getText().toString());
                chooseDialog.dismiss();
                //选择好之后,再次网络请求传递条件
                OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());

            }
        });
        chooseDialog.mySetTwoOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserStateText.setText(chooseDialog.mTwoContent().getText().toString());
                chooseDialog.dismiss();
                //选择好之后,再次网络请求传递条件
                OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
            }
        });
    }

    //结束时间弹框
    private void endTime() {
        //时间选择器
        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {//选中事件回调
                // Dates are written as yyyy-MM-dd, the same text the start picker writes, so both
                // labels parse back with this format.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date1);
                // With a start date set, the end date is accepted only if it is not earlier. For
                // example, a start on the 10th and an end on the 9th of the same month shows the
                // toast and leaves the old end date and list unchanged. Equal dates pass.
                if (!mUserStartTimeText.getText().toString().equals("")) {
                    String animation_startTime = mUserStartTimeText.getText().toString();
                    try {
                        Date start_time = format.parse(animation_startTime);
                        Date end_time = format.parse(time);
                        long f_start = start_time.getTime();
                        long f_end = end_time.getTime();
                        // Both strings parse to midnight of their day, so comparing milliseconds
                        // compares whole days.
                        if (f_end < f_start) {
                            Toast.makeText(SafetymonitoringActivity.this, "结束时间不能小于起始时间", Toast.LENGTH_SHORT).show();
                        } else {
                            mUserEndTimeText.setText(time);
                            if (mUserStateText.getText().toString().equals("")) {
                                OkSearchHttp("", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                            } else if (mUserStateText.getText().toString().equals("在线")) {
                                OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                            } else if (mUserStateText.getText().toString().equals("离线")) {
                                OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                            }
                        }
                    } catch (ParseException e) {
                        // A parse failure is only printed; the end label and the list stay as they
                        // were.
                        e.printStackTrace();
                    }

                } else {
                    // Without a start date there is nothing to compare against, so any day inside
                    // the picker range is accepted and the search reruns.
                    mUserEndTimeText.setText(time);
                    if (mUserStateText.getText().toString().equals("")) {
                        OkSearchHttp("", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    } else if (mUserStateText.getText().toString().equals("在线")) {
                        OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    } else if (mUserStateText.getText().toString().equals("离线")) {
                        OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    }
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setTextColorOut(getResources().getColor(R.color.color_grey_999999))//设置没有被选中项的颜色
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        // The picker shows only year, month and day wheels and is limited to startDate through
        // endDate, so no future day can be picked. A new picker is built on every tap and always
        // opens at selectedDate, so an earlier choice does not carry over.
        pvCustomTime.show();
    }

    //开始时间
    private void startTime() {
        // Mirrors the end picker, but checks against an existing end date with a string comparison
        // instead of parsing.
        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date);
                // yyyy-MM-dd text with four-digit years and zero-padded fields sorts in date
                // order, so compareTo above zero means the start would fall after the end. For
                // example, "-05-01" against "-04-30" differs at the month digit, '5' over '4', and
                // is rejected. Equal texts compare as zero and are allowed.
                if (!mUserEndTimeText.getText().toString().equals("") && time.compareTo(mUserEndTimeText.getText().toString()) > 0) {
                    Toast.makeText(SafetymonitoringActivity.this, "结束时间不能小于起始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The label is set before the state mapping below, which reads it back as the
                // start argument.
                mUserStartTimeText.setText(time);
                if (mUserStateText.getText().toString().equals("")) {
                    OkSearchHttp("", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                } else if (mUserStateText.getText().toString().equals("在线")) {
                    OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                } else if (mUserStateText.getText().toString().equals("离线")) {
                    OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setTextColorOut(getResources().getColor(R.color.color_grey_999999))//设置没有被选中项的颜色
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        // Same wheel layout, opening day and range as the end picker.
        pvCustomTime.show();
    }

    /**
     * Empty; all setup for this screen runs from onCreate through initView.
     */
    @Override
    protected void init() {

    }

    //网络请求
    private void OkSearchHttp(String isReceive, String name, String sex, String age) {
        // Shows the shared loading dialog, and every response branch below dismisses it on the UI
        // thread. Overlapping searches share this one dialog, so the first reply to arrive hides
        // it.
        lodingDialog.show();
        Map map = new HashMap<>();
        // Parameters go out under these keys whatever the argument names. Callers pass the state
        // code as isReceive, the start date label as name, the search box text as sex, and the end
        // date label as both age and mobile. Unset filters are sent as empty strings, not left
        // out.
        map.put("userId", "" + userBean.getId());
        map.put("isReceive", isReceive);
        map.put("name", name);
        map.put("sex", sex);
        map.put("age", age);
        map.put("mobile", age);
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://www.service.example/drugapi/oa/equipment/getByUserIdData", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                Log.i("李明MonitoringListBean", json);
                Gson gson = new Gson();
                // Parsed into the field on the callback's thread; the message toast below reads it
                // later. Gson returns null for an empty body, which falls through to the
                // load-failure toast.
                monitoringListBean = gson.fromJson(json, MonitoringListBean.class);
                if (monitoringListBean != null) {
                    if (monitoringListBean.getStatus().equals("1")) {
                        // equipmentPerList is replaced before the hop to the UI thread. A row tap
                        // between now and the adapter swap already indexes the new list.
                        equipmentPerList = monitoringListBean.getResultMap().getEquipmentPerList();
                        // A non-null list becomes a fresh adapter that replaces the previous rows;
                        // an empty list clears the view.
                        if (equipmentPerList != null) {
                            //主线程
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //设置适配器
                                    mUserCameraList.setAdapter(new UserMonitorListAdapter(SafetymonitoringActivity.this, equipmentPerList));
                                    lodingDialog.dismiss();
                                }
                            });
                        } else {
                            // With no list in the response, the old adapter stays on screen while
                            // equipmentPerList is now null. Row taps then show the retry toast
                            // until a later search returns a list.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    lodingDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // Any status other than "1" shows the server's message; equipmentPerList
                        // keeps its earlier value.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SafetymonitoringActivity.this,monitoringListBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This body already runs on the UI thread, where runOnUiThread
                            // executes its runnable at once, so the nested call acts like a direct
                            // call.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SafetymonitoringActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                                    lodingDialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void failed(Call call, IOException e, String json) {
                // Transport failures leave both the displayed list and equipmentPerList as they
                // were.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SafetymonitoringActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }
}
