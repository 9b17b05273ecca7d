/*
 * Shows one drug package fetched by the "drugId" intent extra: a picture banner with a page
 * counter, prices, a horizontal list of the package's items, detail pictures and a default postage
 * table. It also lets a logged-in user add the package to the cart or buy it at once. onCreate
 * parses the cached user JSON into usersBean and userBean and reads the token, then initView binds
 * the views and starts the postage and package-detail requests. Every success callback parses its
 * response inside runOnUiThread before touching views. The add and buy buttons open a quantity
 * dialog whose confirm button runs addPackageShoppingCarResult or SettlementResult, and both need
 * drugMealBean, which only a successful detail response fills.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.DrugDicountAdapter;
import com.jalrevia.huazhong.Adapters.PackageDetailsBannerAdapter;
import com.jalrevia.huazhong.Adapters.PackageDetailsImgAdapter;
import com.jalrevia.huazhong.Adapters.PostageAdapter;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.GetUserInfoBean;
import com.jalrevia.huazhong.Beans.PackageDetailBean;
import com.jalrevia.huazhong.Beans.PostageBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.RecyclerViewSpacesItemDecoration;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;
import com.jalrevia.huazhong.dialog.PackageCommodityNumDialog;

import java.io.IOException;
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
 * A single onClick handles the back button, the cart icon, add-to-cart and buy-now by switching on
 * the view id; the two EventBus subscribers at the end can close the screen or reload the login
 * state.
 */
