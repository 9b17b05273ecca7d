/*
 * Drives a drug search screen made of a text box, a flow of hot keywords fetched from a remote
 * endpoint, and a flow of past searches read from a local store through DbDao. HotSerchDataResult
 * and HistorySearchVoid build the two flows: they run from initView at creation and again on every
 * onResume, and each clears its FlowLayout before adding one TextView per keyword. Tapping a
 * keyword, or tapping the search button with non-blank text, opens SearchListActivity with the
 * keyword under the "drugsName" extra. The button and the hot keywords first add the keyword to
 * the store if it is new. Long-pressing a history entry, or tapping the clear icon, deletes stored
 * entries after a confirm dialog.
 */
package com.jalrevia.huazhong.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.HistorySearchListAdapter;
import com.jalrevia.huazhong.Adapters.HotSearchListAdapter;
import com.jalrevia.huazhong.Beans.HotSearchBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DbDao;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Views.FlowLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText mSearchDrugsText;
    private TextView mBtnSearchDrugsText;
    private ImageView mBtnReturn;
    private FlowLayout mHotSearchGroup, mHistorySearchGroup;
    private HotSearchListAdapter hotSearchListAdapter;
    private HistorySearchListAdapter historySearchListAdapter;
    private LinearLayout mHistorySearchView;
    private ImageView mDeleteContextClick;
    /**
     * Local store of past search keywords. It is created at the start of initView, before either
     * loader runs, so HistorySearchVoid must not be called earlier.
     */
    private DbDao mDbDao;
    /**
     * Keywords from the last HistorySearchVoid query. The long-press delete handlers remove items
     * from this same list, so its size tracks how many history chips are still shown.
     */
    private List<String> strings;

    /**
     * Empty here; view setup happens in initView, which onCreate calls.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must follow setContentView, because the views it looks up by id come from that
        // layout, and it also starts the first network fetch and history load.
        initView();
    }

    private void initView() {
        mDbDao = new DbDao(SearchActivity.this);
        mBtnReturn = (ImageView) findView(R.id.iv_btnReturn);
        mSearchDrugsText = (EditText) findView(R.id.et_searchDrugs);
        mBtnSearchDrugsText = (TextView) findView(R.id.tv_btnSearchDrugs);
        mHotSearchGroup = (FlowLayout) findView(R.id.fl_hotSearch);
        mHistorySearchView = (LinearLayout) findView(R.id.ll_historySearch);
        mDeleteContextClick = (ImageView) findView(R.id.iv_deleteContentClick);
        mHistorySearchGroup = (FlowLayout) findView(R.id.fl_historySearch);
        //使EditText不支持输入表情，或特殊符号
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(SearchActivity.this, "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        // This array replaces the view's filter list, so this is the only filter on the box.
        mSearchDrugsText.setFilters(new InputFilter[]{emojiFilter});
        mBtnReturn.setOnClickListener(this);
        mBtnSearchDrugsText.setOnClickListener(this);
        mDeleteContextClick.setOnClickListener(this);
        // Both loaders run here and again from onResume, so on first start each runs twice.
        // Because each clears its flow before adding, the chips are not duplicated.
        HotSerchDataResult();
        HistorySearchVoid();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every return to the front, this rebuilds the history flow from the store and asks the
        // server again for hot keywords.
        HotSerchDataResult();
        HistorySearchVoid();
    }

    private void HistorySearchVoid() {
        //历史搜索记录
        strings = mDbDao.queryData("");
        // A null or empty result takes the else branch, which hides the whole history section,
        // including the clear icon.
        if (strings != null && strings.size() > 0) {
            mHistorySearchView.setVisibility(View.VISIBLE);
            mDeleteContextClick.setVisibility(View.VISIBLE);
            mHistorySearchGroup.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 10, 20, 10);//4个参数按顺序分别是左上右下
            if (mHistorySearchGroup != null) {
                // Clearing first keeps repeated calls (after each insert or resume) from stacking
                // duplicate chips.
                mHistorySearchGroup.removeAllViews();
            }
            // Adds one chip per stored keyword, in the order queryData returned them.
            for (int i = 0; i < strings.size(); i++) {
                final TextView textView = new TextView(SearchActivity.this);
                // the entry itself, since list positions shift once an item is removed
                final String keyword = strings.get(i);
                textView.setPadding(20, 20, 20, 20);
                textView.setText(strings.get(i));
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setLayoutParams(layoutParams);
                textView.setGravity(4);
                textView.setSingleLine();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSearchDrugsText.setText(keyword);
                        Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                        intent.putExtra("drugsName", keyword);
                        startActivity(intent);
                    }
                });
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtil.createNormalDialog(SearchActivity.this, "", "确认删除该条历史记录?", "取消", "确认", new DialogUtil.DialogClickListener() {
                            @Override
                            public void onClickRight() {
                                // With one entry left, the item at index 0 is deleted from the
                                // store and the list, and the whole history section is hidden,
                                // matching the empty case of HistorySearchVoid.
                                if (strings.size() == 1) {
                                    mHistorySearchGroup.removeView(textView);
                                    mDbDao.delete(strings.get(0));
                                    strings.remove(strings.get(0));
                                    mHistorySearchView.setVisibility(View.GONE);
                                    mDeleteContextClick.setVisibility(View.GONE);
                                    mHistorySearchGroup.setVisibility(View.GONE);
                                } else {
                                    // Otherwise only this chip and its keyword are removed. The
                                    // list is updated by value, so later size checks see the
                                    // smaller count.
                                    mHistorySearchGroup.removeView(textView);
                                    mDbDao.delete(keyword);
                                    strings.remove(keyword);
                                }
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        });

                        // Returning true consumes the long press so the tap listener does not also
                        // fire.
                        return true;
                    }
                });
                mHistorySearchGroup.addView(textView);
            }

        } else {
            mHistorySearchView.setVisibility(View.GONE);
            mDeleteContextClick.setVisibility(View.GONE);
            mHistorySearchGroup.setVisibility(View.GONE);
        }
    }

    private void HotSerchDataResult() {
        HashMap<String, String> drugKeywordParams = new HashMap<String, String>();
        // The request is asynchronous and is sent with an empty parameter map. Results arrive in
        // success or failed, and both switch to the UI thread before touching views or logging.
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://www.pharmacy.example/drugapi/drug/hotSearch/list", "", drugKeywordParams, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("张三HotSearchBean",response);
                SearchActivity.this.runOnUiThread(new Runnable() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void run() {
                        // Parsing runs on the UI thread. A status of "1" rebuilds the chips; any
                        // other status logs the server message and leaves the previous chips in
                        // place.
                        final HotSearchBean hotSearchBean = new Gson().fromJson(response, HotSearchBean.class);
                        if (hotSearchBean != null) {
                            if (hotSearchBean.getStatus().equals("1")) {
                                final List<HotSearchBean.ResultMapBean.ListBean> list = hotSearchBean.getResultMap().getList();
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(20, 10, 20, 10);//4个参数按顺序分别是左上右下
                                if (mHotSearchGroup != null) {
                                    mHotSearchGroup.removeAllViews();
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    // The index is copied into a final local so each click
                                    // listener reads its own entry of list.
                                    final int position = i;
                                    TextView textView = new TextView(SearchActivity.this);
                                    textView.setPadding(20, 20, 20, 20);
                                    textView.setText(list.get(i).getContent());
                                    textView.setBackgroundColor(getResources().getColor(R.color.white));
                                    textView.setTextColor(getResources().getColor(R.color.black));
                                    textView.setLayoutParams(layoutParams);
                                    textView.setGravity(4);
                                    textView.setSingleLine();
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The trimmed content is what gets checked and stored,
                                            // while the untrimmed content goes into the box and
                                            // the intent.
                                            if (!mDbDao.hasData(list.get(position).getContent().trim())) {
                                                mDbDao.insertData(list.get(position).getContent().trim());
                                                mSearchDrugsText.setText(list.get(position).getContent());
                                                // The history flow is rebuilt at once, so the newly
                                                // stored keyword appears when the user comes back.
                                                HistorySearchVoid();
                                                Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                                                intent.putExtra("drugsName", list.get(position).getContent());
                                                startActivity(intent);
                                            } else {
                                                mSearchDrugsText.setText(list.get(position).getContent());
                                                Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                                                intent.putExtra("drugsName", list.get(position).getContent());
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    mHotSearchGroup.addView(textView);
                                }
                            } else {
                                Log.e("ErrerMessage", hotSearchBean.getMessage());
                            }
                        } else {
                            Log.e("ErrerMessage", "网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                // A failure is only logged; the hot flow keeps whatever chips it already had.
                SearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ErrerMessage", errorMessage);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes the three views registered in initView by their id.
        switch (v.getId()) {
            case R.id.iv_btnReturn:
                this.finish();
                break;
            case R.id.tv_btnSearchDrugs:
                // The emptiness check uses the trimmed text.
                if (TextUtils.isEmpty(mSearchDrugsText.getText().toString().trim())) {
                    ToastUtil.showToast(SearchActivity.this, "搜索不能为空");
                } else {
                    // A keyword already in the store is not inserted again, so history holds each
                    // trimmed keyword once. In both branches the untrimmed box text is sent as
                    // drugsName; for example, typing "  aspirin " stores "aspirin" but passes "
                    // aspirin ".
                    if (!mDbDao.hasData(mSearchDrugsText.getText().toString().trim())) {
                        mDbDao.insertData(mSearchDrugsText.getText().toString().trim());
                        // The history flow is rebuilt before leaving, so the new chip is already
                        // there on return.
                        HistorySearchVoid();
                        Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                        intent.putExtra("drugsName", mSearchDrugsText.getText().toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                        intent.putExtra("drugsName", mSearchDrugsText.getText().toString());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_deleteContentClick:
                // Confirming hides the whole section and clears the store, but the chips and the
                // strings list are left as they are until the next HistorySearchVoid call rebuilds
                // them from the now-empty store.
                DialogUtil.createNormalDialog(SearchActivity.this, "", "确认删除全部历史记录?", "取消", "确定", new DialogUtil.DialogClickListener() {
                    @Override
                    public void onClickRight() {
                        mHistorySearchView.setVisibility(View.GONE);
                        mDeleteContextClick.setVisibility(View.GONE);
                        mHistorySearchGroup.setVisibility(View.GONE);
                        mDbDao.deleteData();
                    }

                    // Cancel leaves both the store and the shown history untouched.
                    @Override
                    public void onClickLeft() {

                    }
                });
                break;
        }
    }


}
