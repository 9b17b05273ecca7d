/*
 * Shows the signed-in user's pharmacy orders, requested with orderType "4", and lets each row open
 * its details or logistics, go to payment, cancel, confirm receipt or buy again. initView reads
 * the cached user info and token, sets up the list and the loading dialog, and then starts
 * DrugsOrderResult. The three action methods reuse the userBean, userToken and lodingDialog fields
 * that initView fills, so initView must have run before any of them. Each request follows the same
 * path: show the dialog, wrap an OkhttpUtil call in a TimerTask passed to TimerUtil.scheduleOnce,
 * then parse the JSON with Gson on the UI thread and branch on status "1". The adapter's click
 * callbacks read rows back from the drugsOrderBean field by position.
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
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CompleteOrderFragment extends BaseFragment {
    /**
     * Root view inflated in initView and returned to BaseFragment, so both list views below are
     * looked up from it.
     */
    private View inflate;
    private RecyclerView mCompleteOrderList;
    private LinearLayout mNoDataView;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Raw user JSON from MyApplication, kept so that a repeated initView on the same instance
     * skips re-reading and re-parsing it.
     */
    private String userInfoJson;
    private String userToken;
    private LodingDialog lodingDialog;
    /**
     * Last parsed order-list response. The click handlers index into its list by adapter position,
     * so positions match only while this holds the response the current adapter was built from.
     */
    private DrugsOrderBean drugsOrderBean;
    /**
     * Replaced with a new instance on every successful non-empty load rather than updated in
     * place.
     */
    private OrderListAdapter orderListAdapter;

    /**
     * Builds the view, fills the user fields only where they are still empty, and starts the first
     * order load before returning the root view.
     */
    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_complete_order, null);
        mCompleteOrderList = (RecyclerView) inflate.findViewById(R.id.rv_completeOrderList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        // The three lazy checks only parse on the first call. The token below is read again on
        // every call, so it can change while the cached user stays the same.
        if(TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if(usersBean == null){
            usersBean = new Gson().fromJson(userInfoJson,UsersBean.class);
        }
        if(userBean == null){
            userBean = usersBean.getResultMap().getUser();
        }
        userToken = SPutils.queryUserToken(mActivity);
        if(lodingDialog==null){
            lodingDialog = DialogUtil.createLodingDialog(mActivity);
        }
        // Vertical, non-reversed layout, so the rows keep the order in which the server returns
        // them.
        mCompleteOrderList.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        // The loading dialog is shown here, before the view has even been returned to the caller.
        DrugsOrderResult();
        return inflate;
    }

    /**
     * Loads the user's orders with orderType "4" and fills the list, or shows the no-data view. It
     * also wires every row button to the matching action method or screen.
     */
    private void DrugsOrderResult() {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            public void run() {
                final Map map = new HashMap();
                // The id is concatenated with "" to get the string form the form map carries, for
                // example id 42 becomes "42".
                map.put("userId",userBean.getId()+"");
                map.put("orderType","4");
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://www.pharmacy.example/drugapi/drug/orderInfo/getList", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        Log.i("DevUserDrugsOrderBean", string);
                        // The callback does not promise to run on the main thread, so all parsing
                        // that touches views and the dialog is posted to the UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result is stored in the field rather than a local because
                                // the click listeners read it later.
                                drugsOrderBean = new Gson().fromJson(string, DrugsOrderBean.class);
                                if(drugsOrderBean!=null){
                                    // Only status "1" counts as success. Any other status shows
                                    // the server's own message and leaves the list as it was.
                                    if(drugsOrderBean.getStatus().equals("1")){
                                        List<DrugsOrderBean.ResultMapBean.ListBean> list = drugsOrderBean.getResultMap().getList();
                                        // A null list and an empty list are treated the same way:
                                        // the RecyclerView is hidden and the no-data layout is
                                        // shown.
                                        if(list==null||list.size()==0){
                                            mCompleteOrderList.setVisibility(View.GONE);
                                            mNoDataView.setVisibility(View.VISIBLE);
                                            lodingDialog.dismiss();
                                        }else{
                                            mCompleteOrderList.setVisibility(View.VISIBLE);
                                            mNoDataView.setVisibility(View.GONE);
                                            orderListAdapter = new OrderListAdapter(mActivity,list);
                                            mCompleteOrderList.setAdapter(orderListAdapter);
                                            // Each callback receives the row position and the
                                            // row's order state string. The state decides the
                                            // action, as in the branches below.
                                            orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position) {
                                                    Intent intent = new Intent(mActivity, PharmacyOrderDetailsActivity.class);
                                                    // The whole row bean is cast to Serializable and
                                                    // passed as one extra. The details screen therefore
                                                    // receives a serialized copy, not the live object.
                                                    intent.putExtra("drugsOrderBean", (Serializable) drugsOrderBean.getResultMap().getList().get(position));
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onItemFirstClick(String orderState, int position) {
                                                    if(orderState.equals("1")){
                                                        // The cancel call goes out immediately, with no
                                                        // confirmation step between the tap and the request.
                                                        cancelOrderResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId());
                                                    }else if(orderState.equals("3")){
                                                        Intent intent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        // Fixed label passed to the logistics screen for
                                                        // state "3"; state "4" below passes a different
                                                        // fixed label.
                                                        intent.putExtra("logisticsState", "待收货");
                                                        intent.putExtra("logisticsCompany", drugsOrderBean.getResultMap().getList().get(position).getComName());
                                                        // comCode is passed under the key logisticsType,
                                                        // while comName goes under logisticsCompany.
                                                        intent.putExtra("logisticsType", drugsOrderBean.getResultMap().getList().get(position).getComCode());
                                                        intent.putExtra("logisticsNumber", drugsOrderBean.getResultMap().getList().get(position).getCourierNum());
                                                        intent.putExtra("receivingAddress", drugsOrderBean.getResultMap().getList().get(position).getAddress());
                                                        startActivity(intent);
                                                    }else if(orderState.equals("4")){
                                                        Intent intent = new Intent(mActivity, LogisticsInformationActivity.class);
                                                        intent.putExtra("logisticsState", "已完成");
                                                        intent.putExtra("logisticsCompany", drugsOrderBean.getResultMap().getList().get(position).getComName());
                                                        intent.putExtra("logisticsType", drugsOrderBean.getResultMap().getList().get(position).getComCode());
                                                        intent.putExtra("logisticsNumber", drugsOrderBean.getResultMap().getList().get(position).getCourierNum());
                                                        intent.putExtra("receivingAddress", drugsOrderBean.getResultMap().getList().get(position).getAddress());
                                                        startActivity(intent);
                                                    }
                                                }

                                                @Override
                                                public void onItemSecondClick(String orderState, int position) {
                                                    if(orderState.equals("1")){
                                                        Intent intent = new Intent(mActivity, ConfirmationPaymentActivity.class);
                                                        // orderId and deliverMoney are turned into strings
                                                        // with +"", but totalMoney is passed in whatever
                                                        // type its getter returns, so the receiver must read
                                                        // each extra with the matching type.
                                                        intent.putExtra("orderId", drugsOrderBean.getResultMap().getList().get(position).getOrderId()+"");
                                                        intent.putExtra("orderPrice", drugsOrderBean.getResultMap().getList().get(position).getTotalMoney());
                                                        intent.putExtra("drugsOrderBean", (Serializable) drugsOrderBean.getResultMap().getList().get(position));
                                                        intent.putExtra("postage", drugsOrderBean.getResultMap().getList().get(position).getDeliverMoney()+"");
                                                        startActivity(intent);
                                                    }else if(orderState.equals("3")){
                                                        ConfirmationReceiptResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId()+"");
                                                    }else if(orderState.equals("4")){
                                                        RepurchaseResult(drugsOrderBean.getResultMap().getList().get(position).getOrderId()+"");
                                                    }
                                                }
                                            });
                                            // The dialog is dismissed only after the adapter and
                                            // listener are attached, so it covers the whole list
                                            // setup.
                                            lodingDialog.dismiss();
                                        }
                                    }else{
                                        ToastUtil.showToast(mActivity,drugsOrderBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    // Gson returns null for an empty body. That case gets the
                                    // fixed retry toast instead of a server message.
                                    ToastUtil.showToast(mActivity,"网络异常，请重试");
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
        // The request is built and sent only when TimerUtil runs the task, so the dialog shown
        // above stays up at least until then.
        TimerUtil.scheduleOnce(task, 1000);
    }

    /**
     * Sends the order's id to the cart add endpoint with fromType "2" as a GET-style call. On
     * status "1" it always opens the shopping cart and finishes the host activity, whatever the
     * stock flag says.
     */
    private void RepurchaseResult(final String orderId) {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            public void run() {
                Map map = new HashMap<>();
                map.put("userId",userBean.getId()+"");
                map.put("orderId",orderId);
                map.put("fromType","2");
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity,"https://www.pharmacy.example/drugapi/drug/cart/add",userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        Log.i("DevUserAddCartBean", string);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStateBean = new Gson().fromJson(string,ResultStateBean.class);
                                if(resultStateBean!=null){
                                    if(resultStateBean.getStatus().equals("1")){
                                        // The bz flag adds detail to a success. "1" and "2" each
                                        // get a fixed stock message, while a missing, empty or
                                        // other bz falls back to the server message.
                                        if(!TextUtils.isEmpty(resultStateBean.getResultMap().getBz())){
                                            if(resultStateBean.getResultMap().getBz().equals("1")){
                                                // These toasts use getActivity() while the rest of
                                                // the class uses mActivity. Both refer to the host
                                                // here because the fragment is still attached when
                                                // the callback runs.
                                                ToastUtil.showToast(getActivity(),"添加购物车成功,库存不足已添加最大库存数量");
                                            }else if(resultStateBean.getResultMap().getBz().equals("2")){
                                                ToastUtil.showToast(getActivity(),"添加购物车失败,库存没有数量");
                                            }else{
                                                ToastUtil.showToast(getActivity(),resultStateBean.getMessage());
                                            }
                                        }else{
                                            ToastUtil.showToast(getActivity(),resultStateBean.getMessage());
                                        }
                                        // Navigation happens after the toast for every bz value,
                                        // including "2", so the user always lands on the cart
                                        // screen.
                                        Intent intent = new Intent(mActivity,ShoppingCartActivity.class);
                                        startActivity(intent);
                                        lodingDialog.dismiss();
                                        // Finishing the host activity also removes this fragment.
                                        // The dialog is dismissed on the line before so it does
                                        // not outlive its window.
                                        mActivity.finish();
                                    }else{
                                        ToastUtil.showToast(mActivity,resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    ToastUtil.showToast(mActivity,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String s) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity,"网络异常，请重试");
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
     * Posts orderType "4" and proType "1" for one order to the upType endpoint. It shares that
     * endpoint with cancelOrderResult, and only the orderType value differs between the two calls.
     */
    private void ConfirmationReceiptResult(final String orderId) {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            public void run() {
                Map map = new HashMap();
                map.put("orderType","4");
                map.put("orderId",orderId);
                map.put("proType","1");
                map.put("userId",userBean.getId()+"");
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://www.pharmacy.example/drugapi/drug/orderInfo/upType", userToken ,map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        // The log tag is the same one cancelOrderResult uses, so the two responses
                        // cannot be told apart by tag in the log.
                        Log.i("DevUserCancelOrderBean", string);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStateBean = new Gson().fromJson(string,ResultStateBean.class);
                                if(resultStateBean!=null){
                                    if(resultStateBean.getStatus().equals("1")){
                                        ToastUtil.showToast(mActivity,"确认收货成功");
                                        // An EventBusBean(0) is posted on the default bus before
                                        // the activity finishes, so any subscriber registered
                                        // there receives it while this screen is closing.
                                        EventBus.getDefault().post(new EventBusBean(0));
                                        // The activity finishes before the dialog is dismissed;
                                        // the opposite order from cancelOrderResult.
                                        mActivity.finish();
                                        lodingDialog.dismiss();
                                    }else{
                                        ToastUtil.showToast(mActivity,resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    ToastUtil.showToast(mActivity,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String s) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity,"网络异常，请重试");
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
     * Posts orderType "5" with proType "1" to the same upType endpoint to cancel one order. On
     * success it finishes the host activity without posting any event.
     */
    private void cancelOrderResult(final String orderId) {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            public void run() {
                Map map = new HashMap();
                map.put("orderType","5");
                map.put("orderId",orderId);
                map.put("proType","1");
                map.put("userId",userBean.getId()+"");
                OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://www.pharmacy.example/drugapi/drug/orderInfo/upType", userToken ,map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        Log.i("DevUserCancelOrderBean", string);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The response is parsed with the same ResultStateBean shape as
                                // the other actions, so the same null and status checks apply.
                                ResultStateBean resultStateBean = new Gson().fromJson(string,ResultStateBean.class);
                                if(resultStateBean!=null){
                                    if(resultStateBean.getStatus().equals("1")){
                                        ToastUtil.showToast(mActivity,"取消订单成功");
                                        lodingDialog.dismiss();
                                        mActivity.finish();
                                    }else{
                                        ToastUtil.showToast(mActivity,resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    ToastUtil.showToast(mActivity,"网络异常，请重试");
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
        // Scheduled like the other requests. A second tap before this runs schedules another
        // cancel request for the same order.
        TimerUtil.scheduleOnce(task, 1000);
    }
}
