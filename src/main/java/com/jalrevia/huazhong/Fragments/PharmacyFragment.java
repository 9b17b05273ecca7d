/*
 * Builds the pharmacy home screen from one inflated layout: a search entry, a five-column category
 * grid, an auto-turning image banner, a horizontal hot-sale strip and two vertical product lists.
 * initView inflates the layout, then each section method looks up its views, sets up its
 * RecyclerView and sends one asynchronous request through OkhttpUtil. The replies can arrive in
 * any order, and each one fills only its own section. Each success handler parses the JSON with
 * Gson on the UI thread and continues only when status is "1" and resultMap is present, then
 * builds an adapter whose item clicks open a detail or category screen. onResume and onPause start
 * and stop the banner's auto-turning once its pages exist.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.ClassificationActivity;
import com.jalrevia.huazhong.Activity.DrugsDetailsActivity;
import com.jalrevia.huazhong.Activity.SearchActivity;
import com.jalrevia.huazhong.Adapters.PharmacyBannerAdapter;
import com.jalrevia.huazhong.Adapters.PharmacyClassificationListAdapter;
import com.jalrevia.huazhong.Adapters.PharmacyCordycepsSinensisListAdapter;
import com.jalrevia.huazhong.Adapters.PharmacyHotSellListAdapter;
import com.jalrevia.huazhong.Adapters.TibetanMedicineListAdapter;
import com.jalrevia.huazhong.Beans.CategoryBean;
import com.jalrevia.huazhong.Beans.CordycepsSinensisListBean;
import com.jalrevia.huazhong.Beans.PharmacyBannerBean;
import com.jalrevia.huazhong.Beans.PharmacyHotSellListBean;
import com.jalrevia.huazhong.Beans.TibetanMedicineListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GradualTextView;
import com.jalrevia.huazhong.Utils.GradualTextView2;
import com.jalrevia.huazhong.Utils.MaxRecyclerView;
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
 * Implements View.OnClickListener only for the search entry that PharmacyTopView registers.
 */
