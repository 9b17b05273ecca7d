/*
 * Shows a two-level drug category browser. A first-level list is fetched and turned into a left
 * column of radio buttons, one per category, with each button's id equal to its index. The
 * category given by the "AFlag" extra is checked and scrolled into view. The checked index drives
 * SecondDrugsClassResult, which fills a two-column grid on the right, and tapping a grid item
 * opens SearchListActivity. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and an event with flag 9696 closes it.
 */
package com.jalrevia.huazhong.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.SecondDrugsClassAdapter;
import com.jalrevia.huazhong.Beans.CategoryBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.SecondDrugsClassBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DensityUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SpanItemDecoration;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassificationActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup mLeftMenuGroup;
    private RecyclerView mRightList;
    private ImageView mReturnBtn;
    private TextView mSearchDrugs;
    private TextView mCommodityTitleText;
    private ScrollView mLocationLabelScrollview;
    /**
     * Set by the first-level response. Its positions match the radio button ids, so a checked id
     * can be used as an index into this list.
     */
    private List<CategoryBean.ResultMapBean.CommodityTypeListBean> categoryList;
    /**
     * Holds the last second-level list that was accepted. The grid click listener reads it when a
     * tap happens, not when the listener was created.
     */
    private List<SecondDrugsClassBean.ResultMapBean.CommodityCategoryTypeListBean> commodityCategoryTypeList;
    /**
     * Index of the category to check first, from the "AFlag" intent extra, with 0 as the default.
     */
    private int aFlag;
    private int position;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the layout is set so that onMessageEvent can be delivered. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_classification);
        initView();
    }

    private void initView() {
        mReturnBtn = findView(R.id.iv_returnBtn);
        mSearchDrugs = findView(R.id.tv_searchDrugs);
        mLeftMenuGroup = findView(R.id.rg_leftMenuGroup);
        mRightList = findView(R.id.rv_rightList);
        mCommodityTitleText = findView(R.id.tv_commodityTitle);
        mLocationLabelScrollview = findView(R.id.sv_locationLabel);

        // The RadioGroup gets a divider drawable 1 pixel high, filled with the message_top color.
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.message_top));
        shapeDrawable.setIntrinsicHeight(1);
        mLeftMenuGroup.setDividerDrawable(shapeDrawable);

        mReturnBtn.setOnClickListener(this);
        mSearchDrugs.setOnClickListener(this);

        HashMap<String, Integer> map = new HashMap<>();
        //左边内边距偏移输入的值
        map.put("left_decoration", 50);

        //上边和下边的内边距偏移输入的值
        map.put("top_decoration", 30);

        mRightList.addItemDecoration(new SpanItemDecoration(map));

        aFlag = getIntent().getIntExtra("AFlag", 0);
        // AFlag 3, for example, gives a position of 6.
        position = aFlag * 2;

        // The request is fired last, after every view is bound, because its callback writes to the
        // radio group, the title and the scroll view.
        LeftMenuResult();
    }

    private void LeftMenuResult() {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("offset", "" + 0);
        map.put("limit", "");
        map.put("name", "");
        instance.getDataAsynFromNet(ClassificationActivity.this, "https://www.drugapp.example/drugapi/drug/info/firstList", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String body) throws IOException {
                Log.i("李明CategoryBean:", body);
                ClassificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CategoryBean categoryBean = new Gson().fromJson(body, CategoryBean.class);
                        if (categoryBean != null) {
                            // Only status "1" with a non-null result map builds the menu. Any
                            // other response leaves the left column empty and shows nothing.
                            if (categoryBean.getStatus().equals("1")) {
                                CategoryBean.ResultMapBean resultMapBean = categoryBean.getResultMap();
                                if (resultMapBean != null) {
                                    categoryList = resultMapBean.getCommodityTypeList();
                                    // i starts at 0, so the buttons get ids 0 to n-1 in list
                                    // order; the third category, for example, gets id 2. Both
                                    // onCheckedChanged and the stale-response check in
                                    // SecondDrugsClassResult depend on this.
                                    int i = 0;
                                    for (CategoryBean.ResultMapBean.CommodityTypeListBean item : categoryList) {
                                        RadioButton rd = new RadioButton(ClassificationActivity.this);
                                        ClassificationActivity.this.setRaidBtnAttribute(rd, item.getName(), i);// i 作为按钮的 id，即分类下标
                                        mLeftMenuGroup.addView(rd);
                                        i++;
                                    }
                                    // Picks the preset button by child position, so aFlag must be
                                    // less than the number of categories.
                                    final RadioButton childAt = (RadioButton) mLeftMenuGroup.getChildAt(aFlag);
                                    childAt.setChecked(true);
                                    // The scroll is deferred with post so that it runs after
                                    // layout, when the button's top position is known.
                                    mLocationLabelScrollview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLocationLabelScrollview.scrollTo(childAt.getLeft(), childAt.getTop());
                                        }
                                    });
                                    SecondDrugsClassResult(aFlag);
                                    mCommodityTitleText.setText(childAt.getText().toString());

                                    mLeftMenuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, final int checkedId) {
                                            RadioButton childAt = (RadioButton) ClassificationActivity.this.findViewById(group.getCheckedRadioButtonId());
                                            if (childAt.isChecked()) {
                                                // checkedId is a button id, which equals the
                                                // category index, so it goes straight to
                                                // SecondDrugsClassResult.
                                                ClassificationActivity.this.SecondDrugsClassResult(checkedId);
                                                mCommodityTitleText.setText(childAt.getText().toString());
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                ClassificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ClassificationActivity.this, errorMessage);
                    }
                });
            }
        });
    }

    //二级界面
    private void SecondDrugsClassResult(final int categoryIndex) {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // categoryIndex must be a valid position in categoryList. Callers pass either aFlag or a
        // button id.
        map.put("typeId", "" + categoryList.get(categoryIndex).getId());
        instance.getDataAsynFromNet(ClassificationActivity.this, "https://www.drugapp.example/drugapi/drug/info/twoMeno", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String body) throws IOException {
                Log.i("李明SecondDrugsClassBean", body);
                ClassificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops responses that arrive after the user has picked another category.
                        // For example, if category 1 is tapped and then category 4, and the reply
                        // for 1 arrives after 4 is checked, the ids differ and that reply is
                        // ignored, so the grid keeps showing the category that is actually
                        // selected.
                        if (mLeftMenuGroup.getCheckedRadioButtonId() != categoryIndex)
                            return;
                        SecondDrugsClassBean drugsClassBean = new Gson().fromJson(body, SecondDrugsClassBean.class);
                        if (drugsClassBean != null && drugsClassBean.getStatus().equals("1")) {
                            commodityCategoryTypeList = drugsClassBean.getResultMap().getCommodityCategoryTypeList();

                            // Each accepted response builds a new adapter and a two-column
                            // GridLayoutManager, which replaces the previous grid contents.
                            SecondDrugsClassAdapter secondDrugsClassAdapter = new SecondDrugsClassAdapter(ClassificationActivity.this);
                            mRightList.setLayoutManager(new GridLayoutManager(ClassificationActivity.this, 2));
                            mRightList.setAdapter(secondDrugsClassAdapter);
                            secondDrugsClassAdapter.addData(commodityCategoryTypeList);
                            secondDrugsClassAdapter.setOnItemClickListener(new SecondDrugsClassAdapter.OnItemClickListener() {
                                @Override
                                public void setOnItemClickListener(int itemPostion) {
                                    // The search intent carries the item name, the first-level id
                                    // under typeId, the item's categoryId, and types set to 2.
                                    Intent intentSearch = new Intent(ClassificationActivity.this, SearchListActivity.class);
                                    intentSearch.putExtra("drugsName", commodityCategoryTypeList.get(itemPostion).getName());
                                    intentSearch.putExtra("typeId", "" + categoryList.get(categoryIndex).getId());
                                    intentSearch.putExtra("categoryId", "" + commodityCategoryTypeList.get(itemPostion).getCategoryId());
                                    intentSearch.putExtra("types", 2);
                                    startActivity(intentSearch);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                ClassificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ClassificationActivity.this, errorMessage);
                    }
                });
            }
        });
    }

    //动态初始化RadioButton
    @SuppressLint("ResourceType")
    private void setRaidBtnAttribute(RadioButton rd, String title, int i) {
        if (rd == null)
            return;
        rd.setBackgroundResource(R.drawable.radio_group_selector);//按钮背景
        rd.setTextColor(getResources().getColorStateList(R.drawable.color_radiobutton));//按钮文字颜色
        rd.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//去掉默认的按钮样式
        // The id is the category index, not a generated view id.
        rd.setId(i);
        rd.setText(title);
        rd.setGravity(Gravity.CENTER);//RadioButton 文本居中
        // Full width, with the height taken from the dp_30 dimension in pixels.
        rd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_30)));//设置宽高
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnBtn:
                finish();
                break;
            case R.id.tv_searchDrugs: //跳转到搜索界面
                startActivity(new Intent(ClassificationActivity.this, SearchActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event != null) {
            if (event.getFlag() == 9696) {
                finish();
            }
        }
    }
}
