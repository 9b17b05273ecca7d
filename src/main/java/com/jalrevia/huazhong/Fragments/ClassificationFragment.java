/*
 * Builds a two-level drug category browser. The left radio group is filled from a first-level
 * category request, and the right grid is filled with the second-level categories of whichever
 * button is checked. Tapping a grid cell opens SearchListActivity, and tapping the search text
 * opens SearchActivity. The first-level request is sent from initView and again from every
 * onResume. Each response rebuilds the left group from scratch. The shownTypeId field ties
 * second-level responses to the most recent selection, so a slow reply for an earlier button
 * cannot overwrite the grid.
 */
package com.jalrevia.huazhong.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.SearchActivity;
import com.jalrevia.huazhong.Activity.SearchListActivity;
import com.jalrevia.huazhong.Adapters.SecondDrugsClassAdapter;
import com.jalrevia.huazhong.Beans.CategoryBean;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class ClassificationFragment extends BaseFragment implements View.OnClickListener {

    private TextView mSearchDrugsText;
    private RadioGroup mLeftMenuGroup;
    private RecyclerView mRightList;
    private View inflate;
    private SecondDrugsClassAdapter secondDrugsClassAdapter;
    /**
     * Holds the second-level list currently shown in the grid; the item click listener reads this
     * field at click time, so a position always indexes the list bound to the current adapter.
     */
    private List<SecondDrugsClassBean.ResultMapBean.CommodityCategoryTypeListBean> commodityCategoryTypeList;
    private TextView mCommodityTitleText;
    /**
     * Type id of the most recent second-level request; set before the request is sent and compared
     * when the response arrives, so only the latest request's result is displayed.
     */
    private int shownTypeId;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_classification, null);
        mSearchDrugsText = inflate.findViewById(R.id.tv_searchDrugs);
        mLeftMenuGroup = inflate.findViewById(R.id.rg_leftMenuGroup);
        mRightList = inflate.findViewById(R.id.rv_rightList);
        mCommodityTitleText = inflate.findViewById(R.id.tv_commodityTitle);
        // A one-pixel-high ShapeDrawable in the message_top colour serves as the line drawn
        // between the left-menu buttons.
        ShapeDrawable myGrad = new ShapeDrawable();
        myGrad.getPaint().setColor(getResources().getColor(R.color.message_top));
        myGrad.setIntrinsicHeight(1);
        mLeftMenuGroup.setDividerDrawable(myGrad);
        mSearchDrugsText.setOnClickListener(this);
        HashMap<String, Integer> map = new HashMap<>();
        map.put("left_decoration", 50);
        map.put("top_decoration", 30);
        mRightList.addItemDecoration(new SpanItemDecoration(map));
        /*限制只能输入中文,英文,数字*/
        InputFilter filter = new InputFilter() {
            // The character class is negated, so a match means the inserted text contains at least
            // one character outside letters, digits, the CJK range and the listed punctuation.
            Pattern pattern = Pattern.compile(
                    "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.，。:;+=!@#$%^&*()<>{}]");

            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // Returning null keeps the inserted text unchanged, while returning an empty
                // string drops the whole inserted chunk, not just the offending characters; for
                // example, pasting "ab~" is rejected entirely because of the tilde.
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastUtil.showToast(mActivity, "只能输入汉字,英文，数字");
                    return "";
                }
            }
        };
        /*禁止输入emoji表情*/
        InputFilter emojiFilter = new InputFilter() {
            // Matches surrogate pairs in these two high-surrogate blocks or a single character in
            // the given BMP range; any one match rejects the input.
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(mActivity, "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        // Both filters run in array order, and either can discard the insertion with its own
        // toast.
        mSearchDrugsText.setFilters(new InputFilter[]{filter, emojiFilter});
        /*药品分类-商品分类接口数据请求*/
        LeftMenuResult();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("切换", "111");
        /*药品分类-商品分类接口数据请求*/
        LeftMenuResult();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /*药品分类-商品分类接口数据请求*/
    private void LeftMenuResult() {
        // Sends offset 0 with an empty limit and an empty name, so the request carries no paging
        // size or name condition.
        Map<String, String> map = new HashMap<>();
        /*页码*/
        map.put("offset", "0");
        /*每页条数*/
        map.put("limit", "");
        /*查询条件*/
        map.put("name", "");
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.drugstore.example/drugapi/drug/info/firstList", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("李明CategoryBean:", response);
                // The network callback is not assumed to be on the main thread, so parsing and all
                // view changes are posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CategoryBean categoryBean = new Gson().fromJson(response, CategoryBean.class);
                        // Proceeds only when the response parsed to a bean whose status is the
                        // string "1"; any other status leaves the current menu untouched.
                        if (!(categoryBean == null || !categoryBean.getStatus().equals("1"))) {
                            CategoryBean.ResultMapBean resultMap = categoryBean.getResultMap();
                            if (resultMap != null) {
                                if (mLeftMenuGroup != null) {
                                    // The listener is detached before clearCheck so that clearing
                                    // the old selection does not fire a callback that would index
                                    // the new list with a stale id.
                                    mLeftMenuGroup.setOnCheckedChangeListener(null);
                                    mLeftMenuGroup.clearCheck();
                                    mLeftMenuGroup.removeAllViews();
                                }
                                int id = 0;
                                final List<CategoryBean.ResultMapBean.CommodityTypeListBean> categoryList = resultMap.getCommodityTypeList();
                                for (CategoryBean.ResultMapBean.CommodityTypeListBean bean : categoryList) {
                                    RadioButton rb = new RadioButton(mActivity);
                                    // Each button's view id is its position in categoryList, so
                                    // the checkedId received by the listener can be used directly
                                    // as a list index; for example, the third button gets id 2 and
                                    // maps to categoryList.get(2).
                                    setRaidBtnAttribute(rb, bean.getName(), id);
                                    mLeftMenuGroup.addView(rb);
                                    id++;
                                }
                                mLeftMenuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        // Only a checked button loads its second-level categories
                                        // and copies its label into the title, so the callback
                                        // does nothing when no button ends up checked.
                                        RadioButton radioButton = mLeftMenuGroup.findViewById(group.getCheckedRadioButtonId());
                                        if (radioButton.isChecked()) {
                                            SecondDrugsClassResult(categoryList.get(checkedId).getId());
                                            mCommodityTitleText.setText(radioButton.getText().toString());
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("errorMessage", errorMessage);
                    }
                });
            }
        });
    }

    /*通过一级分类编码获取二级分类*/
    private void SecondDrugsClassResult(final int typeId) {
        // Recording the id first lets the UI-thread check below drop stale replies: selecting id 3
        // and then id 7 sets this field to 7, so if the reply for 3 arrives later it is ignored.
        shownTypeId = typeId;
        Map map = new HashMap();
        map.put("typeId", typeId + "");
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.drugstore.example/drugapi/drug/info/twoMeno", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("李明SecondDrugsClassBean", response);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (typeId != shownTypeId)
                            return;
                        SecondDrugsClassBean secondDrugsClassBean = new Gson().fromJson(response, SecondDrugsClassBean.class);
                        if (!(secondDrugsClassBean == null || !secondDrugsClassBean.getStatus().equals("1"))) {
                            commodityCategoryTypeList = secondDrugsClassBean.getResultMap().getCommodityCategoryTypeList();
                            // Each accepted response installs a new adapter and a two-column grid
                            // manager rather than reusing the previous ones.
                            secondDrugsClassAdapter = new SecondDrugsClassAdapter(mActivity);
                            mRightList.setLayoutManager(new GridLayoutManager(mActivity, 2));
                            mRightList.setAdapter(secondDrugsClassAdapter);
                            secondDrugsClassAdapter.addData(commodityCategoryTypeList);
                            secondDrugsClassAdapter.setOnItemClickListener(new SecondDrugsClassAdapter.OnItemClickListener() {
                                @Override
                                public void setOnItemClickListener(int position) {
                                    // The destination receives the item name, the typeId and
                                    // categoryId as strings, and the int 2 under "types".
                                    Intent intent = new Intent(mActivity, SearchListActivity.class);
                                    intent.putExtra("drugsName", commodityCategoryTypeList.get(position).getName());
                                    intent.putExtra("typeId", typeId + "");
                                    intent.putExtra("categoryId", commodityCategoryTypeList.get(position).getCategoryId() + "");
                                    intent.putExtra("types", 2);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                // Unlike first-level failures, which are only logged, a second-level failure shows
                // its message to the user.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * 动态生成radioButton
     */
    @SuppressLint("ResourceType")
    private void setRaidBtnAttribute(RadioButton rb, String name, int id) {
        if (rb == null) {
            return;
        }
        // The background selector and the colour state list style the checked and unchecked
        // states, while the transparent button drawable hides the standard radio circle.
        rb.setBackgroundResource(R.drawable.radio_group_selector);
        rb.setTextColor(getResources().getColorStateList(
                R.drawable.color_radiobutton));
        rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Assigning the list index as the view id is what allows the group's checkedId to be used
        // as an index in LeftMenuResult.
        rb.setId(id);
        rb.setText(name);
        rb.setGravity(Gravity.CENTER);
        // Each button spans the group's full width, and its height comes from the dp_30 dimension
        // resource.
        rb.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_30)));
    }

    @Override
    public void onClick(View v) {
        // Only the search text registers this fragment as its click listener; it opens the search
        // screen.
        if (v.getId() == R.id.tv_searchDrugs) {
            startActivity(new Intent(mActivity, SearchActivity.class));
        }
    }
}
