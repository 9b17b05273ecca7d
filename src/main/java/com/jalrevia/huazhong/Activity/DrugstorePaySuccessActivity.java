/*
 * Shows the confirmation screen after a drugstore order is paid, filling order number, amount,
 * payment method and recipient from the launching Intent's extras. The recipient comes from
 * whichever of four possible address extras is present first. Three buttons follow. Back only
 * closes the screen. "Look orders" opens MyOrderActivity and closes this one. "Again order" shows
 * a loading dialog and, after a delay, asks the cart-add endpoint to copy this order's items into
 * the cart. On success it opens ShoppingCartActivity and finishes. On every other outcome it
 * dismisses the dialog and stays.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.AddressListBean;
import com.jalrevia.huazhong.Beans.DrugsOrderBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.Beans.SettlementCartBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class DrugstorePaySuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown with "支付" appended, so the caller passes only the method name.
     */
    private String payStyle; //支付的方式
    private ImageView mReturnBtn;
    private UsersBean usersBean;
    private LodingDialog lodingDialog;
    private String userInfoJson;
    private UsersBean.ResultMapBean.UserBean userBean;
    private String userToken;
    /**
     * Kept as the caller's string and shown with "元" appended, with no number formatting.
     */
    private String orderPrice; //支付的价格
    private String orderId; //订单的ID

    private TextView mOrderNumber;
    private TextView mPayAmount;
    private TextView mPayStyle;
    private TextView mConsignee;
    private TextView mReceivingAddress;
    private TextView mLookOrdersBtn;
    private TextView mAgainOrderBtn;
    private List<SettlementBean.ResultMapBean.AddressBean> addressBean;
    private List<SettlementCartBean.ResultMapBean.AddressBean> addressCartBean;
    private AddressListBean.ResultMapBean.ListBean mAddressList;
    private DrugsOrderBean.ResultMapBean.ListBean drugsOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugstore_pay_success);
        initView();
    }

    /**
     * User data is loaded lazily: the stored JSON is parsed once with Gson and the user taken from
     * its result map, so a logged-in user JSON with a non-null result map is assumed.
     */
    private void initView() {
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // The token is re-read on every call and sent with the cart request as its auth value.
        userToken = SPutils.queryUserToken(this);
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mReturnBtn = findView(R.id.iv_btnReturn); //返回
        mOrderNumber = findView(R.id.tv_orderNumber); //订单编号
        mPayAmount = findView(R.id.tv_PayAmount); //支付金额
        mPayStyle = findView(R.id.tv_payStyle); //支付方式
        mConsignee = findView(R.id.tv_consignee); //收件人
        mReceivingAddress = findView(R.id.tv_receivingAddress); //收件地址
        mLookOrdersBtn = findView(R.id.tv_btnLookOrders); //查看订单按钮
        mAgainOrderBtn = findView(R.id.tv_btnAgainOrder); //再来一单按钮

        Intent intent = getIntent();
        payStyle = intent.getStringExtra("PayStyle");
        orderId = intent.getStringExtra("orderId");
        orderPrice = intent.getStringExtra("orderPrice");
        // The casts are unchecked; an extra the caller did not put comes back null, which the
        // address selection below tolerates.
        addressBean = (List<SettlementBean.ResultMapBean.AddressBean>) intent.getSerializableExtra("addressBean");
        addressCartBean = (List<SettlementCartBean.ResultMapBean.AddressBean>) intent.getSerializableExtra("addressCartBean");
        mAddressList = (AddressListBean.ResultMapBean.ListBean) intent.getSerializableExtra("mAddressList");
        drugsOrderBean = (DrugsOrderBean.ResultMapBean.ListBean) intent.getSerializableExtra("drugsOrderBean");
        mOrderNumber.setText(orderId);
        mPayAmount.setText(orderPrice + "元");
        mPayStyle.setText(payStyle + "支付");
        // Recipient source priority is mAddressList, then the first addressBean entry, then
        // drugsOrderBean, then the first addressCartBean entry; if a caller passes both
        // addressBean and drugsOrderBean, addressBean wins, and if none is usable both views keep
        // their layout text.
        if (mAddressList != null) {
            mConsignee.setText(mAddressList.getUserName()); // 收件人
            // Address parts are joined with no separators, e.g. province + city + town + detail as
            // one run of text.
            mReceivingAddress.setText(mAddressList.getProvince() + mAddressList.getCity() + mAddressList.getTown() + mAddressList.getDetailAddr()); // 收件地址
        } else {
            if (addressBean != null && addressBean.size() > 0) {
                mConsignee.setText(addressBean.get(0).getUserName()); // 收件人
                mReceivingAddress.setText(addressBean.get(0).getProvince() + addressBean.get(0).getCity() + addressBean.get(0).getTown() + addressBean.get(0).getDetailAddr()); // 收件地址
            } else {
                if (drugsOrderBean != null) {
                    mConsignee.setText(drugsOrderBean.getOrderUser()); // 收件人
                    mReceivingAddress.setText(drugsOrderBean.getAddress()); // 收件地址
                } else {
                    if (addressCartBean != null && addressCartBean.size() > 0) {
                        mConsignee.setText(addressCartBean.get(0).getUserName()); // 收件人
                        mReceivingAddress.setText(addressCartBean.get(0).getProvince() + addressCartBean.get(0).getCity() + addressCartBean.get(0).getTown() + addressCartBean.get(0).getDetailAddr()); // 收件地址
                    }
                }
            }
        }

        //设置监听器
        mReturnBtn.setOnClickListener(this);
        mLookOrdersBtn.setOnClickListener(this);
        mAgainOrderBtn.setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btnReturn:
                finish();
                break;
            case R.id.tv_btnAgainOrder:
                RepurchaseResult();
                break;
            case R.id.tv_btnLookOrders:
                Intent intent = new Intent(DrugstorePaySuccessActivity.this, MyOrderActivity.class);
                // MyOrderActivity reads "sign"; this screen always sends 2.
                intent.putExtra("sign", 2);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the order list
                // does not return here.
                finish();
                break;
        }
    }

    /**
     * 再来一单
     */
    private void RepurchaseResult() {
        // The dialog is shown before the delayed request, and every callback path below dismisses
        // it.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The server expects all values as strings; userId is turned into one by
                // concatenation, and fromType is the fixed "2".
                Map map = new HashMap<>();
                map.put("userId", "" + userBean.getId());
                map.put("orderId", orderId);
                map.put("fromType", "2");
                OkhttpUtil.getInstance().getDataAsynFromNet(DrugstorePaySuccessActivity.this, "https://drugstore.example/drugapi/drug/cart/add", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("TesterAddCartBean", response);
                        // Handling is posted to the main thread because it shows toasts, dismisses
                        // the dialog and starts an activity.
                        runOnUiThread(new Runnable() {

                            private ResultStateBean resultStateBean;

                            @Override
                            public void run() {
                                resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                                // A null parse result is reported as a network error rather than a
                                // server message.
                                if (resultStateBean != null) {
                                    // Status is compared as the string "1"; any other value shows
                                    // the server's own message and keeps this screen open.
                                    if (resultStateBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(DrugstorePaySuccessActivity.this, "成功添加到购物车");
                                        Intent intent = new Intent(DrugstorePaySuccessActivity.this, ShoppingCartActivity.class);
                                        startActivity(intent);
                                        lodingDialog.dismiss();
                                        // The cart screen is started before finishing, so the user
                                        // lands on the cart with this screen gone.
                                        finish();
                                    } else {
                                        ToastUtil.showToast(DrugstorePaySuccessActivity.this, resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(DrugstorePaySuccessActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(DrugstorePaySuccessActivity.this, errorMsg);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // The request is scheduled once after 1000 ms rather than sent at once; the dialog stays
        // up during that wait.
        TimerUtil.scheduleOnce(timerTask, 1000);
    }
}
