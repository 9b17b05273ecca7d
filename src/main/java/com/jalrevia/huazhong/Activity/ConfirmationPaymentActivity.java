/*
 * Shows the amount due for an order and lets the user pay it through Alipay (list row 0) or WeChat
 * (row 1). The order id, the price, the postage and whichever address object the previous screen
 * sent arrive as Intent extras in initView. Tapping a row posts the order to the backend, which
 * returns signed payment data that is handed to the matching SDK. The Alipay result comes back to
 * the main thread through mHandler. A success becomes an EventBus event with flag 9000 (8000 is
 * treated as WeChat), which onMessageEvent on this same activity receives; it then opens the
 * success screen with the address extras and closes itself.
 */
package com.jalrevia.huazhong.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalrevia.huazhong.Adapters.PaymentMethodListAdapter;
import com.jalrevia.huazhong.Beans.AddressListBean;
import com.jalrevia.huazhong.Beans.DrugsOrderBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.PayMethodBean;
import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.Beans.SettlementCartBean;
import com.jalrevia.huazhong.Beans.WXPayBean;
import com.jalrevia.huazhong.Beans.ZFBPayBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.IsInstallUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.constant.ConstantStringConvenient;
import com.jalrevia.huazhong.payment.zfb.PayResult;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener only for the title bar's back image; the payment rows use a separate
 * item-click listener.
 */
