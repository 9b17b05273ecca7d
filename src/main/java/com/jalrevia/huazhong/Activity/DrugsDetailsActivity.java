/*
 * Shows one drug's detail page and lets the user add it, or one of its discount packages, to the
 * cart, or buy it at once. onCreate reads the stored user JSON and token, builds the views and
 * starts three requests: postage info, drug details (keyed by the "RecId" intent extra) and, when
 * logged in, the cart count. The detail response fills the banner, the info texts and the package
 * list, and sets commodityInfo, which the add-to-cart and buy-now buttons need before they open
 * their quantity dialogs. Detail, add-to-cart and buy-now requests run one second late on the
 * shared requestTimer, which onDestroy cancels. An EventBus login event refreshes the user fields,
 * and a close event finishes the screen.
 */
package com.jalrevia.huazhong.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.DrugsDetailsBannerAdapter;
import com.jalrevia.huazhong.Adapters.DrugsDetailsDiscountPackageAdapter;
import com.jalrevia.huazhong.Adapters.DrugsDetailsImgAdapter;
import com.jalrevia.huazhong.Adapters.PostageAdapter;
import com.jalrevia.huazhong.Beans.DrugsDetailsBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.GetUserInfoBean;
import com.jalrevia.huazhong.Beans.PostageBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.MaxRecyclerView;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.RecyclerViewSpacesItemDecoration;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.CommodityNumDialog;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 药品详情
 */
