/*
 * Shows the current user's orders that are waiting for payment as a list, and lets each row
 * cancel, pay, confirm receipt, buy again or open logistics and detail screens. initView resolves
 * the user from the application's user info JSON, reads the saved token and starts the list
 * request. Each request method shows the shared loading dialog, wraps its network call in a
 * TimerTask and hands it to scheduleRequest, which runs it one second later on the fragment's
 * single Timer. Network callbacks post parsing and view changes through runOnUiThread, and each
 * branch dismisses the dialog. onDestroy cancels the Timer, which drops any request still waiting
 * to run.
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
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * @Description: 待付款
 */
public class WaitPaymentFragment extends BaseFragment {
    /**
     * Root view inflated in initView and returned to the base fragment.
     */
    private View inflate;
    private RecyclerView mWaitPaymentList;
    /**
     * Placeholder that replaces the list when the server returns a null or empty order list.
     */
    private LinearLayout mNoDataView;
    //网络请求回来的数据
    private DrugsOrderBean drugsOrderBean;
    //加载框
    private LodingDialog lodingDialog;

    /**
     * Rebuilt on every successful list load, so listeners are always attached to the newest
     * instance.
     */
    private OrderListAdapter orderListAdapter;
    //用户信息Json串
    private String userInfoJson;
    //用户信息Bean类
    private UsersBean usersBean;
    //用户信息的Bean类
    private UsersBean.ResultMapBean.UserBean userBean;
    //用户令牌
    private String userToken;
    //延时请求共用的定时器
    private Timer timer;

    @Override
    public View initView() {
        // No parent is passed, so the layout is inflated without attaching it to a container.
        inflate = View.inflate(mActivity, R.layout.fragment_wait_payment, null);
        mWaitPaymentList = inflate.findViewById(R.id.rv_waitPaymentList);
        mNoDataView = inflate.findViewById(R.id.ll_noData);
        // The three user fields are filled in order, because each one is parsed from the one
        // before: JSON string, then UsersBean, then its user. Once set, they are kept for later
        // calls to initView.
        if (TextUtils.isEmpty(userInfoJson) ){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        //用户令牌
        userToken = SPutils.queryUserToken(mActivity);
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(mActivity);
        }

        //设置上下滑动
        mWaitPaymentList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        //网络请求待付款
        DrugsOrderResult();
        return inflate;
    }

