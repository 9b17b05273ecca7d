/*
 * Shows one pharmacy order taken from the launching Intent and offers only the actions its status
 * allows. initView fills the widgets from that order bean, then branches on the order type string
 * ("1" to "4", anything else shown as cancelled) to set the status title, relabel the two bottom
 * buttons and show or hide the address row. onClick branches on the same order type to decide what
 * each tap does: open another screen or start one of three network requests. Each request shows
 * the shared loading dialog, runs from a TimerTask handed to TimerUtil.scheduleOnce, and on a
 * status of "1" posts an EventBus event and closes this screen.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.DrugsOrderDetailsListAdapter;
import com.jalrevia.huazhong.Beans.DrugsOrderBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.MaxRecyclerView;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.Utils.URLEncodeing;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are looked up with the inherited findView; onClick serves all six listeners that initView
 * registers on this object.
 */
public class PharmacyOrderDetailsActivity extends BaseActivity implements View.OnClickListener {


    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private ImageView mOrderStateImg;
    private TextView mOrderStateText;
    private LinearLayout mLookOrderClick;
    private TextView mOrderStateMessageText;
    private TextView mOrderStateTimeText;
    private TextView mOrderUserText;
    private TextView mOrderUserAddressText;
    private TextView mOrderCommodityNumberText;
    private MaxRecyclerView mCommodityList;
    private LinearLayout mHideOrDisplayClick;
    private TextView mHideOrDispalyText;
    private ImageView mHideOrDisplayImg;
    private LinearLayout mInvoiceClick;
    private TextView mInvoiceTypeText;
    private TextView mOrderNumberText;
    private TextView mOrderTimeText;
    private TextView mPayStyleText;
    private TextView mPayTimeText;
    private TextView mOrderRemarksText;
    private TextView mOrderTotalText;
    private TextView mOrderDiscountTesxt;
    private TextView mOrderFreightText;
    private TextView mPayTotalText;
    private TextView mLookLogisticsClick;
    private TextView mOrderRepurchaseText;
    private LinearLayout mRemarksHide;
    private LinearLayout mPayStyleHide;
    private LinearLayout mOrderAddressHide;
    /**
     * The order passed in under the Intent key "drugsOrderBean"; every label, extra and request
     * parameter on this screen is read from it.
     */
    private DrugsOrderBean.ResultMapBean.ListBean drugsOrderBean;
    /**
     * Whether the product list is expanded; it starts false, so the first tap on the toggle
     * expands.
     */
    private boolean isShowOrHide=false;
    /**
     * Status code copied from the order; the display branch treats anything other than "1" to "4"
     * as cancelled.
     */
    private String orderType;

    /**
     * Read from SPutils in initView and sent with every request this screen makes.
     */
    private String userToken;
    private String userInfoJson;