public class ConfirmationPaymentActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private TextView mPayMoneyText;
    private TextView mPayTipsText;
    private ListView mPayMethodList;
    /**
     * Order number sent as outTradeNo to both payment endpoints and forwarded to the success
     * screen.
     */
    private String orderIds;
    /**
     * Amount in yuan; it is 0 when the extra is absent.
     */
    private double orderPrice;
    /**
     * payTitles, payTipes and payImgs are parallel arrays: index i of each forms row i. They must
     * keep equal length and the same order, and row 0 must stay Alipay and row 1 WeChat to match
     * the item-click switch.
     */
    private String[] payTitles = new String[]{"支付宝", "微信"};
    private String[] payTipes = new String[]{"支持花呗分期支付", "推荐有微信账号的用户使用"};
    private int[] payImgs = new int[]{R.mipmap.img_zfbpay, R.mipmap.img_wxpay};
    private List<PayMethodBean> payMethodBeanList;
    private String postage;
    private String userToken;
    private IWXAPI mWXAPI;
    /**
     * At most one of these four address holders is forwarded on success, checked in the order
     * mAddressList, addressBean, addressCartBean, drugsOrderBean.
     */
    private List<SettlementBean.ResultMapBean.AddressBean> addressBean;
    private List<SettlementCartBean.ResultMapBean.AddressBean> addressCartBean;
    private AddressListBean.ResultMapBean.ListBean mAddressList;
    private DrugsOrderBean.ResultMapBean.ListBean drugsOrderBean;

    /**
     * Left empty; all setup runs in onCreate and initView.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; this activity receives the payment events
        // it posts itself.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_confirmation_payment);
        //微信支付注册到微信
        mWXAPI = WXAPIFactory.createWXAPI(this, null);
        // Registration has to happen before WxPayResult calls sendReq.
        mWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        initView();
    }

    private void initView() {
        userToken = SPutils.queryUserToken(this);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mPayMoneyText = (TextView) findView(R.id.tv_payMoney);
        mPayTipsText = (TextView) findView(R.id.tv_payTips);
        mPayMethodList = (ListView) findView(R.id.lv_payMethod);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);


        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mTitleText.setText("确认支付");
        //返回键
        mLeftImg.setOnClickListener(this);
        //获取数据
        Intent intent = getIntent();
        orderIds = intent.getStringExtra("orderId");
        orderPrice = intent.getDoubleExtra("orderPrice",0);
        postage = intent.getStringExtra("postage");
        addressBean = (List<SettlementBean.ResultMapBean.AddressBean>) intent.getSerializableExtra("addressBean");
        addressCartBean = (List<SettlementCartBean.ResultMapBean.AddressBean>) intent.getSerializableExtra("addressCartBean");
        mAddressList = (AddressListBean.ResultMapBean.ListBean) intent.getSerializableExtra("mAddressList");
        drugsOrderBean = (DrugsOrderBean.ResultMapBean.ListBean) intent.getSerializableExtra("drugsOrderBean");
        // Shows the double's own string form, so 20 appears as "¥ 20.0" and 19.99 as "¥ 19.99".
        mPayMoneyText.setText("¥ "+new BigDecimal(orderPrice).doubleValue());
        mPayTipsText.setText("(包含"+postage+"元运费)");
        if (payMethodBeanList == null) {
            payMethodBeanList = new ArrayList<>();
        }
        for (int i = 0; i < payTitles.length; i++) {
            PayMethodBean payMethodBean = new PayMethodBean();
            payMethodBean.setPayTitle(payTitles[i]);
            payMethodBean.setPayContent(payTipes[i]);
            payMethodBean.setPayImg(payImgs[i]);
            payMethodBeanList.add(payMethodBean);
        }
        PaymentMethodListAdapter adapter = new PaymentMethodListAdapter(this, payMethodBeanList);
        mPayMethodList.setAdapter(adapter);
        mPayMethodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the array index: 1 is WeChat, which first requires the app to
                // be installed, and 0 is Alipay, which is tried without a check.
                if(position == 1){
                    if (IsInstallUtil.isWeixinAvilible(ConfirmationPaymentActivity.this)) {
                        WxPayResult();//微信支付
                    } else {
                        ToastUtil.showToast(ConfirmationPaymentActivity.this, "您当前没有安装微信,请安装");
                    }
                }else if(position == 0){
                    ZFBPayResult();//支付宝
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付宝支付结果
     */
    private static final int SDK_PAY_FLAG = 1;

    private void ZFBPayResult() {
        // Sends a subject, the amount in yuan (19.99 is sent as "19.99") and the order number; the
        // server replies with a signed orderString for the Alipay SDK.
        Map<String, String> params = new HashMap<String, String>();
        params.put("subject", "示例商品");
        params.put("totalFee", orderPrice + "");
        params.put("outTradeNo", orderIds);
        OkhttpUtil.getInstance().postDataAsynToNet(ConfirmationPaymentActivity.this,"https://api.example/drugapi/alipay/appPay", userToken, params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {

                Log.i("AlexZFBPayBean", json);
                // Parsing, toasts and the thread start run through runOnUiThread, so they happen
                // on the main thread.
                runOnUiThread(new Runnable() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        final ZFBPayBean result = gson.fromJson(json, ZFBPayBean.class);
                        // Gson returns null for an empty body, and that case is silently ignored.
                        if (result == null) {
                        } else {
                            // Only status "1" continues; any other status shows the server's
                            // message.
                            if (result.getStatus().equals("1")) {
                                String orderString = result.getResultMap().getOrderString();
                                if (TextUtils.isEmpty(orderString)) {
                                    ToastUtil.showToast(ConfirmationPaymentActivity.this,"网络异常，请重试");
                                    return;
                                } else {
                                    Log.d("orderString------------------", orderString);

                                    // 必须异步调用
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // payV2 blocks until the user finishes in the Alipay
                                            // screens, which is why it runs on its own thread. The
                                            // true argument asks the SDK to show a loading
                                            // indicator.
                                            PayTask alipay = new PayTask(ConfirmationPaymentActivity.this);
                                            Map<String, String> result = alipay.payV2(orderString, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            // The result map goes back to the main thread through
                                            // mHandler, because payThread cannot touch views.
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            } else {
                                ToastUtil.showToast(ConfirmationPaymentActivity.this, result.getMessage());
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
                        ToastUtil.showToast(ConfirmationPaymentActivity.this, errorMessage);
                    }
                });

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A success is announced twice. A local broadcast goes to other receivers,
                        // and an EventBus event with flag 9000 is turned into navigation by
                        // onMessageEvent here.
                        Intent intent = new Intent(ConstantStringConvenient.BROADCAST_PAYMENT_SUCCESS);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        EventBus.getDefault().post(new EventBusBean(9000));
                        //支付成功发送消息
                    } else {
                        //支付失败
                        ToastUtil.showToast(ConfirmationPaymentActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 微信支付结果
     */
    private void WxPayResult() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("outTradeNo", orderIds);
        // 元转分，四舍五入避免浮点误差
        params.put("totalFee", (int) Math.round(orderPrice * 100) + "");

        OkhttpUtil.getInstance().postDataAsynToNet(ConfirmationPaymentActivity.this,"https://api.example/drugapi/weixinapppay/appPay", userToken, params, new OkhttpUtil.MyNetCall() {

            @Override
            public void success(Call call, String json) throws IOException {

                Log.i("AlexWXPayBean",json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        WXPayBean result = gson.fromJson(json, WXPayBean.class);

                        if (result == null) {
                        } else {
                            // As with Alipay, only status "1" proceeds to the SDK.
                            if (result.getStatus().equals("1")) {
                                WXPayBean.ResultMapBean.MapBean map = result.getResultMap().getMap();
                                String appid = map.getAppid();
                                String mch_id = map.getMch_id();
                                String newnoncestr = map.getNewnoncestr();
                                String aPackage = map.getPackageX();
                                String prepay_id = map.getPrepay_id();
                                String sign = map.getSign();
                                String timestamp = map.getTimestamp();
                                // outTradeNo is not put into PayReq, but an empty order number
                                // still blocks the request in the check below.
                                String outTradeNo = orderIds;
                                // All eight values must be non-empty. If any is missing, no
                                // request is sent and a retry toast is shown.
                                if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(newnoncestr)
                                        || TextUtils.isEmpty(aPackage) || TextUtils.isEmpty(mch_id)
                                        || TextUtils.isEmpty(prepay_id) || TextUtils.isEmpty(sign)
                                        || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(outTradeNo)) {
                                    ToastUtil.showToast(ConfirmationPaymentActivity.this,"网络异常，请重试");
                                } else {
                                    //开始调起支付
                                    PayReq request = new PayReq();
                                    request.appId = appid;
                                    request.nonceStr = newnoncestr;
                                    request.packageValue = aPackage;
                                    request.prepayId = prepay_id;
                                    request.sign = sign;
                                    request.timeStamp = timestamp;
                                    // The merchant id returned as mch_id is what the WeChat SDK
                                    // calls partnerId.
                                    request.partnerId = mch_id;

                                    // sendReq only launches WeChat and this class does not read
                                    // its outcome here; it treats an EventBus event with flag 8000
                                    // as WeChat success.
                                    mWXAPI.sendReq(request);
                                }
                            } else {
                                ToastUtil.showToast(ConfirmationPaymentActivity.this, result.getMessage());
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
                        ToastUtil.showToast(ConfirmationPaymentActivity.this, errorMessage);
                    }
                });

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Leaving needs confirmation. Only the right button ("确定") finishes the activity; the left
        // button keeps it open.
        DialogUtil.createNormalDialog(ConfirmationPaymentActivity.this, "退出支付", "确定要退出支付吗？",
                "取消", "确定",
                new DialogUtil.DialogClickListener() {
                    @Override
                    public void onClickRight() {
                        finish();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                });
    }

    /**
     * 返回按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Same exit confirmation as onBackPressed, for the title-bar back image.
                DialogUtil.createNormalDialog(ConfirmationPaymentActivity.this, "退出支付", "确定要退出支付吗？",
                        "取消", "确定",
                        new DialogUtil.DialogClickListener() {
                            @Override
                            public void onClickRight() {
                                finish();
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        });
                break;
        }
    }

    /**
     * Runs on the main thread because it starts an activity and shows a toast. mHandler posts flag
     * 9000 after an Alipay success; 8000 is not posted by this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event != null) {
            if (event.getFlag() == 9000) {

                ToastUtil.showToast(this, "支付成功");
                Intent intent = new Intent(this, DrugstorePaySuccessActivity.class);
                intent.putExtra("PayStyle", "支付宝");
                // Id and price go out as strings, so a price of 19.99 arrives as "19.99".
                intent.putExtra("orderId", "" + orderIds);
                intent.putExtra("orderPrice", "" + orderPrice);

                // Only the first non-empty address source is forwarded, so when mAddressList was
                // sent the list beans are never passed on.
                if (mAddressList != null){
                    intent.putExtra("mAddressList",mAddressList);
                }else if (addressBean != null && addressBean.size()>0){
                    intent.putExtra("addressBean", (Serializable) addressBean);
                }else if (addressCartBean != null && addressCartBean.size()!=0){
                    intent.putExtra("addressCartBean", (Serializable) addressCartBean);
                }else if (drugsOrderBean != null){
                    intent.putExtra("drugsOrderBean",drugsOrderBean);
                }
                startActivity(intent);

                // Flag 9696 is posted after navigation starts; this class has no branch for it
                // itself.
                EventBus.getDefault().post(new EventBusBean(9696));
                // Finishing removes this screen from the back stack, so pressing back on the
                // success screen does not return here.
                finish();
            } else if (event.getFlag() == 8000) {
                ToastUtil.showToast(this, "支付成功");
                Intent intent = new Intent(this, DrugstorePaySuccessActivity.class);
                intent.putExtra("PayStyle", "微信");
                intent.putExtra("orderId", "" + orderIds);
                intent.putExtra("orderPrice", "" + orderPrice);

                if (mAddressList != null){
                    intent.putExtra("mAddressList",mAddressList);
                }else if (addressBean != null && addressBean.size()>0){
                    intent.putExtra("addressBean", (Serializable) addressBean);
                }else if (addressCartBean != null && addressCartBean.size()!=0){
                    intent.putExtra("addressCartBean", (Serializable) addressCartBean);
                }else if (drugsOrderBean != null){
                    intent.putExtra("drugsOrderBean",drugsOrderBean);
                }
                startActivity(intent);

                EventBus.getDefault().post(new EventBusBean(9696));
                finish();
            }
        }
    }
}
