/*
 * Shows the signed-in user's drug orders of one order type in a vertical list and turns each row's
 * buttons into follow-up requests: cancel, pay, confirm receipt, view logistics or buy again.
 * initView builds the view, fills the cached user fields from the stored login JSON and token,
 * then calls DrugsOrderResult, which loads the list and wires the adapter listener that starts the
 * other three request methods. Every request method follows one pattern: show the shared loading
 * dialog, build a parameter map inside a TimerTask handed to TimerUtil.scheduleOnce, send it
 * through OkhttpUtil with the token, then on the main thread parse the reply with Gson, act or
 * toast, and dismiss the dialog. userBean, userToken and lodingDialog must be set by initView
 * before any request method runs.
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

/**
 * 待发货页面
 */
public class WaitShippedFragment extends BaseFragment {

    /**
     * RecyclerView待发货显示
     */
    private RecyclerView mWaitShippedList;

    /**
     * 无订单数据显示
     */
    private LinearLayout mNoDataView;

    /**
     * 待发货订单数据对象
     */
    private DrugsOrderBean drugsOrderBean;

    /**
     * 查询订单状态适配器
     */
    private OrderListAdapter orderListAdapter;

    /**
     * 用户登录的json字符串
     */
    private String userInfoJson;
    /**
     * 用户登录的实体类
     */
    private UsersBean usersBean;
    /**
     * 用户信息对象
     */
    private UsersBean.ResultMapBean.UserBean userBean;

    /**
     * 用户登录token
     */
    private String userToken;

    /**
     * 加载框
     */
    private LodingDialog lodingDialog;

    //返回的视图
    private View inflate;

    /**
     * Inflates the layout and fills the user and dialog fields only while they are still empty, so
     * a repeated call reuses the parsed login data and the same dialog but always re-reads the
     * token and starts a fresh query. The order matters: userBean, userToken and lodingDialog are
     * read by DrugsOrderResult and by its request tasks, so they are set before the query call at
     * the end.
     */
    @Override
    public View initView() {
        // Inflating with a null parent returns the layout's own root, which is kept in inflate and
        // returned as the fragment's view.
        inflate = View.inflate(mActivity, R.layout.fragment_wait_shipped, null);
        //待发货订单列表
        mWaitShippedList = inflate.findViewById(R.id.rv_waitShippedList);

        //加载无数据显示
        mNoDataView = inflate.findViewById(R.id.ll_noData);

        //获取用户登录信息
        if (TextUtils.isEmpty(userInfoJson)) {
            // usersBean is parsed from this string and userBean is read from its result map;
            // userBean's id is what every request below sends as userId.
            userInfoJson = MyApplication.getUserInfoJson();
        }
        //判断用户登录信息是否为null
        if (usersBean == null) {
            //解析保存的用户json字符串
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }

        //判断用户信息是否为null
        if (userBean == null) {
            //获取用户登录信息
            userBean = usersBean.getResultMap().getUser();
        }
        //获取Token
        userToken = SPutils.queryUserToken(mActivity);

        //判断加载框是否为null
        if (lodingDialog == null) {
            //创建加载框
            lodingDialog = DialogUtil.createLodingDialog(mActivity);
        }
        // A vertical, non-reversed LinearLayoutManager is attached before any adapter exists,
        // because RecyclerView lays out no rows without a layout manager.
        mWaitShippedList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        //查询订单信息
        DrugsOrderResult();

        // The returned root holds the same two views that the query callbacks later switch
        // between.
        return inflate;
    }

