/*
 * Runs a report search screen: a filter panel collects a hospital, a start and end date, an ID
 * card number, a name and a check number, and the confirm button sends them with a page index and
 * size to the exam-info endpoint. Each reply is parsed in two passes, and the rows of each page
 * are appended to dataList, which is handed to CloudImageListAdapter; tapping a row opens
 * ReportActivity with that row's examID. The field page is shared by the confirm button, the
 * load-more listener and the failure callback: load-more increments it before requesting, a failed
 * request for that page steps it back, and opening the filter panel resets it to 1 and clears the
 * list. Hospital names come from a separate request that fills a picker dialog.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalrevia.huazhong.Adapters.CloudImageListAdapter;
import com.jalrevia.huazhong.Beans.CloudImageHospitalBean;
import com.jalrevia.huazhong.Beans.CloudImageHospitalListBean;
import com.jalrevia.huazhong.Beans.CloudImageBean;
import com.jalrevia.huazhong.Beans.CloudImageExamBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.CloudImageHospitalListDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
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

/**
 * Implements View.OnClickListener so a single onClick switch handles the header, filter-panel and
 * clear buttons registered in initView.
 */
public class CloudImageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private TextView mCheckHospitalClick;//选择医院
    private TextView mCheckStartTimeClick;//选择开始时间
    private TextView mCheckEndTimeClick;//选择结束时间
    private EditText mSearchUserIdCardEdit;//身份证搜索输入框
    private EditText mSearchUserNameEdit;//姓名搜索输入框
    private EditText mSearchUserCheckNumberEdit;//检查号搜索输入框
    private TextView mSureBtnClick; //确定按钮
    private LinearLayout mHideOrDisplay;//隐藏或展示布局
    private View mViewHide;//点击隐藏布局
    /**
     * Rows of the most recently parsed page, reassigned on each successful reply and read inside
     * the UI-thread runnable that appends them.
     */
    private List<CloudImageExamBean> examList;
    private ListView mUserCameraList;//items列表
    private CloudImageListAdapter cloudImageListAdapter;//listView适配器
    /**
     * Holds every page received since the list was last cleared; the row click handler indexes it
     * by list position, so the adapter must be given this same list.
     */
    private List<CloudImageExamBean> dataList = new ArrayList<>();//需要显示的全部数据集合
    private RelativeLayout mNoData; //没有数据时候显示布局
    /**
     * Hospitals from the last successful fetch; the dialog's item click reads the chosen entry
     * from here by position.
     */
    private List<CloudImageHospitalBean> hospitalList;  //医院列表
    private SmartRefreshLayout mLoadMoreLayout;//加载更多
    private ImageView mDeleteHospitalClick;//删除医院
    private ImageView mDeleteStartTimeClick;//删除开始时间
    private ImageView mDeleteEndTimeClick;//删除结束时间
    private ImageView mDeleteUserNameClick;//删除姓名
    private ImageView mDeleteUserIdCardClick;//删除身份证
    private ImageView mDeleteCheckNumberClick;//删除检查号
    //选择当前时间
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Lower bound of both date pickers, set to the first day of 2000 in initView (Calendar month 0
     * is January).
     */
    private Calendar startDate = Calendar.getInstance();
    /**
     * Upper bound of both date pickers, set to today's date in initView so no future day can be
     * chosen.
     */
    private Calendar endDate = Calendar.getInstance();//当前时间
    /**
     * One-based index of the page last requested; 1 means the first page of a search.
     */
    private int page = 1;
    /**
     * Rows asked for per request, sent as the pageSize parameter.
     */
    private final int pageSize = 20;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_image);
        // initView only wires views and listeners; no exam request is sent until the confirm
        // button or a load-more gesture.
        initView();
    }

    /**
     * Left empty; setup for this screen happens in initView, called from onCreate.
     */
    @Override
    protected void init() {

    }

    private void initView() {
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mUserCameraList = (ListView) findView(R.id.lv_userCameraList);
        mCheckHospitalClick = (TextView) findViewById(R.id.bt_checkHospital);
        mCheckStartTimeClick = (TextView) findViewById(R.id.bt_checkStartTime);
        mCheckEndTimeClick = (TextView) findViewById(R.id.bt_checkEndTime);
        mSearchUserIdCardEdit = (EditText) findViewById(R.id.et_searchUserIdCard);
        mSearchUserNameEdit = (EditText) findViewById(R.id.et_searchUserName);
        mSearchUserCheckNumberEdit = (EditText) findViewById(R.id.et_searchUserCheckNumber);
        mSureBtnClick = (TextView) findViewById(R.id.tv_btnSure);
        mHideOrDisplay = (LinearLayout) findView(R.id.ll_hideOrDisplayClick);
        mViewHide = findView(R.id.view_hide);
        mNoData = (RelativeLayout) findView(R.id.ll_noData);
        mLoadMoreLayout = (SmartRefreshLayout) findView(R.id.srl_loadMore);
        mDeleteHospitalClick = (ImageView) findView(R.id.iv_deleteHospital);
        mDeleteStartTimeClick = (ImageView) findView(R.id.iv_deleteStartTime);
        mDeleteEndTimeClick = (ImageView) findView(R.id.iv_deleteEndTime);
        mDeleteUserNameClick = (ImageView) findView(R.id.iv_deleteUserName);
        mDeleteUserIdCardClick = (ImageView) findView(R.id.iv_deleteUserIdCard);
        mDeleteCheckNumberClick = (ImageView) findView(R.id.iv_deleteCheckNumber);


        // Rejects the whole inserted chunk if any character is outside ASCII letters, digits,
        // underscore and the CJK range U+4E00–U+9FA5; returning "" drops the insertion and null
        // keeps it as typed. For example, pasting "ab-12" is dropped entirely because of the
        // hyphen, and a toast is shown.
        InputFilter filter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastUtil.showToast(CloudImageActivity.this, "只能输入汉字,英文，数字");
                    return "";
                }
            }
        };


        // Drops any insertion that contains a code unit in the listed surrogate pairs or in
        // U+2600–U+27FF, and shows a toast; otherwise null lets the text through unchanged.
        InputFilter filter2 = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(CloudImageActivity.this, "不支持输入表情");
                    return "";
                }

                return null;
            }
        };

        // All three search fields, including the ID card field, get the same character and symbol
        // filters in this order.
        mSearchUserIdCardEdit.setFilters(new InputFilter[]{filter, filter2});
        mSearchUserNameEdit.setFilters(new InputFilter[]{filter, filter2});
        mSearchUserCheckNumberEdit.setFilters(new InputFilter[]{filter, filter2});

        //获取当前时间：
        Date currentTime = new Date(System.currentTimeMillis()); //获取当前时间
        /**
         * 截取字符串数值
         */
        String s1 = "yyyy ";
        // Each pattern yields one date field followed by a space; Double.parseDouble ignores the
        // surrounding whitespace, so "03 " becomes 3.
        SimpleDateFormat myFmt2 = new SimpleDateFormat(s1);
        String s2 = "MM ";
        SimpleDateFormat myFmt3 = new SimpleDateFormat(s2);
        String s3 = "dd ";
        SimpleDateFormat myFmt4 = new SimpleDateFormat(s3);

        int formatYear = (int) Double.parseDouble(myFmt2.format(currentTime));   //截取年份
        int formatMonth = (int) Double.parseDouble(myFmt3.format(currentTime)); //截取月份
        int formatDate = (int) Double.parseDouble(myFmt4.format(currentTime));  //截取日期

        startDate.set(2000, 0, 1);//设置最小时间
        // Calendar months are zero-based, so a formatted month of 3 is set as index 2 (March).
        endDate.set(formatYear, formatMonth - 1, formatDate);//设置最大时间，到当前天

        //默认图片先显示
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        // The header shows the back image on the left and the "筛选" text on the right, which opens
        // the filter panel.
        mRightText.setVisibility(View.VISIBLE);

        //设置标题
        mTitleText.setText("报告查询");
        mRightText.setText("筛选");

        //设置返回键图片
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        //设置监听
        mLeftImg.setOnClickListener(this);
        mCheckHospitalClick.setOnClickListener(this);
        mCheckStartTimeClick.setOnClickListener(this);
        mCheckEndTimeClick.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mViewHide.setOnClickListener(this);
        mSureBtnClick.setOnClickListener(this);
        mDeleteHospitalClick.setOnClickListener(this);
        mDeleteStartTimeClick.setOnClickListener(this);
        mDeleteEndTimeClick.setOnClickListener(this);
        mDeleteUserNameClick.setOnClickListener(this);
        mDeleteUserIdCardClick.setOnClickListener(this);
        mDeleteCheckNumberClick.setOnClickListener(this);


        //设置适配器
        cloudImageListAdapter = new CloudImageListAdapter(this);
        // The adapter starts with no rows; it is filled only through setData(dataList).
        mUserCameraList.setAdapter(cloudImageListAdapter);

        //点击监听
        mUserCameraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes dataList directly, which matches the adapter because setData is
                // always given dataList.
                Intent intent = new Intent(CloudImageActivity.this, ReportActivity.class);
                intent.putExtra("examID", dataList.get(position).getExamID());
                startActivity(intent);


            }
        });

        //加载更多

        loadMore();
    }


    /**
     * 加载更多
     */
    public void loadMore() {

        //设置刷新为false状态
        mLoadMoreLayout.setEnableRefresh(false);

        //加载更多的监听
        mLoadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // page is incremented before the request, so after a first page of 1 the first
            // load-more asks for pageIndex 2; if that request fails, the failure callback steps
            // page back to 1 so the same page is asked for next time.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //请求网络获取加载更多数据集合
                page++;
                // The filter fields are read again here; after a confirm they keep their values,
                // so each further page uses the same search criteria.
                ExamInfoResult(page, pageSize);

                // The footer is closed as soon as the asynchronous request is issued. The new rows
                // are appended later, when ExamInfoResult's callback runs.
                mLoadMoreLayout.finishLoadMore();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //监听返回按钮
            case R.id.iv_left:
                // Hides the filter panel if it is open, then closes the screen in either case.
                if (mHideOrDisplay.getVisibility() == View.VISIBLE) {
                    mHideOrDisplay.setVisibility(View.GONE);
                }
                finish();
                break;

            // Opening the filter panel starts a new search: all fields are cleared, page returns
            // to 1, and the no-more-data state set by an earlier search is lifted so load-more
            // works again.
            case R.id.tv_right_Text:
                mCheckEndTimeClick.setText("");
                mCheckStartTimeClick.setText("");
                mCheckHospitalClick.setText("");
                mSearchUserCheckNumberEdit.setText("");
                mSearchUserNameEdit.setText("");
                mSearchUserIdCardEdit.setText("");
                page = 1;
                mLoadMoreLayout.setNoMoreData(false);
                // The list is emptied and re-passed to the adapter so the old results disappear
                // before the next search.
                if (dataList.size() > 0) {
                    dataList.clear();
                    cloudImageListAdapter.setData(dataList);
                }
                mHideOrDisplay.setVisibility(View.VISIBLE);
                break;


            // Tapping outside the panel clears the fields and hides it; the list was already
            // emptied when the panel opened, so it stays empty until another search.
            case R.id.view_hide:
                mCheckEndTimeClick.setText("");
                mCheckStartTimeClick.setText("");
                mCheckHospitalClick.setText("");
                mSearchUserCheckNumberEdit.setText("");
                mSearchUserNameEdit.setText("");
                mSearchUserIdCardEdit.setText("");
                mHideOrDisplay.setVisibility(View.GONE);
                break;

            //选择医院
            case R.id.bt_checkHospital:
                ChooseHospital();
                break;

            //选择开始时间
            case R.id.bt_checkStartTime:
                // Shows a year/month/day picker limited to startDate..endDate and starting at the
                // current date.
                TimePickerView pvStartTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        String format = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(format);
                        String format1 = sdf.format(date);
                        // The yyyy-MM-dd form is zero-padded and fixed-width, so string order
                        // equals date order; a start later than the chosen end is refused and the
                        // start field keeps its previous value.
                        if (!mCheckEndTimeClick.getText().toString().equals("") && format1.compareTo(mCheckEndTimeClick.getText().toString()) > 0) {
                            Toast.makeText(CloudImageActivity.this, "结束时间不能小于起始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //把时间转换出来
                        mCheckStartTimeClick.setText(format1);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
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
                pvStartTime.show();
                break;

            //选择结束时间
            case R.id.bt_checkEndTime:
                // Picker for the end date with the same columns and range as the start picker.
                TimePickerView pvEndTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String format = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(format);
                        String format1 = sdf.format(date);

                        //把时间转换出来
                        String endTime = format1;//结束时间为选中的时间
                        String starTimte = mCheckStartTimeClick.getText().toString();//开始时间需要转为Date

                        //未选开始时间时无需比较
                        if (TextUtils.isEmpty(starTimte)) {
                            // With no start date chosen there is nothing to compare, so the picked
                            // date is accepted as is.
                            mCheckEndTimeClick.setText(endTime);
                            return;
                        }

                        try {
                            // Both strings were produced by this same yyyy-MM-dd format, so they
                            // parse back to midnight of their days; on a ParseException the end
                            // field is left unchanged.
                            Date parse = sdf.parse(starTimte);
                           Date parse1 = sdf.parse(endTime);
                            // Only a strictly earlier end is refused, so start and end may be the
                            // same day.
                            if(parse1.getTime() < parse.getTime()){
                                Toast.makeText(CloudImageActivity.this,"结束时间不能小于起始时间",Toast.LENGTH_SHORT).show();
                            }else {
                                mCheckEndTimeClick.setText(endTime);
                            }


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false)
                        .setDividerColor(getResources().getColor(R.color.dimgrey))
                        .setTextColorCenter(Color.BLACK)
                        .setTextColorOut(getResources().getColor(R.color.gray_999999))
                        .setContentSize(21)
                        .setDate(selectedDate)
                        .setLineSpacingMultiplier(1.2f)
                        .setTextXOffset(-10, 0, 10, 0, 0, 0)
                        .setRangDate(startDate, endDate)
                        .setDecorView(null)
                        .build();
                pvEndTime.show();
                break;

            //清空姓名
            case R.id.iv_deleteUserName:
                // The clear buttons only empty their own field; they do not re-run the search.
                mSearchUserNameEdit.setText("");
                break;

            //清空身份证号
            case R.id.iv_deleteUserIdCard:
                mSearchUserIdCardEdit.setText("");
                break;

            //清空检查号
            case R.id.iv_deleteCheckNumber:
                mSearchUserCheckNumberEdit.setText("");
                break;

            //清空医院
            case R.id.iv_deleteHospital:
                mCheckHospitalClick.setText("");
                break;

            //清空结束时间
            case R.id.iv_deleteEndTime:
                mCheckEndTimeClick.setText("");

                break;

            //清空开始时间
            case R.id.iv_deleteStartTime:
                mCheckStartTimeClick.setText("");

                break;

            //确定根据条件查询
            case R.id.tv_btnSure:
                //网络请求相应数据
                if (mCheckHospitalClick.getText().equals("")) {
                    // A hospital is required; the other filters may stay empty.
                    ToastUtil.showToast(this, "请选择医院");
                } else {
                    // Sends the current page, which is 1 after the panel was opened; the panel is
                    // hidden right away, before any reply arrives.
                    ExamInfoResult(page, pageSize);
                    mHideOrDisplay.setVisibility(View.GONE);
                }
                break;
        }


    }

    /**
     * Fetches the hospital list again on every tap. The dialog is shown only when resultCode is 1
     * and resultData parses to a non-null list. Picking an entry stores only its group name, which
     * ExamInfoResult later sends as the "hospital" parameter.
     */
    private void ChooseHospital() {
        /**
         * 从网络获取医院列表
         */
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://api.hospital.example/drugapi/img/browse/getHospitals", "",
                new HashMap<String, String>(), new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Gson gson = new Gson();
                        // The outer JSON carries resultCode and resultData, where resultData is
                        // itself a JSON string that is parsed again below into the hospital list.
                        CloudImageHospitalListBean hospitalListBean = gson.fromJson(response, CloudImageHospitalListBean.class);
                        String resultData = hospitalListBean.getResultData();//解析出来的医院数据
                        Type type = new TypeToken<ArrayList<CloudImageHospitalBean>>() {
                        }.getType();
                        hospitalList = gson.fromJson(resultData, type);
                        Log.i("张三cloudImageBean", String.valueOf(resultData));
                        if (hospitalListBean != null && hospitalListBean.getResultCode() == 1) {
                            if (hospitalList != null) {

                                // Building the dialog and setting its listener are posted with
                                // runOnUiThread so the views are touched on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //Dialog展示
                                        final CloudImageHospitalListDialog cloudImageHospitalListDialog = DialogUtil.
                                                createCloudImageHospitalListDialog(CloudImageActivity.this, hospitalList);
                                        //创建监听
                                        cloudImageHospitalListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                String hospitalName = hospitalList.get(position).getGroupName();//用户选择的医院名称
                                                mCheckHospitalClick.setText(hospitalName);//取到了医院名称
                                                // The dialog closes as soon as a hospital is picked;
                                                // the name stays in the hospital field until
                                                // cleared.
                                                cloudImageHospitalListDialog.dismiss();
                                            }
                                        });

                                    }
                                });
                            }

                        }


                    }

                    @Override
                    public void failed(Call call, IOException e, final String errormsg) {
                        // Shows the error text supplied by OkhttpUtil on the UI thread; no dialog
                        // is opened.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(CloudImageActivity.this, errormsg);
                            }
                        });
                    }
                });
    }


    /**
     * Builds the query from the current field values and sends it asynchronously; the pageSize
     * argument is what is sent, and results are appended to dataList in the success callback.
     */
    private void ExamInfoResult(final int pageIndex, int pageSize) {
        //拿到实例
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        //封装请求参数
        Map<String, String> map = new HashMap<>();
        // Empty filter fields are sent as empty strings, not left out of the map.
        map.put("hospital", mCheckHospitalClick.getText().toString());
        map.put("IDCard", mSearchUserIdCardEdit.getText().toString());
        map.put("beginTime", mCheckStartTimeClick.getText().toString());
        map.put("endTime", mCheckEndTimeClick.getText().toString());
        map.put("pName", mSearchUserNameEdit.getText().toString());
        map.put("checkNumber", mSearchUserCheckNumberEdit.getText().toString());
        // Numbers are sent as strings, for example "2" and "20" for the second page of twenty
        // rows.
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");

        Log.e("请求参数", map.toString());
        //发起请求

        okhttpUtil.getDataAsynFromNet(this, "https://api.hospital.example/drugapi/img/browse/getExamInfo", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三CloudImageBean", response);
                //使用Gson解析第一层
                Gson gson = new Gson();
                // The reply is parsed in two passes. resultData is itself a JSON string, which is
                // parsed again into a list of CloudImageExamBean.
                CloudImageBean cloudImageBean = gson.fromJson(response, CloudImageBean.class);
                // A null bean or any resultCode other than 1 leaves the list and views as they are
                // and shows no message.
                if (cloudImageBean != null && cloudImageBean.getResultCode() == 1) {
                    String resultData = cloudImageBean.getResultData();//拿到二层解析字符串
                    Log.i("张三UserCloudBean", String.valueOf(resultData));
                    //对二层字符串进行空值判断

                    if (!TextUtils.isEmpty(resultData)) {
                        //对二层字符串进行有值判断
                        //解析二层首先拿到type
                        Type type = new TypeToken<ArrayList<CloudImageExamBean>>() {
                        }.getType();
                        //使用Gson对二次字符串集合进行解析
                        examList = gson.fromJson(resultData, type);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cloudImageBean != null && cloudImageBean.getResultCode() == 1) {
                                    // A non-empty page is appended; an empty page after earlier
                                    // ones matches neither branch, so the rows already shown stay
                                    // on screen.
                                    if (examList != null && examList.size() != 0) {
                                        // Each row carries the total number of matches as a
                                        // string, and the first row's value is used; it must be
                                        // numeric or parseInt throws.
                                        int totalCount = Integer.parseInt(examList.get(0).getTotalCount());//拿到数据的总条数
                                        mLoadMoreLayout.setVisibility(View.VISIBLE);
                                        mUserCameraList.setVisibility(View.VISIBLE);
                                        //先隐藏无数据的背景
                                        mNoData.setVisibility(View.GONE);
                                        //追加本页数据

                                        dataList.addAll(examList);
                                        Log.e("数据集合", dataList.size() + "");
                                        //数据集合传到适配器进行展示
                                        cloudImageListAdapter.setData(dataList);
                                        // Marks the end once every match has been received: with a
                                        // total of 45 and 20 rows per page, the lists hold 20, 40
                                        // and then 45 rows, and the third page ends paging.
                                        if (dataList.size() >= totalCount) {
                                            mLoadMoreLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    } else if (dataList.isEmpty()) {
                                        // An empty first page hides the list and shows the
                                        // no-data view.
                                        mNoData.setVisibility(View.VISIBLE);
                                        mLoadMoreLayout.setVisibility(View.GONE);
                                        mUserCameraList.setVisibility(View.GONE);

                                    }//否则二层data字符串集合为零，显示没有数据的页面
                                }

                            }
                        });

                    } else {
                        // An empty resultData is treated as the end of the results, so the footer
                        // stops offering more pages while the rows already loaded stay.
                        mLoadMoreLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }


            @Override
            public void failed(Call call, IOException e, String errormsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rollback applies only to load-more pages and only when page has not
                        // moved since this request was sent; for example, a failed request for
                        // page 3 while page is still 3 sets it to 2. A failed first-page search
                        // leaves page at 1.
                        if (pageIndex > 1 && page == pageIndex) {
                            page--;
                        }
                        ToastUtil.showToast(CloudImageActivity.this, "网络异常，请重试");
                    }
                });


            }
        });


    }
    /**
     * 重写按返回键
     */
    @Override
    public void onBackPressed() {
        // While the filter panel is open, Back clears its fields and hides it instead of leaving
        // the screen.
        if (mHideOrDisplay.getVisibility() == View.VISIBLE) {
            {
                mCheckEndTimeClick.setText("");
                mCheckStartTimeClick.setText("");
                mCheckHospitalClick.setText("");
                mSearchUserCheckNumberEdit.setText("");
                mSearchUserNameEdit.setText("");
                mSearchUserIdCardEdit.setText("");
                mHideOrDisplay.setVisibility(View.GONE);
            }
        } else {
            // With the panel closed, Back uses the default behaviour and leaves the screen.
            super.onBackPressed();
        }
    }
}
