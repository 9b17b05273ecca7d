/*
 * Lists bookable devices of one type and lets the user narrow the list by branch hospital and by
 * date, then opens a detail screen for a chosen device. The type id and title come from the
 * launching Intent. Every change of hospital or date calls DeviceListRequest again with typeId,
 * the hospital id (empty for none) and the date label's text, and the response replaces
 * crListBeanList and the list adapter. Hospital choices are fetched again on each tap into
 * hospitalList, and hospitalPosition remembers the one in use so that a later date change keeps
 * that filter. Network callbacks post UI work back with runOnUiThread, and each request shows the
 * shared loading dialog, which every result branch dismisses.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.CRListAdapter;
import com.jalrevia.huazhong.Beans.DeviceListBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.UserConsultationHospitalListBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.CRChooseHospitalListDialog;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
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
 * 预约功能类
 */
public class CRActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mCrHospitalClick, mCrTimeClick, mNoData;
    private TextView mLeftText, mTitleText, mRightText, mCrHospitalText, mCrTimeText;
    private ImageView mLeftImg, mRightImg;
    private ListView mCrList;
    private int flag;
    private String title, typeId;
    /**
     * Hospitals from the most recent hospital-list response. The list is replaced on each hospital
     * tap and is indexed by hospitalPosition.
     */
    private List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> hospitalList;
    private LodingDialog lodingDialog;
    private Calendar selectedDate = Calendar.getInstance();//系统当前时间
    private Calendar startDate = Calendar.getInstance();//起始时间
    private Calendar endDate = Calendar.getInstance();//终止时间
    private String format, userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Devices from the latest list response. Item clicks index into it by position, so it has to
     * match what the adapter shows.
     */
    private List<DeviceListBean.ResultMapBean.ListBean> crListBeanList;
    private int hospitalPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cr);
        // Paired with unregister in onDestroy. EventBus holds its subscribers, so without that
        // call a finished Activity would stay reachable from the bus.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void init() {
    }

    /**
     * 数据初始化
     */
    private void initView() {
        // User info is parsed from the JSON kept by MyApplication. Each check fills only a field
        // that is still empty, and userBean is read from the parsed result map.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mNoData = findView(R.id.ll_noData);
        mCrHospitalClick = findView(R.id.ll_crHospital);
        mCrTimeClick = findView(R.id.ll_crTime);
        mCrHospitalText = findView(R.id.tv_crHospital);
        mCrTimeText = findView(R.id.tv_crTime);
        mCrList = findView(R.id.lv_crList);
        lodingDialog = DialogUtil.createLodingDialog(this);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        Intent intent = getIntent();
        // These extras are set by the launching screen: typeId filters the device list and Title
        // fills the header. flag defaults to 0 when the extra is absent.
        flag = intent.getIntExtra("flag", 0);
        title = intent.getStringExtra("Title");
        typeId = intent.getStringExtra("typeId");
        mTitleText.setText(title);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        mCrHospitalClick.setOnClickListener(this);
        mCrTimeClick.setOnClickListener(this);
        // Today's year, month and day are formatted as text and then parsed. The patterns end in a
        // space, which Double.parseDouble accepts because it trims surrounding whitespace.
        Date date  = new Date(System.currentTimeMillis());
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy ");
        SimpleDateFormat formatMonth = new SimpleDateFormat("MM ");
        SimpleDateFormat formatDay = new SimpleDateFormat("dd ");
        int year = (int) Double.parseDouble(formatYear.format(date));
        int month = (int) Double.parseDouble(formatMonth.format(date));
        int day = (int) Double.parseDouble(formatDay.format(date));
        // Calendar months are 0-based, so 0 here is the first month, and month-1 below converts
        // the 1-based parsed month.
        startDate.set(2000,0,1);
        // day+180 runs past the month's end, and a lenient Calendar rolls the excess into later
        // months. For example, a day of 10 becomes 190, which lands about six months ahead; that
        // date is the picker's upper bound.
        endDate.set(year,month-1,day+180);
        // First load, with no hospital filter and whatever the date label holds at this point,
        // which is its layout text.
        DeviceListRequest(typeId, "", mCrTimeText.getText().toString());
        mCrList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A slot whose yyzt equals "已满" is refused with a toast. Any other value opens
                // CRDetailsActivity with the device id passed as a string extra.
                if(crListBeanList.get(position).getYyzt().equals("已满")){
                    ToastUtil.showToast(CRActivity.this,"当前时间段的设备不可预约");
                }else {
                    Intent intent1 = new Intent(CRActivity.this, CRDetailsActivity.class);
                    intent1.putExtra("id",""+crListBeanList.get(position).getId());
                    startActivity(intent1);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 控件onclick
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_crHospital://选择分院
                crHospital();
                break;
            case R.id.ll_crTime://选择日期
                crTime();
                break;
            default:
                break;
        }
    }

    /**
     * 选择分院
     */
    private void crHospital() {
        // The dialog is shown before the call and dismissed in every success branch and in failed,
        // so no outcome leaves it on screen.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The empty map means the hospital list is requested with no parameters.
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://www.drug-service.example/drugapi/sys/hospital/list", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String ss) throws IOException {
                // Parsing runs on the callback's thread; only dialog and view work is posted with
                // runOnUiThread. A status of "1" means success, and any other status shows the
                // server's message.
                UserConsultationHospitalListBean userConsultationHospitalListBean = new Gson().fromJson(ss, UserConsultationHospitalListBean.class);
                if (userConsultationHospitalListBean != null) {
                    if (userConsultationHospitalListBean.getStatus().equals("1")) {
                        // Stored in the field so that the picker callback below and a later date
                        // change both index the same list.
                        hospitalList = userConsultationHospitalListBean.getResultMap().getHospitalList();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lodingDialog.dismiss();
                                final CRChooseHospitalListDialog dialog = DialogUtil.createCRChooseHospitalListDialog(CRActivity.this, hospitalList);
                                dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // position indexes hospitalList, the list the dialog was
                                        // built from. The chosen id reloads the devices with the
                                        // current date label.
                                        mCrHospitalText.setText(hospitalList.get(position).getName());
                                        hospitalPosition = position;
                                        DeviceListRequest(typeId, hospitalList.get(position).getId()+"", mCrTimeText.getText().toString());
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lodingDialog.dismiss();
                                ToastUtil.showToast(CRActivity.this, userConsultationHospitalListBean.getMessage());
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(CRActivity.this, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void failed(Call call, IOException e, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CRActivity.this, "网络异常请重试", Toast.LENGTH_SHORT).show();
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 选择日期
     */
    private void crTime() {
        // Builds a year-month-day wheel bounded by startDate and endDate and opened at
        // selectedDate. The selection is written to the date label as yyyy-MM-dd, and the devices
        // are then reloaded.
        TimePickerView pvTime = new TimePickerView.Builder(CRActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//日期格式
                format = simpleDateFormat.format(date);
                mCrTimeText.setText(format);
                // The index is checked against the current size because hospitalList is reassigned
                // on every hospital tap, while hospitalPosition keeps its old value until the next
                // pick.
                if(hospitalList!=null && hospitalPosition >= 0 && hospitalPosition < hospitalList.size()){
                    // hospitalPosition indexes hospitalList and is set only when a hospital is
                    // picked (it starts at -1, meaning none). A new date is therefore re-queried
                    // with the hospital filter already in use.
                    DeviceListRequest(typeId, hospitalList.get(hospitalPosition).getId()+"", mCrTimeText.getText().toString());
                }else{
                    DeviceListRequest(typeId, "", mCrTimeText.getText().toString());
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(this.getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTextColorOut(this.getResources().getColor(R.color.color_grey_999999))
                .setContentSize(21)//滚轮文字大小
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerview将会add到这个ViewGroup中
                .build();
        pvTime.show();
    }

    /**
     * 请求服务器获取设备列表
     */
    private void DeviceListRequest(String typeId, String hospitalId, String start) {
        // There is one dialog for all requests, so when requests overlap, the first reply to
        // arrive dismisses it.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        // Values are sent as given: an empty hospitalId means no hospital filter, and start is the
        // date label's text.
        map.put("hospitalId", hospitalId);
        map.put("typeId", typeId);
        map.put("start", start);
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://www.drug-service.example/drugapi/equipment/equipmentInfo/getListInfo", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String s) throws IOException {
                Log.i("CRBean", s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the hospital call, this parses inside the UI-thread runnable.
                        // Status "1" means success.
                        DeviceListBean crBean = new Gson().fromJson(s, DeviceListBean.class);
                        if (crBean != null) {
                            if (crBean.getStatus().equals("1")) {
                                crListBeanList = crBean.getResultMap().getList();
                                // A null or empty result shows the no-data view and hides the
                                // list. crListBeanList still takes the empty result, and the old
                                // adapter stays attached but is not visible.
                                if (crListBeanList == null || crListBeanList.size() <= 0) {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mCrList.setVisibility(View.GONE);
                                } else {
                                    mNoData.setVisibility(View.GONE);
                                    mCrList.setVisibility(View.VISIBLE);
                                    // Each response gets a new adapter; the previous one is not
                                    // updated in place.
                                    mCrList.setAdapter(new CRListAdapter(CRActivity.this, crListBeanList));
                                }
                                lodingDialog.dismiss();
                            } else {
                                ToastUtil.showToast(CRActivity.this, crBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        } else {
                            ToastUtil.showToast(CRActivity.this, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(CRActivity.this, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 接收eventbus事件，flag为1时关闭页面
     *
     * @param eventBusBean eventbus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        // Only flag 1 closes the screen; null and other flags are ignored. Because of the MAIN
        // thread mode, delivery happens on the UI thread.
        if (eventBusBean != null) {
            if (eventBusBean.getFlag() == 1) {
                finish();
            }
        }
    }
}
