/*
 * Shows a product search result list, filled from a drug list endpoint and sortable by three tabs.
 * onCreate registers with EventBus and calls initView, which loads the cached user and token,
 * installs the input filters, reads the search source from the Intent and runs the first query
 * through SearchResult. Later queries come from the Enter key in the search box and from the sort
 * tabs in onClick. Both choose the query source from the shared types field. Each result item can
 * open its details or add one unit to the cart through addCartResult, which needs the user parsed
 * earlier; onMessageEvent refreshes that user and the token.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.SearchListAdapter;
import com.jalrevia.huazhong.Beans.GetUserInfoBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.RightClassificationListBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed from the user JSON held by MyApplication and filled only while still null. userBean's
     * id is the userId sent when adding to the cart.
     */
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * An empty value means no user data is cached; the add-to-cart click checks this to send the
     * user to the login screen instead.
     */
    private String userInfoJson;
    private String userToken;

    private boolean comprehensiveFlag = true;//综合
    private boolean alesVolumeFlag;//销量
    private boolean priceFlag;//折扣
    /**
     * True means the next price tab click sorts ascending. Each price click flips it, and the
     * other tabs leave it unchanged.
     */
    private boolean liftingFlag = true;//升降序


    private RecyclerView mSearchContentList;
    private ImageView mReturnClick;
    private LinearLayout mNoSearch;//没有搜索的内容的时候展示
    private TextView mSearchTitle;
    private EditText mSearchDrugsText;
    private String drugsName;//全名称
    /**
     * Selects the query source. 2 queries by typeId and categoryId, 3 uses the text currently in
     * the search box, and any other value queries by drugsName. It is 0 when the Intent lacks the
     * extra.
     */
    private int types;
    private String typeId;//范围
    private String categoryId;//类型
    private TextView mComprehensiveClick;//综合点击文本
    private TextView mSalesVolumeClick;//销量点击文本
    private LinearLayout mPriceClick;//折扣点击文本
    private ImageView mPriceUpImg;//折扣上升图标
    private TextView mPriceText;//折扣的文本
    private ImageView mPriceDownImg;//折扣下降图标

    /**
     * Replaced by a new instance on every non-empty search result.
     */
    private SearchListAdapter searchListAdapter;
    private LodingDialog lodingDialog;


    @Override
    protected void init() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus drops this activity when it is
        // destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_search_list);
        initView();
    }

    private void initView() {
        // When this is empty, usersBean and userBean stay null until onMessageEvent loads them.
        userInfoJson = MyApplication.getUserInfoJson();
        if (!TextUtils.isEmpty(userInfoJson)) {
            if (usersBean == null) {
                usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
            }
            if (userBean == null) {
                userBean = usersBean.getResultMap().getUser();
            }
        }

        // Created once here; addCartResult shows it, and every branch of the cart callbacks
        // dismisses it.
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(SearchListActivity.this);
        }

        userToken = SPutils.queryUserToken(SearchListActivity.this);

        mReturnClick = findView(R.id.iv_btnReturn);
        mSearchDrugsText = findView(R.id.et_searchDrugs);
        mSearchContentList = findView(R.id.rv_searchContentList);
        mNoSearch = findView(R.id.ll_noSearch);
        mSearchTitle = findView(R.id.tv_SearchTitle);
        mComprehensiveClick = findView(R.id.tv_comprehensiveClick);
        mSalesVolumeClick = findView(R.id.tv_salesVolumeClick);
        mPriceClick = findView(R.id.ll_priceClick);
        mPriceText = findView(R.id.tv_price);
        mPriceUpImg = findView(R.id.iv_priceUp);
        mPriceDownImg = findView(R.id.iv_priceDown);
        mComprehensiveClick.setOnClickListener(this);
        mSalesVolumeClick.setOnClickListener(this);
        mPriceClick.setOnClickListener(this);


        // The character class is negated, so find() succeeds on any character other than Latin
        // letters, digits, the CJK range U+4E00 to U+9FA5, underscore and the listed punctuation.
        // Returning null keeps the inserted text and returning "" drops it. The whole source is
        // tested, so pasting "ab c" drops all four characters because of the space.
        InputFilter inputFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.，。:;+=!@#$%^&*()<>{}]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    //设置Toast 提示
                    ToastUtil.showToast(SearchListActivity.this, "只能输入汉字,英文，数字");
                    return "";
                }
            }
        };

        // Any match of this pattern in the inserted text drops the whole insertion and shows a
        // toast.
        InputFilter filter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(SearchListActivity.this, "不支持输入表情");
                    return "";
                } else {
                    return null;
                }
            }
        };
        // Filters run in array order, so the character check runs before the emoji check.
        mSearchDrugsText.setFilters(new InputFilter[]{inputFilter, filter});

        mReturnClick.setOnClickListener(this);
        Intent intent = getIntent();

        // Missing string extras come back as null; types falls back to 0.
        drugsName = intent.getStringExtra("drugsName");
        typeId = intent.getStringExtra("typeId");
        categoryId = intent.getStringExtra("categoryId");
        types = intent.getIntExtra("types", 0);

        // A span count of 1 lays the results out in a single column.
        mSearchContentList.setLayoutManager(new GridLayoutManager(SearchListActivity.this, 1));


        // Both branches start with the comprehensive tab highlighted and no sort. types 2 sends an
        // empty name with the category ids; any other value searches by the passed drugsName only.
        if (types == 2) {
            if (comprehensiveFlag) {
                mComprehensiveClick.setTextColor(getResources().getColor(R.color.comColor));
            }
            SearchResult("", typeId, categoryId, "", "");
        } else {
            if (comprehensiveFlag) {
                mComprehensiveClick.setTextColor(getResources().getColor(R.color.comColor));
            }
            SearchResult(drugsName, "", "", "", "");
        }

        initEdit();
    }


    private void initEdit() {
        mSearchDrugsText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key is handled; all other keys fall through to the final return.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Trimmed so that a box holding only spaces counts as empty, in which case
                    // nothing happens and the tabs keep their state.
                    String typeContent = mSearchDrugsText.getText().toString().trim();

                    if (!TextUtils.isEmpty(typeContent)) {
                        // Resets every tab to the unsorted comprehensive state, because a new
                        // search starts without a sort order.
                        comprehensiveFlag = true;
                        alesVolumeFlag = false;
                        priceFlag = false;
                        mComprehensiveClick.setTextColor(getResources().getColor(R.color.comColor));
                        mSalesVolumeClick.setTextColor(getResources().getColor(R.color.black));
                        mPriceText.setTextColor(getResources().getColor(R.color.black));
                        mPriceUpImg.setImageResource(R.mipmap.img_up);
                        mPriceDownImg.setImageResource(R.mipmap.img_down);

                        if (comprehensiveFlag) {
                            mComprehensiveClick.setTextColor(getResources().getColor(R.color.comColor));
                        }
                        // Setting types to 3 makes later tab clicks re-read the box text.
                        // drugsName is updated so the no-results title names this search.
                        types = 3;
                        drugsName = typeContent;
                        SearchResult(typeContent, "", "", "", "");
                    }
                }

                // Returning false lets the EditText go on handling the key itself.
                return false;
            }
        });
    }


    /**
     * The third parameter, named types, is sent as "categoryId". sort and order are empty for the
     * comprehensive order. Paging and price bounds are always sent empty.
     */
    private void SearchResult(String content, String typeId, String types, String sort, String order) {
        Map<String, String> map = new HashMap<>();
        map.put("typeId", typeId);
        map.put("fullName", content);
        map.put("offset", "");
        map.put("limit", "");
        map.put("categoryId", types);
        map.put("retailPriceStart", "");
        map.put("retailPriceEnd", "");
        map.put("sort", sort);
        map.put("order", order);

        // The search sends an empty token, while the cart request passes userToken in the same
        // position.
        OkhttpUtil.getInstance().getDataAsynFromNet(SearchListActivity.this, "https://www.shop.example/drugapi/drug/info/getDrugList", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String str) throws IOException {
                Log.i("DevSearchContentBean", str);
                // runOnUiThread moves parsing, view changes and toasts onto the main thread,
                // whatever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RightClassificationListBean searchContentBean = new Gson().fromJson(str, RightClassificationListBean.class);
                        if (searchContentBean != null) {
                            // Status "1" is the only branch that shows results. Any other status
                            // shows the server's message, and a null parse result shows a network
                            // error toast.
                            if (searchContentBean.getStatus().equals("1")) {
                                List<RightClassificationListBean.ResultMapBean.CommodityInfoListBean> contentList = searchContentBean.getResultMap().getCommodityInfoList();
                                // A null or empty list hides the RecyclerView and shows the
                                // no-results layout instead.
                                if (contentList != null && contentList.size() != 0) {
                                    mSearchContentList.setVisibility(View.VISIBLE);
                                    mNoSearch.setVisibility(View.GONE);

                                    // A fresh adapter per response makes each search or sort
                                    // replace the previous results rather than add to them.
                                    searchListAdapter = new SearchListAdapter(SearchListActivity.this);
                                    mSearchContentList.setAdapter(searchListAdapter);

                                    searchListAdapter.addData(contentList);

                                    // The listener captures this response's contentList, so a
                                    // position indexes the same list the adapter was given.
                                    searchListAdapter.setOnItemClickListener(new SearchListAdapter.OnItemClickListener() {
                                        @Override
                                        public void setOnItemClick(int position) {
                                            Intent intent = new Intent(SearchListActivity.this, DrugsDetailsActivity.class);
                                            // The rec value is turned into a string by
                                            // concatenation before being passed to the details
                                            // screen as "RecId".
                                            intent.putExtra("RecId", contentList.get(position).getRec() + "");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void setAddCartClick(int position) {
                                            // Without cached user JSON, the user is sent to
                                            // LoginActivity with flag "3". Otherwise one unit of
                                            // that item goes to the cart.
                                            if (TextUtils.isEmpty(userInfoJson)) {
                                                Intent intent = new Intent(SearchListActivity.this, LoginActivity.class);
                                                intent.putExtra("flag", "3");
                                                startActivity(intent);
                                            } else {
                                                addCartResult(contentList.get(position).getRec() + "");
                                            }
                                        }
                                    });


                                } else {
                                    mNoSearch.setVisibility(View.VISIBLE);
                                    mSearchContentList.setVisibility(View.GONE);
                                    // The title uses drugsName, which the Enter-key search
                                    // updates.
                                    mSearchTitle.setText("没有找到“" + drugsName + "”相关结果");

                                }
                            } else {
                                ToastUtil.showToast(SearchListActivity.this, searchContentBean.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(SearchListActivity.this, "网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String failMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the failure text that OkhttpUtil hands back; the list is left as
                        // it was.
                        ToastUtil.showToast(SearchListActivity.this, failMessage);
                    }
                });
            }
        });
    }


    private void addCartResult(String drugId) {

        // Shown before the request is scheduled, so the dialog covers the scheduling delay as well
        // as the network call.
        lodingDialog.show();

        // Reaching this code needs non-empty userInfoJson, the same condition under which initView
        // or onMessageEvent fills userBean, whose id becomes userId.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("userId", userBean.getId() + "");
                map.put("drugId", drugId);
                map.put("fromType", "1");
                // Each click adds exactly one unit, with fromType fixed at "1".
                map.put("drugNum", "1");
                OkhttpUtil.getInstance().getDataAsynFromNet(SearchListActivity.this, "https://www.shop.example/drugapi/drug/cart/add", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String str) throws IOException {
                        Log.i("DevAddCartBean", str);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean cartBean = new Gson().fromJson(str, ResultStateBean.class);

                                if (cartBean != null) {
                                    // Each of the three branches dismisses the loading dialog
                                    // after its toast, so the dialog never stays open after a
                                    // response.
                                    if (cartBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(SearchListActivity.this, "添加成功");
                                        lodingDialog.dismiss();
                                    } else {
                                        ToastUtil.showToast(SearchListActivity.this, cartBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(SearchListActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String failMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SearchListActivity.this, failMessage);
                                // Dismissed here too, so a failed request also clears the loading
                                // dialog.
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // The request runs from the task handed to TimerUtil.scheduleOnce with 2000, not directly
        // on the click.
        TimerUtil.scheduleOnce(timerTask, 2000);
    }


    /**
     * Every sort tab resets the other tabs' highlight and re-queries with the source chosen by
     * types. The sales tab sends "sales" desc and the price tab "PrePrice1" asc or desc.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btnReturn:
                finish();
                break;
            case R.id.tv_comprehensiveClick:
                comprehensiveFlag = true;
                alesVolumeFlag = false;
                priceFlag = false;
                mComprehensiveClick.setTextColor(getResources().getColor(R.color.comColor));
                mSalesVolumeClick.setTextColor(getResources().getColor(R.color.black));
                mPriceText.setTextColor(getResources().getColor(R.color.black));
                mPriceUpImg.setImageResource(R.mipmap.img_up);
                mPriceDownImg.setImageResource(R.mipmap.img_down);
                if (types == 2) {
                    SearchResult("", typeId, categoryId, "", "");
                } else if (types == 3) {
                    // With types 3 the box is read again at click time and is not trimmed, so text
                    // edited but not yet submitted with Enter is used for the query.
                    SearchResult(mSearchDrugsText.getText().toString(), "", "", "", "");
                } else {
                    SearchResult(drugsName, "", "", "", "");
                }
                break;


            case R.id.tv_salesVolumeClick:
                comprehensiveFlag = false;
                alesVolumeFlag = true;
                priceFlag = false;
                mComprehensiveClick.setTextColor(getResources().getColor(R.color.black));
                mSalesVolumeClick.setTextColor(getResources().getColor(R.color.comColor));
                mPriceText.setTextColor(getResources().getColor(R.color.black));
                mPriceUpImg.setImageResource(R.mipmap.img_up);
                mPriceDownImg.setImageResource(R.mipmap.img_down);
                if (types == 2) {
                    // Sales sorting is always descending; clicking this tab again sends the same
                    // query.
                    SearchResult("", typeId, categoryId, "sales", "desc");
                } else if (types == 3) {
                    SearchResult(mSearchDrugsText.getText().toString(), "", "", "sales", "desc");
                } else {
                    SearchResult(drugsName, "", "", "sales", "desc");
                }
                break;

            case R.id.ll_priceClick:
                // Toggle trace: liftingFlag starts true, so the first click sends "asc" and sets
                // it false. The second click sends "desc" and sets it true. A click on another tab
                // between them does not reset it.
                if (liftingFlag) {
                    comprehensiveFlag = false;
                    alesVolumeFlag = false;
                    priceFlag = true;
                    liftingFlag = false;
                    mComprehensiveClick.setTextColor(getResources().getColor(R.color.black));
                    mSalesVolumeClick.setTextColor(getResources().getColor(R.color.black));
                    mPriceText.setTextColor(getResources().getColor(R.color.comColor));
                    // The selected arrow image marks the current direction, and the other arrow
                    // goes back to its plain image.
                    mPriceUpImg.setImageResource(R.mipmap.img_up_select);
                    mPriceDownImg.setImageResource(R.mipmap.img_down);
                    if (types == 2) {
                        SearchResult("", typeId, categoryId, "PrePrice1", "asc");
                    } else if (types == 3) {
                        SearchResult(mSearchDrugsText.getText().toString(), "", "", "PrePrice1", "asc");
                    } else {
                        SearchResult(drugsName, "", "", "PrePrice1", "asc");
                    }
                } else {
                    comprehensiveFlag = false;
                    alesVolumeFlag = false;
                    priceFlag = true;
                    liftingFlag = true;
                    mComprehensiveClick.setTextColor(getResources().getColor(R.color.black));
                    mSalesVolumeClick.setTextColor(getResources().getColor(R.color.black));
                    mPriceText.setTextColor(getResources().getColor(R.color.comColor));
                    mPriceUpImg.setImageResource(R.mipmap.img_up);
                    mPriceDownImg.setImageResource(R.mipmap.img_down_select);
                    if (types == 2) {
                        SearchResult("", typeId, categoryId, "PrePrice1", "desc");
                    } else if (types == 3) {
                        SearchResult(mSearchDrugsText.getText().toString(), "", "", "PrePrice1", "desc");
                    } else {
                        SearchResult(drugsName, "", "", "PrePrice1", "desc");
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN thread mode delivers the event on the main thread. Only flags 3 and 4 reload the user
     * and token; other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetUserInfoBean getUserInfoBean) {
        if (getUserInfoBean != null) {
            if (getUserInfoBean.getFlag() == 3 || getUserInfoBean.getFlag() == 4) {
                userInfoJson = MyApplication.getUserInfoJson();
                if (!TextUtils.isEmpty(userInfoJson)) {
                    // The beans are filled only while null, so a user parsed earlier is kept and
                    // only the JSON string and token are re-read.
                    if (usersBean == null) {
                        usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
                    }
                    if (userBean == null) {
                        userBean = usersBean.getResultMap().getUser();
                    }
                }
                userToken = SPutils.queryUserToken(SearchListActivity.this);
            }
        }
    }
}
