/*
 * Builds an order confirmation screen for two paths: a single item (flag "1") or a cart checkout
 * (flag "2"), each starting from a preview bean passed in the Intent. The first address in that
 * preview is displayed, and its province goes to the postage request. The returned price and
 * carriage feed a second preview request, whose totals and items fill the summary and the list.
 * The address and invoice rows open other screens, which reply through EventBus events that
 * replace the address or invoice and rerun the postage chain. Settle runs a delayed stock check
 * where needed, then posts the order and, on success, opens the payment screen and finishes.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.ConfirmationOrderListAdapter;
import com.jalrevia.huazhong.Beans.AddressListBean;
import com.jalrevia.huazhong.Beans.AddressMsgBean;
import com.jalrevia.huazhong.Beans.ChangAdressBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.FreightBean;
import com.jalrevia.huazhong.Beans.InvoiceBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.Beans.SettlementCartBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.MaxRecyclerView;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.SpanItemDecoration;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.io.Serializable;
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
 * State lives in fields shared by the UI-thread callbacks. The request methods read flag,
 * singleType, recId and the three address references at the moment they run, so a change made by
 * an event between two requests is picked up by the next one.
 */
public class ConfirmationOrdersActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parsed once from the stored user JSON; after that only its user part, userBean, is read.
     */
    private UsersBean usersBean;
    private String userInfoJson;
    /**
     * Source of the userId sent with the preview, stock-free save and address-list requests; it
     * must be non-null before any of them run.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Read once in initView and passed as the token to the preview, stock, save and address
     * requests; getFreightResult queries SPutils again instead of using this copy.
     */
    private String userToken;
    /**
     * Title-bar and order-form views, each bound once in initView and updated only on the UI
     * thread.
     */
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private RelativeLayout mChoiceUserAddressClick;
    private LinearLayout mAddUserAddress;
    private LinearLayout mOrderReceivingAddress;
    private TextView mConsigneeName;
    private TextView mConsigneePhone;
    private TextView mDefaultAddress;
    private TextView mAddressLabel;
    private TextView mOrderAddress;
    private MaxRecyclerView mOrderCommodityList;
    private TextView mDeliverStyle;
    private EditText mLeavingMessage;
    private TextView mPaymentMethod;
    private LinearLayout mDrawBillClick;
    private TextView mDrawBill;
    private TextView mTotalMerchandise;
    private TextView mPreferentialAmount;
    private TextView mFreight;
    private TextView mTotal;
    private TextView mCostPrice;
    private TextView mSettlementClick;
    /**
     * A single dialog shared by the whole screen, created once in initView. A chain that shows it
     * leaves it open between its requests, and the last step or any failure dismisses it.
     */
    private LodingDialog lodingDialog;
    /**
     * Preview for the single-item path, read from the OrderBean extra. Its address list, goodNum
     * and map number feed the address display, the stock check and the save request.
     */
    private SettlementBean.ResultMapBean orderBean;
    /**
     * Sent as rec or drugId when singleType is "1", and as mealId otherwise.
     */
    private String recId;
    /**
     * Addresses from orderBean; only element 0 is shown or used for aid. It stays null on the cart
     * path, and the catch-all address event clears it.
     */
    private List<SettlementBean.ResultMapBean.AddressBean> address;
    /**
     * The very object address.get(0), not a copy, so the setters called for flag-1001 events also
     * change the list later handed to the payment screen.
     */
    private SettlementBean.ResultMapBean.AddressBean addressBean;
    /**
     * Preview for the cart path, read from the SettlementCartBean extra; its goodNum becomes
     * itemCount when the cart order is saved.
     */
    private SettlementCartBean.ResultMapBean mCartOrderBean;
    /**
     * Address picked in the list screen or found by id after a 1024 event. While non-null it wins
     * over both preview addresses for aid, for the chooser extras and for the payment screen.
     */
    private AddressListBean.ResultMapBean.ListBean mAddressList;
    /**
     * "1" selects the single-item path and "2" the cart path. Any other value leaves the address
     * area as laid out and starts no request, and settle then does nothing past the summary check.
     */
    private String flag;
    /**
     * Plays the addressBean role on the cart path: it is cartOrderBeanAddress.get(0) itself, and
     * flag-1000 events edit it in place.
     */
    private SettlementCartBean.ResultMapBean.AddressBean addressListBean;
    private List<SettlementCartBean.ResultMapBean.AddressBean> cartOrderBeanAddress;
    /**
     * Stays null until InvoiceActivity posts a bean. A null invoice is saved as invoiceType "2"
     * with every invoice field blank.
     */
    private InvoiceBean invoiceBean;
    /**
     * Raw string from the intent, sent as number in the single preview and as itemCount when a
     * single-item order is saved.
     */
    private String itemCounts;
    /**
     * Cart identifiers forwarded unchanged to the cart preview, the cart stock check and the cart
     * order.
     */
    private String cidJson;
    /**
     * Read only by the cart stock check.
     */
    private String drugIdJson;
    /**
     * On the single-item path, "1" sends rec/drugId keys and runs a stock check before saving. Any
     * other value switches to mealId keys and saves without the check.
     */
    private String singleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts and kept until onDestroy. Address and invoice
        // events posted while another screen is on top therefore still reach this one.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_confirmation_orders);
        initView();

    }

    private void initView() {
        // The user JSON, the parsed bean and the user are each loaded only while still unset, so a
        // repeated call reuses what is already parsed.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // Token from SPutils, stored for the later requests.
        userToken = SPutils.queryUserToken(ConfirmationOrdersActivity.this);
        // Created only once, so repeated setup does not leave a second dialog that the callbacks
        // would never dismiss.
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(this);
        }

        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mChoiceUserAddressClick = findView(R.id.rl_choiceUserAddressClick);
        mAddUserAddress = findView(R.id.ll_addUserAddress);
        mOrderReceivingAddress = findView(R.id.ll_orderReceivingAddress);
        mConsigneeName = (TextView) findView(R.id.tv_consigneeName);
        mConsigneePhone = (TextView) findView(R.id.tv_consigneePhone);
        mDefaultAddress = (TextView) findView(R.id.tv_defaultAddress);
        mAddressLabel = (TextView) findView(R.id.tv_addressLabel);
        mOrderAddress = (TextView) findView(R.id.tv_orderAddress);
        mOrderCommodityList = (MaxRecyclerView) findView(R.id.rv_orderCommodityList);
        mDeliverStyle = (TextView) findView(R.id.tv_deliveryStyle);
        mLeavingMessage = (EditText) findView(R.id.et_leavingMessage);
        mPaymentMethod = (TextView) findView(R.id.tv_paymentMethod);
        mDrawBillClick = findView(R.id.ll_drawBillClick);
        mDrawBill = (TextView) findView(R.id.tv_drawBill);
        mTotalMerchandise = (TextView) findView(R.id.tv_totalMerchandise);
        mPreferentialAmount = (TextView) findView(R.id.tv_preferentialAmount);
        mFreight = (TextView) findView(R.id.tv_freight);
        mTotal = (TextView) findView(R.id.tv_total);
        mCostPrice = (TextView) findView(R.id.tv_costPrice);
        mSettlementClick = (TextView) findView(R.id.tv_settlementClick);

        mTitleText.setText("确认订单");
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        // Four views take clicks, and onClick switches on their ids.
        mLeftImg.setOnClickListener(this);
        mChoiceUserAddressClick.setOnClickListener(this);
        mDrawBillClick.setOnClickListener(this);
        mSettlementClick.setOnClickListener(this);

        Intent intent = getIntent();
        // Both preview extras are read whatever the flag is, but each branch below consults only
        // the one that matches flag.
        orderBean = (SettlementBean.ResultMapBean) intent.getSerializableExtra("OrderBean");
        recId = intent.getStringExtra("recId");
        flag = intent.getStringExtra("flag");

        mCartOrderBean = (SettlementCartBean.ResultMapBean) intent.getSerializableExtra("SettlementCartBean");

        // These extras stay as strings and are placed into request maps verbatim. singleType must
        // be present on the single-item path because equals is called on it.
        itemCounts = intent.getStringExtra("itemCounts");
        cidJson = intent.getStringExtra("CidJson");
        drugIdJson = intent.getStringExtra("DrugIdJson");
        singleType = intent.getStringExtra("singleType");

        // This first layout manager refuses vertical scrolling. Each preview reply later replaces
        // it with a plain one-column GridLayoutManager.
        mOrderCommodityList.setLayoutManager(new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // flag must be non-null, since equals is called on it directly. The two branches differ
        // only in bean types and in which fields they fill.
        if (flag.equals("1")) {
            if (orderBean != null) {
                address = orderBean.getAddress();
                // A non-empty list shows element 0 and starts the postage → preview chain. An
                // empty or missing list shows the add-address row and sends nothing, so the
                // summary stays unfilled until an address event starts the chain.
                if (address != null && address.size() > 0) {
                    mAddUserAddress.setVisibility(View.GONE);
                    mOrderReceivingAddress.setVisibility(View.VISIBLE);
                    addressBean = address.get(0);
                    mConsigneeName.setText(addressBean.getUserName());
                    mConsigneePhone.setText(addressBean.getUserPhone());
                    // The default badge appears only for isDefault == 1 and is hidden for any
                    // other value.
                    if (addressBean.getIsDefault() == 1) {
                        mDefaultAddress.setVisibility(View.VISIBLE);
                    } else {
                        mDefaultAddress.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(addressBean.getLabel())) {
                        mAddressLabel.setText(addressBean.getLabel());
                        mAddressLabel.setVisibility(View.VISIBLE);
                    } else {
                        mAddressLabel.setVisibility(View.GONE);
                    }
                    // Parts are joined with no separators: "Hubei" + "Wuhan" + "Hongshan" + "Road
                    // 1" shows as "HubeiWuhanHongshanRoad 1".
                    mOrderAddress.setText(addressBean.getProvince() + addressBean.getCity()
                            + addressBean.getTown() + addressBean.getDetailAddr());
                    // Only the province is sent for postage, so two addresses in the same province
                    // get the same postage reply.
                    getFreightResult(addressBean.getProvince());
                } else {
                    mAddUserAddress.setVisibility(View.VISIBLE);
                    mOrderReceivingAddress.setVisibility(View.GONE);
                }
            } else {
                // A missing preview bean only raises a toast. The address area keeps its layout
                // defaults, and no request is made.
                ToastUtil.showToast(ConfirmationOrdersActivity.this, "网络异常，请重试");
            }
        } else if (flag.equals("2")) {
            if (mCartOrderBean != null) {
                cartOrderBeanAddress = mCartOrderBean.getAddress();
                // Mirrors the single-item branch with the cart bean's address type, keeping the
                // element shown in addressListBean.
                if (cartOrderBeanAddress != null && cartOrderBeanAddress.size() > 0) {
                    mAddUserAddress.setVisibility(View.GONE);
                    mOrderReceivingAddress.setVisibility(View.VISIBLE);
                    addressListBean = cartOrderBeanAddress.get(0);
                    mConsigneeName.setText(addressListBean.getUserName());
                    mConsigneePhone.setText(addressListBean.getUserPhone());
                    if (addressListBean.getIsDefault() == 1) {
                        mDefaultAddress.setVisibility(View.VISIBLE);
                    } else {
                        mDefaultAddress.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(addressListBean.getLabel())) {
                        mAddressLabel.setText(addressListBean.getLabel());
                        mAddressLabel.setVisibility(View.VISIBLE);
                    } else {
                        mAddressLabel.setVisibility(View.GONE);
                    }
                    mOrderAddress.setText(addressListBean.getProvince() + addressListBean.getCity()
                            + addressListBean.getTown() + addressListBean.getDetailAddr());

                    // Starts the same postage → cart-preview chain as the single path.
                    getFreightResult(addressListBean.getProvince());
                } else {
                    mAddUserAddress.setVisibility(View.VISIBLE);
                    mOrderReceivingAddress.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.showToast(ConfirmationOrdersActivity.this, "网络异常，请重试");
            }
        }
    }

    /**
     * Starts every refresh chain: it shows the dialog, asks for postage by province (sent under
     * the key city), then passes the returned price and carriage as strings to the preview request
     * matching flag. On success the dialog stays up for the preview callback to close; on a
     * non-"1" status or a network failure it is dismissed here. initView and every address event
     * call it, so each address change reprices the whole order.
     */
    private void getFreightResult(String province) {
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("city", province);
        // The token is queried from SPutils afresh here rather than taken from userToken.
        OkhttpUtil.getInstance().getDataAsynFromNet(ConfirmationOrdersActivity.this, "https://shop.example/drugapi/drug/postage/getByCity",
                SPutils.queryUserToken(ConfirmationOrdersActivity.this), map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("张三FreightBean", response);
                        // Parsing and all view updates run inside runOnUiThread. The same pattern
                        // repeats in every callback below.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FreightBean freightBean = new Gson().fromJson(response, FreightBean.class);
                                // Only an exact "1" counts as success, and an empty status fails.
                                // Appending "" to price and carriage sends whatever type the
                                // getters return in its string form.
                                if (!TextUtils.isEmpty(freightBean.getStatus()) && freightBean.getStatus().equals("1")) {
                                    FreightBean.ResultMapBean.DrugPostageBean drugPostage = freightBean.getResultMap().getDrugPostage();
                                    // When flag matches neither "1" nor "2", no preview runs and
                                    // the dialog stays shown.
                                    if (flag.equals("1")) {
                                        SingleDrugSettlementResult(drugPostage.getPrice() + "", drugPostage.getCarriage() + "");
                                    } else if (flag.equals("2")) {
                                        ShoppingCartSettlementResult(drugPostage.getPrice() + "", drugPostage.getCarriage() + "");
                                    }
                                } else {
                                    // The server message is preferred, with the generic network
                                    // text as the fallback; the dialog closes in both cases.
                                    if (TextUtils.isEmpty(freightBean.getMessage())) {
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, "网络异常，请重试");
                                    } else {
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, freightBean.getMessage());
                                    }
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String failed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ConfirmationOrdersActivity.this, failed);
                                lodingDialog.dismiss();
                            }
                        });

                    }
                });
    }

    /**
     * Second step of the chain on the single-item path. It sends userId, the id, itemCounts and
     * the postage values, then fills the totals and the item list from the reply. Whichever status
     * comes back, it dismisses the dialog that getFreightResult opened.
     */
    private void SingleDrugSettlementResult(String price, String carriage) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getId() + "");
        // singleType "1" sends recId under rec, and any other value under mealId. Appending ""
        // turns a null recId into the text "null".
        if (singleType.equals("1")) {
            map.put("rec", recId + "");
        } else {
            map.put("mealId", recId + "");
        }
        map.put("number", itemCounts);
        map.put("price", price);
        map.put("carriage", carriage);
        OkhttpUtil.getInstance().getDataAsynFromNet(ConfirmationOrdersActivity.this, "https://shop.example/drugapi/drug/cart/buyImmediately",
                userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("张三SettlementBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SettlementBean settlementBean = new Gson().fromJson(response, SettlementBean.class);
                                if (!TextUtils.isEmpty(settlementBean.getStatus()) && settlementBean.getStatus().equals("1")) {
                                    SettlementBean.ResultMapBean resultMap = settlementBean.getResultMap();
                                    // A non-null mealInfo supplies the total and the discount.
                                    // Otherwise the total comes from resultMap, and the discount
                                    // is shown as ¥ 0.0.
                                    if (resultMap.getMealInfo() != null) {
                                        SettlementBean.ResultMapBean.MealInfoBean mealInfo = resultMap.getMealInfo();
                                        // Rounds half-up to two places, then displays through
                                        // doubleValue, which drops trailing zeros. A total of 10
                                        // becomes 10.00, then the double 10.0, shown as ¥ 10.0; a
                                        // total of 12.5 shows as ¥ 12.5.
                                        BigDecimal bigDecimal = new BigDecimal(mealInfo.getTotalPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                                        mTotalMerchandise.setText("¥ " + new BigDecimal(bigDecimal.doubleValue()).doubleValue());
                                        mPreferentialAmount.setText("¥ " + mealInfo.getDiscountPrice());
                                        // Freight is converted without rounding.
                                        mFreight.setText("¥ " + new BigDecimal(resultMap.getExpress()).doubleValue());
                                        // goodNum fills the item count in the summary line. Once
                                        // this text is non-empty, the settle button is allowed to
                                        // proceed.
                                        mTotal.setText("共" + resultMap.getGoodNum() + "件,应付金额(含运费): ");
                                        // The payable amount uses the same two-place rounding as
                                        // the merchandise total.
                                        BigDecimal bigDecimals = new BigDecimal(resultMap.getAmountPayable()).setScale(2, BigDecimal.ROUND_HALF_UP);
                                        mCostPrice.setText("¥ " + new BigDecimal(bigDecimals.doubleValue()).doubleValue());
                                        // Spacing map for SpanItemDecoration. The count check adds
                                        // the decoration only on the first reply, so later
                                        // refreshes do not stack a second one.
                                        HashMap<String, Integer> map = new HashMap<>();
                                        map.put("top_decoration", 50);
                                        if (mOrderCommodityList.getItemDecorationCount() == 0) {
                                            mOrderCommodityList.addItemDecoration(new SpanItemDecoration(map));
                                        }
                                        // A new manager and a new adapter are installed on every
                                        // reply. The list is rebuilt from this resultMap alone,
                                        // never appended to.
                                        mOrderCommodityList.setLayoutManager(new GridLayoutManager(ConfirmationOrdersActivity.this, 1));
                                        ConfirmationOrderListAdapter adapter = new ConfirmationOrderListAdapter(ConfirmationOrdersActivity.this, flag);
                                        mOrderCommodityList.setAdapter(adapter);
                                        adapter.addSettlementData(resultMap);
                                    } else {
                                        BigDecimal bigDecimal = new BigDecimal(resultMap.getTotalPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                                        mTotalMerchandise.setText("¥ " + new BigDecimal(bigDecimal.doubleValue()).doubleValue());
                                        mPreferentialAmount.setText("¥ " + 0.0);
                                        mFreight.setText("¥ " + new BigDecimal(resultMap.getExpress()).doubleValue());
                                        mTotal.setText("共" + resultMap.getGoodNum() + "件,应付金额(含运费): ");
                                        BigDecimal bigDecimals = new BigDecimal(resultMap.getAmountPayable()).setScale(2, BigDecimal.ROUND_HALF_UP);
                                        mCostPrice.setText("¥ " + new BigDecimal(bigDecimals.doubleValue()).doubleValue());
                                        HashMap<String, Integer> map = new HashMap<>();
                                        map.put("top_decoration", 50);
                                        if (mOrderCommodityList.getItemDecorationCount() == 0) {
                                            mOrderCommodityList.addItemDecoration(new SpanItemDecoration(map));
                                        }
                                        mOrderCommodityList.setLayoutManager(new GridLayoutManager(ConfirmationOrdersActivity.this, 1));
                                        ConfirmationOrderListAdapter adapter = new ConfirmationOrderListAdapter(ConfirmationOrdersActivity.this, flag);
                                        mOrderCommodityList.setAdapter(adapter);
                                        adapter.addSettlementData(resultMap);
                                    }
                                } else {
                                    if (TextUtils.isEmpty(settlementBean.getMessage())) {
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, "网络异常，请重试");
                                    } else {
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, settlementBean.getMessage());
                                    }
                                }
                                // Runs for both status outcomes, closing the dialog that
                                // getFreightResult opened.
                                lodingDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String failed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ConfirmationOrdersActivity.this, failed);
                                lodingDialog.dismiss();
                            }
                        });

                    }
                });
    }

    /**
     * Cart counterpart of SingleDrugSettlementResult: it sends userId, cidJson and the postage
     * values, rebuilds the list from the reply, fills the totals and closes the dialog. Unlike the
     * single path, the discount is read from the reply, converted without rounding.
     */
    private void ShoppingCartSettlementResult(String price, String carriage) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getId() + "");
        map.put("cid", cidJson);
        map.put("price", price);
        map.put("carriage", carriage);
        OkhttpUtil.getInstance().getDataAsynFromNet(ConfirmationOrdersActivity.this, "https://shop.example/drugapi/drug/cart/orderList",
                userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("张三SettlementCartBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SettlementCartBean settlementCartBean = new Gson().fromJson(response, SettlementCartBean.class);
                                if (!TextUtils.isEmpty(settlementCartBean.getStatus()) && settlementCartBean.getStatus().equals("1")) {
                                    SettlementCartBean.ResultMapBean resultMapBean = settlementCartBean.getResultMap();
                                    ConfirmationOrderListAdapter adapter = new ConfirmationOrderListAdapter(ConfirmationOrdersActivity.this, flag);
                                    HashMap<String, Integer> map = new HashMap<>();
                                    map.put("top_decoration", 50);
                                    if (mOrderCommodityList.getItemDecorationCount() == 0) {
                                        mOrderCommodityList.addItemDecoration(new SpanItemDecoration(map));
                                    }
                                    mOrderCommodityList.setLayoutManager(new GridLayoutManager(ConfirmationOrdersActivity.this, 1));
                                    mOrderCommodityList.setAdapter(adapter);
                                    // Only the item list goes to the adapter here, whereas the
                                    // single path passes the whole resultMap.
                                    adapter.addSettlementCartData(resultMapBean.getList());

                                    // Same two-place half-up rounding and trailing-zero display as
                                    // on the single path.
                                    BigDecimal bigDecimal = new BigDecimal(resultMapBean.getTotalPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                                    mTotalMerchandise.setText("¥ " + new BigDecimal(bigDecimal.doubleValue()).doubleValue());
                                    mPreferentialAmount.setText("¥ " + new BigDecimal(resultMapBean.getDiscountPrice()).doubleValue());
                                    mFreight.setText("¥ " + new BigDecimal(resultMapBean.getExpress()).doubleValue());
                                    mTotal.setText("共" + resultMapBean.getGoodNum() + "件,应付金额(含运费): ");
                                    BigDecimal bigDecimals = new BigDecimal(resultMapBean.getAmountPayable()).setScale(2, BigDecimal.ROUND_HALF_UP);
                                    mCostPrice.setText("¥ " + new BigDecimal(bigDecimals.doubleValue()).doubleValue());
                                } else {
                                    if (TextUtils.isEmpty(settlementCartBean.getMessage())) {
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, "网络异常，请重试");
                                    } else {
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, settlementCartBean.getMessage());
                                    }
                                }
                                // Closes the chain's dialog whatever the status.
                                lodingDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String failed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ConfirmationOrdersActivity.this, failed);
                                lodingDialog.dismiss();
                            }
                        });

                    }
                });
    }

    /**
     * Unregisters to match onCreate, so no event touches the views of a finished activity, and
     * dismisses the dialog in case a chain is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (lodingDialog != null) {
            lodingDialog.dismiss();
        }
    }

    /**
     * Left empty; all setup runs from onCreate through initView.
     */
    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // The chooser gets flags "3" plus mAddressList when an address was already picked from
            // the list. Otherwise it gets "1" plus addressBean on the single path, or "2" plus
            // addressListBean on the cart path. The references of the other kinds are cleared
            // before the screen opens.
            case R.id.rl_choiceUserAddressClick:
                Intent intent = new Intent(ConfirmationOrdersActivity.this, AddressListActivity.class);
                if (flag.equals("1")) {
                    if (mAddressList != null) {
                        addressListBean = null;
                        addressBean = null;
                        intent.putExtra("mAddressList", mAddressList);
                        intent.putExtra("flags", "3");
                    } else {
                        mAddressList = null;
                        addressListBean = null;
                        intent.putExtra("orderAddressList", addressBean);
                        intent.putExtra("flags", "1");
                    }
                } else if (flag.equals("2")) {
                    if (mAddressList != null) {
                        addressBean = null;
                        addressListBean = null;
                        intent.putExtra("mAddressList", mAddressList);
                        intent.putExtra("flags", "3");
                    } else {
                        addressBean = null;
                        mAddressList = null;
                        intent.putExtra("AddressListBean", addressListBean);
                        intent.putExtra("flags", "2");
                    }
                }
                startActivity(intent);
                break;
            // An existing invoice is passed back only when its invoiceType is "1"; otherwise the
            // invoice screen gets no invoice extra.
            case R.id.ll_drawBillClick:
                Intent intent1 = new Intent(ConfirmationOrdersActivity.this, InvoiceActivity.class);
                if (invoiceBean != null && invoiceBean.getInvoiceType().equals("1")) {
                    intent1.putExtra("invoiceBeans", invoiceBean);
                }
                startActivity(intent1);
                break;
            case R.id.tv_settlementClick:
                // Only the preview replies write the summary line, so while it is empty no order
                // can start and the user is asked to try later.
                if (!TextUtils.isEmpty(mTotal.getText().toString())) {
                    if (flag.equals("1")) {
                        // An address must exist, either as the preview's first address or as a
                        // list pick. singleType "1" runs the stock check before saving, while
                        // other single-item orders go straight to SettlementResult.
                        if ((address != null && address.size() > 0) || mAddressList != null) {
                            if (singleType.equals("1")) {
                                DetailedNumberResult();
                            } else {
                                SettlementResult();
                            }

                        } else {
                            ToastUtil.showToast(ConfirmationOrdersActivity.this, "请选择地址");
                        }
                    } else if (flag.equals("2")) {
                        // With an address present, the cart path runs its stock check before
                        // saving.
                        if ((cartOrderBeanAddress != null && cartOrderBeanAddress.size() > 0) || mAddressList != null) {
                            ShoppingCartNumberResult();

                        } else {
                            ToastUtil.showToast(ConfirmationOrdersActivity.this, "请选择地址");
                        }
                    }

                } else {
                    ToastUtil.showToast(ConfirmationOrdersActivity.this, "请稍后再试");
                }
                break;
        }

    }

    /**
     * Stock check for a single item with singleType "1". It shows the dialog, then posts the
     * quantity and recId from a task scheduled once with a delay of 1000 through TimerUtil. Status
     * "1" continues to SettlementResult with the dialog still up; any other status or a failure
     * dismisses it with a toast.
     */
    private void DetailedNumberResult() {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // A preview with mealInfo sends goodNum as the quantity; otherwise it sends the
                // number from the preview's map.
                if (orderBean.getMealInfo() != null) {
                    map.put("drugNumber", orderBean.getGoodNum() + "");
                } else {
                    map.put("drugNumber", orderBean.getMap().getNumber());
                }
                map.put("rec", recId);
                OkhttpUtil.getInstance().getDataAsynFromNet(ConfirmationOrdersActivity.this, "https://shop.example/drugapi/drug/cart/immediatelyQty",
                        userToken, map, new OkhttpUtil.MyNetCall() {
                            @Override
                            public void success(Call call, String response) throws IOException {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                                        if (!TextUtils.isEmpty(resultStateBean.getStatus()) && resultStateBean.getStatus().equals("1")) {
                                            SettlementResult();
                                        } else {
                                            if (TextUtils.isEmpty(resultStateBean.getMessage())) {
                                                ToastUtil.showToast(ConfirmationOrdersActivity.this, "网络异常,请重试");
                                                lodingDialog.dismiss();
                                            } else {
                                                ToastUtil.showToast(ConfirmationOrdersActivity.this, resultStateBean.getMessage());
                                                lodingDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void failed(Call call, IOException e, String failed) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, failed);
                                        lodingDialog.dismiss();
                                    }
                                });
                            }
                        });
            }
        };
        // The map is built inside the task, so orderBean and recId are read when the timer fires,
        // not when settle was tapped.
        TimerUtil.scheduleOnce(task, 1000);
    }

    /**
     * Cart stock check with the same delay and the same outcome handling as DetailedNumberResult,
     * sending cidJson and drugIdJson.
     */
    private void ShoppingCartNumberResult() {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("cid", cidJson);
                map.put("drugId", drugIdJson);
                OkhttpUtil.getInstance().getDataAsynFromNet(ConfirmationOrdersActivity.this, "https://shop.example/drugapi/drug/cart/judgeQty",
                        userToken, map, new OkhttpUtil.MyNetCall() {
                            @Override
                            public void success(Call call, String response) throws IOException {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                                        if (!TextUtils.isEmpty(resultStateBean.getStatus()) && resultStateBean.getStatus().equals("1")) {
                                            // Success hands over to the save request, which closes
                                            // the dialog once the order outcome is known.
                                            SettlementResult();
                                        } else {
                                            if (TextUtils.isEmpty(resultStateBean.getMessage())) {
                                                ToastUtil.showToast(ConfirmationOrdersActivity.this, "网络异常,请重试");
                                                lodingDialog.dismiss();
                                            } else {
                                                ToastUtil.showToast(ConfirmationOrdersActivity.this, resultStateBean.getMessage());
                                                lodingDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void failed(Call call, IOException e, String failed) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, failed);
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
     * Builds and posts the order request. fromType is "2" for a single item and "1" for the cart.
     * Invoice keys carry real values or blanks according to invoiceType, vatType and
     * invoicePayable. Status "1" opens ConfirmationPaymentActivity and ends this screen; every
     * other outcome shows a toast and dismisses the dialog, leaving the user here to retry.
     */
    private void SettlementResult() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getId() + "");
        // Every order is sent with this fixed pay type.
        map.put("payType", "在线支付");
        if (flag.equals("1")) {
            // singleType "1" sends the preview map's number as drugNum and recId as drugId. Any
            // other value sends goodNum as drugNum and recId as mealId.
            if (singleType.equals("1")) {
                map.put("drugNum", orderBean.getMap().getNumber());
                map.put("drugId", recId);
            } else {
                map.put("drugNum", orderBean.getGoodNum() + "");
                map.put("mealId", recId);
            }
            map.put("fromType", "2");
            map.put("itemCount", itemCounts);

            // aid priority: the list pick first, then element 0 of the preview addresses, else an
            // empty string.
            if (mAddressList != null) {
                map.put("aid", mAddressList.getId());
            } else {
                if (address != null && address.size() > 0) {
                    map.put("aid", address.get(0).getId());
                } else {
                    map.put("aid", "");
                }
            }
        } else if (flag.equals("2")) {
            map.put("fromType", "1");
            map.put("cid", cidJson);
            // The cart item count comes from the cart preview passed in, not from itemCounts.
            map.put("itemCount", mCartOrderBean.getGoodNum() + "");
            if (mAddressList != null) {
                map.put("aid", mAddressList.getId());
            } else {
                if (cartOrderBeanAddress != null && cartOrderBeanAddress.size() > 0) {
                    map.put("aid", cartOrderBeanAddress.get(0).getId());
                } else {
                    map.put("aid", "");
                }
            }
        }
        // The remark goes into the map as typed (OkhttpUtil encodes it), and an empty remark is
        // still sent.
        map.put("orderRemarks", mLeavingMessage.getText().toString());
        // invoiceType "1" sends the chosen invoice. Any other type, or no invoice at all, sends
        // type "2" with every invoice field blank and vatType "0".
        if (invoiceBean != null) {
            if (invoiceBean.getInvoiceType().equals("1")) {
                map.put("invoiceType", "1");
                Log.i("types", invoiceBean.getVatType());
                if (invoiceBean.getVatType().equals("0")) {  //0普票 1 专票
                    map.put("vatType", "0");
                    map.put("businessAddress", "");
                    map.put("businessPhone", "");
                    map.put("openBank", "");
                    map.put("bankAccount", "");
                    // For vatType "0", invoicePayable decides whether content or
                    // invoiceName/dutySign carries data. A value other than "1" or "2" leaves
                    // those four keys out of the map.
                    if (invoiceBean.getInvoicePayable().equals("1")) {  //个人
                        map.put("invoicePayable", "1");
                        map.put("content", invoiceBean.getPayableContent());
                        map.put("invoiceName", "");
                        map.put("dutySign", "");
                    } else if (invoiceBean.getInvoicePayable().equals("2")) { //企业
                        map.put("invoicePayable", "2");
                        map.put("content", "");
                        map.put("invoiceName", invoiceBean.getCorporateName());
                        map.put("dutySign", invoiceBean.getTaxpayerNumber());
                    }
                } else if (invoiceBean.getVatType().equals("1")) {
                    // vatType "1" sends invoicePayable "2" and takes the name, tax and bank fields
                    // from the bean.
                    map.put("vatType", "1");
                    map.put("invoiceName", invoiceBean.getInvoiceName());
                    map.put("dutySign", invoiceBean.getDutySign());
                    map.put("businessAddress", invoiceBean.getBusinessAddress());
                    map.put("businessPhone", invoiceBean.getBusinessPhone());
                    map.put("openBank", invoiceBean.getOpenBank());
                    map.put("bankAccount", invoiceBean.getBankAccount());
                    map.put("content", "");
                    map.put("invoicePayable", "2");
                }
            } else {
                map.put("invoiceType", "2");
                map.put("invoicePayable", "");
                map.put("content", "");
                map.put("invoiceName", "");
                map.put("dutySign", "");
                map.put("businessAddress", "");
                map.put("businessPhone", "");
                map.put("openBank", "");
                map.put("bankAccount", "");
                map.put("vatType", "0");
            }
        } else {
            map.put("invoiceType", "2");
            map.put("invoicePayable", "");
            map.put("content", "");
            map.put("invoiceName", "");
            map.put("dutySign", "");
            map.put("businessAddress", "");
            map.put("businessPhone", "");
            map.put("openBank", "");
            map.put("bankAccount", "");
            map.put("vatType", "0");
        }
        OkhttpUtil.getInstance().getDataAsynFromNet(ConfirmationOrdersActivity.this, "https://shop.example/drugapi/drug/orderInfo/save",
                userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        Log.i("张三CreateOrderBean", string);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null parse result, as Gson returns for an empty body, falls
                                // through to the generic network toast.
                                ResultStateBean createOrderBean = new Gson().fromJson(string, ResultStateBean.class);
                                if (createOrderBean != null) {
                                    if (createOrderBean.getStatus().equals("1")) {
                                        Intent intent = new Intent(ConfirmationOrdersActivity.this, ConfirmationPaymentActivity.class);
                                        // orderId and price are passed as returned; postage is
                                        // turned into a string by appending "".
                                        intent.putExtra("orderId", createOrderBean.getResultMap().getOrderId());
                                        intent.putExtra("orderPrice", createOrderBean.getResultMap().getPrice());
                                        intent.putExtra("postage", createOrderBean.getResultMap().getDeliverMoney() + "");
                                        // The address passed on follows the same priority as aid:
                                        // the list pick first, else the whole preview address list
                                        // of the current path, cast to Serializable.
                                        if (mAddressList != null) {
                                            intent.putExtra("mAddressList", mAddressList);
                                        } else if (flag.equals("1")) {
                                            intent.putExtra("addressBean", (Serializable) address);
                                        } else if (flag.equals("2")) {
                                            intent.putExtra("addressCartBean", (Serializable) cartOrderBeanAddress);
                                        }
                                        // Subscribers that finish on flag 9696, including this
                                        // activity's own handler, are closed before the payment
                                        // screen starts.
                                        EventBus.getDefault().post(new EventBusBean(9696));
                                        startActivity(intent);
                                        finish();
                                        if (lodingDialog != null) {
                                            lodingDialog.dismiss();
                                        }
                                    } else {
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, createOrderBean.getMessage());
                                        if (lodingDialog != null) {
                                            lodingDialog.dismiss();
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(ConfirmationOrdersActivity.this, "网络异常，请重试");
                                    if (lodingDialog != null) {
                                        lodingDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String failed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ConfirmationOrdersActivity.this, failed);
                                if (lodingDialog != null) {
                                    lodingDialog.dismiss();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Receives an address picked in the list screen on the main thread. It stores the address as
     * mAddressList, which then outranks the preview addresses, displays it and reprices through
     * getFreightResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressListBean.ResultMapBean.ListBean listBean) {
        if (listBean != null) {
            mAddressList = listBean;
            mAddUserAddress.setVisibility(View.GONE);
            mOrderReceivingAddress.setVisibility(View.VISIBLE);
            mConsigneeName.setText(listBean.getUserName());
            mConsigneePhone.setText(listBean.getUserPhone());
            if (listBean.getIsDefault() == 1) {
                mDefaultAddress.setVisibility(View.VISIBLE);
            } else {
                mDefaultAddress.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(listBean.getLabel())) {
                mAddressLabel.setVisibility(View.VISIBLE);
                mAddressLabel.setText(listBean.getLabel());
            } else {
                mAddressLabel.setVisibility(View.GONE);
            }
            mOrderAddress.setText(listBean.getProvince() + listBean.getCity() +
                    listBean.getTown() + listBean.getDetailAddr());

            getFreightResult(listBean.getProvince());
        }
    }

    /**
     * Keeps the latest invoice for SettlementResult and for the invoice row. invoiceType "1" shows
     * the first label for vatType "0" and the second for any other vatType; other types clear the
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InvoiceBean invoiceBean) {
        if (invoiceBean != null) {
            this.invoiceBean = invoiceBean;
            if (invoiceBean.getInvoiceType().equals("1")) {
                if (invoiceBean.getVatType().equals("0")) {  //0普票 1 专票
                    mDrawBill.setText("普票");
                } else {
                    mDrawBill.setText("专票");
                }
            } else {
                mDrawBill.setText("");
            }
        }
    }

    /**
     * Ends this screen when flag 9696 arrives, which SettlementResult posts after a saved order;
     * other EventBusBean flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean busBean) {
        if (busBean != null && busBean.getFlag() == 9696) {
            finish();
        }
    }

    /**
     * Handles edits and choices from the address screens, keyed by flag. Flags 1000, 1001 and 1002
     * copy the edited fields into the cart first address, the single first address or the list
     * pick respectively, then redraw and reprice. Flags 1010 to 1012 only hide the default badge,
     * and 1024 fetches the user's addresses and selects one by id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressMsgBean addressMsgBean) {
        if (addressMsgBean != null) {
            if (addressMsgBean.getFlag() == 1000) {
                ChangAdressBean changAdressBean = addressMsgBean.getChangAdressBean();
                if (changAdressBean != null) {
                    mAddUserAddress.setVisibility(View.GONE);
                    mOrderReceivingAddress.setVisibility(View.VISIBLE);
                    mConsigneeName.setText(changAdressBean.getUserName());
                    mConsigneePhone.setText(changAdressBean.getUserPhone());
                    // addressListBean is the cart list's element 0, so this edit also reaches
                    // cartOrderBeanAddress and the payment extras; it must be non-null for this
                    // flag.
                    addressListBean.setUserName(changAdressBean.getUserName());
                    addressListBean.setUserPhone(changAdressBean.getUserPhone());
                    addressListBean.setProvince(changAdressBean.getProvince());
                    addressListBean.setCity(changAdressBean.getCity());
                    addressListBean.setTown(changAdressBean.getTown());
                    addressListBean.setDetailAddr(changAdressBean.getDetailAddr());
                    mOrderAddress.setText(changAdressBean.getProvince() + changAdressBean.getCity() +
                            changAdressBean.getTown() + changAdressBean.getDetailAddr());

                    getFreightResult(changAdressBean.getProvince());

                    // Here isDefault is a string compared with "1", unlike the int checks on the
                    // other address beans.
                    if (changAdressBean.getIsDefault().equals("1")) {
                        mDefaultAddress.setVisibility(View.VISIBLE);
                    } else {
                        mDefaultAddress.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(changAdressBean.getLabel())) {
                        mAddressLabel.setVisibility(View.VISIBLE);
                        mAddressLabel.setText(changAdressBean.getLabel());
                    } else {
                        mAddressLabel.setVisibility(View.GONE);
                    }
                }
            } else if (addressMsgBean.getFlag() == 1001) {
                ChangAdressBean changAdressBean = addressMsgBean.getChangAdressBean();
                if (changAdressBean != null) {
                    mAddUserAddress.setVisibility(View.GONE);
                    mOrderReceivingAddress.setVisibility(View.VISIBLE);
                    mConsigneeName.setText(changAdressBean.getUserName());
                    mConsigneePhone.setText(changAdressBean.getUserPhone());
                    // Same copy as flag 1000, made into addressBean, which is element 0 of the
                    // single path's address list; it must be non-null for this flag.
                    addressBean.setUserName(changAdressBean.getUserName());
                    addressBean.setUserPhone(changAdressBean.getUserPhone());
                    addressBean.setProvince(changAdressBean.getProvince());
                    addressBean.setCity(changAdressBean.getCity());
                    addressBean.setTown(changAdressBean.getTown());
                    addressBean.setDetailAddr(changAdressBean.getDetailAddr());
                    mOrderAddress.setText(changAdressBean.getProvince() + changAdressBean.getCity() +
                            changAdressBean.getTown() + changAdressBean.getDetailAddr());

                    getFreightResult(changAdressBean.getProvince());

                    if (changAdressBean.getIsDefault().equals("1")) {
                        mDefaultAddress.setVisibility(View.VISIBLE);
                    } else {
                        mDefaultAddress.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(changAdressBean.getLabel())) {
                        mAddressLabel.setVisibility(View.VISIBLE);
                        mAddressLabel.setText(changAdressBean.getLabel());
                    } else {
                        mAddressLabel.setVisibility(View.GONE);
                    }
                }
            }  else if (addressMsgBean.getFlag() == 1002) {
                ChangAdressBean changAdressBean = addressMsgBean.getChangAdressBean();
                if (changAdressBean != null) {
                    mAddUserAddress.setVisibility(View.GONE);
                    mOrderReceivingAddress.setVisibility(View.VISIBLE);
                    mConsigneeName.setText(changAdressBean.getUserName());
                    mConsigneePhone.setText(changAdressBean.getUserPhone());
                    // Same copy made into the list pick, which must be non-null for this flag.
                    mAddressList.setUserName(changAdressBean.getUserName());
                    mAddressList.setUserPhone(changAdressBean.getUserPhone());
                    mAddressList.setProvince(changAdressBean.getProvince());
                    mAddressList.setCity(changAdressBean.getCity());
                    mAddressList.setTown(changAdressBean.getTown());
                    mAddressList.setDetailAddr(changAdressBean.getDetailAddr());
                    mOrderAddress.setText(changAdressBean.getProvince() + changAdressBean.getCity() +
                            changAdressBean.getTown() + changAdressBean.getDetailAddr());

                    getFreightResult(changAdressBean.getProvince());

                    if (changAdressBean.getIsDefault().equals("1")) {
                        mDefaultAddress.setVisibility(View.VISIBLE);
                    } else {
                        mDefaultAddress.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(changAdressBean.getLabel())) {
                        mAddressLabel.setVisibility(View.VISIBLE);
                        mAddressLabel.setText(changAdressBean.getLabel());
                    } else {
                        mAddressLabel.setVisibility(View.GONE);
                    }
                }
            } else if (addressMsgBean.getFlag() == 1010) {
                // These three flags change only the badge; the shown address and the prices stay
                // as they are.
                mDefaultAddress.setVisibility(View.GONE);
            } else if (addressMsgBean.getFlag() == 1011) {
                mDefaultAddress.setVisibility(View.GONE);
            } else if (addressMsgBean.getFlag() == 1012) {
                mDefaultAddress.setVisibility(View.GONE);
            } else if (addressMsgBean.getFlag() == 1024){
                // Only an id arrives with this flag, and AddressListResult fetches the matching
                // address.
                AddressListResult(addressMsgBean.getAddId());
            }else {
                // Any other flag returns to the "add address" state and drops the three
                // single-address references. The address and cartOrderBeanAddress lists are
                // dropped too, so the settlement click asks for an address again.
                mAddUserAddress.setVisibility(View.VISIBLE);
                mOrderReceivingAddress.setVisibility(View.GONE);
                addressBean = null;
                addressListBean = null;
                mAddressList = null;
                address = null;
                cartOrderBeanAddress = null;
            }
        }
    }

    /**
     * Fetches every address of the user and selects the one whose id equals addId: it becomes
     * mAddressList, fills the address view and reprices. No match leaves the screen unchanged; if
     * several entries share the id, each repeats the update and the last one wins. The list fetch
     * itself shows no loading dialog.
     */
    private void AddressListResult( final String addId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getId() + "");
        OkhttpUtil.getInstance().getDataAsynFromNet(ConfirmationOrdersActivity.this, "https://shop.example/drugapi/drug/userAdress/list",
                userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        Log.i("张三AddressListBean", string);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AddressListBean addressListBean = new Gson().fromJson(string, AddressListBean.class);
                                if (addressListBean != null) {
                                    if (addressListBean.getStatus().equals("1")) {
                                        AddressListBean.ResultMapBean resultMap = addressListBean.getResultMap();
                                        if (resultMap != null) {
                                            List<AddressListBean.ResultMapBean.ListBean> list = resultMap.getList();
                                            for (int i = 0; i < list.size(); i++) {
                                                // addId must be non-null since equals is called on
                                                // it, and ids are compared as strings.
                                                if (addId.equals(list.get(i).getId())) {
                                                    if (mAddressList != null) {
                                                        mAddressList = null;
                                                    }
                                                    mAddressList = list.get(i);
                                                    mAddUserAddress.setVisibility(View.GONE);
                                                    mOrderReceivingAddress.setVisibility(View.VISIBLE);
                                                    mConsigneeName.setText(mAddressList.getUserName());
                                                    mConsigneePhone.setText(mAddressList.getUserPhone());
                                                    mOrderAddress.setText(mAddressList.getProvince() + mAddressList.getCity() +
                                                            mAddressList.getTown() + mAddressList.getDetailAddr());

                                                    // Starts the postage → preview chain, which shows
                                                    // and later closes the dialog on its own.
                                                    getFreightResult(mAddressList.getProvince());

                                                    if (mAddressList.getIsDefault() == 1) {
                                                        mDefaultAddress.setVisibility(View.VISIBLE);
                                                    } else {
                                                        mDefaultAddress.setVisibility(View.GONE);
                                                    }
                                                    if (!TextUtils.isEmpty(mAddressList.getLabel())) {
                                                        mAddressLabel.setVisibility(View.VISIBLE);
                                                        mAddressLabel.setText(mAddressList.getLabel());
                                                    } else {
                                                        mAddressLabel.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // A non-"1" status shows the server message as it is.
                                        ToastUtil.showToast(ConfirmationOrdersActivity.this, addressListBean.getMessage());
                                    }
                                } else {
                                    ToastUtil.showToast(ConfirmationOrdersActivity.this, "网络异常，请重试");
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String failed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed list fetch only shows a toast, and the current address
                                // stays selected.
                                ToastUtil.showToast(ConfirmationOrdersActivity.this, failed);
                            }
                        });

                    }
                });
    }
}
