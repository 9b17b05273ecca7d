/*
 * Builds a pharmacy home screen from three asynchronous GET requests made through OkhttpUtil: a
 * category grid, an auto-turning banner carousel, and a hot-sell strip above a vertical list of
 * drug sections. initView inflates the layout and looks up every view before any response can
 * arrive, because each callback writes straight into those fields. Each callback posts its work to
 * the UI thread, parses the JSON with Gson and fills views only when the status string is "1".
 * onResume sends the three requests again so the content reloads, and onPause stops the banner
 * from turning. Taps open detail, package, classification or search screens, passing the server's
 * access path or the tapped index as an intent extra.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.ClassificationActivity;
import com.jalrevia.huazhong.Activity.DrugsDetailsActivity;
import com.jalrevia.huazhong.Activity.PackageDetailsActivity;
import com.jalrevia.huazhong.Activity.SearchActivity;
import com.jalrevia.huazhong.Adapters.BaseRecycleAapter;
import com.jalrevia.huazhong.Adapters.PharmacyBannerAdapter;
import com.jalrevia.huazhong.Adapters.PharmacyClassificationListAdapter;
import com.jalrevia.huazhong.Adapters.PharmacyCordycepsSinensisListAdapter;
import com.jalrevia.huazhong.Adapters.PharmacyHotSellListAdapter;
import com.jalrevia.huazhong.Adapters.TibetanMedicineListAdapter;
import com.jalrevia.huazhong.Beans.CategoryBean;
import com.jalrevia.huazhong.Beans.NewPharmacyContentBean;
import com.jalrevia.huazhong.Beans.PharmacyBannerBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GradualTextView;
import com.jalrevia.huazhong.Utils.GradualTextView2;
import com.jalrevia.huazhong.Utils.MaxRecyclerView;
import com.jalrevia.huazhong.Utils.NestRecyclerView;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SpanItemDecoration;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The fragment is its own click listener for the search field and the scroll-to-top button, so
 * onClick tells the two apart by view id.
 */