    /**
     * Parsed from the user JSON held by MyApplication; userBean.getId() supplies the userId
     * request parameter.
     */
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    private DrugsOrderDetailsListAdapter drugsOrderDetailsListAdapter;
    /**
     * One dialog is shared by all three requests: shown before the task is scheduled and dismissed
     * in each callback branch.
     */
    private LodingDialog lodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_order_details);
        // Runs after setContentView because the findView lookups need the inflated layout.
        initView();
    }
    @Override
    protected void init() {

    }

    /**
     * Loads the user and token, binds every view, fills them from the order bean, picks labels and
     * visibility by order type, and feeds the product list to the adapter.
     */
    private void initView() {
        // Each value is filled only when still empty or null; on a new Activity all three are
        // unset, so the chain always runs, and it needs the JSON to parse with a non-null result
        // map.
        if(TextUtils.isEmpty(userInfoJson)){
            userInfoJson=MyApplication.getUserInfoJson();
        }
        if(usersBean==null){
            usersBean=new Gson().fromJson(userInfoJson,UsersBean.class);
        }
        if(userBean==null){
            userBean=usersBean.getResultMap().getUser();
        }
        userToken= SPutils.queryUserToken(this);
        // Built once here so the request methods can show and dismiss the same dialog.
        if(lodingDialog==null){
            lodingDialog= DialogUtil.createLodingDialog(this);
        }
        mLeftText = findView(R.id.tv_left_text);
        mLeftImg = findView(R.id.iv_left);
        mTitleText = findView(R.id.tv_title);
        mRightText = findView(R.id.tv_right_Text);
        mRightImg = findView(R.id.iv_right);
        mOrderStateImg = findView(R.id.iv_orderStateImg);
        mOrderStateText = findView(R.id.tv_orderState);
        mLookOrderClick = findView(R.id.ll_lookOrderClick);
        mOrderStateMessageText = findView(R.id.tv_orderStateMessage);
        mOrderStateTimeText = findView(R.id.tv_orderStateTime);
        mOrderUserText = findView(R.id.tv_orderUser);
        mOrderUserAddressText = findView(R.id.tv_orderUserAddress);
        mOrderCommodityNumberText = findView(R.id.tv_orderCommodityNumber);
        mCommodityList = findView(R.id.rv_commodityList);
        mHideOrDisplayClick = findView(R.id.ll_hideOrDisplayClick);
        mHideOrDispalyText = findView(R.id.tv_hideOrDisplay);
        mHideOrDisplayImg = findView(R.id.iv_hideOrDisplay);
        mInvoiceClick = findView(R.id.ll_invoiceClick);
        mInvoiceTypeText = findView(R.id.tv_invoiceType);
        mOrderNumberText = findView(R.id.tv_orderNumber);
        mOrderTimeText = findView(R.id.tv_orderTime);
        mPayStyleText = findView(R.id.tv_payStyle);
        mPayTimeText = findView(R.id.tv_payTime);
        mOrderRemarksText = findView(R.id.tv_orderRemarks);
        mOrderTotalText = findView(R.id.tv_orderTotal);
        mOrderDiscountTesxt = findView(R.id.tv_orderDiscount);
        mOrderFreightText = findView(R.id.tv_orderFreight);
        mPayTotalText = findView(R.id.tv_payTotal);
        mLookLogisticsClick = findView(R.id.tv_lookLogistics);
        mOrderRepurchaseText = findView(R.id.tv_orderRepurchase);
        mRemarksHide = findView(R.id.ll_remarks);
        mPayStyleHide = findView(R.id.ll_payStyle);
        mOrderAddressHide = findView(R.id.ll_orderAddress);

        // Title reads "order details"; only the back image is shown in the header, and it finishes
        // the screen.
        mTitleText.setText("订单详情");
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // The extra must be present with a non-null order type, otherwise the calls below throw a
        // NullPointerException.
        drugsOrderBean= (DrugsOrderBean.ResultMapBean.ListBean) getIntent().getSerializableExtra("drugsOrderBean");
        orderType=drugsOrderBean.getOrderType();
        // Masks the middle of the phone number, so "12345678901" shows as "123****8901";
        // substring(7,11) needs a number of at least 11 characters.
        mOrderUserText.setText(drugsOrderBean.getOrderUser()+"  "+drugsOrderBean.getPhone().substring(0,3)+"****"+drugsOrderBean.getPhone().substring(7,11));
        mOrderUserAddressText.setText(drugsOrderBean.getAddress());
        mOrderCommodityNumberText.setText("共"+drugsOrderBean.getItemCount()+"件商品");
        mOrderNumberText.setText("订单编号:"+drugsOrderBean.getOrderId());
        // Order time uses minute precision while the payment time below adds seconds; both go
        // through DateUtil with the given pattern.
        mOrderTimeText.setText("下单时间:"+DateUtil.getDateToString(drugsOrderBean.getOrderTime(),"yyyy-MM-dd HH:mm"));
        mPayStyleText.setText("支付方式:"+drugsOrderBean.getPayFrom());
        mPayTimeText.setText("支付时间:"+DateUtil.getDateToString(drugsOrderBean.getPayTime(),"yyyy-MM-dd HH:mm:ss"));
        // Each amount goes through BigDecimal then doubleValue, so a value of 12.50 prints as "¥
        // 12.5" and zero as "¥ 0.0".
        mOrderTotalText.setText("¥ "+ new BigDecimal(drugsOrderBean.getPrice()).doubleValue());
        mOrderDiscountTesxt.setText("-¥ "+ new BigDecimal(drugsOrderBean.getDiscountMoney()).doubleValue());
        mOrderFreightText.setText("¥ "+ new BigDecimal(drugsOrderBean.getDeliverMoney()).doubleValue());
        mPayTotalText.setText("¥ "+ new BigDecimal(drugsOrderBean.getTotalMoney()).doubleValue());
        // The expand/collapse toggle appears only for more than three products: three products
        // hide it, four show it.
        if(drugsOrderBean.getDrugOrderProductList().size()>3){
            mHideOrDisplayClick.setVisibility(View.VISIBLE);
        }else{
            mHideOrDisplayClick.setVisibility(View.GONE);
        }
        mHideOrDisplayClick.setOnClickListener(this);

        mInvoiceClick.setOnClickListener(this);

        // With at least one invoice, the first one decides the label: vat type "0" shows a paper
        // invoice with its payable label, any other value shows the special-invoice label.
        // getVatType must not be null.
        if(drugsOrderBean.getInvoice()!=null&&drugsOrderBean.getInvoice().size()>0){
            mInvoiceClick.setVisibility(View.VISIBLE);
           if(drugsOrderBean.getInvoice().get(0).getVatType().equals("0")){
               String invoicePayable=drugsOrderBean.getInvoice().get(0).getInvoicePayableLabel();
               mInvoiceTypeText.setText("纸质发票("+invoicePayable+")");
           }else{
               mInvoiceTypeText.setText("专票");
           }
        }else{
            // With no invoice the row is still shown, labelled "no invoice"; tapping it does
            // nothing because onClick repeats the same empty check.
            mInvoiceClick.setVisibility(View.VISIBLE);
            mInvoiceTypeText.setText("不开发票");
        }
        String orderRemarks=drugsOrderBean.getOrderRemarks();
        // Remarks are passed through URLEncodeing.toURLDecoder before display; an empty or null
        // remark hides the whole row.
        if(TextUtils.isEmpty(orderRemarks)){
            mRemarksHide.setVisibility(View.GONE);
        }else{
            mRemarksHide.setVisibility(View.VISIBLE);
            mOrderRemarksText.setText(URLEncodeing.toURLDecoder(orderRemarks));
        }

        // "1" awaiting payment: the left button becomes cancel order and the right becomes pay
        // now; payment method and address rows are hidden.
        if(orderType.equals("1")){
            mOrderStateText.setText("待付款");
            mPayStyleHide.setVisibility(View.GONE);
            mLookLogisticsClick.setVisibility(View.VISIBLE);
            mOrderRepurchaseText.setVisibility(View.VISIBLE);
            mLookLogisticsClick.setText("取消订单");
            mOrderRepurchaseText.setText("立即支付");
            mOrderAddressHide.setVisibility(View.GONE);
        }else if(orderType.equals("2")){
            mOrderStateText.setText("待发货");
            mPayStyleHide.setVisibility(View.VISIBLE);
            mLookLogisticsClick.setVisibility(View.VISIBLE);
            mOrderRepurchaseText.setVisibility(View.GONE);
            mOrderAddressHide.setVisibility(View.GONE);
            mLookLogisticsClick.setText("再次购买");
        }else if(orderType.equals("3")){
            mOrderStateText.setText("待收货");
            mPayStyleHide.setVisibility(View.VISIBLE);
            mLookLogisticsClick.setVisibility(View.VISIBLE);
            mOrderRepurchaseText.setVisibility(View.VISIBLE);
            mOrderAddressHide.setVisibility(View.VISIBLE);
            mLookLogisticsClick.setText("查看物流");
            mOrderRepurchaseText.setText("确认收货");
            mOrderStateMessageText.setText("您的订单已发货");
            mOrderStateTimeText.setText(DateUtil.getDateToString(drugsOrderBean.getDeliveryTime(),"yyyy-MM-dd HH:mm"));
        }else if(orderType.equals("4")){
            mOrderStateText.setText("已完成");
            mPayStyleHide.setVisibility(View.VISIBLE);
            mLookLogisticsClick.setVisibility(View.VISIBLE);
            mOrderRepurchaseText.setVisibility(View.VISIBLE);
            mLookLogisticsClick.setText("查看物流");
            mOrderRepurchaseText.setText("再次购买");
            mOrderAddressHide.setVisibility(View.VISIBLE);
            mOrderStateMessageText.setText("您的订单已完成");
            mOrderStateTimeText.setText(DateUtil.getDateToString(drugsOrderBean.getCompletionTime(),"yyyy-MM-dd HH:mm"));
        }else{
            mOrderStateText.setText("已取消");
            mPayStyleHide.setVisibility(View.GONE);
            mLookLogisticsClick.setVisibility(View.VISIBLE);
            mOrderRepurchaseText.setVisibility(View.GONE);
            mOrderAddressHide.setVisibility(View.GONE);
            mLookLogisticsClick.setText("再次购买");
        }
        // Listeners are set whatever the visibility; onClick checks the order type again so a tap
        // matches the label chosen above.
        mLookLogisticsClick.setOnClickListener(this);
        mOrderRepurchaseText.setOnClickListener(this);
        mOrderAddressHide.setOnClickListener(this);

        // A one-column grid gives a vertical list; addData hands over the order's product list.
        mCommodityList.setLayoutManager(new GridLayoutManager(this,1));
        drugsOrderDetailsListAdapter=new DrugsOrderDetailsListAdapter(this);
        mCommodityList.setAdapter(drugsOrderDetailsListAdapter);
        drugsOrderDetailsListAdapter.addData(drugsOrderBean.getDrugOrderProductList());

    }

    @Override
    public void onClick(View v) {
       // Each case re-reads orderType, so the actions must stay in step with the labels set in
       // initView.
       switch (v.getId()){
           case R.id.iv_left:
               finish();
               break;
           case R.id.ll_hideOrDisplayClick://隐藏/显示
               // Toggles between passing 1 (collapsed, label "show all") and 2 (expanded, label
               // "hide") to the adapter's changeSize and swaps the arrow image.
               if(isShowOrHide){
                   drugsOrderDetailsListAdapter.changeSize(1);
                   isShowOrHide=false;
                   mHideOrDispalyText.setText("显示全部");
                   mHideOrDisplayImg.setImageResource(R.mipmap.img_show_more);
               }else{
                   drugsOrderDetailsListAdapter.changeSize(2);
                   isShowOrHide=true;
                   mHideOrDispalyText.setText("隐藏");
                   mHideOrDisplayImg.setImageResource(R.mipmap.img_hide_more);
               }
               break;
           case R.id.ll_invoiceClick://发票
               // Opens the invoice details only when an invoice exists, passing the whole order
               // bean under "invoiceMessage".
               if(drugsOrderBean.getInvoice()!=null&&drugsOrderBean.getInvoice().size()>0){
                   Intent intent=new Intent(this,InvoiceMessageActivity.class);
                   intent.putExtra("invoiceMessage",drugsOrderBean);
                   startActivity(intent);
               }
               break;
           case R.id.ll_orderAddress://物流信息
               // The address row is visible only for types "3" and "4", so only these open the
               // logistics screen; they differ only in the state label passed.
               if(orderType.equals("3")){//待收货
                   Intent intent=new Intent(this,LogisticsInformationActivity.class);
                   intent.putExtra("logisticsState","待收货");
                   intent.putExtra("logisticsCompany",drugsOrderBean.getComName());
                   intent.putExtra("logisticsType",drugsOrderBean.getComCode());
                   intent.putExtra("logisticsNumber",drugsOrderBean.getCourierNum());
                   intent.putExtra("receivingAddress",drugsOrderBean.getAddress());
                   startActivity(intent);
               }else if(orderType.equals("4")){//已完成
                   Intent intent=new Intent(this,LogisticsInformationActivity.class);
                   intent.putExtra("logisticsState","已完成");
                   intent.putExtra("logisticsCompany",drugsOrderBean.getComName());
                   intent.putExtra("logisticsType",drugsOrderBean.getComCode());
                   intent.putExtra("logisticsNumber",drugsOrderBean.getCourierNum());
                   intent.putExtra("receivingAddress",drugsOrderBean.getAddress());
                   startActivity(intent);
               }
               break;
           case R.id.tv_lookLogistics:
               // The left button means cancel for "1", view logistics for "3" and "4", and buy
               // again for "2" and "5"; any other code, though shown as cancelled, does nothing
               // here.
               if(orderType.equals("1")){//取消订单
                   cancelOrderResult(drugsOrderBean.getOrderId());
               }else if(orderType.equals("3")){//待收货
                   Intent intent=new Intent(this,LogisticsInformationActivity.class);
                   intent.putExtra("logisticsState","待收货");
                   intent.putExtra("logisticsCompany",drugsOrderBean.getComName());
                   intent.putExtra("logisticsType",drugsOrderBean.getComCode());
                   intent.putExtra("logisticsNumber",drugsOrderBean.getCourierNum());
                   intent.putExtra("receivingAddress",drugsOrderBean.getAddress());
                   startActivity(intent);
               }else if(orderType.equals("4")){//已完成
                   Intent intent=new Intent(this,LogisticsInformationActivity.class);
                   intent.putExtra("logisticsState","已完成");
                   intent.putExtra("logisticsCompany",drugsOrderBean.getComName());
                   intent.putExtra("logisticsType",drugsOrderBean.getComCode());
                   intent.putExtra("logisticsNumber",drugsOrderBean.getCourierNum());
                   intent.putExtra("receivingAddress",drugsOrderBean.getAddress());
                   startActivity(intent);
               }else if(orderType.equals("2")){//待发货
                   RepurchaseResult();
               }else if(orderType.equals("5")){//已取消
                   RepurchaseResult();
               }
               break;
           case R.id.tv_orderRepurchase:
               // The right button is shown only for "1", "3" and "4": pay now, confirm receipt and
               // buy again.
               if(orderType.equals("1")){//立即支付
                   Intent intent=new Intent(this,ConfirmationPaymentActivity.class);
                   // Order id and postage are sent as strings built by concatenation, so a null
                   // value becomes the text "null"; the total goes through as returned by the
                   // bean.
                   intent.putExtra("orderId",""+drugsOrderBean.getOrderId());
                   intent.putExtra("orderPrice",drugsOrderBean.getTotalMoney());
                   intent.putExtra("drugsOrderBean",drugsOrderBean);
                   intent.putExtra("postage",""+drugsOrderBean.getDeliverMoney());
                   startActivity(intent);
               }else if(orderType.equals("3")){//确认收货
                   ConfirmationReceiptResult();
               }else if(orderType.equals("4")){//再次购买
                   RepurchaseResult();
               }
               break;
       }
    }

    //再次购买
    private void RepurchaseResult() {
        // Adds this order's products to the cart again and, when the server status is "1", opens
        // the shopping cart and closes this screen.
        lodingDialog.show();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                // fromType "2" is sent with the user and order ids; this request goes through
                // getDataAsynFromNet while the status changes use postDataAsynToNet.
                Map<String,String>params=new HashMap<>();
                params.put("userId",""+userBean.getId());
                params.put("orderId",""+drugsOrderBean.getOrderId());
                params.put("fromType","2");
                OkhttpUtil.getInstance().getDataAsynFromNet(PharmacyOrderDetailsActivity.this,"https://api.pharmacy.example/drugapi/drug/cart/add", userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        Log.i("李明AddCartBean",string);
                        // Toasts, dialog calls and navigation are wrapped in runOnUiThread so they
                        // run on the main thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null parse result is reported as a network error; a status of
                                // "1" counts as success and any other status shows the server's
                                // message.
                                ResultStateBean resultStateBean=new Gson().fromJson(string,ResultStateBean.class);
                                if(resultStateBean!=null){
                                    if(resultStateBean.getStatus().equals("1")){
                                        // The bz code picks the toast: "1" says the cart got the
                                        // most the stock allows, "2" says there is no stock, any
                                        // other value or an empty code shows the server message.
                                        if(!TextUtils.isEmpty(resultStateBean.getResultMap().getBz())){
                                            if(resultStateBean.getResultMap().getBz().equals("1")){
                                                ToastUtil.showToast(PharmacyOrderDetailsActivity.this,"添加购物车成功,库存不足已添加最大库存数量");
                                            }else if(resultStateBean.getResultMap().getBz().equals("2")){
                                                ToastUtil.showToast(PharmacyOrderDetailsActivity.this,"添加购物车失败,库存没有数量");
                                            }else{
                                                ToastUtil.showToast(PharmacyOrderDetailsActivity.this,resultStateBean.getMessage());
                                            }
                                        }else{
                                            ToastUtil.showToast(PharmacyOrderDetailsActivity.this,resultStateBean.getMessage());
                                        }
                                        // On a status of "1" the cart screen opens whatever the bz
                                        // code was, including "2", then EventBusBean(0) is posted
                                        // on the default bus and this screen finishes.
                                        Intent intent=new Intent(PharmacyOrderDetailsActivity.this, ShoppingCartActivity.class);
                                        startActivity(intent);
                                        EventBus.getDefault().post(new EventBusBean(0));
                                        lodingDialog.dismiss();
                                        finish();
                                    }else{
                                        ToastUtil.showToast(PharmacyOrderDetailsActivity.this,resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    ToastUtil.showToast(PharmacyOrderDetailsActivity.this,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Transport failures show the error text supplied by OkhttpUtil
                                // and leave the screen open.
                                ToastUtil.showToast(PharmacyOrderDetailsActivity.this,error);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // The dialog is already showing while the task waits for TimerUtil to run it.
        TimerUtil.scheduleOnce(timerTask, 1000);
    }

    //确认收货
    private void ConfirmationReceiptResult() {
        lodingDialog.show();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                Map<String,String>params=new HashMap<>();
                // Same parameter set as cancelOrderResult except for the target type: "4" here,
                // "5" for cancel.
                params.put("orderType","4");
                params.put("orderId",""+drugsOrderBean.getOrderId());
                params.put("proType","1");
                params.put("userId",""+userBean.getId());
                OkhttpUtil.getInstance().postDataAsynToNet(PharmacyOrderDetailsActivity.this, "https://api.pharmacy.example/drugapi/drug/orderInfo/upType", userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        Log.i("李明CancelOrderBean",string);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStateBean=new Gson().fromJson(string,ResultStateBean.class);
                                if(resultStateBean!=null){
                                    // On success a toast confirms receipt, EventBusBean(0) is
                                    // posted and the screen finishes; any other status keeps the
                                    // screen and shows the server message.
                                    if(resultStateBean.getStatus().equals("1")){
                                        ToastUtil.showToast(PharmacyOrderDetailsActivity.this,"确认收货成功");
                                        EventBus.getDefault().post(new EventBusBean(0));
                                        finish();
                                        lodingDialog.dismiss();
                                    }else{
                                        ToastUtil.showToast(PharmacyOrderDetailsActivity.this,resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    ToastUtil.showToast(PharmacyOrderDetailsActivity.this,"网络异常，请重试");
                                    lodingDialog.dismiss();

                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PharmacyOrderDetailsActivity.this,error);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        TimerUtil.scheduleOnce(timerTask, 1000);
    }

    //取消订单
    private void cancelOrderResult(final String orderId) {
        lodingDialog.show();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                Map<String,String>params=new HashMap<>();
                params.put("orderType","5");
                params.put("orderId",orderId);
                params.put("proType","1");
                params.put("userId",""+userBean.getId());
                OkhttpUtil.getInstance().postDataAsynToNet(PharmacyOrderDetailsActivity.this, "https://api.pharmacy.example/drugapi/drug/orderInfo/upType", userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        Log.i("李明CancelOrderBean",string);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsed into the same ResultStateBean as the other requests; only
                                // the status field decides success.
                                ResultStateBean cancelOrderBean=new Gson().fromJson(string,ResultStateBean.class);
                                if(cancelOrderBean!=null){
                                    // A status of "1" posts EventBusBean(0) and finishes; any
                                    // other status leaves the order and screen unchanged after
                                    // showing the message.
                                    if(cancelOrderBean.getStatus().equals("1")){
                                        ToastUtil.showToast(PharmacyOrderDetailsActivity.this,"取消订单成功");
                                        EventBus.getDefault().post(new EventBusBean(0));
                                        finish();
                                        lodingDialog.dismiss();
                                    }else{
                                        ToastUtil.showToast(PharmacyOrderDetailsActivity.this,cancelOrderBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    ToastUtil.showToast(PharmacyOrderDetailsActivity.this,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PharmacyOrderDetailsActivity.this,error);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // Scheduled the same way as the other two requests, so a repeated tap during the wait
        // queues another task.
        TimerUtil.scheduleOnce(timerTask, 1000);
    }



}