public class PharmacyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in PharmacyBannerView during initView and null before that, which is why onPause
     * checks it.
     */
    private ConvenientBanner mPharmacyBannerList;
    private MaxRecyclerView mClassificationList;
    private MaxRecyclerView mPharmacyHotSellList;
    private MaxRecyclerView mPharmacyTibetanMedicineList;
    private MaxRecyclerView mPharmacyCordycepsSinensisList;
    /**
     * Root of fragment_pharmacy; every findViewById in the section methods goes through it, so it
     * must be assigned before any of them run.
     */
    private View view;
    private TextView mHotSellImg;
    private GradualTextView mTibetanImg;
    private GradualTextView2 mCordycepsImg;
    private TextView mSearchDrugsClick;

    private List<CordycepsSinensisListBean> cordycepsSinensisListBeanList;
    private List<PharmacyHotSellListBean> pharmacyHotSellListBeanList;
    private List<TibetanMedicineListBean> tibetanMedicineListBeanList;
    /**
     * Category items from the last successful reply; the grid adapter receives this same list
     * instance.
     */
    private List<CategoryBean.ResultMapBean.CommodityTypeListBean> mCategoryList;
    /**
     * Kept as a field so the item-click listener can map a tapped position back to its accessPath;
     * the adapter is given a copy, so positions line up only while this list and the copy hold the
     * same items.
     */
    private List<CordycepsSinensisListBean.ResultMapBean.ListBean> cordycepsList;
    private PharmacyClassificationListAdapter pharmacyClassificationListAdapter;
    private PharmacyHotSellListAdapter pharmacyHotSellListAdapter;
    private PharmacyCordycepsSinensisListAdapter pharmacyCordycepsSinensisListAdapter;
    /**
     * Plays the same role for the Tibetan medicine list as cordycepsList does for its section:
     * click positions are resolved against it, while its adapter holds a copy.
     */
    private List<TibetanMedicineListBean.ResultMapBean.ListBean> tibetanMedicineList;
    private TibetanMedicineListAdapter tibetanMedicineListAdapter;
    /**
     * Becomes true only after banner pages are set, so onResume never starts turning a banner that
     * has no data yet.
     */
    private boolean bannerTurning;

    @Override
    public View initView() {
        // Inflated with a null parent, and every section call below depends on this assignment
        // happening first.
        view = View.inflate(getContext(), R.layout.fragment_pharmacy, null);
        // These calls fix only the order in which requests are sent; each reply is handled
        // asynchronously, so the sections fill in whichever order the responses come back.
        PharmacyTopView();
        PharmacyClassificationView();
        PharmacyBannerView();
        PharmacyHotSellView();
        PharmacyTibetanMedicineView();
        PharmacyCordycepsSinensisView();
        return view;
    }

    private void PharmacyBannerView() {
        mPharmacyBannerList = view.findViewById(R.id.cb_pharmacyBannerList);
        PharmacyBannerResult();
    }


    private void PharmacyBannerResult() {
        // The banner endpoint is sent no parameters, so the map stays empty.
        HashMap<String,String> map = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://drugs.example/drugapi/drug/bannerPictures/listApp", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三PharmacyBannerBean", response);
                // Parsing and all view and adapter work are posted to the activity's UI thread,
                // because Android views may only be changed there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gson returns null for an empty body, which the next check turns into the
                        // generic network-error toast.
                        PharmacyBannerBean bean = new Gson().fromJson(response, PharmacyBannerBean.class);
                        if (bean == null) {
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
                        } else {
                            // Status "1" counts as success; any other status shows the server's
                            // own message instead of the generic one.
                            if (bean.getStatus().equals("1")) {
                                PharmacyBannerBean.ResultMapBean resultMap = bean.getResultMap();
                                if (resultMap != null) {
                                    List<PharmacyBannerBean.ResultMapBean.ListBean> list = resultMap.getList();
                                    bannerTurning = true;
                                    // Each page is drawn by a new PharmacyBannerAdapter holder for
                                    // one ListBean. The chain then shows indicator dots,
                                    // auto-turns every 2000 ms, uses the two mipmaps for
                                    // unselected and selected dots, centres the dots and keeps
                                    // manual swiping enabled.
                                    mPharmacyBannerList.setPages(new CBViewHolderCreator<PharmacyBannerAdapter>() {
                                        @Override
                                        public PharmacyBannerAdapter createHolder() {
                                            return new PharmacyBannerAdapter();
                                        }
                                    }, list)
                                            .setPointViewVisible(true)
                                            .startTurning(2000)//设置推入间隔
                                            .setPageIndicator(new int[]{
                                                    R.mipmap.img_banner_default,//未选择点
                                                    R.mipmap.img_banner_selection})//已选择点
                                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//位置
                                            .setManualPageable(true);
                                } else {
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                }
                            } else {
                                ToastUtil.showToast(mActivity, bean.getMessage());
                            }

                        }
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other sections, a failed banner request shows the error text
                        // OkhttpUtil passes in rather than a fixed message.
                        ToastUtil.showToast(mActivity, errorMessage);
                    }
                });
            }
        });
    }

    private void PharmacyTopView() {
        mSearchDrugsClick = view.findViewById(R.id.tv_searchDrugs);
        mSearchDrugsClick.setOnClickListener(this);
    }

    private void PharmacyCordycepsSinensisView() {
        mPharmacyCordycepsSinensisList = view.findViewById(R.id.rv_pharmacyCordycepsSinensisList);
        mCordycepsImg = view.findViewById(R.id.iv_cordycepsImg);
        // With nested scrolling off and canScrollVertically returning false, the list never
        // consumes vertical drags itself.
        mPharmacyCordycepsSinensisList.setNestedScrollingEnabled(false);
        mCordycepsImg.invalidate();
        // This header text is fixed here, whereas the Tibetan section takes its header from the
        // first item in its reply.
        mCordycepsImg.setText("冬虫夏草");
        mPharmacyCordycepsSinensisList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Called after the layout manager is set, so the adapter attached in the reply has a
        // manager to lay it out.
        CordycepsResult();
    }

    private void CordycepsResult() {
        HashMap<String,String> map = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://drugs.example/drugapi/drug/banner/listc", "",  map,new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三CordycepsBean", response);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CordycepsSinensisListBean bean = new Gson().fromJson(response, CordycepsSinensisListBean.class);
                        // A null bean, a status other than "1" or a missing resultMap all leave
                        // this section empty with no message; only a failed request shows a toast.
                        if (bean != null) {
                            if (bean.getStatus().equals("1")) {
                                CordycepsSinensisListBean.ResultMapBean resultMap = bean.getResultMap();
                                if (resultMap!=null) {
                                    cordycepsList = resultMap.getList();
                                    // A new adapter is created on each successful reply and
                                    // replaces any earlier one in the RecyclerView.
                                    pharmacyCordycepsSinensisListAdapter = new PharmacyCordycepsSinensisListAdapter(mActivity);
                                    pharmacyCordycepsSinensisListAdapter.addList(new ArrayList<>(cordycepsList));
                                    mPharmacyCordycepsSinensisList.setAdapter(pharmacyCordycepsSinensisListAdapter);
                                    pharmacyCordycepsSinensisListAdapter.setOnItemClickListener(new PharmacyCordycepsSinensisListAdapter.OnItemClickListener() {
                                        @Override
                                        public void setOnItemClickListener(int i) {
                                            Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                            // Index i is looked up in cordycepsList rather than in
                                            // the adapter's copy, and that item's accessPath is
                                            // sent to DrugsDetailsActivity under the key RecId.
                                            intent.putExtra("RecId", cordycepsList.get(i).getAccessPath());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fixed message is shown here, and errorMessage is ignored.
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                    }
                });
            }
        });
    }

    private void PharmacyTibetanMedicineView() {
        mPharmacyTibetanMedicineList = view.findViewById(R.id.rv_pharmacyTibetanMedicineList);
        mTibetanImg = view.findViewById(R.id.iv_tibetanImg);
        mPharmacyTibetanMedicineList.setNestedScrollingEnabled(false);
        // Set up the same way as the cordyceps list: vertical, non-scrolling, with nested
        // scrolling off.
        mPharmacyTibetanMedicineList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false){@Override
        public boolean canScrollVertically() {
            return false;
        }});
        TibetanResult();
    }

    private void TibetanResult() {
        HashMap<String,String> map = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://drugs.example/drugapi/drug/banner/listb" , "",  map,new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三TibetanMedicineBean", response);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TibetanMedicineListBean bean = new Gson().fromJson(response, TibetanMedicineListBean.class);
                        if (bean!=null){
                            if (bean.getStatus().equals("1")){
                                TibetanMedicineListBean.ResultMapBean resultMap = bean.getResultMap();
                                if (resultMap!=null) {
                                    tibetanMedicineList = resultMap.getList();
                                    mTibetanImg.invalidate();
                                    // The section title comes from the first item's title. With an
                                    // empty list the header keeps its layout text, and the adapter
                                    // is still attached with no rows.
                                    if (!tibetanMedicineList.isEmpty()) {
                                        mTibetanImg.setText(tibetanMedicineList.get(0).getTitle());
                                    }
                                    tibetanMedicineListAdapter = new TibetanMedicineListAdapter(mActivity);
                                    tibetanMedicineListAdapter.addData(new ArrayList<>(tibetanMedicineList));
                                    mPharmacyTibetanMedicineList.setAdapter(tibetanMedicineListAdapter);
                                    tibetanMedicineListAdapter.setOnItemClickListener(new TibetanMedicineListAdapter.OnItemClickListener() {
                                        @Override
                                        public void setOnItemClickListener(int i) {
                                            Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                            // Uses the same RecId key and target screen as the
                                            // other product sections, so DrugsDetailsActivity
                                            // receives an accessPath from any of them.
                                            intent.putExtra("RecId", tibetanMedicineList.get(i).getAccessPath());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                    }
                });
            }
        });
    }

    private void PharmacyHotSellView() {
        mPharmacyHotSellList = view.findViewById(R.id.rv_pharmacyHotSellList);
        mHotSellImg = view.findViewById(R.id.iv_hotSellImg);

        mPharmacyHotSellList.setNestedScrollingEnabled(false);
        // Colours the first two characters: the span covers indices 0 and 1 because end index 2 is
        // exclusive, so in the four-character title only the first two turn red and the last two
        // keep the TextView's colour.
        SpannableString string2 = new SpannableString("热卖专区");
        string2.setSpan(new ForegroundColorSpan(Color.parseColor("#CA2A20")),0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHotSellImg.setText(string2);
        // A horizontal LinearLayoutManager already reports false for vertical scrolling, so this
        // override changes nothing; horizontal swiping of the strip stays enabled.
        mPharmacyHotSellList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL,false){@Override
        public boolean canScrollVertically() {
            return false;
        }});
        HotSellResult();
    }

    private void HotSellResult() {
        HashMap<String,String> map = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://drugs.example/drugapi/drug/banner/lista" , "",  map,new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三PharmacyHotSellBean", response);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PharmacyHotSellListBean bean = new Gson().fromJson(response, PharmacyHotSellListBean.class);
                        if (bean != null) {
                            if (bean.getStatus().equals("1")) {
                                PharmacyHotSellListBean.ResultMapBean resultMap = bean.getResultMap();
                                if (resultMap!=null) {
                                    // This local map shadows the request map of the same name and
                                    // only configures SpanItemDecoration, passing 50 under the key
                                    // right_decoration. The decoration is added inside the success
                                    // path, so each successful reply adds one more.
                                    HashMap<String, Integer> map = new HashMap<>();
                                    map.put("right_decoration", 50);
                                    mPharmacyHotSellList.addItemDecoration(new SpanItemDecoration(map));
                                    // The adapter gets a copy of the list, while the click handler
                                    // below reads positions from resultMap.getList() directly.
                                    pharmacyHotSellListAdapter = new PharmacyHotSellListAdapter(mActivity, new ArrayList<>(resultMap.getList()));
                                    mPharmacyHotSellList.setAdapter(pharmacyHotSellListAdapter);

                                    pharmacyHotSellListAdapter.setOnItemClickListener(new PharmacyHotSellListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            Intent intent = new Intent(mActivity, DrugsDetailsActivity.class);
                                            // The position is resolved against the server list
                                            // captured from resultMap; its accessPath is both
                                            // logged and sent as RecId.
                                            intent.putExtra("RecId", resultMap.getList().get(position).getAccessPath());
                                            Log.i("张三xxxx",resultMap.getList().get(position).getAccessPath());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                    }
                });
            }
        });
    }


    private void PharmacyClassificationView() {
        mClassificationList = view.findViewById(R.id.rv_pharmacyClassificationList);
        mClassificationList.setNestedScrollingEnabled(false);
        // Five columns: if the server returns the nine items requested, they fill two rows, five
        // and then four.
        mClassificationList.setLayoutManager(new GridLayoutManager(getActivity(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        CategoryResult();
    }


    private void CategoryResult() {
        Map<String, String> map = new HashMap<>();
        // offset 0 and limit 9 ask for the first nine categories; both values are passed as
        // strings because the map is String to String.
        map.put("offset","0");
        map.put("limit","9");
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://drugs.example/drugapi/drug/category/list", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三CategoryBean:", response);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CategoryBean bean = new Gson().fromJson(response, CategoryBean.class);
                        // Both checks share one condition, so bean is tested for null before
                        // getStatus is called on it.
                        if (bean != null && bean.getStatus().equals("1")) {
                            CategoryBean.ResultMapBean resultMap = bean.getResultMap();
                            if (resultMap!=null) {
                                mCategoryList = resultMap.getCommodityTypeList();
                                // Unlike the product sections, the adapter gets mCategoryList
                                // itself, not a copy.
                                pharmacyClassificationListAdapter = new PharmacyClassificationListAdapter(getActivity(), mCategoryList);
                                mClassificationList.setAdapter(pharmacyClassificationListAdapter);
                                pharmacyClassificationListAdapter.setOnItemClick(new PharmacyClassificationListAdapter.ClickInterface() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(mActivity, ClassificationActivity.class);
                                        // Only the tapped grid position is passed to
                                        // ClassificationActivity under AFlag; no category id or
                                        // name is passed.
                                        intent.putExtra("AFlag", position);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the banner reply has set pages, because bannerTurning is still false
        // before then.
        if (bannerTurning) {
            // Uses the same 2000 ms interval as the first start in PharmacyBannerResult, so
            // turning resumes at the same pace after a pause.
            mPharmacyBannerList.startTurning(2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards against a pause before initView has assigned the banner; stopping is harmless
        // even if turning never started.
        if (mPharmacyBannerList != null) {
            mPharmacyBannerList.stopTurning();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The search entry is the only view registered with this listener, and its case opens
            // SearchActivity; the missing break has no effect because it is the last case.
            case R.id.tv_searchDrugs:{
                startActivity(new Intent(mActivity,SearchActivity.class));
            }
        }
    }
}
