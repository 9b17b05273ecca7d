/*
 * Loads the signed-in user's drug orders into a RecyclerView, shows a no-data view when the list
 * is empty, and turns each row's buttons into order actions. initView parses the cached user info
 * and reads the token, then DrugsOrderResult fetches the list; the adapter listener it installs
 * routes clicks to the detail, logistics or payment screens, or to RepurchaseResult,
 * ConfirmationReceiptResult or cancelOrderResult. All four request methods share one pattern: show
 * lodingDialog, schedule a one-shot TimerTask that calls OkhttpUtil with userToken and the user's
 * id, then switch to the UI thread to parse the reply and dismiss the dialog. initView must run
 * first, because every request reads userBean, userToken and lodingDialog, which only initView
 * assigns.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.ConfirmationPaymentActivity;
import com.jalrevia.huazhong.Activity.LogisticsInformationActivity;
import com.jalrevia.huazhong.Activity.PharmacyOrderDetailsActivity;
import com.jalrevia.huazhong.Activity.ShoppingCartActivity;
import com.jalrevia.huazhong.Adapters.OrderListAdapter;
import com.jalrevia.huazhong.Beans.DrugsOrderBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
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
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

//全部订单Fragment
public class AllOrderFragment extends BaseFragment {
    private RecyclerView mAllOrderList;
    private LinearLayout mNoDataView;
    private UsersBean usersBean;
    /**
     * Raw user-info JSON from MyApplication. It is kept so that later initView calls on the same
     * fragment instance skip reading and parsing it again.
     */
    private String userInfoJson;
    /**
     * The user parsed from userInfoJson. Its id is sent as the userId parameter in every request.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    private String userToken;
    private LodingDialog lodingDialog;
    private View inflate;
    /**
     * The most recently parsed list response. Click handlers look orders up through this field by
     * position when the click happens, not through the list captured at load time, so they see
     * whichever response was parsed last.
     */
    private DrugsOrderBean drugsOrderBean;
    /**
     * A new adapter is created on each successful non-empty load and replaces the previous one.
     */
    private OrderListAdapter orderListAdapter;

    @Override
    public View initView() {
        // The layout is inflated without a parent and returned from initView as this fragment's
        // view.
        inflate = View.inflate(mActivity, R.layout.fragment_all_order, null);
        mAllOrderList = (RecyclerView) inflate.findViewById(R.id.rv_allOrderList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        // The user info is filled in only while the fields are empty or null. When the view is
        // recreated, the values parsed the first time are reused.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // Unlike the user info, the token is re-read from SPutils on every initView call, so a
        // token saved since the last call is picked up.
        userToken = SPutils.queryUserToken(mActivity);

        // One dialog is created per fragment instance and shared by all four request methods. Each
        // path through their callbacks ends by dismissing it.
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(mActivity);
        }

        // Vertical, not reversed: the first order from the server appears at the top.
        mAllOrderList.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));

        // The list is requested each time the view is built, so a recreated view always reloads
        // its orders.
        DrugsOrderResult();
        return inflate;
    }

    //请求药品订单列表
    private void DrugsOrderResult() {
        // The dialog is shown at once on the calling thread, before the delayed task starts the
        // request.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // String concatenation turns the id into text, so an id of 42 is sent as "42".
                params.put("userId",""+userBean.getId());
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.pharmacy.example/drugapi/drug/orderInfo/getList", userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明DrugsOrderBean",response);
                        // The network callback hops to the UI thread, because the parsing result
                        // changes views, shows toasts and dismisses the dialog, all of which must
                        // happen there.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing happens inside the UI runnable. The result is stored in
                                // the shared field that the row click handlers read later.
                                drugsOrderBean = new Gson().fromJson(response, DrugsOrderBean.class);
                                if (drugsOrderBean != null) {
                                    // The status is compared as a string. "1" means success, "500"
                                    // gets a fixed retry message, and any other status shows the
                                    // server's own message.
                                    if (drugsOrderBean.getStatus().equals("1")) {
                                        List<DrugsOrderBean.ResultMapBean.ListBean> beanList = drugsOrderBean.getResultMap().getList();
                                        // A null list and an empty list are treated the same: the
                                        // no-data view is shown and the RecyclerView is hidden.
                                        if (beanList == null || beanList.size() == 0) {
                                            mNoDataView.setVisibility(View.VISIBLE);
                                            mAllOrderList.setVisibility(View.GONE);
                                            lodingDialog.dismiss();
                                        } else {
                                            mAllOrderList.setVisibility(View.VISIBLE);
                                            mNoDataView.setVisibility(View.GONE);
                                            // The adapter receives beanList, the same list object
                                            // that the handlers below reach again through
                                            // drugsOrderBean.
                                            orderListAdapter = new OrderListAdapter(mActivity,beanList);
                                            mAllOrderList.setAdapter(orderListAdapter);
                                            orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position) {
                                                    Intent intent = new Intent(mActivity, PharmacyOrderDetailsActivity.class);
                                                    // The row's order object is attached under
                                                    // "drugsOrderBean". The Serializable cast only
                                                    // succeeds if the list element type implements
                                                    // Serializable.
                                                    intent.putExtra("drugsOrderBean", (Serializable) drugsOrderBean.getResultMap().getList().get(position));
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onItemFirstClick(String state, int position) {
                                                    // The first button acts only for states "1", "3" and
                                                    // "4"; a click in any other state does nothing.
                                                    if (state.equals("1")){//1 待付款
                                                        cancelOrderResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                    }else if (state.equals("3")){//3 待收货
                                                        // Branches "3" and "4" build the same logistics
                                                        // intent, carrying company name, company code,
                                                        // courier number and address. They differ only in
                                                        // the logisticsState label passed to the screen.
                                                        Intent logisticsInformationIntent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        logisticsInformationIntent.putExtra("logisticsState","待收货");
                                                        logisticsInformationIntent.putExtra("logisticsCompany",drugsOrderBean.getResultMap().getList().get(position).getComName());
                                                        logisticsInformationIntent.putExtra("logisticsType",drugsOrderBean.getResultMap().getList().get(position).getComCode());
                                                        logisticsInformationIntent.putExtra("logisticsNumber",drugsOrderBean.getResultMap().getList().get(position).getCourierNum());
                                                        logisticsInformationIntent.putExtra("receivingAddress",drugsOrderBean.getResultMap().getList().get(position).getAddress());
                                                        startActivity(logisticsInformationIntent);
                                                    }else if (state.equals("4")){//4 已完成
                                                        Intent logisticsInformationIntent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        logisticsInformationIntent.putExtra("logisticsState","已完成");
                                                        logisticsInformationIntent.putExtra("logisticsCompany",drugsOrderBean.getResultMap().getList().get(position).getComName());
                                                        logisticsInformationIntent.putExtra("logisticsType",drugsOrderBean.getResultMap().getList().get(position).getComCode());
                                                        logisticsInformationIntent.putExtra("logisticsNumber",drugsOrderBean.getResultMap().getList().get(position).getCourierNum());
                                                        logisticsInformationIntent.putExtra("receivingAddress",drugsOrderBean.getResultMap().getList().get(position).getAddress());
                                                        startActivity(logisticsInformationIntent);
                                                    }
                                                }

                                                @Override
                                                public void onItemSecondClick(String state, int position) {
                                                    // The second button opens payment for "1" and
                                                    // confirms receipt for "3". For "2", "4" and "5" it
                                                    // calls RepurchaseResult. Any other state does
                                                    // nothing.
                                                    if (state.equals("1")){//1 待付款
                                                        //确认付款
                                                        Intent confirmationPaymentIntent = new Intent(mActivity,ConfirmationPaymentActivity.class);
                                                        // The empty-string prefix makes orderId a String
                                                        // extra. It is read with the same key that
                                                        // RepurchaseResult and ConfirmationReceiptResult
                                                        // receive as a parameter.
                                                        confirmationPaymentIntent.putExtra("orderId","" + drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                        // The total is passed with whatever type
                                                        // getTotalMoney returns, while the postage below is
                                                        // converted to a String. A receiving screen must
                                                        // read the two extras with different getters.
                                                        confirmationPaymentIntent.putExtra("orderPrice",drugsOrderBean.getResultMap().getList().get(position).getTotalMoney());
                                                        // The full order is sent along with the separate
                                                        // price fields, under the same key the detail screen
                                                        // uses.
                                                        confirmationPaymentIntent.putExtra("drugsOrderBean", (Serializable) drugsOrderBean.getResultMap().getList().get(position));
                                                        confirmationPaymentIntent.putExtra("postage","" + drugsOrderBean.getResultMap().getList().get(position).getDeliverMoney());
                                                        startActivity(confirmationPaymentIntent);
                                                    }else if (state.equals("3")){//3 待收货
                                                        //确认收货
                                                        ConfirmationReceiptResult("" + drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                    }else if (state.equals("4")){//4 已完成
                                                        //再次购买
                                                        RepurchaseResult("" + drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                    }else if (state.equals("2")){
                                                        //再次购买
                                                        RepurchaseResult("" + drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                    }else if (state.equals("5")){//5 已取消
                                                        //再次购买
                                                        RepurchaseResult("" + drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                    }
                                                }
                                            });
                                            // On a successful load the dialog is dismissed only
                                            // after the adapter and its listener are in place.
                                            lodingDialog.dismiss();
                                        }
                                    } else if (drugsOrderBean.getStatus().equals("500")) {
                                        // A "500" status shows a fixed message instead of the
                                        // server's message. The view visibility stays as it was,
                                        // so any earlier list remains on screen.
                                        ToastUtil.showToast(mActivity, "服务器错误，请重试");
                                        lodingDialog.dismiss();
                                    } else {
                                        ToastUtil.showToast(mActivity, drugsOrderBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    // Reached when parsing yields null. The views are left
                                    // unchanged and only a toast is shown.
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Transport failures show the errorMessage string that OkhttpUtil
                                // supplies, not the IOException itself.
                                ToastUtil.showToast(mActivity, errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // The request starts 1000 ms after the loading dialog appears, on a new Timer's background
        // thread. Each call creates its own Timer, which ends once its task has run.
        TimerUtil.scheduleOnce(timerTask,1000);
    }

    //再次购买
    private void RepurchaseResult(final String orderId) {
        // Adds the items of an existing order back to the cart. It takes the order id as a string
        // and, like the other request methods, follows the show, delay, request and dismiss
        // sequence.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("userId",""+userBean.getId());
                params.put("orderId",orderId);
                // fromType is sent as a fixed "2" alongside the user and order ids.
                params.put("fromType","2");
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.pharmacy.example/drugapi/drug/cart/add", userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明AddCartBean",response);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the common status and message fields are read, through
                                // ResultStateBean. This reply has no "500" special case, so every
                                // non-"1" status shows the server message.
                                ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                                if (resultStateBean != null) {
                                    if (resultStateBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(mActivity, "成功添加到购物车");
                                        // On success the cart screen is started first, and then
                                        // the host activity is finished. Because of this order,
                                        // the user lands on the cart and not back on the order
                                        // list.
                                        Intent intent = new Intent(mActivity, ShoppingCartActivity.class);
                                        startActivity(intent);
                                        lodingDialog.dismiss();
                                        mActivity.finish();
                                    } else {
                                        ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    // A null parse result gets the same generic network message
                                    // used by the list load.
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity, errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        TimerUtil.scheduleOnce(timerTask,1000);
    }

    //确认收货
    private void ConfirmationReceiptResult(final String orderId) {
        // Marks an order as received through the upType endpoint. It differs from
        // cancelOrderResult only in the orderType value and in what happens after success.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // The order's new type is sent as "4", together with a fixed proType of "1".
                params.put("orderType","4");
                params.put("orderId",orderId);
                params.put("proType","1");
                params.put("userId",userBean.getId() + "");
                // Uses OkhttpUtil's post helper, while the list and cart calls use
                // getDataAsynFromNet.
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://api.pharmacy.example/drugapi/drug/orderInfo/upType", userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明CancelOrderBean",response);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                                if (resultStateBean != null) {
                                    if (resultStateBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(mActivity, "确认收货成功");
                                        // Posts EventBusBean(0) to the default EventBus so that
                                        // any registered subscriber can react. This class does not
                                        // subscribe, so it does not refresh its own list here.
                                        EventBus.getDefault().post(new EventBusBean(0));
                                        // The host activity is finished right after the event is
                                        // posted, so this screen closes once receipt is confirmed.
                                        mActivity.finish();
                                        lodingDialog.dismiss();
                                    } else {
                                        ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity, errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        TimerUtil.scheduleOnce(timerTask,1000);
    }

    //取消订单
    private void cancelOrderResult(final String orderId) {
        // Cancels an order that is awaiting payment. The request is the same as
        // ConfirmationReceiptResult apart from orderType.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // The order's new type is sent as "5"; proType and userId are built the same way
                // as for confirming receipt.
                params.put("orderType","5");
                params.put("orderId",orderId);
                params.put("proType","1");
                params.put("userId",userBean.getId() + "");
                // Unlike the other calls, orderId is taken here exactly as the caller passed
                // getOrderId(), with no string prefix.
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://api.pharmacy.example/drugapi/drug/orderInfo/upType", userToken, params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李明CancelOrderBean",response);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                                if (resultStateBean != null) {
                                    if (resultStateBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(mActivity, "取消订单成功");
                                        // The same EventBusBean(0) is posted as after confirming
                                        // receipt. The activity is not finished, and the list here
                                        // is not reloaded directly; any refresh depends on event
                                        // subscribers.
                                        EventBus.getDefault().post(new EventBusBean(0));
                                        lodingDialog.dismiss();
                                    } else {
                                        // A non-"1" status shows the server's message and leaves
                                        // the order list unchanged.
                                        ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As in the other requests, a transport failure shows OkhttpUtil's
                                // message and only dismisses the dialog, with no retry.
                                ToastUtil.showToast(mActivity, errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        TimerUtil.scheduleOnce(timerTask,1000);
    }
}