    /**
     * 网络请求待付款
     */
    private void DrugsOrderResult() {
        // The dialog is shown before scheduling, so it also covers the one-second delay before the
        // request actually starts.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // A new map is built each time the task runs, so parameters from one request never
                // leak into another.
                Map<String, String> map = new HashMap<>();
                // Concatenating with an empty string turns the numeric id into the string the
                // parameter map needs.
                map.put("userId", "" + userBean.getId());
                //1 待付款
                map.put("orderType", "1");
                // Asynchronous GET with the user token. The callbacks below touch views only
                // inside runOnUiThread.
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://www.drugshop.example/drugapi/drug/orderInfo/getList", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("张三DrugsOrderBean", json);

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Gson解析药品订单
                                drugsOrderBean = new Gson().fromJson(json, DrugsOrderBean.class);
                                if (drugsOrderBean != null) {
                                    // Only status "1" counts as success. Any other status shows
                                    // the server's message instead.
                                    if (drugsOrderBean.getStatus().equals("1")) {
                                        //拿到药品订单的集合
                                        final List<DrugsOrderBean.ResultMapBean.ListBean> list = drugsOrderBean.getResultMap().getList();
                                        // A null or empty list takes the else branch, which hides
                                        // the RecyclerView and shows the no-data view.
                                        if (list != null && list.size() != 0) {
                                            mWaitPaymentList.setVisibility(View.VISIBLE);
                                            mNoDataView.setVisibility(View.GONE);
                                            //加载待付款数据
                                            orderListAdapter = new OrderListAdapter(mActivity, list);
                                            mWaitPaymentList.setAdapter(orderListAdapter);

                                            //实现点击Item事件
                                            orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position) {
                                                    //传递相应的订单信息
                                                    Intent intent = new Intent(mActivity, PharmacyOrderDetailsActivity.class);
                                                    // The order at the tapped position is passed as a
                                                    // Serializable extra. The cast succeeds only if the
                                                    // list item type implements Serializable.
                                                    intent.putExtra("drugsOrderBean", (Serializable) drugsOrderBean.getResultMap().getList().get(position));
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onItemFirstClick(String type, int position) {
                                                    //1 取消订单
                                                    if (type.equals("1")) {
                                                        //网络请求取消订单
                                                        cancelOrderResult(list.get(position).getOrderId());
                                                    } else if (type.equals("3")) {
                                                        //跳转至查看物流界面(待收货)
                                                        Intent intent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        // The "3" and "4" branches differ only in this state
                                                        // label. Both pass the same company, code, tracking
                                                        // number and address fields.
                                                        intent.putExtra("logisticsState", "待收货");
                                                        intent.putExtra("logisticsCompany", list.get(position).getComName());
                                                        intent.putExtra("logisticsType", list.get(position).getComCode());
                                                        intent.putExtra("logisticsNumber", list.get(position).getCourierNum());
                                                        intent.putExtra("receivingAddress", list.get(position).getAddress());
                                                        startActivity(intent);
                                                    } else if (type.equals("4")) {
                                                        //跳转至查看物流界面(已完成)
                                                        Intent intent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        intent.putExtra("logisticsState", "已完成");
                                                        intent.putExtra("logisticsCompany", list.get(position).getComName());
                                                        intent.putExtra("logisticsType", list.get(position).getComCode());
                                                        intent.putExtra("logisticsNumber", list.get(position).getCourierNum());
                                                        intent.putExtra("receivingAddress", list.get(position).getAddress());
                                                        startActivity(intent);
                                                    }
                                                }

                                                @Override
                                                public void onItemSecondClick(String type, int position) {
                                                    //待付款
                                                    if (type.equals("1")) {
                                                        //跳转至支付订单界面
                                                        Intent intent = new Intent(mActivity, ConfirmationPaymentActivity.class);
                                                        // The order id is sent as a string, the total as
                                                        // getTotalMoney returns it, and the postage as a
                                                        // string.
                                                        intent.putExtra("orderId", ""+list.get(position).getOrderId());
                                                        intent.putExtra("orderPrice", list.get(position).getTotalMoney());
                                                        intent.putExtra("drugsOrderBean", (Serializable) list.get(position));
                                                        intent.putExtra("postage", ""+list.get(position).getDeliverMoney()); //邮费
                                                        startActivity(intent);
                                                    } else if (type.equals("3")) {
                                                        //待收货 确认收货
                                                        //网络请求确认收货
                                                        ConfirmationReceiptResult(""+list.get(position).getOrderId());
                                                    } else if (type.equals("4")) {
                                                        //已完成
                                                        //网络请求再次购买药品订单
                                                        RepurchaseResult(""+list.get(position).getOrderId());
                                                    }
                                                }
                                            });

                                            // The dialog is dismissed only after the adapter and
                                            // its listener are in place.
                                            lodingDialog.dismiss();
                                        } else {
                                            mWaitPaymentList.setVisibility(View.GONE);
                                            mNoDataView.setVisibility(View.VISIBLE);
                                            lodingDialog.dismiss();
                                        }

                                    } else {
                                        // The server answered but did not report success, so its
                                        // own message is shown.
                                        ToastUtil.showToast(mActivity, drugsOrderBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    // A null parse result gets a generic retry message.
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
        // Nothing is sent here. The task runs after the delay that scheduleRequest applies.
        scheduleRequest(timerTask);
    }

    /**
     * 网络请求再次购买药品订单
     */
    private void  RepurchaseResult (final String orderId) {
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("userId", ""+userBean.getId());
                map.put("orderId", orderId);
                map.put("fromType", "2");
                // This request is a GET with query parameters, unlike the POST used for the two
                // status updates.
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://www.drugshop.example/drugapi/drug/cart/add", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("张三AddCartBean", json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Gson解析添加购物车Bean类
                                ResultStateBean addCartBean = new Gson().fromJson(json, ResultStateBean.class);
                                if (addCartBean != null) {
                                    if (addCartBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(mActivity, "成功添加到购物车");
                                        //跳转至购物车界面
                                        Intent intent = new Intent(mActivity, ShoppingCartActivity.class);
                                        startActivity(intent);
                                        lodingDialog.dismiss();
                                        // The host activity is finished after the cart screen is
                                        // started, so pressing back from the cart does not return
                                        // here.
                                        mActivity.finish();
                                    } else {
                                        ToastUtil.showToast(mActivity, addCartBean.getMessage());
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
        scheduleRequest(timerTask);
    }

    /**
     * 网络请求确认收货
     */
    private void ConfirmationReceiptResult (final String orderId) {
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("orderType", "4");
                map.put("orderId", orderId);
                map.put("proType", "1");
                map.put("userId", ""+userBean.getId());
                // POST with the user token. Its result is parsed as the generic ResultStateBean.
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://www.drugshop.example/drugapi/drug/orderInfo/upType", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("张三CancelOrderBean", json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Gson解析确认收货结果
                                ResultStateBean cancelOrderBean = new Gson().fromJson(json, ResultStateBean.class);
                                if (cancelOrderBean != null) {
                                    if (cancelOrderBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(mActivity, "确认收货成功");
                                        lodingDialog.dismiss();
                                    } else {
                                        ToastUtil.showToast(mActivity, cancelOrderBean.getMessage());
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
                                ToastUtil.showToast(mActivity,errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        scheduleRequest(timerTask);
    }

    /**
     * 网络请求取消订单
     */

    private void cancelOrderResult(final String orderId) {
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("orderType", "5");
                map.put("orderId", orderId);
                map.put("proType", "1");
                map.put("userId", ""+userBean.getId());
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://www.drugshop.example/drugapi/drug/orderInfo/upType", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("张三CancelOrderBean", json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Gson解析取消订单Bean类
                                ResultStateBean cancelOrderBean = new Gson().fromJson(json, ResultStateBean.class);
                                if (cancelOrderBean != null) {
                                    if (cancelOrderBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(mActivity, "取消订单成功");
                                        lodingDialog.dismiss();
                                        // Finishing the host activity leaves this screen entirely
                                        // after a successful cancel.
                                        mActivity.finish();
                                    } else {
                                        ToastUtil.showToast(mActivity, cancelOrderBean.getMessage());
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
                                ToastUtil.showToast(mActivity,errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        scheduleRequest(timerTask);
    }

    /**
     * Every request method goes through here. The Timer is created on first use and then reused,
     * so tasks run one after another on its single background thread.
     */
    private void scheduleRequest(TimerTask timerTask) {
        if (timer == null) {
            timer = new Timer();
        }
        // The delay is 1000 ms and runs only once, with no repeat period.
        timer.schedule(timerTask, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel discards tasks still waiting to run. Setting the field to null lets
        // scheduleRequest create a fresh Timer if it is called again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
