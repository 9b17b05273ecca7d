/*
 * Shows the signed-in user's waiting-for-receipt drug orders in a list and lets the two buttons on
 * each row act on that order according to its status. initView loads the cached user, token and
 * loading dialog, then calls DrugsOrderResult, which requests the list with orderType 3 from a
 * timer task, parses the reply on the UI thread and binds a new OrderListAdapter. The row handlers
 * read the order back from the drugsOrderBean field by adapter position, so that field must hold
 * the same list the adapter shows. The cancel, confirm-receipt and repurchase calls follow the
 * same sequence: show the shared dialog, build a parameter map with userBean's id, send it with
 * userToken, and dismiss the dialog on every success, error and failure branch.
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

public class WaitReceivingFragment extends BaseFragment {
    /**
     * Created once in initView and shared by all four requests; each request shows it before
     * scheduling its task, and each response or failure branch dismisses it.
     */
    private LodingDialog lodingDialog;//加载动画弹窗
    private UsersBean usersBean;//用户信息实体类
    private View inflate;//待收货fragment对象
    private RecyclerView mWaitReceivingList;//待收货药品订单列表
    private LinearLayout mNoDataView;//暂无数据
    /**
     * Taken from usersBean in initView; every request reads its id for the userId parameter, so
     * initView must have run before any request is made.
     */
    private UsersBean.ResultMapBean.UserBean userBean;//用户对象
    private OrderListAdapter orderListAdapter;//订单列表适配器
    /**
     * Holds the last parsed list reply; the click handlers index into its list by adapter
     * position, so replacing it without rebuilding the adapter would point positions at other
     * orders.
     */
    private DrugsOrderBean drugsOrderBean;//用药订单列表实体类
    /**
     * Reread from SPutils on every initView call and passed as the token argument to each
     * OkhttpUtil request.
     */
    private String userToken;//token本地sp存储
    /**
     * Source JSON that usersBean is parsed from; it is fetched from MyApplication only while still
     * empty.
     */
    private String userInfoJson;//用户信息

    @Override
    public View initView() {
        //待收货fragment对象
        inflate = View.inflate(mActivity, R.layout.fragment_wait_receiving, null);
        mWaitReceivingList = (RecyclerView) inflate.findViewById(R.id.rv_waitReceivingList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        // The three cached user fields are filled only when missing, so a repeated initView reuses
        // what was already parsed; each depends on the one before, since userBean comes from
        // usersBean, which comes from userInfoJson.
        if(TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if(usersBean==null){
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if(userBean==null){
            userBean = usersBean.getResultMap().getUser();
        }
        //获取用户token
        userToken = SPutils.queryUserToken(mActivity);
        // Built once and kept across initView calls, so every request shows and dismisses the same
        // dialog instance.
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(mActivity);
        }
        //列表展示
        mWaitReceivingList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        //获取待收货订单
        DrugsOrderResult();
        // The view is returned while the list request is still pending; the list and the no-data
        // view are switched later from the response callback.
        return inflate;
    }

    /**
     * 获取待收货订单列表接口
     */
    private void DrugsOrderResult() {
        // Shown before the task is scheduled; every branch of the success and failure callbacks
        // below dismisses it.
        lodingDialog.show();
        // The request is built inside a TimerTask handed to TimerUtil.scheduleOnce with 1000, so
        // it is sent from that task rather than directly from this method.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("userId", userBean.getId() + "");
                // orderType 3 selects the orders this fragment lists; the status-changing calls
                // further down send their own orderType values to a different endpoint.
                map.put("orderType", "3");
                // getDataAsynFromNet receives the activity, endpoint, token and parameter map; all
                // results are handled in the MyNetCall callbacks passed to it.
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://www.pharmacy-service.example/drugapi/drug/orderInfo/getList", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("DemoUserDrugsOrderBean", json);
                        // The parsed result changes views and the adapter, so handling is moved
                        // onto the UI thread with runOnUiThread before any view is touched.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stored in the field rather than a local so the click listeners
                                // can look up the order at the clicked position later.
                                drugsOrderBean = new Gson().fromJson(json, DrugsOrderBean.class);
                                // A null bean, which Gson returns for empty input, falls through
                                // to the generic network-error toast.
                                if (drugsOrderBean != null) {
                                    // Only status "1" updates the list; any other status shows the
                                    // server's message and leaves the current views as they are.
                                    if (drugsOrderBean.getStatus().equals("1")) {
                                        List<DrugsOrderBean.ResultMapBean.ListBean> list = drugsOrderBean.getResultMap().getList();
                                        // A null or empty list swaps in the no-data view;
                                        // otherwise the list is shown and a fresh adapter is built
                                        // for it, replacing any earlier one.
                                        if(list != null && list.size() != 0){
                                            mWaitReceivingList.setVisibility(View.VISIBLE);
                                            mNoDataView.setVisibility(View.GONE);
                                            //待收货订单列表适配器
                                            orderListAdapter = new OrderListAdapter(mActivity, list);
                                            mWaitReceivingList.setAdapter(orderListAdapter);
                                            //给待收货订单列表中的每项条目设置点击事件
                                            orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                                                // A tap on the row body opens the details screen
                                                // with the order at that position passed as a
                                                // Serializable extra; the list item type must
                                                // implement Serializable for the cast to succeed.
                                                @Override
                                                public void onItemClick(int position) {
                                                    //点击请跳转到详情页
                                                    Intent intent = new Intent(mActivity, PharmacyOrderDetailsActivity.class);
                                                    intent.putExtra("drugsOrderBean", (Serializable) drugsOrderBean.getResultMap().getList().get(position));
                                                    startActivity(intent);
                                                }
                                                // Status 1 cancels the order, while 3 and 4 both
                                                // open the logistics screen with the same company,
                                                // code, tracking number and address extras and
                                                // differ only in the state label; any other status
                                                // does nothing.
                                                @Override
                                                public void onItemFirstClick(String status, int position) {
                                                    //左边按钮点击事件，参数1：订单的状态，参数2：条目的序数
                                                    if(status.equals("1")){
                                                        //取消订单
                                                        cancelOrderResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                    }else if(status.equals("3")){
                                                        //跳转到物流信息界面
                                                        Intent intent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        intent.putExtra("logisticsState", "待收货");
                                                        intent.putExtra("logisticsCompany", drugsOrderBean.getResultMap().getList().get(position).getComName());
                                                        intent.putExtra("logisticsType", drugsOrderBean.getResultMap().getList().get(position).getComCode());
                                                        intent.putExtra("logisticsNumber", drugsOrderBean.getResultMap().getList().get(position).getCourierNum());
                                                        intent.putExtra("receivingAddress", drugsOrderBean.getResultMap().getList().get(position).getAddress());
                                                        startActivity(intent);
                                                    }else if(status.equals("4")){
                                                        //跳转到物流信息界面
                                                        Intent intent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        intent.putExtra("logisticsState", "已完成");
                                                        intent.putExtra("logisticsCompany", drugsOrderBean.getResultMap().getList().get(position).getComName());
                                                        intent.putExtra("logisticsType", drugsOrderBean.getResultMap().getList().get(position).getComCode());
                                                        intent.putExtra("logisticsNumber", drugsOrderBean.getResultMap().getList().get(position).getCourierNum());
                                                        intent.putExtra("receivingAddress", drugsOrderBean.getResultMap().getList().get(position).getAddress());
                                                        startActivity(intent);
                                                    }
                                                }
                                                // Status 1 opens payment with the order id and
                                                // postage turned into strings, the total and the
                                                // whole order object; 3 confirms receipt and 4
                                                // re-adds the order to the cart; other statuses are
                                                // ignored.
                                                @Override
                                                public void onItemSecondClick(String status, int position) {
                                                    //右边按钮点击事件 参数1：订单的状态，参数2：条目的序数
                                                    if(status.equals("1")){
                                                        //跳到确认支付界面
                                                        Intent intent1 = new Intent(mActivity, ConfirmationPaymentActivity.class);
                                                        // The + "" makes the id a String extra, while
                                                        // orderPrice is passed in whatever type
                                                        // getTotalMoney returns, so the payment screen must
                                                        // read each extra with the matching getter.
                                                        intent1.putExtra("orderId", drugsOrderBean.getResultMap().getList().get(position).getOrderId()+"");
                                                        intent1.putExtra("orderPrice", drugsOrderBean.getResultMap().getList().get(position).getTotalMoney());
                                                        intent1.putExtra("drugsOrderBean", (Serializable)drugsOrderBean.getResultMap().getList().get(position));
                                                        intent1.putExtra("postage", drugsOrderBean.getResultMap().getList().get(position).getDeliverMoney()+"");
                                                        startActivity(intent1);
                                                    }else if(status.equals("3")){
                                                        //确认收货
                                                        ConfirmationReceiptResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId()+"");
                                                    }else if(status.equals("4")){
                                                        //再次购买
                                                        RepurchaseResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId()+"");
                                                    }
                                                }
                                            });
                                            // Dismissed only after the adapter and listener are
                                            // attached, so the dialog covers the whole bind.
                                            lodingDialog.dismiss();
                                        }else{
                                            mNoDataView.setVisibility(View.VISIBLE);
                                            mWaitReceivingList.setVisibility(View.GONE);
                                            lodingDialog.dismiss();
                                        }
                                    }else{
                                        ToastUtil.showToast(mActivity, drugsOrderBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }
                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        // A failure also switches to the UI thread, toasts the error text
                        // OkhttpUtil supplies and closes the dialog, leaving the current list
                        // untouched.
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
        //启动计时器
        TimerUtil.scheduleOnce(timerTask,1000);
    }

    /**
     * 再次购买
     * @param orderId 订单id
     */
    private void RepurchaseResult(final String orderId) {
        // Follows the same show, schedule and dismiss sequence as the list request, but targets
        // the cart-add endpoint.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("userId", userBean.getId() + "");
                map.put("orderId", orderId);
                // Sends userId, the order id and a fixed fromType of "2"; the reply is read as a
                // generic ResultStateBean rather than a list.
                map.put("fromType", "2");
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://www.pharmacy-service.example/drugapi/drug/cart/add", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("DemoUserAddCartBean", json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStateBean = new Gson().fromJson(json, ResultStateBean.class);
                                if (resultStateBean != null) {
                                    // Only status 1 goes on to the cart; bz then only picks the
                                    // toast, and an empty or unrecognised bz falls back to the
                                    // server message.
                                    if (resultStateBean.getStatus().equals("1")) {
                                        if (!TextUtils.isEmpty(resultStateBean.getResultMap().getBz())) {
                                            //bz 1库存超过的添加最大值  2 库存没有的不添加
                                            if (resultStateBean.getResultMap().getBz().equals("1")) {
                                                ToastUtil.showToast(getActivity(), "添加购物车成功,库存不足已添加最大库存数量");
                                            } else if (resultStateBean.getResultMap().getBz().equals("2")) {
                                                ToastUtil.showToast(getActivity(), "添加购物车失败,库存没有数量");
                                            } else {
                                                ToastUtil.showToast(getActivity(), resultStateBean.getMessage());
                                            }
                                        } else {
                                            ToastUtil.showToast(getActivity(), resultStateBean.getMessage());
                                        }
                                        //跳转到购物车界面
                                        Intent intent = new Intent(mActivity, ShoppingCartActivity.class);
                                        startActivity(intent);
                                        lodingDialog.dismiss();
                                        mActivity.finish();
                                    }else{
                                        // A non-"1" status stays on this screen, showing only the
                                        // server message.
                                        ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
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
        //启动计时器
        TimerUtil.scheduleOnce(timerTask,1000);
    }

    /**
     * 确认收货
     * @param orderId 订单id
     */
    private void ConfirmationReceiptResult(final String orderId) {
        // Confirm receipt posts to the order-type update endpoint rather than using the GET helper
        // that the list and cart calls use.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // orderType 4 is what this class sends to confirm receipt; cancelOrderResult sends
                // 5 to the same endpoint with the same proType of 1.
                map.put("orderType", "4");
                map.put("orderId", orderId);
                map.put("proType", "1");
                map.put("userId", userBean.getId() + "");
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://www.pharmacy-service.example/drugapi/drug/orderInfo/upType", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("DemoUserCancelOrderBean", json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean bean = new Gson().fromJson(json, ResultStateBean.class);
                                if (bean != null) {
                                    // On success an EventBusBean built with 0 is posted before the
                                    // activity is finished, so subscribers receive it even though
                                    // this screen is closing; the dialog is dismissed after finish
                                    // is requested.
                                    if (bean.getStatus().equals("1")) {
                                        ToastUtil.showToast(mActivity, "确认收货成功");
                                        EventBus.getDefault().post(new EventBusBean(0));
                                        mActivity.finish();
                                        lodingDialog.dismiss();
                                    }else{
                                        ToastUtil.showToast(mActivity, bean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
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
        //启动计时器
        TimerUtil.scheduleOnce(timerTask,1000);
    }

    /**
     * 取消订单
     * @param orderId 订单id
     */
    private void cancelOrderResult(final String orderId) {
        // Differs from confirming receipt only in orderType 5, its success text and that it posts
        // no EventBus event.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                map.put("orderType", "5");
                map.put("orderId", orderId);
                map.put("proType", "1");
                map.put("userId", userBean.getId() + "");
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://www.pharmacy-service.example/drugapi/drug/orderInfo/upType", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("DemoUserCancelOrderBean", json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean bean = new Gson().fromJson(json, ResultStateBean.class);
                                if (bean != null) {
                                    // Success finishes the host activity instead of reloading the
                                    // list here, and the dialog is dismissed first.
                                    if (bean.getStatus().equals("1")) {
                                        ToastUtil.showToast(mActivity, "取消订单成功");
                                        lodingDialog.dismiss();
                                        mActivity.finish();
                                    }else{
                                        ToastUtil.showToast(mActivity, bean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        // As in the other requests, a failure only toasts the error and closes the
                        // dialog; the order row on screen is left as it was.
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
        //启动计时器
        TimerUtil.scheduleOnce(timerTask,1000);
    }
}