public class NewPharmacyFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Root of the inflated layout; every findViewById in the setup methods reads from it, so those
     * methods only work after initView has assigned it.
     */
    private View view;
    private TextView mSearchDrugsClick;
    private ImageView mTopClick;
    /**
     * Outer scroll container; the top button resets it to the origin, and the inner lists hand
     * vertical scrolling over to it.
     */
    private ScrollView mScrollTop;
    /**
     * Outer vertical list; each row is one drug section that builds its own nested horizontal and
     * vertical lists while it is bound.
     */
    private MaxRecyclerView mDrugRecycler;
    /**
     * The row binding declares local variables named subList, which shadow this field, so the
     * slices made there are never stored here.
     */
    private List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean> subList  = new ArrayList<>();
    private MaxRecyclerView mPharmacyCordycepsSinensisList;
    private MaxRecyclerView mPharmacyHotSellList;
    private MaxRecyclerView mPharmacyTibetanMedicineList;
    // 药品分类
    private MaxRecyclerView mClassificationList;
    // banner
    private ConvenientBanner mPharmacyBannerList;
    /**
     * Holds the category list from the most recent successful category response; each response
     * replaces it whole rather than merging.
     */
    private List<CategoryBean.ResultMapBean.CommodityTypeListBean> mCategoryList;
    /**
     * Hot-sell and category adapters are created again on each successful response, replacing
     * whatever adapter the list held before.
     */
    private PharmacyCordycepsSinensisListAdapter pharmacyCordycepsSinensisListAdapter;
    private PharmacyHotSellListAdapter pharmacyHotSellListAdapter;
    private TibetanMedicineListAdapter tibetanMedicineListAdapter;
    private PharmacyClassificationListAdapter pharmacyClassificationListAdapter;
    /**
     * Despite its name this is a TextView; it receives the two-colour "hot-sell" heading once hot
     * items arrive.
     */
    private TextView mHotSellImg;
    /**
     * Adapter for the outer section list, rebuilt on every successful drug-list response so that
     * rows bind from the new data.
     */
    private BaseRecycleAapter baseRecycleAapter;

    @Override
    public View initView() {
        // Inflated without a parent, so the XML root's layout_ attributes are not resolved against
        // a container here.
        view = View.inflate(mActivity, R.layout.new_pharmacy_fragment, null);
        // 顶部
        PharmacyTopView();
        // 药品分类
        PharmacyClassificationView();
        // 顶部banner
        PharmacyBannerView();
        // 热销专区
        PharmacyHotSellView();
        // The category and banner setup methods send their own requests; the hot-sell setup only
        // configures the lists, so the section request is sent here once the layout managers are
        // in place.
        PharmacyDataListResult();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends all three requests again each time the fragment resumes, so the screen reflects
        // fresh server data when the user comes back.
        CategoryResult();
        PharmacyBannerResult();
        PharmacyDataListResult();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPharmacyBannerList != null) {
            // Stops the carousel's timer while the fragment is hidden; turning only restarts when
            // a banner response arrives again and calls startTurning.
            mPharmacyBannerList.stopTurning();
        }
    }

    /**
     * Fetches the hot list and the section list in one response: the hot list fills the horizontal
     * strip, and each section becomes one outer row whose layout depends on the parity of its
     * position.
     */
    private void PharmacyDataListResult() {
        Map<String, String> map = new HashMap<>();
        // No query parameters are sent for this request; the map stays empty.
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.drugshop.example/drugapi/drug/banner/listd", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String json) throws IOException {
                Log.i("张三PharmacyContentBean",json);
                // Parsing and every view change are posted to the UI thread, because Android views
                // may only be touched from that thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NewPharmacyContentBean newPharmacyContentBean = new Gson().fromJson(json, NewPharmacyContentBean.class);
                        // Gson gives null for an empty body, which the null check catches; any
                        // status other than "1" leaves the existing adapters and views untouched.
                        if (newPharmacyContentBean != null && newPharmacyContentBean.getStatus().equals("1")) {
                            final List<NewPharmacyContentBean.ResultMapBean.ListBean> list = newPharmacyContentBean.getResultMap().getList();
                            final List<NewPharmacyContentBean.ResultMapBean.ListHotBean> listHot = newPharmacyContentBean.getResultMap().getListHot();
                            // The strip and heading are only rebuilt when hot items exist; an
                            // empty or missing hot list leaves whatever they showed before.
                            if (listHot != null && listHot.size() != 0) {
                                SpannableString spannableString = new SpannableString("热卖专区");
                                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#CA2A20"));
                                // The span runs from index 0 up to but not including 2, so the
                                // first two of the four characters take the colour and the last
                                // two keep the default.
                                spannableString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mHotSellImg.setText(spannableString);
                                pharmacyHotSellListAdapter = new PharmacyHotSellListAdapter(mActivity, listHot);
                                mPharmacyHotSellList.setAdapter(pharmacyHotSellListAdapter);
                                // The listener captures the same listHot handed to the adapter, so
                                // the clicked position indexes the list that is on screen.
                                pharmacyHotSellListAdapter.setOnItemClickListener(new PharmacyHotSellListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                        // The drug's access path travels under the key "RecId";
                                        // every drug tap in this class uses that key.
                                        intent.putExtra("RecId", listHot.get(position).getAccessPath());
                                        startActivity(intent);
                                    }
                                });
                            }
                            // The section list is rebuilt even when the hot list was empty, using
                            // the item_drug layout for each row.
                            baseRecycleAapter = new BaseRecycleAapter<NewPharmacyContentBean.ResultMapBean.ListBean>(R.layout.item_drug, list);
                            mDrugRecycler.setAdapter(baseRecycleAapter);
                            // This binder runs for every outer row as it is bound, often on a
                            // recycled holder, which is why each branch below sets the visibility
                            // of both blocks, both titles and all slots instead of relying on
                            // earlier state.
                            baseRecycleAapter.setOnDataToViewListener(new BaseRecycleAapter.OnDataToViewListener<NewPharmacyContentBean.ResultMapBean.ListBean, BaseViewHolder>() {
                                @Override
                                public void dataToView(final BaseViewHolder baseViewHolder, NewPharmacyContentBean.ResultMapBean.ListBean listBean) {
                                    // drugList feeds the fixed slots and the horizontal strip,
                                    // while drugListT feeds the single-card vertical list bound
                                    // after both branches.
                                    final List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean> finalDrugList = listBean.getDrugList();
                                    List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListTBean> drugListT = listBean.getDrugListT();
                                    ((NestRecyclerView) baseViewHolder.getView(R.id.item_rv1)).setAdapter(null);
                                    // Even rows show the three-item block, odd rows the two-item block
                                    if (baseViewHolder.getLayoutPosition()%2 == 0) {
                                        // BaseViewHolder.setGone takes the visibility as its
                                        // boolean, so item_ll1 shows and item_ll2 collapses;
                                        // item_rv1 was already emptied above so that a recycled
                                        // row with three or fewer drugs does not keep an earlier
                                        // row's strip.
                                        baseViewHolder.setGone(R.id.item_ll1, true);
                                        baseViewHolder.setGone(R.id.item_ll2, false);
                                        final TextView tibetanOneTitle = (TextView) baseViewHolder.getView(R.id.tv_tibetanOneTitle);
                                        final TextView tibetanOneContent = (TextView) baseViewHolder.getView(R.id.tv_tibetanOneContent);
                                        final ImageView tibetanOneImg = (ImageView) baseViewHolder.getView(R.id.iv_tibetanOneImg);

                                        final TextView tibetanTwoTitle = (TextView) baseViewHolder.getView(R.id.tv_tibetanTwoTitle);
                                        final TextView tibetanTwoContent = (TextView) baseViewHolder.getView(R.id.tv_tibetanTwoContent);
                                        final ImageView tibetanTwoImg = (ImageView) baseViewHolder.getView(R.id.iv_tibetanTwoImg);

                                        final TextView tibetanThreeTitle = (TextView) baseViewHolder.getView(R.id.tv_tibetanThreeTitle);
                                        final TextView tibetanThreeContent = (TextView) baseViewHolder.getView(R.id.tv_tibetanThreeContent);
                                        final ImageView tibetanThreeImg = (ImageView) baseViewHolder.getView(R.id.iv_tibetanThreeImg);

                                        GradualTextView gradualTextView = baseViewHolder.getView(R.id.item_oneTitle);
                                        GradualTextView2 gradualTextView2 = baseViewHolder.getView(R.id.item_twoTitle);

                                        LinearLayout tibetanOneClick = (LinearLayout) baseViewHolder.getView(R.id.ll_tibetanOneClick);
                                        RelativeLayout tibetanTwoClick = (RelativeLayout) baseViewHolder.getView(R.id.rl_tibetanTwoClick);
                                        RelativeLayout tibetanThreeClick = (RelativeLayout) baseViewHolder.getView(R.id.rl_tibetanThreeClick);

                                        // Even rows show the first gradient title and hide the
                                        // second one; odd rows do the opposite, so only one title
                                        // is ever visible.
                                        gradualTextView.setVisibility(View.VISIBLE);
                                        gradualTextView2.setVisibility(View.GONE);
                                        gradualTextView.invalidate();
                                        gradualTextView.setText(listBean.getTitle());
                                        tibetanOneClick.setVisibility(View.VISIBLE);
                                        tibetanTwoClick.setVisibility(View.VISIBLE);
                                        tibetanThreeClick.setVisibility(View.VISIBLE);
                                        // With more than three drugs the first three fill the
                                        // fixed slots and the rest go to the strip; for 5 drugs,
                                        // indices 0–2 fill the slots and 3–4 become two strip
                                        // cards. With zero drugs no branch runs, so the slots keep
                                        // whatever the recycled holder last showed.
                                        if (finalDrugList.size() > 3) {
                                            Glide.with(mActivity).load(finalDrugList.get(0).getBannerUrl()).into(tibetanOneImg);
                                            tibetanOneTitle.setText(finalDrugList.get(0).getTitle());
                                            tibetanOneContent.setText(finalDrugList.get(0).getMemo());

                                            Glide.with(mActivity).load(finalDrugList.get(1).getBannerUrl()).into(tibetanTwoImg);
                                            tibetanTwoTitle.setText(finalDrugList.get(1).getTitle());
                                            tibetanTwoContent.setText(finalDrugList.get(1).getMemo());

                                            Glide.with(mActivity).load(finalDrugList.get(2).getBannerUrl()).into(tibetanThreeImg);
                                            tibetanThreeTitle.setText(finalDrugList.get(2).getTitle());
                                            tibetanThreeContent.setText(finalDrugList.get(2).getMemo());
                                            // subList is a view backed by finalDrugList rather
                                            // than a copy, and the strip adapter reads from it.
                                            List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean> subList = finalDrugList.subList(3, finalDrugList.size());
                                            Log.e("下面集合", "" + subList.size());
                                            NestRecyclerView item_rv1 = baseViewHolder.getView(R.id.item_rv1);
                                            // A new strip adapter is created on every bind of this
                                            // row, using the item_rv_first card layout.
                                            BaseRecycleAapter baseRecycleAapter = new BaseRecycleAapter<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean>(R.layout.item_rv_first, subList);
                                            item_rv1.setAdapter(baseRecycleAapter);
                                            // The strip scrolls horizontally and does not reverse
                                            // its layout.
                                            item_rv1.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayout.HORIZONTAL, false));
                                            baseRecycleAapter.setOnDataToViewListener(new BaseRecycleAapter.OnDataToViewListener<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean, BaseViewHolder>() {
                                                @Override
                                                public void dataToView(BaseViewHolder itemHolder, final NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean drugListBean) {
                                                    LinearLayout tibetanListOneClick = (LinearLayout) itemHolder.getView(R.id.ll_tibetanListOneClick);
                                                    TextView tibetanListOneContent = itemHolder.getView(R.id.tv_tibetanListOneContent);
                                                    // Parity is read from the outer holder while the
                                                    // inner card binds; in this branch the outer row is
                                                    // even, so the memo line is shown under each strip
                                                    // card.
                                                    if (baseViewHolder.getLayoutPosition()%2 == 0) {
                                                        tibetanListOneContent.setVisibility(View.VISIBLE);
                                                        tibetanListOneContent.setText(drugListBean.getMemo());
                                                    }else {
                                                        tibetanListOneContent.setVisibility(View.GONE);
                                                    }
                                                    itemHolder.setText(R.id.item_first_tv1, drugListBean.getTitle());
                                                    ImageView image = itemHolder.getView(R.id.item_first_iv1);
                                                    Glide.with(mActivity).load(drugListBean.getBannerUrl()).into(image);
                                                    // Each strip card opens the drug details screen for
                                                    // its own item rather than for an index into the
                                                    // parent list.
                                                    tibetanListOneClick.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                                            intent.putExtra("RecId",drugListBean.getAccessPath());
                                                            startActivity(intent);
                                                        }
                                                    });
                                                }
                                            });
                                        } else if (finalDrugList.size() == 1) {
                                            // With one drug only slot one is filled; slots two and
                                            // three are blanked by loading a null model through
                                            // Glide and clearing their text, since a recycled
                                            // holder would otherwise still show an earlier row's
                                            // drugs.
                                            Glide.with(mActivity).load(finalDrugList.get(0).getBannerUrl()).into(tibetanOneImg);
                                            tibetanOneTitle.setText(finalDrugList.get(0).getTitle());
                                            tibetanOneContent.setText(finalDrugList.get(0).getMemo());

                                            Glide.with(mActivity).load((String) null).into(tibetanTwoImg);
                                            tibetanTwoTitle.setText("");
                                            tibetanTwoContent.setText("");
                                            Glide.with(mActivity).load((String) null).into(tibetanThreeImg);
                                            tibetanThreeTitle.setText("");
                                            tibetanThreeContent.setText("");
                                        } else if (finalDrugList.size() == 2) {
                                            // With two drugs the first two slots are filled and
                                            // only the third is blanked.
                                            Glide.with(mActivity).load(finalDrugList.get(0).getBannerUrl()).into(tibetanOneImg);
                                            tibetanOneTitle.setText(finalDrugList.get(0).getTitle());
                                            tibetanOneContent.setText(finalDrugList.get(0).getMemo());

                                            Glide.with(mActivity).load(finalDrugList.get(1).getBannerUrl()).into(tibetanTwoImg);
                                            tibetanTwoTitle.setText(finalDrugList.get(1).getTitle());
                                            tibetanTwoContent.setText(finalDrugList.get(1).getMemo());

                                            Glide.with(mActivity).load((String) null).into(tibetanThreeImg);
                                            tibetanThreeTitle.setText("");
                                            tibetanThreeContent.setText("");
                                        } else if (finalDrugList.size() == 3) {
                                            // Exactly three drugs fill every slot, and the strip
                                            // stays empty because its adapter was cleared at the
                                            // start of the bind.
                                            Glide.with(mActivity).load(finalDrugList.get(0).getBannerUrl()).into(tibetanOneImg);
                                            tibetanOneTitle.setText(finalDrugList.get(0).getTitle());
                                            tibetanOneContent.setText(finalDrugList.get(0).getMemo());

                                            Glide.with(mActivity).load(finalDrugList.get(1).getBannerUrl()).into(tibetanTwoImg);
                                            tibetanTwoTitle.setText(finalDrugList.get(1).getTitle());
                                            tibetanTwoContent.setText(finalDrugList.get(1).getMemo());

                                            Glide.with(mActivity).load(finalDrugList.get(2).getBannerUrl()).into(tibetanThreeImg);
                                            tibetanThreeTitle.setText(finalDrugList.get(2).getTitle());
                                            tibetanThreeContent.setText(finalDrugList.get(2).getMemo());
                                        }
                                        // The slot listeners are set again on every bind and check
                                        // the list size, so a tap on an empty slot does nothing;
                                        // with one drug only slot one opens a screen.
                                        tibetanOneClick.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (finalDrugList != null && finalDrugList.size() > 0) {
                                                    Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                                    intent.putExtra("RecId", finalDrugList.get(0).getAccessPath());
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        tibetanTwoClick.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (finalDrugList != null && finalDrugList.size() > 1) {
                                                    Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                                    intent.putExtra("RecId", finalDrugList.get(1).getAccessPath());
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        tibetanThreeClick.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (finalDrugList != null && finalDrugList.size() > 2) {
                                                    Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                                    intent.putExtra("RecId", finalDrugList.get(2).getAccessPath());
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    } else {
                                        // Odd rows show the two-item block under the second
                                        // gradient title and hide the three-item block.
                                        baseViewHolder.setGone(R.id.item_ll1, false);
                                        baseViewHolder.setGone(R.id.item_ll2, true);
                                        final TextView cordycepsOneTitle = (TextView) baseViewHolder.getView(R.id.tv_cordycepsOneTitle);
                                        final TextView cordycepsOneContent = (TextView) baseViewHolder.getView(R.id.tv_cordycepsOneContent);
                                        final ImageView cordycepsOneImg = (ImageView) baseViewHolder.getView(R.id.iv_cordycepsOneImg);

                                        final TextView cordycepsTwoTitle = (TextView) baseViewHolder.getView(R.id.tv_cordycepsTwoTitle);
                                        final TextView cordycepsTwoContent = (TextView) baseViewHolder.getView(R.id.tv_cordycepsTwoContent);
                                        final ImageView cordycepsTwoImg = (ImageView) baseViewHolder.getView(R.id.iv_cordycepsTwoImg);

                                        GradualTextView gradualTextView = baseViewHolder.getView(R.id.item_oneTitle);
                                        GradualTextView2 gradualTextView2 = baseViewHolder.getView(R.id.item_twoTitle);
                                        LinearLayout cordycepsOneClick = (LinearLayout) baseViewHolder.getView(R.id.ll_cordycepsOneClick);
                                        LinearLayout cordycepsTwoClick = (LinearLayout) baseViewHolder.getView(R.id.ll_cordycepsTwoClick);
                                        gradualTextView2.setVisibility(View.VISIBLE);
                                        gradualTextView.setVisibility(View.GONE);
                                        gradualTextView2.invalidate();
                                        gradualTextView2.setText(listBean.getTitle());
                                        cordycepsOneClick.setVisibility(View.VISIBLE);
                                        cordycepsTwoClick.setVisibility(View.VISIBLE);
                                        // With more than two drugs the first two fill the slots
                                        // and the rest go to the strip; for 4 drugs, indices 0–1
                                        // fill the slots and 2–3 become strip cards. Zero drugs
                                        // again leaves the slots as they were.
                                        if (finalDrugList.size() > 2) {
                                            Glide.with(mActivity).load(finalDrugList.get(0).getBannerUrl()).into(cordycepsOneImg);
                                            cordycepsOneTitle.setText(finalDrugList.get(0).getTitle());
                                            cordycepsOneContent.setText(finalDrugList.get(0).getMemo());

                                            Glide.with(mActivity).load(finalDrugList.get(1).getBannerUrl()).into(cordycepsTwoImg);
                                            cordycepsTwoTitle.setText(finalDrugList.get(1).getTitle());
                                            cordycepsTwoContent.setText(finalDrugList.get(1).getMemo());
                                            List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean> subList = finalDrugList.subList(2, finalDrugList.size());
                                            Log.e("下面集合", "" + subList.size());

                                            NestRecyclerView item_rv1 = baseViewHolder.getView(R.id.item_rv1);
                                            BaseRecycleAapter baseRecycleAapter = new BaseRecycleAapter<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean>(R.layout.item_rv_first, subList);
                                            item_rv1.setAdapter(baseRecycleAapter);
                                            item_rv1.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayout.HORIZONTAL, false));
                                            baseRecycleAapter.setOnDataToViewListener(new BaseRecycleAapter.OnDataToViewListener<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean, BaseViewHolder>() {
                                                @Override
                                                public void dataToView(BaseViewHolder itemHolder, final NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean drugListBean) {
                                                    LinearLayout tibetanListOneClick = (LinearLayout) itemHolder.getView(R.id.ll_tibetanListOneClick);
                                                    TextView tibetanListOneContent = itemHolder.getView(R.id.tv_tibetanListOneContent);
                                                    // This outer row is odd, so the parity check hides
                                                    // the memo line on every strip card in this block.
                                                    if (baseViewHolder.getLayoutPosition()%2 == 0) {
                                                        tibetanListOneContent.setVisibility(View.VISIBLE);
                                                        tibetanListOneContent.setText(drugListBean.getMemo());
                                                    }else {
                                                        tibetanListOneContent.setVisibility(View.GONE);
                                                    }
                                                    itemHolder.setText(R.id.item_first_tv1, drugListBean.getTitle());
                                                    ImageView image = itemHolder.getView(R.id.item_first_iv1);
                                                    Glide.with(mActivity).load(drugListBean.getBannerUrl()).into(image);
                                                    tibetanListOneClick.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                                            intent.putExtra("RecId",drugListBean.getAccessPath());
                                                            startActivity(intent);
                                                        }
                                                    });
                                                }
                                            });
                                        } else if (finalDrugList.size() == 1) {
                                            // With one drug the second slot is blanked with a null
                                            // Glide load and empty text, so a recycled holder
                                            // shows nothing stale there.
                                            Glide.with(mActivity).load(finalDrugList.get(0).getBannerUrl()).into(cordycepsOneImg);
                                            cordycepsOneTitle.setText(finalDrugList.get(0).getTitle());
                                            cordycepsOneContent.setText(finalDrugList.get(0).getMemo());

                                            Glide.with(mActivity).load((String) null).into(cordycepsTwoImg);
                                            cordycepsTwoTitle.setText("");
                                            cordycepsTwoContent.setText("");
                                        } else if (finalDrugList.size() == 2) {
                                            // With exactly two drugs both slots are filled and the
                                            // strip stays empty because of the earlier reset.
                                            Glide.with(mActivity).load(finalDrugList.get(0).getBannerUrl()).into(cordycepsOneImg);
                                            cordycepsOneTitle.setText(finalDrugList.get(0).getTitle());
                                            cordycepsOneContent.setText(finalDrugList.get(0).getMemo());

                                            Glide.with(mActivity).load(finalDrugList.get(1).getBannerUrl()).into(cordycepsTwoImg);
                                            cordycepsTwoTitle.setText(finalDrugList.get(1).getTitle());
                                            cordycepsTwoContent.setText(finalDrugList.get(1).getMemo());
                                        }
                                        // Same size guards as the three-item block: each slot
                                        // opens a screen only when the list holds a drug at that
                                        // index.
                                        cordycepsOneClick.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (finalDrugList != null && finalDrugList.size() > 0) {
                                                    Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                                    intent.putExtra("RecId", finalDrugList.get(0).getAccessPath());
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        cordycepsTwoClick.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (finalDrugList != null && finalDrugList.size() > 1) {
                                                    Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                                    intent.putExtra("RecId", finalDrugList.get(1).getAccessPath());
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                    // Both row types then fill the vertical list from drugListT,
                                    // keeping only the first entry: subList(0, 1) drops any later
                                    // ones, and an empty list is passed through as-is, so no card
                                    // is shown.
                                    NestRecyclerView item_rv2 = baseViewHolder.getView(R.id.item_rv2);
                                    List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListTBean> subList2NewPharmacyContentBean;
                                    if (drugListT.size() > 0) {
                                        subList2NewPharmacyContentBean = drugListT.subList(0, 1);
                                    }else {
                                        subList2NewPharmacyContentBean = drugListT;
                                    }
                                    // The adapter uses the item_rv_second layout, and the list
                                    // uses a default vertical LinearLayoutManager.
                                    BaseRecycleAapter baseRecycleAapter2 = new BaseRecycleAapter<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListTBean>(R.layout.item_rv_second, subList2NewPharmacyContentBean);
                                    item_rv2.setAdapter(baseRecycleAapter2);
                                    item_rv2.setLayoutManager(new LinearLayoutManager(mActivity));
                                    baseRecycleAapter2.setOnDataToViewListener(new BaseRecycleAapter.OnDataToViewListener<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListTBean, BaseViewHolder>() {
                                        @Override
                                        public void dataToView(BaseViewHolder baseViewHolder, final NewPharmacyContentBean.ResultMapBean.ListBean.DrugListTBean drugListTBean) {
                                            TextView cordycepsBottomTitle = baseViewHolder.getView(R.id.tv_cordycepsBottomTitle);
                                            LinearLayout cordycepsBottomClick = baseViewHolder.getView(R.id.ll_cordycepsBottomClick);
                                            TextView cordycepsBottomContent = baseViewHolder.getView(R.id.tv_cordycepsBottomContent);
                                            ImageView cordycepsBottomImg = baseViewHolder.getView(R.id.iv_cordycepsBottomImg);
                                            cordycepsBottomClick.setVisibility(View.VISIBLE);
                                            // The title's visibility follows the memo, not the
                                            // title: a null or empty memo hides the title, and
                                            // otherwise the title is shown with the same text
                                            // again.
                                            cordycepsBottomTitle.setText(drugListTBean.getTitle());
                                            if (TextUtils.isEmpty(drugListTBean.getMemo())) {
                                                cordycepsBottomTitle.setVisibility(View.GONE);
                                            }else {
                                                cordycepsBottomTitle.setVisibility(View.VISIBLE);
                                                cordycepsBottomTitle.setText(drugListTBean.getTitle());
                                            }
                                            cordycepsBottomContent.setText(drugListTBean.getMemo());
                                            // The card image comes from the entry's banner URL,
                                            // and a tap opens drug details with its access path.
                                            Glide.with(mActivity).load(drugListTBean.getBannerUrl()).into(cordycepsBottomImg);
                                            cordycepsBottomClick.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                                    intent.putExtra("RecId",drugListTBean.getAccessPath());
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    });
                                }
                            });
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

    // 顶部banner接口
    private void PharmacyBannerView() {
        // The carousel view must be found before the request is sent, because the response handler
        // configures it directly.
        mPharmacyBannerList = (ConvenientBanner) view.findViewById(R.id.cb_pharmacyBannerList);
        PharmacyBannerResult();
    }

    /**
     * Fetches the carousel pages; each tap then goes to either drug details or package details,
     * depending on the page's access type.
     */
    private void PharmacyBannerResult() {
        Map<String, String> map = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.drugshop.example/drugapi/drug/bannerPictures/listApp", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String json) throws IOException {
                Log.i("张三PharmacyBannerBean", json);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PharmacyBannerBean pharmacyBannerBean = new Gson().fromJson(json, PharmacyBannerBean.class);
                        if (pharmacyBannerBean != null) {
                            // A status other than "1" logs the server's message instead of
                            // changing the carousel.
                            if (pharmacyBannerBean.getStatus().equals("1")){
                                PharmacyBannerBean.ResultMapBean resultMap = pharmacyBannerBean.getResultMap();
                                if (resultMap != null) {
                                    final List<PharmacyBannerBean.ResultMapBean.ListBean> list = resultMap.getList();
                                    // Each response replaces the pages, restarts auto-turning with
                                    // a 2000 ms interval, uses two drawables as the unselected and
                                    // selected page dots, centres the dots and allows swiping by
                                    // hand.
                                    mPharmacyBannerList.setPages(new CBViewHolderCreator<PharmacyBannerAdapter>() {
                                        @Override
                                        public PharmacyBannerAdapter createHolder() {
                                            return new PharmacyBannerAdapter();
                                        }
                                    }, list).setPointViewVisible(true)
                                            .startTurning(2000)
                                            .setPageIndicator(new int[]{R.mipmap.img_banner_default,
                                                    R.mipmap.img_banner_selection})
                                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                            .setManualPageable(true);
                                    mPharmacyBannerList.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // Access type 1 opens drug details with the access
                                            // path; type 2 opens a package; any other type makes
                                            // the tap do nothing.
                                            if (list.get(position).getAccessType() == 1) {
                                                Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                                intent.putExtra("RecId",list.get(position).getAccessPath());
                                                startActivity(intent);
                                            }else if (list.get(position).getAccessType() == 2) {
                                                // The emptiness check runs first, so equals is never
                                                // called on a null meal type; a value of "0" shows a
                                                // toast saying the package has expired instead of
                                                // opening it.
                                                if (!TextUtils.isEmpty(list.get(position).getSetMealType()) && list.get(position).getSetMealType().equals("0")) {
                                                    ToastUtil.showToast(mActivity, "该套餐已过期失效");
                                                }else {
                                                    Intent intent = new Intent(mActivity, PackageDetailsActivity.class);
                                                    // Package screens receive the access path under
                                                    // "drugId", unlike the "RecId" key used for drug
                                                    // details.
                                                    intent.putExtra("drugId",list.get(position).getAccessPath());
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });
                                }else {
                                    // A missing result map is only logged with a generic
                                    // network-error text.
                                    Log.e("errorMessage","网络异常，请重试");
                                }
                            }else {
                                Log.e("errorMessage",pharmacyBannerBean.getMessage());
                            }
                        }else {
                            Log.e("errorMessage","网络异常，请重试");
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

    // 顶部
    private void PharmacyTopView() {
        // Finds the search field, the top button and the scroll container, and routes both taps
        // through this fragment's onClick.
        mSearchDrugsClick = (TextView) view.findViewById(R.id.tv_searchDrugs);
        mTopClick = (ImageView) view.findViewById(R.id.iv_top);
        mScrollTop = (ScrollView) view.findViewById(R.id.sv_scrollTop);
        mSearchDrugsClick.setOnClickListener(this);
        mTopClick.setOnClickListener(this);
    }

    // 热销专区
    private void PharmacyHotSellView() {
        // Both lists live inside the outer ScrollView, so they are only set up here and filled
        // later by PharmacyDataListResult.
        mPharmacyHotSellList = (MaxRecyclerView) view.findViewById(R.id.rv_pharmacyHotSellList);
        mDrugRecycler = (MaxRecyclerView) view.findViewById(R.id.drug_recycleview);
        mHotSellImg = (TextView) view.findViewById(R.id.iv_hotSellImg);
        // Turning off nested scrolling and vertical scrolling for the inner lists leaves vertical
        // gestures to the outer ScrollView; the hot strip can still scroll sideways because
        // horizontal scrolling is not overridden.
        mPharmacyHotSellList.setNestedScrollingEnabled(false);
        mPharmacyHotSellList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayout.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mDrugRecycler.setNestedScrollingEnabled(false);
        mDrugRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayout.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Spacing reaches SpanItemDecoration through a keyed map; only right_decoration is set
        // here, with the value 50, and it applies to the hot strip alone.
        Map<String, Integer> decoration = new HashMap<>();
        decoration.put("right_decoration", 50);
        SpanItemDecoration spanItemDecoration = new SpanItemDecoration(decoration);
        mPharmacyHotSellList.addItemDecoration(spanItemDecoration);
    }

    // 药品分类
    private void PharmacyClassificationView() {
        mClassificationList = (MaxRecyclerView) view.findViewById(R.id.rv_pharmacyClassificationList);
        mClassificationList.setNestedScrollingEnabled(false);
        // A five-column grid that never scrolls vertically; for example 10 categories lay out as
        // two full rows inside the outer scroll.
        mClassificationList.setLayoutManager(new GridLayoutManager(getActivity(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The first category request is sent right after the grid is configured, so the response
        // has a layout manager ready.
        CategoryResult();
    }

    // 药品分类接口
    private void CategoryResult() {
        // Asks for the first page of categories: offset 0, at most 10 entries, and an empty name
        // filter.
        Map<String, String> map = new HashMap<>();
        map.put("offset","0");
        map.put("limit","10");
        map.put("name","");
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.drugshop.example/drugapi/drug/info/firstList", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String json) throws IOException {
                Log.i("张三CategoryBean:", json);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CategoryBean categoryBean = new Gson().fromJson(json, CategoryBean.class);
                        if (categoryBean != null && categoryBean.getStatus().equals("1")) {
                            CategoryBean.ResultMapBean resultMap = categoryBean.getResultMap();
                            if (resultMap != null) {
                                // The stored list and the adapter are both replaced; a missing
                                // result map leaves the previous grid in place.
                                mCategoryList = resultMap.getCommodityTypeList();
                                pharmacyClassificationListAdapter = new PharmacyClassificationListAdapter(getActivity(), mCategoryList);
                                mClassificationList.setAdapter(pharmacyClassificationListAdapter);
                                pharmacyClassificationListAdapter.setOnItemClick(new PharmacyClassificationListAdapter.ClickInterface() {
                                    @Override
                                    public void onItemClick(View itemView, int i) {
                                        Intent intent = new Intent(mActivity, ClassificationActivity.class);
                                        // The extra "AFlag" carries the tapped grid position, not
                                        // a category id, so the receiving screen gets an index.
                                        intent.putExtra("AFlag",i);
                                        startActivity(intent);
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

    @Override
    public void onClick(View v) {
        // Only the search field and the top button are handled here; clicks from any other view
        // fall through the switch and are ignored.
        switch (v.getId()){
            case R.id.tv_searchDrugs:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.iv_top:
                // scrollTo jumps straight to the top without animating.
                mScrollTop.scrollTo(0,0);
                break;
        }
    }
}