    /**
     * 查询订单信息
     */
    private void DrugsOrderResult() {
        // The dialog is shown on the calling thread before the task is scheduled, and each reply
        // path below dismisses it.
        lodingDialog.show();
        // The request is built inside a TimerTask so that TimerUtil.scheduleOnce decides when it
        // runs; userBean, userToken and mActivity are read when the task runs, not when it is
        // created.
        TimerTask timerTask = new TimerTask() {
            // run only fills the map and starts the asynchronous call, so the network work happens
            // in OkhttpUtil, not in this method.
            @Override
            public void run() {
                //使用HashMap+OkHttpUtil工具类简化get请求
                final Map<String, String> map = new HashMap<>();
                // Appending an empty string turns the id into text, for example id 42 becomes
                // "42", because the map holds only strings.
                map.put("userId", userBean.getId() + "");

                // orderType is sent as the string "2"; the confirm and cancel requests send 4 and
                // 5 to a different endpoint.
                map.put("orderType", 2 + "");
                //使用OkHttpUtil工具类简化get请求
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://drug.example/drugapi/drug/orderInfo/getList", userToken, map, new OkhttpUtil.MyNetCall() {
                    // OkhttpUtil calls success with the response body or failed with an error
                    // message, and both hand their UI work to the main thread.
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        // The raw body is logged before parsing, so it appears in the log even
                        // when the reply turns out to be unusable.
                        Log.i("张三DrugsOrderBean", json);
                        // runOnUiThread runs the block at once when already on the main thread and
                        // posts it otherwise, so the views, adapter and dialog are touched only
                        // from the main thread.
                        mActivity.runOnUiThread(new Runnable() {
                            // Gson returns null for an empty body, which falls to the generic
                            // network-error toast; a status other than "1" shows the server's
                            // message instead. Only status "1" with a non-null, non-empty list
                            // shows the list, while a null or empty list switches to the no-data
                            // view.
                            @Override
                            public void run() {
                                //解析查询订单返回结果
                                drugsOrderBean = new Gson().fromJson(json, DrugsOrderBean.class);
                                //判断查询订单返回是否为null
                                if (drugsOrderBean != null) {
                                    //判断状态码是否为1
                                    if (drugsOrderBean.getStatus().equals("1")) {
                                        //查询订单数据集合
                                        List<DrugsOrderBean.ResultMapBean.ListBean> list = drugsOrderBean.getResultMap().getList();

                                        //判断数据是否完整
                                        if (list != null && list.size() != 0) {
                                            // The list and the no-data view are toggled as a pair,
                                            // so exactly one of them is visible after any status
                                            // "1" reply.
                                            mWaitShippedList.setVisibility(View.VISIBLE);
                                            mNoDataView.setVisibility(View.GONE);

                                            //创建适配器
                                            orderListAdapter = new OrderListAdapter(mActivity, list);
                                            // A new adapter is created on every successful query
                                            // instead of refreshing the old one, so the listener
                                            // set just below belongs to the adapter now on screen.
                                            mWaitShippedList.setAdapter(orderListAdapter);

                                            //初始化点击事件
                                            orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                                                // A row tap opens the details screen with that row's
                                                // order item.
                                                @Override
                                                public void onItemClick(int position) {
                                                    //订单详情页面
                                                    Intent intent = new Intent(mActivity, PharmacyOrderDetailsActivity.class);
                                                    // The item is read from drugsOrderBean at tap time,
                                                    // not from the captured list, so a position indexes
                                                    // into the most recently parsed reply; the cast
                                                    // succeeds only if ListBean implements Serializable.
                                                    intent.putExtra("drugsOrderBean", (Serializable) drugsOrderBean.getResultMap().getList().get(position));
                                                    startActivity(intent);

                                                }

                                                // The first button's action depends on the row's
                                                // state string: "1" cancels the order, "3" and "4"
                                                // open the logistics screen with the same four
                                                // extras and differ only in the fixed logisticsState
                                                // label, and any other state, such as "2", does
                                                // nothing. state must be non-null because equals is
                                                // called on it.
                                                @Override
                                                public void onItemFirstClick(String state, int position) {
                                                    if (state.equals("1")) {
                                                        //1.取消订单操作
                                                        cancelOrderResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                    } else if (state.equals("3")) {
                                                        //3.查看物流状态
                                                        Intent intent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        // The logistics screen receives a fixed label string
                                                        // rather than the row's state code, plus company
                                                        // name, company code, courier number and address
                                                        // copied from the row.
                                                        intent.putExtra("logisticsState", "待收货");
                                                        //物流公司
                                                        intent.putExtra("logisticsCompany", drugsOrderBean.getResultMap().getList().get(position).getComName());
                                                        //快递公司类型
                                                        intent.putExtra("logisticsType", drugsOrderBean.getResultMap().getList().get(position).getComCode());
                                                        //快递单号
                                                        intent.putExtra("logisticsNumber", drugsOrderBean.getResultMap().getList().get(position).getCourierNum());
                                                        //收货地址
                                                        intent.putExtra("receivingAddress", drugsOrderBean.getResultMap().getList().get(position).getAddress());
                                                        startActivity(intent);

                                                    } else if (state.equals("4")) {
                                                        //4.查看物流状态
                                                        Intent intent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        // Same extras as the state "3" branch, with a
                                                        // different fixed label.
                                                        intent.putExtra("logisticsState", "已完成");
                                                        //物流公司
                                                        intent.putExtra("logisticsCompany", drugsOrderBean.getResultMap().getList().get(position).getComName());
                                                        //快递公司类型
                                                        intent.putExtra("logisticsType", drugsOrderBean.getResultMap().getList().get(position).getComCode());
                                                        //快递单号
                                                        intent.putExtra("logisticsNumber", drugsOrderBean.getResultMap().getList().get(position).getCourierNum());
                                                        //收货地址
                                                        intent.putExtra("receivingAddress", drugsOrderBean.getResultMap().getList().get(position).getAddress());
                                                        startActivity(intent);
                                                    }
                                                }

                                                // The second button: "1" opens the payment
                                                // confirmation screen, "3" confirms receipt, and
                                                // both "2" and "4" put the order back into the cart.
                                                // The order id is passed as text, for example id
                                                // 1057 becomes "1057".
                                                @Override
                                                public void onItemSecondClick(String state, int position) {
                                                    if (state.equals("1")) {
                                                        //1.付款操作
                                                        //跳转确认支付界面
                                                        Intent intent = new Intent(mActivity, ConfirmationPaymentActivity.class);
                                                        // The empty-string prefix makes orderId travel as a
                                                        // String extra whatever type getOrderId returns.
                                                        intent.putExtra("orderId", "" + drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                        // The total and the order item are passed as
                                                        // returned, while postage is turned into text the
                                                        // same way as the id, so the payment screen reads
                                                        // orderId and postage as strings.
                                                        intent.putExtra("orderPrice", drugsOrderBean.getResultMap().getList().get(position).getTotalMoney());
                                                        //订单信息
                                                        intent.putExtra("drugsOrderBean", (Serializable) drugsOrderBean.getResultMap().getList().get(position));
                                                        //邮费
                                                        intent.putExtra("postage", "" + drugsOrderBean.getResultMap().getList().get(position).getDeliverMoney());
                                                        startActivity(intent);
                                                    } else if (state.equals("3")) {
                                                        //3.确认收到货物
                                                        ConfirmationReceiptResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId() + "");
                                                    } else if (state.equals("4")) {
                                                        //4.再次购买
                                                        RepurchaseResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId() + "");
                                                    } else if (state.equals("2")) {
                                                        //2.再次购买
                                                        RepurchaseResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId() + "");
                                                    }
                                                }
                                            });


                                            //关闭加载框
                                            lodingDialog.dismiss();
                                        } else {
                                            // An empty or missing list only hides the
                                            // RecyclerView, so an adapter set by an earlier query
                                            // stays attached but unseen.
                                            mNoDataView.setVisibility(View.VISIBLE);
                                            mWaitShippedList.setVisibility(View.GONE);
                                            //关闭加载框
                                            lodingDialog.dismiss();
                                        }
                                    } else {
                                        //Toast弹窗
                                        ToastUtil.showToast(mActivity, drugsOrderBean.getMessage());
                                        //关闭加载框
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    //Toast弹窗
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    //关闭加载框
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    // A transport failure shows the message supplied by OkhttpUtil and closes the
                    // dialog; the list and no-data views keep whatever state they had.
                    @Override
                    public void failed(Call call, IOException e, final String error_msg) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Toast弹窗
                                ToastUtil.showToast(mActivity, error_msg);
                                //关闭加载框
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });

            }
        };
        // The task and the value 1000 go to TimerUtil.scheduleOnce; the dialog stays up from the
        // show call above until one of the callbacks dismisses it.
        TimerUtil.scheduleOnce(timerTask, 1000);
    }

    /**
     * 再次购买操作
     * @param orderId 订单Id
     */
    private void RepurchaseResult(final String orderId) {
        // Puts the items of an existing order back into the cart. Whenever the server answers with
        // status "1" it opens the cart screen and finishes the host activity, even when the toast
        // reports that nothing was added.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //使用HashMap+OkHttpUtil工具类简化get请求
                final Map<String, String> map = new HashMap<>();
                // The cart request carries userId, the order id as given and fromType "2", and
                // unlike the confirm and cancel calls it is sent with getDataAsynFromNet.
                map.put("userId", userBean.getId() + "");
                map.put("orderId", orderId);
                map.put("fromType", 2 + "");
                //使用OkHttpUtil工具类简化get请求
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://drug.example/drugapi/drug/cart/add", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("张三AddCartBean", json);
                        // Parsing and all UI changes run on the main thread, as in the list query.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //解析加入购物车返回结果
                                ResultStateBean resultStateBean = new Gson().fromJson(json, ResultStateBean.class);
                                //判断加入购物车返回是否为null
                                if (resultStateBean != null) {
                                    //判断状态码是否为1
                                    if (resultStateBean.getStatus().equals("1")) {
                                        // bz is checked in steps: "1" and "2" get fixed toasts,
                                        // and any other value, including a null or empty one,
                                        // falls back to the server message. TextUtils.isEmpty
                                        // treats null and "" alike, so a missing bz never reaches
                                        // equals.
                                        if (!TextUtils.isEmpty(resultStateBean.getResultMap().getBz())) {

                                            if (resultStateBean.getResultMap().getBz().equals("1")) {
                                                //Toast弹窗
                                                ToastUtil.showToast(getActivity(), "添加购物车成功,库存不足已添加最大库存数量");
                                            } else if (resultStateBean.getResultMap().getBz().equals("2")) {
                                                //Toast弹窗
                                                ToastUtil.showToast(getActivity(), "添加购物车失败,库存没有数量");
                                            } else {
                                                //Toast弹窗
                                                ToastUtil.showToast(getActivity(), resultStateBean.getMessage());
                                            }
                                        } else {
                                            //Toast弹窗
                                            ToastUtil.showToast(getActivity(), resultStateBean.getMessage());
                                        }

                                        //跳转到购物车
                                        Intent intent = new Intent(mActivity, ShoppingCartActivity.class);
                                        // The cart screen is opened for every status "1" reply,
                                        // including bz "2", after the toast has been shown.
                                        startActivity(intent);

                                        //关闭加载框
                                        lodingDialog.dismiss();
                                        // The host activity is finished after the cart screen is
                                        // started, so going back from the cart does not return to
                                        // this activity.
                                        mActivity.finish();
                                    } else {
                                        //Toast弹窗
                                        ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                        //关闭加载框
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    //Toast弹窗
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    //关闭加载框
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    // A failed call only shows the error text and closes the dialog; no navigation
                    // happens.
                    @Override
                    public void failed(Call call, IOException e, final String error_msg) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Toast弹窗
                                ToastUtil.showToast(mActivity, error_msg);
                                //关闭加载框
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });

            }
        };
        TimerUtil.scheduleOnce(timerTask, 1000);
    }

    /**
     * 确认收货操作
     * @param orderId 订单Id
     */
    private void ConfirmationReceiptResult(final String orderId) {
        // Confirms receipt of an order by posting to the same status-update endpoint as
        // cancelOrderResult. On status "1" it notifies EventBus subscribers and finishes the host
        // activity, and on any other reply it stays open.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //使用HashMap+OkHttpUtil工具类简化post请求
                final Map<String, String> map = new HashMap<>();
                // All four parameters are strings: orderType "4", the order id, proType "1" and
                // the user id; only orderType differs from the cancel request.
                map.put("orderType", 4 + "");
                map.put("orderId", orderId);
                map.put("proType", 1 + "");
                map.put("userId", userBean.getId() + "");
                //使用OkHttpUtil工具类简化post请求
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://drug.example/drugapi/drug/orderInfo/upType", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("张三CancelOrderBean", json);
                        // The reply is parsed and handled on the main thread, with the same null
                        // and status checks as the other requests.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //解析确认收货返回结果
                                ResultStateBean resultStateBean = new Gson().fromJson(json, ResultStateBean.class);
                                //判断确认收货返回是否为null
                                if (resultStateBean != null) {
                                    //判断状态码是否为1
                                    if (resultStateBean.getStatus().equals("1")) {
                                        //Toast弹窗
                                        ToastUtil.showToast(mActivity, "确认收货成功");
                                        // An EventBusBean built with 0 goes to the default bus
                                        // before finish, so subscribers registered elsewhere can
                                        // react. cancelOrderResult posts no such event.
                                        EventBus.getDefault().post(new EventBusBean(0));
                                        //结束当前页面
                                        mActivity.finish();
                                        //关闭加载框
                                        lodingDialog.dismiss();
                                    } else {
                                        //Toast弹窗
                                        ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                        //关闭加载框
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    //Toast弹窗
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    //关闭加载框
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    // A transport failure leaves the activity open and only shows the error text.
                    @Override
                    public void failed(Call call, IOException e, final String error_msg) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Toast弹窗
                                ToastUtil.showToast(mActivity, error_msg);
                                //关闭加载框
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });

            }
        };
        TimerUtil.scheduleOnce(timerTask, 1000);
    }

    /**
     * 取消订单操作
     * @param orderId 订单Id
     */
    private void cancelOrderResult(final String orderId) {
        // Cancels an order by posting orderType "5" to the status-update endpoint. On status "1"
        // it shows a success toast, dismisses the dialog and finishes the host activity, and
        // otherwise leaves the screen as it is.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //使用HashMap+OkHttpUtil工具类简化post请求
                final Map<String, String> map = new HashMap<>();
                // Apart from orderType, the map matches the confirm-receipt request: the order id,
                // proType "1" and the user id.
                map.put("orderType", 5 + "");
                map.put("orderId", orderId);
                map.put("proType", 1 + "");
                map.put("userId", userBean.getId() + "");
                //使用OkHttpUtil工具类简化post请求
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://drug.example/drugapi/drug/orderInfo/upType", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("张三CancelOrderBean", json);
                        // Here the dialog is dismissed before finish, while the confirm-receipt
                        // path finishes first. In both, a reply with another status keeps the
                        // activity open.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //解析取消订单返回结果
                                ResultStateBean resultStateBean = new Gson().fromJson(json, ResultStateBean.class);
                                //判断取消订单返回是否为null
                                if (resultStateBean != null) {
                                    //判断状态码是否为1
                                    if (resultStateBean.getStatus().equals("1")) {
                                        //Toast弹窗
                                        ToastUtil.showToast(mActivity, "取消订单成功");
                                        //关闭加载框
                                        lodingDialog.dismiss();
                                        //结束当前页面
                                        mActivity.finish();
                                    } else {
                                        //Toast弹窗
                                        ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                        //关闭加载框
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    //Toast弹窗
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    //关闭加载框
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    // A failed call only shows the error text and closes the dialog; the order
                    // list is not reloaded.
                    @Override
                    public void failed(Call call, IOException e, final String error_msg) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Toast弹窗
                                ToastUtil.showToast(mActivity, error_msg);
                                //关闭加载框
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });

            }
        };
        TimerUtil.scheduleOnce(timerTask, 1000);
    }


}