public class PackageDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mCarShopNum;
    private ConvenientBanner mDrugsBanner;
    private TextView mSizeCount;
    private TextView mTotalPrice;
    private TextView mPriceSaving;
    private TextView mOriginPrice;
    private TextView mDrugName;
    private TextView mDrugIntroduce;
    private TextView mFreight;
    private TextView mShipmentPlace;
    private RecyclerView mDrugDicountRecycler;
    private RecyclerView mDetailsImgList;
    private TextView mPackageTotalPrice;
    private TextView mSavePrice;
    private TextView mAddShoppingCarClick;
    private TextView mBuyDrugClick;
    /**
     * Stays null until the detail request returns status "1"; onClick checks it so the quantity
     * dialog cannot open before the package is known.
     */
    private PackageDetailBean.ResultMapBean.DrugMealBean drugMealBean;
    /**
     * Shared by the banner, the "n/N" page counter, the full-screen picture dialog and the
     * quantity dialog, all of which read the same list.
     */
    private List<PackageDetailBean.ResultMapBean.DrugMealBean.MainPicturesBean> mainPicturesBeanList;
    /**
     * Read in onCreate and again after a login event; sent as the token on the cart-count,
     * add-to-cart and buy-now requests.
     */
    private String userToken;
    /**
     * Package id taken from the launching intent in initView and sent as the "id" parameter of the
     * detail request.
     */
    private String drugId;
    /**
     * Replaced on every add or buy tap; the confirm callbacks and the network callbacks later read
     * its quantity field and dismiss it.
     */
    private PackageCommodityNumDialog packageNumDialog;
    /**
     * Its id becomes the "userId" parameter of every cart request, so those requests only run
     * after it has been parsed from the user JSON.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * An empty value means no logged-in user; the click handlers then send the user to
     * LoginActivity instead of opening the cart or the dialog.
     */
    private String userInfoJson;
    private UsersBean usersBean;
    private TextView mPostageExplain;
    private RecyclerView mPostageRecycler;
    /**
     * Created once in initView and shown before the detail, add and buy requests; each success or
     * failure branch of those callbacks dismisses it.
     */
    private LodingDialog lodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets both onMessageEvent subscribers receive events for the whole life
        // of the screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_package_details);
        // The user beans are parsed only when cached JSON exists; otherwise userBean stays null
        // and the login-only paths below are skipped.
        userInfoJson = MyApplication.getUserInfoJson();
        if (!TextUtils.isEmpty(userInfoJson)){
            if (usersBean==null) {
                usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
            }
            if (userBean==null) {
                userBean = usersBean.getResultMap().getUser();
            }
        }

        // Read even when logged out, so the token may be empty until a login event refreshes it.
        userToken = SPutils.queryUserToken(PackageDetailsActivity.this);

        // initView must run before any request because the callbacks write into the view fields
        // and the loading dialog it assigns.
        initView();
        // The cart count is only asked for when logged in, since QueryShoppingCartNumResult reads
        // userBean.getId().
        if (!TextUtils.isEmpty(userInfoJson)) {
            QueryShoppingCartNumResult();
        }

    }


    /**
     * Left empty; all setup for this screen happens in onCreate and initView.
     */
    @Override
    protected void init() {

    }

    /**
     * Binds the views, sets up the title bar, reads the package id, installs the click listeners
     * and configures the three lists. It then starts the postage and detail requests; drugId and
     * lodingDialog must be set before PackageDetailResult, which uses both.
     */
    private void initView() {

        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mCarShopNum = (TextView) findViewById(R.id.tv_unReadMessage);
        mDrugsBanner = (ConvenientBanner) findViewById(R.id.cb_drugsBanner);
        mSizeCount = (TextView) findViewById(R.id.tv_sizeCount);
        mTotalPrice = (TextView) findViewById(R.id.tv_totalPrice);
        mPriceSaving = (TextView) findViewById(R.id.tv_priceSaving);
        mOriginPrice = (TextView) findViewById(R.id.tv_originalPrice);
        mDrugName = (TextView) findViewById(R.id.tv_drugName);
        mDrugIntroduce = (TextView) findViewById(R.id.tv_drugIntroduce);
        mFreight = (TextView) findViewById(R.id.tv_freight);
        mShipmentPlace = (TextView) findViewById(R.id.tv_shipmentPlace);
        mDrugDicountRecycler = (RecyclerView) findViewById(R.id.rv_drugDiscountRecycler);
        mDetailsImgList = (RecyclerView) findViewById(R.id.rv_detailsImgList);
        mPackageTotalPrice = (TextView) findViewById(R.id.tv_packageTotalPrice);
        mSavePrice = (TextView) findViewById(R.id.tv_savePrice);
        mAddShoppingCarClick = (TextView) findViewById(R.id.tv_addShoppingCarClick);
        mBuyDrugClick = (TextView) findViewById(R.id.tv_buyDrugClick);
        mPostageExplain = (TextView) findViewById(R.id.tv_postageExplain);
        mPostageRecycler = (RecyclerView) findViewById(R.id.rv_postageRecycler);

        // The shared title bar hides these icons by default, so both are shown here: a back arrow
        // on the left and the cart icon on the right.
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);

        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mRightImg.setImageResource(R.mipmap.icon_shopping_car_discount);
        mTitleText.setText("套餐详情");
        /**
         * 套餐id
         */
        drugId = getIntent().getStringExtra("drugId");

        // All four clickable views go to the same onClick, which tells them apart by id.
        mLeftImg.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
        mAddShoppingCarClick.setOnClickListener(this);
        mBuyDrugClick.setOnClickListener(this);

        if (lodingDialog==null){
            lodingDialog = DialogUtil.createLodingDialog(this);
        }

        // The item decoration is configured through a map; here it gets one entry,
        // "left_decoration" with the value 20, applied to the package-items list.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("left_decoration", 20);
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(map);
        mDrugDicountRecycler.addItemDecoration(decoration);

        // The package's items are laid out as a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDrugDicountRecycler.setLayoutManager(layoutManager);

        // A one-column grid whose canScrollVertically returns false, so the detail-picture list
        // does not scroll by itself.
        mDetailsImgList.setLayoutManager(new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                // 不滚动
                return false;
            }
        });
        // Same one-column, non-scrolling setup for the postage table.
        mPostageRecycler.setLayoutManager(new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                // 不滚动
                return false;
            }
        });

        // The two requests are independent and run in parallel, so their responses may arrive in
        // either order.
        postageResult();

        PackageDetailResult();
    }
    /**
     * Fetches the default postage rules with an empty token and no parameters. On status "1" it
     * shows the memo text and fills the postage list. Any other status, an empty status or a
     * network failure leaves the section untouched without telling the user.
     */
    private void postageResult() {
        Map<String,String> params = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet(PackageDetailsActivity.this, "https://api.drugstore.example/drugapi/drug/postage/getDefault",
                "", params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明PostageBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PostageBean postageBean = new Gson().fromJson(response, PostageBean.class);
                                // An empty status skips the update instead of comparing it with
                                // "1".
                                if (!TextUtils.isEmpty(postageBean.getStatus())){
                                    if (postageBean.getStatus().equals("1")){
                                        PostageBean.ResultMapBean.DrugPostageBean drugPostage = postageBean.getResultMap().getDrugPostage();
                                        mPostageExplain.setText(drugPostage.getMemo());
                                        List<PostageBean.ResultMapBean.ListBean> postage = postageBean.getResultMap().getList();
                                        PostageAdapter adapter = new PostageAdapter(PackageDetailsActivity.this,postage);
                                        mPostageRecycler.setAdapter(adapter);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String errorMessage) {

                    }
                });
    }

    /**
     * 获取套餐详情
     */
    private void PackageDetailResult() {
        // The loading dialog is closed as the first step of the success callback and also in the
        // failure callback.
        lodingDialog.show();
        Map<String,String> params = new HashMap<>();
        params.put("id",drugId);
        OkhttpUtil.getInstance().getDataAsynFromNet(PackageDetailsActivity.this, "https://api.drugstore.example/drugapi/drug/info/getMealDetails",
                SPutils.queryUserToken(PackageDetailsActivity.this), params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明PackageDetailBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lodingDialog.dismiss();
                                PackageDetailBean packageDetailBean = new Gson().fromJson(response, PackageDetailBean.class);
                                // Only status "1" fills the screen; any other status shows the
                                // server message, or a generic retry message when that message is
                                // empty.
                                if (!TextUtils.isEmpty(packageDetailBean.getStatus()) && packageDetailBean.getStatus().equals("1")){
                                        drugMealBean = packageDetailBean.getResultMap().getDrugMeal();
                                        mainPicturesBeanList = drugMealBean.getMainPictures();
                                        final List<PackageDetailBean.ResultMapBean.DrugMealBean.DetailedPicturesBean> detailedPictures = drugMealBean.getDetailedPictures();
                                        final List<PackageDetailBean.ResultMapBean.DrugMealBean.MealListBean> mealList = drugMealBean.getMealList();
                                        // The counter starts at the first picture: with 3 main
                                        // pictures it shows "1/3". With none it is hidden.
                                        if (mainPicturesBeanList.size()>0){
                                            mSizeCount.setVisibility(View.VISIBLE);
                                            mSizeCount.setText("1/"+mainPicturesBeanList.size());
                                        }else {
                                            mSizeCount.setVisibility(View.GONE);
                                        }
                                        // Each banner page is built by a
                                        // PackageDetailsBannerAdapter holder over the main
                                        // pictures, with indicator dots shown and manual swiping
                                        // enabled.
                                        mDrugsBanner.setPages(new CBViewHolderCreator<PackageDetailsBannerAdapter>() {
                                            @Override
                                            public PackageDetailsBannerAdapter createHolder() {
                                                return new PackageDetailsBannerAdapter();
                                            }
                                        }, mainPicturesBeanList).setPointViewVisible(true).setManualPageable(true);

                                        // Only onPageSelected is used, to keep the counter in step
                                        // with the banner.
                                        mDrugsBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int i, float v, int i1) {

                                            }

                                            @Override
                                            public void onPageSelected(int i) {
                                                // The page index is zero-based, so selecting index 1
                                                // of 3 pictures shows "2/3".
                                                mSizeCount.setText((i+1)+"/"+mainPicturesBeanList.size());
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int i) {

                                            }
                                        });
                                        // Tapping a banner picture opens the picture dialog over
                                        // the same list, starting at the tapped index.
                                        mDrugsBanner.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int i) {
                                                DialogUtil.showDialog3(PackageDetailsActivity.this,mainPicturesBeanList,i);
                                            }
                                        });
                                        // The package total is shown both beside the banner and in
                                        // the bottom bar; the discount is likewise shown twice,
                                        // once bare and once with a prefix.
                                        mTotalPrice.setText("¥ "+drugMealBean.getTotalPrice());
                                        mPackageTotalPrice.setText("¥ "+drugMealBean.getTotalPrice());
                                        mSavePrice.setText(""+drugMealBean.getDiscountPrice());
                                        mPriceSaving.setText("节省"+drugMealBean.getDiscountPrice());
                                        // The original price is drawn struck through so that it
                                        // reads as the price before the package discount.
                                        mOriginPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        mOriginPrice.setText("¥ "+drugMealBean.getOriginalPrice());
                                        mDrugName.setText(drugMealBean.getMealName());
                                        mDrugIntroduce.setText(drugMealBean.getMealIntroduce());
                                        // An isMail of 0 shows "not free shipping"; any other
                                        // value shows "free shipping".
                                        if (drugMealBean.getIsMail()==0){
                                            mFreight.setText("不包邮");
                                        }else {
                                            mFreight.setText("包邮");
                                        }
                                        /**
                                         * 药品折扣列表
                                         */
                                        DrugDicountAdapter adapter = new DrugDicountAdapter(PackageDetailsActivity.this,mealList);
                                        mDrugDicountRecycler.setAdapter(adapter);

                                        /**
                                         * 套餐详情图片
                                         */
                                        PackageDetailsImgAdapter packageDetailsImgAdapter = new PackageDetailsImgAdapter(detailedPictures,PackageDetailsActivity.this);
                                        mDetailsImgList.setAdapter(packageDetailsImgAdapter);
                                        packageDetailsImgAdapter.setOnItemClickListener(new PackageDetailsImgAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClickListener(int index) {
                                                DialogUtil.showDialog4(PackageDetailsActivity.this,detailedPictures,index);
                                            }
                                        });
                                }else {
                                    if (TextUtils.isEmpty(packageDetailBean.getMessage())){
                                        ToastUtil.showToast(PackageDetailsActivity.this,"网络异常，请重试");
                                    }else {
                                        ToastUtil.showToast(PackageDetailsActivity.this,packageDetailBean.getMessage());
                                    }
                                }
                            }
                        });
                    }

                    // A network failure shows the error text and closes the loading dialog,
                    // leaving the screen empty.
                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PackageDetailsActivity.this,errorMessage);
                                lodingDialog.dismiss();
                            }
                        });

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the login redirects assign this; the cart branch builds its own intent.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // When logged out, the cart icon opens LoginActivity with the flag "4"; the
                // GetUserInfoBean subscriber below reacts only to a flag of 4.
                if (TextUtils.isEmpty(userInfoJson)) {
                    intent = new Intent(PackageDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("flag", "4");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(PackageDetailsActivity.this, ShoppingCartActivity.class));
                }
                break;
            case R.id.tv_addShoppingCarClick:
                if (TextUtils.isEmpty(userInfoJson)) {
                    intent = new Intent(PackageDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("flag", "4");
                    startActivity(intent);
                }else {
                    // With no package loaded yet, or after a failed load, the tap does nothing.
                    if (drugMealBean!=null) {
                        // The last argument is 2 on this add-to-cart path and 1 on the buy path
                        // below; the dialog is given the package and its main pictures.
                        packageNumDialog = DialogUtil.createPackageNumDialog(this,drugMealBean,mainPicturesBeanList,2);
                        // The dialog's confirm button is rewired on each tap; an empty quantity
                        // shows a toast instead of sending a request.
                        packageNumDialog.getDrugsOrderClick().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(packageNumDialog.getItemClidNum().getText().toString())){
                                    addPackageShoppingCarResult();
                                }else {
                                    ToastUtil.showToast(PackageDetailsActivity.this,"请填写数量");
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.tv_buyDrugClick:
                if (TextUtils.isEmpty(userInfoJson)){
                    intent = new Intent(PackageDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("flag", "4");
                    startActivity(intent);
                }else {
                    if (drugMealBean!=null) {
                        // Same dialog as add-to-cart but with the value 1; its confirm button
                        // starts the buy-now flow.
                        packageNumDialog = DialogUtil.createPackageNumDialog(this,drugMealBean,mainPicturesBeanList,1);
                        packageNumDialog.getDrugsOrderClick().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(packageNumDialog.getItemClidNum().getText().toString())){
                                    /**
                                     * 套餐立即购买
                                     */
                                    SettlementResult();

                                }else {
                                    ToastUtil.showToast(PackageDetailsActivity.this,"请选择购买的数量");
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * 添加套餐至购物车
     */
    private void addPackageShoppingCarResult() {
        // Sends the user id, package id, the fixed "fromType" of "1" and the quantity typed into
        // the dialog. On status "1" it shows a success toast, refreshes the cart badge and closes
        // both dialogs. Otherwise it shows the server message or a generic retry message and
        // closes only the loading dialog, so the quantity dialog stays open for another try.
        lodingDialog.show();
        Map<String,String> params = new HashMap<>();
        params.put("userId",""+ userBean.getId());
        params.put("mealId",""+drugMealBean.getId());
        params.put("fromType","1");
        // The quantity is sent exactly as typed; the confirm handler only checks that it is not
        // empty.
        params.put("drugNum",packageNumDialog.getItemClidNum().getText().toString());
        OkhttpUtil.getInstance().getDataAsynFromNet(PackageDetailsActivity.this, "https://api.drugstore.example/drugapi/drug/cart/add",
                userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明AddCartBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean addCartBean = new Gson().fromJson(response, ResultStateBean.class);
                                // If Gson returns null for the response, the generic retry message
                                // is shown.
                                if (addCartBean!=null) {
                                    if (addCartBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(PackageDetailsActivity.this, "添加成功");
                                        // The badge is refreshed with a second request rather than
                                        // computed locally.
                                        QueryShoppingCartNumResult();
                                        packageNumDialog.dismiss();
                                        lodingDialog.dismiss();
                                    } else {
                                        ToastUtil.showToast(PackageDetailsActivity.this, addCartBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else {
                                    ToastUtil.showToast(PackageDetailsActivity.this,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PackageDetailsActivity.this,errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 套餐立即购买
     */
    private void SettlementResult() {
        // The loading dialog appears at once, but the request is built inside a TimerTask that
        // TimerUtil runs once after 1000 ms. The user id, package id and quantity are therefore
        // read when the task runs, not at the tap. A response with status "1" and a result map
        // opens ConfirmationOrdersActivity; every other outcome shows a toast and closes the
        // loading dialog.
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Map<String,String> params = new HashMap<>();
                params.put("userId",""+userBean.getId());
                params.put("mealId",""+drugMealBean.getId());
                params.put("number",packageNumDialog.getItemClidNum().getText().toString());
                // Price and carriage are both sent as "0".
                params.put("price","0");
                params.put("carriage","0");

OkhttpUtil.getInstance().getDataAsynFromNet(PackageDetailsActivity.this, "https://api.drugstore.example/drugapi/drug/cart/buyImmediately",
        userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明SettlementBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SettlementBean settlementBean = new Gson().fromJson(response, SettlementBean.class);
                                if (settlementBean!=null) {
                                    if (settlementBean.getStatus().equals("1")) {
                                        SettlementBean.ResultMapBean resultMapBean = settlementBean.getResultMap();
                                        // A successful status with no result map is treated like a
                                        // network error.
                                        if (resultMapBean!=null){
                                            // The order screen receives the result map, the
                                            // package id as "recId", the fixed values "2" for
                                            // "singleType" and "1" for "flag", and the chosen
                                            // quantity.
                                            Intent intent = new Intent(PackageDetailsActivity.this, ConfirmationOrdersActivity.class);
                                            intent.putExtra("OrderBean",resultMapBean);
                                            intent.putExtra("recId",""+drugMealBean.getId());
                                            intent.putExtra("singleType","2");
                                            intent.putExtra("flag","1");
                                            intent.putExtra("itemCounts",packageNumDialog.getItemClidNum().getText().toString());
                                            startActivity(intent);
                                            // Both dialogs close only after the order screen has
                                            // been started; on the failure branches the quantity
                                            // dialog stays open.
                                            lodingDialog.dismiss();
                                            packageNumDialog.dismiss();
                                        }else {
                                            ToastUtil.showToast(PackageDetailsActivity.this,"网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }else {
                                        ToastUtil.showToast(PackageDetailsActivity.this, settlementBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else {
                                    ToastUtil.showToast(PackageDetailsActivity.this,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PackageDetailsActivity.this,errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        TimerUtil.scheduleOnce(task, 1000);

    }

    /**
     * 根据用户ID获取购物车药品数量
     */
    private void QueryShoppingCartNumResult() {
        // Asks the server for the number of cart items for userBean's id, so callers must only
        // invoke it once userBean is set. On status "1" it updates the cart badge. Any other
        // status leaves the badge as it was, and a network failure is only logged.
        Map<String,String> params = new HashMap<>();
        params.put("userId",""+ userBean.getId());

        OkhttpUtil.getInstance().getDataAsynFromNet(PackageDetailsActivity.this, "https://api.drugstore.example/drugapi/drug/cart/count",
                userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明ShoppingCartNumBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean shoppingCartNumBean = new Gson().fromJson(response, ResultStateBean.class);
                                if (shoppingCartNumBean!=null){
                                    if (shoppingCartNumBean.getStatus().equals("1")){
                                        // A total of 0 hides the badge; any other total shows it.
                                        if (shoppingCartNumBean.getResultMap().getTotal()!=0){
                                            mCarShopNum.setVisibility(View.VISIBLE);
                                            // Totals above 99 are capped for display: 150 shows
                                            // "99+", while 42 shows "42".
                                            if (shoppingCartNumBean.getResultMap().getTotal()>99){
                                                mCarShopNum.setText("99+");
                                            }else {
                                                mCarShopNum.setText(""+shoppingCartNumBean.getResultMap().getTotal());
                                            }
                                        }else {
                                            mCarShopNum.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("errorMessage",errorMessage);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer delivers events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge whenever the screen returns, for example from the cart or the order
        // screen; on first start this runs right after the request already made in onCreate.
        if (!TextUtils.isEmpty(userInfoJson)&&usersBean!=null&&!TextUtils.isEmpty(userBean.getId())) {
            QueryShoppingCartNumResult();
        }
    }
    /**
     * Closes this screen when an EventBusBean with flag 9696 is posted; events with other flags
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bindBean) {
        if (bindBean!=null&& bindBean.getFlag()== 9696)
        finish();
    }
    /**
     * On a GetUserInfoBean with flag 4, reloads the cached user JSON and token so the login-only
     * actions work without restarting the screen. The beans are parsed only when they are still
     * null. The badge is not refreshed here; onResume does that when the screen comes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetUserInfoBean infoBean) {
        if (infoBean!=null&& infoBean.getFlag()==4){
            userInfoJson = MyApplication.getUserInfoJson();
            if (!TextUtils.isEmpty(userInfoJson)){
                if (usersBean==null) {
                    usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
                }
                if (userBean==null) {
                    userBean = usersBean.getResultMap().getUser();
                }

                userToken = SPutils.queryUserToken(PackageDetailsActivity.this);
            }
        }
    }
}