public class DrugsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mCarShopNum;
    private ScrollView mScrollView;
    private LinearLayout mCommodityView;
    private ConvenientBanner mDrugsBanner;
    private TextView mDrugsNameText;
    private TextView mDrugsStandardText;
    private TextView mDrugsDosage;
    private TextView mDrugsCom;
    private TextView mDrugsPriceText;
    private LinearLayout mDiscountPackageView;
    private MaxRecyclerView mDiscountPackageRecycler;
    private LinearLayout mDetailsView;
    private MaxRecyclerView mDetailsImgList;
    private TextView mPackageTotalPrice;
    private TextView mAddShoppingCarClick;
    private TextView mBuyDrugClick;
    private TextView mSizeCount;
    private TextView mManufacturerText;
    private TextView mApprovalNumberText;
    private TextView mEffectiveDateText;
    private TextView mStockNumText;
    private TextView mPostageExplain;
    private RecyclerView mPostageRecycler;
    /**
     * Parsed from the stored user JSON; the id of userBean is sent as userId by every cart
     * request, so those requests are only reached behind a check that userInfoJson is not empty.
     */
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Emptiness of this string is the logged-in test: each guarded click opens LoginActivity with
     * flag "4" instead of acting when it is empty.
     */
    private String userInfoJson;
    /**
     * Passed as the token argument of the cart requests; the postage and detail requests pass an
     * empty string instead.
     */
    private String userToken;
    /**
     * Read from the "RecId" intent extra in initView and sent as the "rec" parameter of the detail
     * request; it is null when the extra is missing.
     */
    private String recId;
    private LodingDialog lodingDialog;
    /**
     * Banner images from the detail response; also used for the "n/N" counter, the full-size image
     * dialog and both quantity dialogs.
     */
    private List<DrugsDetailsBean.ResultMapBean.CommodityImgListBean> commodityImgList;
    private CommodityNumDialog settlementDialog;//填写立即购买数量
    private CommodityNumDialog addCartDialog;//填写添加购物车数量
    /**
     * Detail images shown in mDetailsImgList and in the image dialog opened from that list.
     */
    private List<DrugsDetailsBean.ResultMapBean.CommodityInfoImgListBean> commodityInfoImgList;
    /**
     * Stays null until a detail response with status "1" and a result map arrives; the add-to-cart
     * and buy-now clicks do nothing while it is null, and the cart requests read its rec value.
     */
    private DrugsDetailsBean.ResultMapBean.CommodityInfoBean commodityInfo;
    private boolean isScroll = false;
    /**
     * A single Timer thread runs every delayed request task in turn; once onDestroy cancels it,
     * pending tasks are dropped and no new task can be scheduled on it.
     */
    private final Timer requestTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the login and close events below can reach this screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_drugs_details);
        // Both user fields are null on first creation, so a non-empty JSON string is parsed into
        // usersBean and its user object; an empty string leaves both null.
        userInfoJson = MyApplication.getUserInfoJson();
        if (!TextUtils.isEmpty(userInfoJson)) {
            if (usersBean == null)
                usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
            if (userBean == null)
                userBean = usersBean.getResultMap().getUser();
        }
        // The token is read whether or not user info exists; it only matters for the cart
        // requests.
        userToken = SPutils.queryUserToken(this);
        // initView must run before DrugsDataResult because it creates the loading dialog that
        // DrugsDataResult shows and reads recId from the intent.
        initView();
        DrugsDataResult();
        // The cart count request reads userBean.getId(), so it is only started when user info was
        // found.
        if (!TextUtils.isEmpty(userInfoJson))//如果获取数据不为空
            QueryShoppingCartNumResult();
    }

    @SuppressLint("NewApi")
    private void initView() {
        // One loading dialog serves every request on this screen; each response branch dismisses
        // it.
        if (lodingDialog == null)
            lodingDialog = DialogUtil.createLodingDialog(this);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mCarShopNum = (TextView) findViewById(R.id.tv_unReadMessage);

        mScrollView = (ScrollView) findViewById(R.id.isv_scroll);
        mCommodityView = (LinearLayout) findViewById(R.id.ll_commodityView);
        mDrugsBanner = (ConvenientBanner) findViewById(R.id.cb_drugsBanner);
        mDrugsNameText = (TextView) findViewById(R.id.tv_drugsName);
        mDrugsStandardText = (TextView) findViewById(R.id.tv_drugsStandard);
        mDrugsDosage = (TextView) findViewById(R.id.tv_drugsDosage);
        mDrugsCom = (TextView) findViewById(R.id.tv_drugsCom);
        mDrugsPriceText = (TextView) findViewById(R.id.tv_drugsPrice);
        mDiscountPackageView = (LinearLayout) findViewById(R.id.ll_discountPackageView);
        mDiscountPackageRecycler = (MaxRecyclerView) findViewById(R.id.rv_discountPackageList);
        mDetailsView = (LinearLayout) findViewById(R.id.ll_detailsView);
        mDetailsImgList = (MaxRecyclerView) findViewById(R.id.rv_detailsImgList);
        mPackageTotalPrice = (TextView) findViewById(R.id.tv_packageTotalPrice);
        mAddShoppingCarClick = (TextView) findViewById(R.id.tv_addShoppingCarClick);
        mBuyDrugClick = (TextView) findViewById(R.id.tv_buyDrugClick);
        mSizeCount = (TextView) findViewById(R.id.tv_sizeCount);
        mManufacturerText = (TextView) findViewById(R.id.tv_manufacturer);
        mApprovalNumberText = (TextView) findViewById(R.id.tv_approvalNumber);
        mEffectiveDateText = (TextView) findViewById(R.id.tv_effectiveDate);
        mStockNumText = (TextView) findViewById(R.id.tv_stockNum);
        mPostageExplain = (TextView) findViewById(R.id.tv_postageExplain);
        mPostageRecycler = (RecyclerView) findViewById(R.id.rv_postageRecycler);

        // Title bar: back arrow on the left, cart icon on the right; the badge mCarShopNum is
        // shown later by the cart count response.
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mRightImg.setImageResource(R.mipmap.icon_shopping_car_discount);
        mTitleText.setText("商品详情");

        //添加每个item的分割线
        HashMap<String, Integer> map = new HashMap<>();
        //上分割线高度
        map.put("top_decoration", 30);
        // The map key names the side that gets spacing and the value its size, here a gap of 30
        // above each package item.
        mDiscountPackageRecycler.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        //禁用RecyclerView的滑动事件
        mDiscountPackageRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止上下滑动
            }
        });
        // A grid with one column lays postage rows out like a vertical list, with vertical
        // scrolling turned off.
        mPostageRecycler.setLayoutManager(new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止滑动
            }
        });

        // Read before any request is sent, since the detail task puts it in its parameter map.
        recId = getIntent().getStringExtra("RecId");

        //禁用RecyclerView的滑动事件
        mDetailsImgList.setLayoutManager(new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止滑动
            }
        });
        mAddShoppingCarClick.setOnClickListener(this);
        mBuyDrugClick.setOnClickListener(this);
        mLeftImg.setOnClickListener(this);
        mRightImg.setOnClickListener(this);

        // The postage request needs no login and runs alongside the detail request; it neither
        // shows nor dismisses the loading dialog.
        postageResult();
    }

    // 邮费详情数据结果集
    private void postageResult() {
        // No parameters are sent, and the token argument below is empty.
        HashMap<String, String> map = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://www.drugshop.example/drugapi/drug/postage/getDefault",
                "", map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("张三PostageBean", response);
                        // Parsing and view updates are posted to the UI thread, because views may
                        // only be changed there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PostageBean postageBean = new Gson().fromJson(response, PostageBean.class);
                                // Status "1" is the success value checked by every response here;
                                // any other status, or a failure, leaves the postage text and list
                                // as laid out.
                                if (!TextUtils.isEmpty(postageBean.getStatus()) && postageBean.getStatus().equals("1")) {
                                    PostageBean.ResultMapBean.DrugPostageBean drugPostage = postageBean.getResultMap().getDrugPostage();
                                    mPostageExplain.setText(drugPostage.getMemo());
                                    List<PostageBean.ResultMapBean.ListBean> list = postageBean.getResultMap().getList();
                                    PostageAdapter adapter = new PostageAdapter(DrugsDetailsActivity.this, list);
                                    mPostageRecycler.setAdapter(adapter);
                                }
                            }
                        });
                    }

                    // Failures are ignored, so the postage area simply stays empty.
                    @Override
                    public void failed(Call call, IOException e, String errorMessage) {

                    }
                });
    }

    // 药品详情数据结果集
    private void DrugsDataResult() {
        // Shown before the one-second delay starts, and dismissed by every outcome branch below,
        // including failure.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The map is built inside the task, so recId is read when the task runs, not when
                // it is scheduled.
                Map<String, String> map = new HashMap<>();
                map.put("rec", recId);
                OkhttpUtil.getInstance().getDataAsynFromNet(DrugsDetailsActivity.this, "https://www.drugshop.example/drugapi/drug/info/getDrugIdInfo",
                        "", map, new OkhttpUtil.MyNetCall() {
                            @Override
                            public void success(Call call, String response) throws IOException {
                                Log.i("张三DrugsDetailsBean", response);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DrugsDetailsBean drugsDetailsBean = new Gson().fromJson(response, DrugsDetailsBean.class);
                                        // Gson returns null for an empty response body, which
                                        // lands in the generic network-error toast.
                                        if (drugsDetailsBean != null) {//判断获取的数据是否为空
                                            if (drugsDetailsBean.getStatus().equals("1")) {
                                                // The package section is visible only when the list
                                                // has at least one entry; a null or empty list hides
                                                // it.
                                                List<DrugsDetailsBean.MealListBeanX.DrugMealListBean> drugMealList = drugsDetailsBean.getMealList().getDrugMealList();
                                                if (drugMealList != null && drugMealList.size() > 0) {
                                                    mDiscountPackageView.setVisibility(View.VISIBLE);
                                                    //药品详情优惠套餐
                                                    DrugsDetailsDiscountPackageAdapter discountPackageAdapter = new DrugsDetailsDiscountPackageAdapter(
                                                            DrugsDetailsActivity.this, drugMealList);
                                                    mDiscountPackageRecycler.setAdapter(discountPackageAdapter);
                                                    // A package click needs a login; when logged in, the
                                                    // package at that position is added with a fixed
                                                    // quantity of 1 through addPackageShoppingCarResult.
                                                    discountPackageAdapter.setAddShoppingCarClickListener(new DrugsDetailsDiscountPackageAdapter.AddShoppingCarClickListener() {
                                                        @Override
                                                        public void AddDrugShoppingCarClick(int position) {
                                                            if (TextUtils.isEmpty(userInfoJson)) {
                                                                startActivity(new Intent(DrugsDetailsActivity.this, LoginActivity.class).putExtra("flag", "4"));
                                                                return;
                                                            }
                                                            // The position indexes the same list given to the
                                                            // adapter, so it picks the clicked package.
                                                            DrugsDetailsBean.MealListBeanX.DrugMealListBean drugMealListBean = drugMealList.get(position);
                                                            addPackageShoppingCarResult("" + drugMealListBean.getId());
                                                        }
                                                    });
                                                } else {
                                                    mDiscountPackageView.setVisibility(View.GONE);
                                                }
                                                // A response with status "1" but no result map gets
                                                // the same error toast and fills no views.
                                                if (drugsDetailsBean.getResultMap() != null) {
                                                    commodityInfo = drugsDetailsBean.getResultMap().getCommodityInfo();
                                                    commodityInfoImgList = drugsDetailsBean.getResultMap().getCommodityInfoImgList();
                                                    commodityImgList = drugsDetailsBean.getResultMap().getCommodityImgList();
                                                    // The counter starts on the first image, so three
                                                    // images show "1/3"; with no images it is hidden.
                                                    if (commodityImgList.size() > 0) {
                                                        mSizeCount.setVisibility(View.VISIBLE);
                                                        mSizeCount.setText("1/" + commodityImgList.size());
                                                    } else
                                                        mSizeCount.setVisibility(View.GONE);
                                                    //商品图片轮播
                                                    mDrugsBanner.setPages(new CBViewHolderCreator<DrugsDetailsBannerAdapter>() {
                                                        @Override
                                                        public DrugsDetailsBannerAdapter createHolder() {
                                                            return new DrugsDetailsBannerAdapter();
                                                        }
                                                    }, commodityImgList).setPointViewVisible(true).setManualPageable(true); //设置可手动翻页

                                                    mDrugsBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                        @Override
                                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                        }

                                                        @Override
                                                        public void onPageSelected(int position) {
                                                            // The expression is evaluated left to right, so the
                                                            // number is added first and then joined: selecting
                                                            // the page at position 2 of 5 images shows "3/5".
                                                            mSizeCount.setText(position + 1 + "/" + commodityImgList.size());
                                                        }

                                                        @Override
                                                        public void onPageScrollStateChanged(int state) {

                                                        }
                                                    });
                                                    /*设置图片点击查看大图*/
                                                    mDrugsBanner.setOnItemClickListener(new OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(int position) {
                                                            //创建并显示商品图片列表Dialog
                                                            DialogUtil.showDialog2(DrugsDetailsActivity.this, commodityImgList, position);
                                                        }
                                                    });

                                                    // The detail images get their own adapter; its click
                                                    // listener is set further down, after the text
                                                    // fields are filled.
                                                    DrugsDetailsImgAdapter imgAdapter = new DrugsDetailsImgAdapter(commodityInfoImgList, DrugsDetailsActivity.this);
                                                    mDetailsImgList.setAdapter(imgAdapter);

                                                    mDrugsNameText.setText(commodityInfo.getFullName());
                                                    mDrugsStandardText.setText(commodityInfo.getStandard());
                                                    mDrugsDosage.setText(commodityInfo.getType());
                                                    mDrugsCom.setText(commodityInfo.getUnit1());
                                                    // The retail price goes through BigDecimal to a
                                                    // double, so a price of 12.50 reads "¥ 12.5"; the
                                                    // package total label starts with the same
                                                    // single-item price.
                                                    mDrugsPriceText.setText("¥ " + (new BigDecimal(commodityInfo.getRetailPrice())).doubleValue());
                                                    mPackageTotalPrice.setText("¥ " + (new BigDecimal(commodityInfo.getRetailPrice())).doubleValue());

                                                    mManufacturerText.setText(commodityInfo.getManufacturer());
                                                    mApprovalNumberText.setText(commodityInfo.getPermitNo());
                                                    // An empty validity value leaves the date text as
                                                    // laid out; otherwise only its first ten characters
                                                    // are shown.
                                                    if (!TextUtils.isEmpty(commodityInfo.getValidityPeriod()))
                                                        mEffectiveDateText.setText(commodityInfo.getValidityPeriod().substring(0, 10));//截取有效期的日期部分
                                                    // Concatenating with "" turns the stock quantity
                                                    // into text for setText.
                                                    mStockNumText.setText("" + commodityInfo.getQty());
                                                    // Tapping a detail image opens showDialog on the
                                                    // detail image list, while banner taps use
                                                    // showDialog2 on the banner list.
                                                    imgAdapter.setOnItemClickListener(new DrugsDetailsImgAdapter.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClickListener(int position) {
                                                            //创建并显示商品图片列表Dialog
                                                            DialogUtil.showDialog(DrugsDetailsActivity.this, commodityInfoImgList, position);
                                                        }
                                                    });
                                                    // Dismissed only after all views are filled, so the
                                                    // user never sees a half-filled page behind a closed
                                                    // dialog.
                                                    lodingDialog.dismiss();
                                                } else {
                                                    ToastUtil.showToast(DrugsDetailsActivity.this, "网络异常，请重试");
                                                    lodingDialog.dismiss();
                                                }
                                            } else {
                                                // Any status other than "1" shows the server's own
                                                // message.
                                                ToastUtil.showToast(DrugsDetailsActivity.this, drugsDetailsBean.getMessage());
                                                lodingDialog.dismiss();
                                            }
                                        } else {
                                            ToastUtil.showToast(DrugsDetailsActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void failed(Call call, IOException e, String errorMessage) {
                                // The failure message is shown on the UI thread, and the dialog is
                                // closed so the page does not stay blocked.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(DrugsDetailsActivity.this, errorMessage);
                                        lodingDialog.dismiss();
                                    }
                                });
                            }
                        });
            }
        };
        // The request is sent from the Timer's own thread about 1000 ms after the loading dialog
        // appears, so the dialog stays up at least that long. The Timer is shared by this screen
        // and cancelled in onDestroy, which drops any pending task.
        requestTimer.schedule(timerTask, 1000);
    }

    @Override
    public void onClick(View v) {
        // Every branch keys on the clicked view's id; the four ids match the listeners set in
        // initView.
        switch (v.getId()) {
            case R.id.iv_left://返回按钮
                finish();
                break;
            // The cart icon opens the cart when logged in, otherwise the login screen with flag
            // "4".
            case R.id.iv_right://购物车
                if (TextUtils.isEmpty(userInfoJson)) {
                    Intent nIntent = new Intent(DrugsDetailsActivity.this, LoginActivity.class);
                    startActivity(nIntent.putExtra("flag", "4"));
                } else {
                    startActivity(new Intent(DrugsDetailsActivity.this, ShoppingCartActivity.class));
                }
                break;
            // Add-to-cart builds a fresh quantity dialog in mode 2 on each click; without login it
            // goes to the login screen, and before details arrive (commodityInfo null) it does
            // nothing.
            case R.id.tv_addShoppingCarClick://加入购物车
                if (TextUtils.isEmpty(userInfoJson)) {
                    Intent nIntent = new Intent(DrugsDetailsActivity.this, LoginActivity.class);
                    startActivity(nIntent.putExtra("flag", "4"));
                } else {
                    if (commodityInfo != null) {
                        //填写购买数量Dialog
                        addCartDialog = DialogUtil.createCommodityNumDialog(this, commodityInfo, commodityImgList, 2);
                        // The field is replaced on each click, so addCartResult reads the quantity
                        // from the dialog that was opened last.
                        addCartDialog.getDrugsOrderClick().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty quantity field only shows a toast; any other text is
                                // sent as the drug quantity.
                                if (!TextUtils.isEmpty(addCartDialog.getItemClidNum().getText().toString())) {
                                    addCartResult();
                                } else {
                                    ToastUtil.showToast(DrugsDetailsActivity.this, "请填写数量");
                                }
                            }
                        });
                    }
                }
                break;
            // Buy-now follows the same pattern as add-to-cart, but opens the quantity dialog in
            // mode 1 and continues to SettlementResult.
            case R.id.tv_buyDrugClick://立即购买
                if (TextUtils.isEmpty(userInfoJson)) {
                    Intent nIntent = new Intent(DrugsDetailsActivity.this, LoginActivity.class);
                    startActivity(nIntent.putExtra("flag", "4"));
                } else {//立即购买
                    if (commodityInfo != null) {
                        //填写购买数量Dialog
                        settlementDialog = DialogUtil.createCommodityNumDialog(this, commodityInfo, commodityImgList, 1);
                        // The field is replaced on each click, so SettlementResult and its
                        // response read the quantity from the dialog that was opened last.
                        settlementDialog.getDrugsOrderClick().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty field asks the user to choose a quantity; the request
                                // is only scheduled for non-empty text.
                                if (!TextUtils.isEmpty(settlementDialog.getItemClidNum().getText().toString())) {
                                    SettlementResult();
                                } else {
                                    ToastUtil.showToast(DrugsDetailsActivity.this, "请选择购买的数量");
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    // 加入购物车结果集
    private void addCartResult() {
        // The dialog appears at once; the request itself is sent one second later from the timer
        // thread.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("userId", "" + userBean.getId());
                map.put("drugId", "" + commodityInfo.getRec());
                map.put("fromType", "1");
                // The quantity is read from the dialog when the task runs, one second after the
                // click, not at click time.
                map.put("drugNum", addCartDialog.getItemClidNum().getText().toString());
                OkhttpUtil.getInstance().getDataAsynFromNet(DrugsDetailsActivity.this, "https://www.drugshop.example/drugapi/drug/cart/add", userToken,
                        map, new OkhttpUtil.MyNetCall() {
                            @Override
                            public void success(Call call, String response) throws IOException {
                                Log.i("张三AddCartBean", response);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ResultStateBean addCartBean = new Gson().fromJson(response, ResultStateBean.class);
                                        if (addCartBean != null) {//判断获取的数据是否为空
                                            // On success the badge is refreshed with a new count
                                            // request and both dialogs close; on a server error
                                            // the quantity dialog stays open so the user can
                                            // change the quantity and retry.
                                            if (addCartBean.getStatus().equals("1")) {
                                                //刷新购物车数量
                                                ToastUtil.showToast(DrugsDetailsActivity.this, "添加成功");
                                                QueryShoppingCartNumResult();
                                                lodingDialog.dismiss();
                                                addCartDialog.dismiss();
                                            } else {
                                                ToastUtil.showToast(DrugsDetailsActivity.this, addCartBean.getMessage());
                                                lodingDialog.dismiss();
                                            }
                                        } else {
                                            ToastUtil.showToast(DrugsDetailsActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void failed(Call call, IOException e, String errorMessage) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(DrugsDetailsActivity.this, errorMessage);
                                        lodingDialog.dismiss();
                                    }
                                });
                            }
                        });
            }
        };
        requestTimer.schedule(timerTask, 1000);
    }

    // 加入优惠套餐至购物车结果集
    private void addPackageShoppingCarResult(String mealId) {
        // Unlike single-drug adding, this request goes out at once with no timer delay, sends
        // mealId instead of drugId, and always asks for one package.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userBean.getId());
        map.put("mealId", mealId);
        map.put("fromType", "1");
        map.put("drugNum", "1");
        OkhttpUtil.getInstance().getDataAsynFromNet(DrugsDetailsActivity.this, "https://www.drugshop.example/drugapi/drug/cart/add", userToken,
                map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("张三AddCartBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean addCartBean = new Gson().fromJson(response, ResultStateBean.class);
                                if (addCartBean != null) {//判断获取的数据是否为空
                                    // There is no quantity dialog to close here; success only
                                    // shows a toast, refreshes the badge and closes the loading
                                    // dialog.
                                    if (addCartBean.getStatus().equals("1")) {
                                        //刷新购物车数量
                                        ToastUtil.showToast(DrugsDetailsActivity.this, "添加成功");
                                        QueryShoppingCartNumResult();
                                        lodingDialog.dismiss();
                                    } else {
                                        ToastUtil.showToast(DrugsDetailsActivity.this, addCartBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(DrugsDetailsActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(DrugsDetailsActivity.this, errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
    }

    // 立即购买结果集
    private void SettlementResult() {
        // Shown at once; the buy-now request runs one second later on the shared timer.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("userId", "" + userBean.getId());
                map.put("rec", "" + commodityInfo.getRec());
                // The quantity text is read from the buy-now dialog when the task runs.
                map.put("number", settlementDialog.getItemClidNum().getText().toString());
                map.put("price", "0");
                map.put("carriage", "0");
                OkhttpUtil.getInstance().getDataAsynFromNet(DrugsDetailsActivity.this, "https://www.drugshop.example/drugapi/drug/cart/buyImmediately", userToken,
                        map, new OkhttpUtil.MyNetCall() {
                            @Override
                            public void success(Call call, String response) throws IOException {
                                Log.i("张三SettlementBean", response);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SettlementBean settlementBean = new Gson().fromJson(response, SettlementBean.class);
                                        if (settlementBean != null) {//判断获取的数据是否为空
                                            if (settlementBean.getStatus().equals("1")) {
                                                SettlementBean.ResultMapBean resultMap = settlementBean.getResultMap();
                                                // A status "1" with no result map is treated like a
                                                // network error, and the user stays on this screen.
                                                if (resultMap != null) {
                                                    Intent intent = new Intent(DrugsDetailsActivity.this, ConfirmationOrdersActivity.class);
                                                    // The result map is passed whole to the order
                                                    // confirmation screen; putExtra only accepts it as a
                                                    // Serializable or Parcelable object.
                                                    intent.putExtra("OrderBean", resultMap);
                                                    intent.putExtra("recId", "" + commodityInfo.getRec());
                                                    intent.putExtra("singleType", "1");
                                                    intent.putExtra("flag", "1");
                                                    // The count is read again from the dialog at
                                                    // response time and passed on with the drug's rec
                                                    // value.
                                                    intent.putExtra("itemCounts", settlementDialog.getItemClidNum().getText().toString());
                                                    startActivity(intent);
                                                    lodingDialog.dismiss();
                                                    // Both dialogs close only after the confirmation
                                                    // screen has been started; every error branch keeps
                                                    // the quantity dialog open.
                                                    settlementDialog.dismiss();
                                                } else {
                                                    ToastUtil.showToast(DrugsDetailsActivity.this, "网络异常，请重试");
                                                    lodingDialog.dismiss();
                                                }
                                            } else {
                                                ToastUtil.showToast(DrugsDetailsActivity.this, settlementBean.getMessage());
                                                lodingDialog.dismiss();
                                            }
                                        } else {
                                            ToastUtil.showToast(DrugsDetailsActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void failed(Call call, IOException e, String errorMessage) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(DrugsDetailsActivity.this, errorMessage);
                                        lodingDialog.dismiss();
                                    }
                                });
                            }
                        });
            }
        };
        requestTimer.schedule(timerTask, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns to the front, for example after the
        // cart or login screen, but only when user info and a non-empty user id are present.
        if (!TextUtils.isEmpty(userInfoJson)
                && usersBean != null
                && !TextUtils.isEmpty(userBean.getId()))//如果获取用户数据不为空
            QueryShoppingCartNumResult();
    }

    // 获取购物车数量
    private void QueryShoppingCartNumResult() {
        // The only parameter is the user id; the token goes with the request.
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userBean.getId());
        OkhttpUtil.getInstance().getDataAsynFromNet(DrugsDetailsActivity.this, "https://www.drugshop.example/drugapi/drug/cart/count", userToken,
                map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("张三ShoppingCartNumBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean shoppingCartNumBean = new Gson().fromJson(response, ResultStateBean.class);
                                // Anything but a parsed response with status "1" leaves the badge
                                // as it was.
                                if (shoppingCartNumBean != null && shoppingCartNumBean.getStatus().equals("1")) {//判断获取的数据是否为空
                                    // The badge is hidden for a total of 0, shows the exact number
                                    // up to 99 and "99+" above that: 42 shows "42", 150 shows
                                    // "99+".
                                    if (shoppingCartNumBean.getResultMap().getTotal() != 0) {
                                        mCarShopNum.setVisibility(View.VISIBLE);
                                        if (shoppingCartNumBean.getResultMap().getTotal() > 99) {
                                            mCarShopNum.setText("99+");
                                        } else {
                                            mCarShopNum.setText("" + shoppingCartNumBean.getResultMap().getTotal());
                                        }
                                    } else {
                                        mCarShopNum.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String errorMessage) {
                        // A failure is only logged; the badge keeps its last value.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("errorMessage", errorMessage);
                            }
                        });
                    }
                });
    }

    /**
     * Left empty; this screen does all its setup in onCreate through initView.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops any request task still waiting out its delay; unregistering
        // matches the register call in onCreate.
        super.onDestroy();
        requestTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 收到关闭通知时结束当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean message) {
        // Only an event with this flag value closes the screen; null events and other flags are
        // ignored.
        if (message != null && message.getFlag() == 9696) {
            finish();
        }
    }

    /**
     * 登录成功后更新用户数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetUserInfoBean userInfoBean) {
        // Only a non-null event with flag 4 updates the user state; the fields are filled only
        // while they are null, so a user parsed earlier stays, while the token is read again
        // whenever user info is present.
        if (userInfoBean != null) {
            if (userInfoBean.getFlag() == 4) {
                userInfoJson = MyApplication.getUserInfoJson();
                if (!TextUtils.isEmpty(userInfoJson)) {
                    if (usersBean == null)
                        usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
                    if (userBean == null)
                        userBean = usersBean.getResultMap().getUser();
                    userToken = SPutils.queryUserToken(this);
                }
            }
        }
    }
}
