/*
 * Shows the logged-in user's patrol inspection records as a table: a fixed header row of five
 * column labels above a list filled by a server query. Three filters feed the query: a type
 * chooser that decides whether the date is the upload time or the event time, a date picker that
 * opens only after a type is set, and a keyword box that searches on the keyboard's search action.
 * Every path ends in OkHttpSearch, which sends the filters with the user's id and replaces the
 * list adapter with the results. An EventBus event with flag 3 clears all filters and reloads the
 * unfiltered list.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.InspectionRecordContentAdapter;
import com.jalrevia.huazhong.Adapters.TableTopRVAdapter;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.InspectionRecordContentBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.ChooseDialog;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectionRecordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mUserSearch;//搜索文本框
    private LinearLayout mUserTypeSelectionPop;//类型选择弹窗
    private LinearLayout mUserTimeSelectionPop;//时间选择弹窗
    private TextView mUserTypeSelectionText;//类型选择文本
    private TextView mUserTimeSelectionText;//时间选择文本
    private RecyclerView mTopTitleList;//顶部标题列表
    private RecyclerView mBottomUserDataList;//底部数据列表
    /**
     * Header labels for the top table row, filled once in initView.
     */
    private List<String> mTopTitleTextList;
    private String userInfoJson;
    /**
     * Parsed login data; initView reads the current user's id from it, and OkHttpSearch needs that
     * id for every request.
     */
    private UsersBean usersBean;
    /**
     * Initial date shown when the picker opens; the picker never writes back to it, so each
     * opening starts from the activity's creation time.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Lower bound for the picker, fixed in initView.
     */
    private Calendar startDate = Calendar.getInstance();
    /**
     * Upper bound for the picker, set in initView to the current day so future dates cannot be
     * picked.
     */
    private Calendar endDate = Calendar.getInstance();
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Result list from the latest successful query; it is replaced on every response, never
     * merged.
     */
    private List<InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean> patrolRecordsServiceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_record);
        initView();
        // Registration is paired with unregister in onDestroy so refresh events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void init() {

    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Each step below runs only if its value is not already set. userBean must be set before
        // the first OkHttpSearch call further down, which reads its id.
        if (TextUtils.isEmpty(userInfoJson)) {
            //如果用户信息等于空从mApplication取值
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            //用户信息转实体类
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            //获取用户实体类对象
            userBean = usersBean.getResultMap().getUser();
        }

        final ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        TextView tvRightText = (TextView) findViewById(R.id.tv_right_Text);

        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvLeftText.setVisibility(View.GONE);
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText("新建");
        tvRightText.setTextColor(getResources().getColor(R.color.rightTextColor));
        tvTitle.setText("巡检记录");

        tvRightText.setOnClickListener(this);
        ivLeft.setImageResource(R.mipmap.img_btn_return);
        ivLeft.setOnClickListener(this);

        mUserSearch = (EditText) findViewById(R.id.et_userSearch);//搜索文本输入框
        mUserTypeSelectionPop = (LinearLayout) findViewById(R.id.ll_userTypeSelection);//类型选择弹窗
        mUserTimeSelectionPop = (LinearLayout) findViewById(R.id.ll_userTimeSelection);//时间选择弹窗
        mUserTypeSelectionText = (TextView) findViewById(R.id.tv_userTypeSelection);//类型选择文本框
        mUserTimeSelectionText = (TextView) findViewById(R.id.tv_userTimeSelection);//时间选择文本框
        mTopTitleList = (RecyclerView) findViewById(R.id.rv_topTitleList);//顶部标题列表
        mBottomUserDataList = (RecyclerView) findViewById(R.id.rv_bottomUserDataList);//底部数据列表

        //限制文本只能为中英文及数字
        InputFilter inputFilter = new InputFilter() {
            // Matches any character outside the allowed set: Latin letters, digits, CJK
            // ideographs, underscore and the listed punctuation. Space is not in the set, so
            // typing a space is rejected too.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.，。:;+=!@#$%^&*()<>{}]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any inserted character matches, returning "" drops the whole inserted chunk,
                // not just the bad character; returning null keeps the input unchanged.
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    ToastUtil.showToast(InspectionRecordActivity.this, "只能输入汉字,英文，数字");
                    return "";
                }
                return null;
            }
        };
        //过滤Emoji表情
        InputFilter WeChatEmoji = new InputFilter() {
            // Matches surrogate-pair emoji ranges and the miscellaneous symbol block; a match
            // rejects the whole inserted chunk the same way as the filter above.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                Matcher emojiMatcher = emoji.matcher(charSequence);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(InspectionRecordActivity.this, "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        //进行过滤
        mUserSearch.setFilters(new InputFilter[]{inputFilter, WeChatEmoji});
        //类型选择监听
        mUserTypeSelectionPop.setOnClickListener(this);
        //时间选择监听
        mUserTimeSelectionPop.setOnClickListener(this);

        //设置限制时间
        Date date = new Date(System.currentTimeMillis());
        // Each pattern ends with a space; Double.parseDouble trims surrounding whitespace, so a
        // month formatted as "07 " parses to 7.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy ");
        SimpleDateFormat df2 = new SimpleDateFormat("MM ");
        SimpleDateFormat df3 = new SimpleDateFormat("dd ");

        //年
        int year = (int) Double.parseDouble(df1.format(date));
        //月
        int month = (int) Double.parseDouble(df2.format(date));
        //日
        int day = (int) Double.parseDouble(df3.format(date));

        startDate.set(2000, 0, 1);
        // Calendar months are zero-based, so the parsed month is reduced by one: month 7 becomes
        // 6.
        endDate.set(year, month - 1, day);

        if (mTopTitleTextList == null) {
            mTopTitleTextList = new ArrayList<>();
        }

        mTopTitleTextList.add("头像");
        mTopTitleTextList.add("姓名");
        mTopTitleTextList.add("上传时间");
        mTopTitleTextList.add("事件时间");
        mTopTitleTextList.add("素材");

        //创建顶部带标题的列表
        mTopTitleList.setLayoutManager(new LinearLayoutManager(this));
        // The header is its own RecyclerView with the five labels; the data list below gets its
        // adapter only when a response arrives.
        mTopTitleList.setAdapter(new TableTopRVAdapter(InspectionRecordActivity.this, mTopTitleTextList));

        //创建底部内容列表
        mBottomUserDataList.setLayoutManager(new LinearLayoutManager(this));
        // Initial load with no filters: empty strings for both dates and the keyword.
        OkHttpSearch("", "", "");

        mUserSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The type label decides which request field gets the picked date: upload time
                    // fills inputTime, event time fills eventTime, and with no type set only the
                    // keyword is sent.
                    if (mUserTypeSelectionText.getText().toString().equals("上传时间")) {
                        OkHttpSearch(mUserTimeSelectionText.getText().toString(), "", mUserSearch.getText().toString());
                    } else if (mUserTypeSelectionText.getText().toString().equals("事件时间")) {
                        OkHttpSearch("", mUserTimeSelectionText.getText().toString(), mUserSearch.getText().toString());
                    } else {
                        OkHttpSearch("", "", mUserSearch.getText().toString());
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left://返回按钮
                finish();
                break;
            case R.id.ll_userTypeSelection://类型选择
                userTypeSelection();
                break;
            case R.id.ll_userTimeSelection://时间选择
                // The date picker needs a type first, because the type decides which request field
                // the picked date goes into.
                if (mUserTypeSelectionText.getText().toString().equals("")) {
                    Toast.makeText(InspectionRecordActivity.this, "请先选择类型", Toast.LENGTH_SHORT).show();
                } else {
                    InputTimeOrEventTime();
                }
                break;
            case R.id.tv_right_Text:
                Intent intent = new Intent(InspectionRecordActivity.this, NewPatrolInspectionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 选择类型设置弹窗
     */
    private void userTypeSelection() {
        // Both options write their own label into the type text; the search code later compares
        // that text with the same two labels.
        final ChooseDialog chooseDialog = DialogUtil.createChooseDialog(InspectionRecordActivity.this);
        chooseDialog.mFirstContent().setText("上传时间");
        chooseDialog.mTwoContent().setText("事件时间");

        //上传时间
        chooseDialog.mySetFirstOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUserTypeSelectionText.setText(chooseDialog.mFirstContent().getText().toString());
                chooseDialog.dismiss();
            }
        });
        //事件时间
        chooseDialog.mySetTwoOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUserTypeSelectionText.setText(chooseDialog.mTwoContent().getText().toString());
                chooseDialog.dismiss();
            }
        });
    }

    /**
     * 上传时间或事件时间弹窗以及搜索立即触发
     */

    private void InputTimeOrEventTime() {
        // The selection callback formats the date as yyyy-MM-dd, shows it, and at once reruns the
        // search with the current type and keyword.
        TimePickerView pickerView = new TimePickerView.Builder(InspectionRecordActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String timeData = format.format(date);
                mUserTimeSelectionText.setText(timeData);
                //调用搜索接口
                if (mUserTypeSelectionText.getText().equals("") || mUserTimeSelectionText.getText().equals("")) {

                } else {
                    if (mUserTypeSelectionText.getText().toString().equals("上传时间")) {
                        OkHttpSearch(mUserTimeSelectionText.getText().toString(), "", mUserSearch.getText().toString());
                    } else if (mUserTypeSelectionText.getText().toString().equals("事件时间")) {
                        OkHttpSearch("", mUserTimeSelectionText.getText().toString(), mUserSearch.getText().toString());
                    }
                }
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
        pickerView.show();//调用show方法显示时间选择器
    }

    /**
     * 请求后台数据刷新市民数据列表
     */
    private void OkHttpSearch(String inputTime, String eventTime, String comprehensive) {
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // The user id is turned into a string by appending "". Every key is always sent, and
        // unused filters go as empty strings.
        map.put("fkDoctorId", userBean.getId() + "");
        map.put("inputTime", inputTime);                //请求上传时间
        map.put("eventTime", eventTime);                //请求事件时间
        map.put("comprehensive", comprehensive);        //请求综合查询
        // The success and failed callbacks below use runOnUiThread for all UI work, so they are
        // treated as running off the main thread.
        okhttpUtil.getDataAsynFromNet(InspectionRecordActivity.this, "https://api.example/drugapi/oa/patrolrecords/list", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("strings", response);
                InspectionRecordContentBean inspectionRecordBean = new Gson().fromJson(response, InspectionRecordContentBean.class);
                // A null parse result is handled the same way as a network failure.
                if(inspectionRecordBean != null){
                    patrolRecordsServiceList = inspectionRecordBean.getResultMap().getPatrolRecordsServiceList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter is built for each response instead of updating the old
                            // one.
                            mBottomUserDataList.setAdapter(new InspectionRecordContentAdapter(InspectionRecordActivity.this,patrolRecordsServiceList));
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(InspectionRecordActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void failed(Call call, IOException e, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InspectionRecordActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //接收刷新列表的事件，重置筛选条件并重新查询
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        // Only flag 3 is handled here; it clears all three filters and reloads the unfiltered
        // list, matching the state right after creation.
        if (eventBusBean != null) {
            if (eventBusBean.getFlag() == 3) {
                mUserTimeSelectionText.setText("");
                mUserTypeSelectionText.setText("");
                mUserSearch.setText("");
                OkHttpSearch("", "", "");
            }
        }
    }
}
