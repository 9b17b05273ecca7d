/*
 * Shows the monitoring equipment linked to the logged-in user and opens a live surveillance screen
 * for a tapped row. initView reads the stored user JSON once, creates the loading dialog and runs
 * an unfiltered search. Later searches arrive as EventBus ScreenBean events with flag 1. Each
 * search replaces the shared equipmentPerList field, which the click handler reads by position. A
 * tap chains two requests, a token fetch and then a last-time update, and only after both report
 * status "1" starts SurveillanceImageActivity with the patient details and the token bean.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.SurveillanceImageActivity;
import com.jalrevia.huazhong.Adapters.UserMonitorListAdapter;
import com.jalrevia.huazhong.Beans.LastTimeBean;
import com.jalrevia.huazhong.Beans.MonitoringListBean;
import com.jalrevia.huazhong.Beans.ScreenBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.Beans.YingShiTokenBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 居家安全待机监控
 */
public class OnLineFragment extends BaseFragment {
    /**
     * Root view built in initView and returned to the host, so the list and placeholder lookups
     * below must run against it.
     */
    private View inflate;
    private ListView mUserCameraList;

    /**
     * Kept as a field because the main-thread runnable that shows its error message reads it after
     * the network callback has returned.
     */
    private MonitoringListBean monitoringListBean;
    private LinearLayout mNoMonitors;
    /**
     * Rows from the latest status "1" search response, stored even when null or empty; the click
     * handler indexes it by list position.
     */
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList;
    /**
     * Created once in initView; each request shows it, and every success, error and failure branch
     * dismisses it.
     */
    private LodingDialog lodingDialog;
    /**
     * Cached with the two beans below so a repeated initView call does not parse the JSON again;
     * userBean's id is sent by both the search and the last-time request.
     */
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered for the whole fragment lifetime and unregistered in onDestroy, so screening
        // events still reach the fragment while its view is not shown.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_on_line, null);
        mUserCameraList = inflate.findViewById(R.id.lv_userCameraList);
        mNoMonitors = inflate.findViewById(R.id.ll_noMonitors);
        //读取登录用户信息
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // The dialog must exist before SearchResult below, because SearchResult shows it at once.
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(mActivity);
        }
        // The first load sends all four filters as empty strings; screening events later resend
        // them with the user's values.
        SearchResult("", "", "", "");
        // The adapter is built from equipmentPerList, so a row's position is also its index in
        // that list.
        mUserCameraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startSafetyUtil(position);
                }
        });
        return inflate;
    }
    /**
     * Runs two requests in a chain: first the token, then the last-time update for the tapped
     * equipment; the UI changes in each callback are posted with runOnUiThread.
     */
    private void startSafetyUtil(final int  position) {
        // Captured at click time so a later search cannot change what position refers to.
        final List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList = this.equipmentPerList;
        // Before any search has stored a list, a tap only shows a toast and sends no request.
        if (equipmentPerList!=null) {
            lodingDialog.show();
            final OkhttpUtil instance = OkhttpUtil.getInstance();
            Map<String, String> map = new HashMap<>();
            // Sends an empty parameter map; the token response is kept for the later intent.
            instance.getDataAsynFromNet(mActivity, "https://api.example/drugapi/oa/equipment/getYingshiToken", "", map, new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, String json) throws IOException {
                    // Declared final so the nested runnables can reach it, and it is later passed
                    // whole as the yingShiTokenBean extra.
                    final YingShiTokenBean yingShiTokenBean = new Gson().fromJson(json, YingShiTokenBean.class);
                    if (yingShiTokenBean!=null) {
                        // Status is compared as the string "1"; any other value shows the server's
                        // message and stops the chain.
                        if (yingShiTokenBean.getStatus().equals("1")) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OkhttpUtil instance1 = OkhttpUtil.getInstance();
                                    Map<String, String> map1 = new HashMap<>();
                                    // Ids are prefixed with an empty string because the parameter
                                    // map holds only strings.
                                    map1.put("userId", "" + userBean.getId());
                                    map1.put("equipmentId", "" + equipmentPerList.get(position).getEquipmentId());
                                    // The screen opens only after this update also returns status
                                    // "1", so a failed update blocks viewing even when a token was
                                    // issued.
                                    instance1.getDataAsynFromNet(mActivity, "https://api.example/drugapi/oa/equipment/upEquipmentLastTime", "", map1, new OkhttpUtil.MyNetCall() {
                                        @Override
                                        public void success(Call call, String json) throws IOException {
                                            final LastTimeBean lastTimeBean = new Gson().fromJson(json, LastTimeBean.class);
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (lastTimeBean!=null) {
                                                        if (lastTimeBean.getStatus().equals("1")) {
                                                            // The key EquipmentId carries the equipment number
                                                            // and the key Equipment carries its channel; the
                                                            // patient fields follow under the User keys.
                                                            Intent intent = new Intent(mActivity, SurveillanceImageActivity.class);
                                                            intent.putExtra("EquipmentId", equipmentPerList.get(position).getEquipment().getEquipmentNumber());
                                                            intent.putExtra("Equipment", equipmentPerList.get(position).getEquipment().getEquipmentChannel());
                                                            intent.putExtra("UserName",equipmentPerList.get(position).getEquipment().getPatientUser().getName());
                                                            intent.putExtra("UserSex",equipmentPerList.get(position).getEquipment().getPatientUser().getSex());
                                                            // Age is turned into a string, while the other
                                                            // patient fields are passed as the bean returns
                                                            // them.
                                                            intent.putExtra("UserAge",""+equipmentPerList.get(position).getEquipment().getPatientUser().getAge());
                                                            intent.putExtra("UserAddress",equipmentPerList.get(position).getEquipment().getPatientUser().getAddress());
                                                            intent.putExtra("UserImage",equipmentPerList.get(position).getEquipment().getPatientUser().getHeadImage());
                                                            intent.putExtra("yingShiTokenBean", yingShiTokenBean);
                                                            startActivity(intent);
                                                            // The dialog is closed after startActivity on the
                                                            // success path as well, so no branch leaves it
                                                            // showing.
                                                            lodingDialog.dismiss();
                                                        } else {
                                                            ToastUtil.showToast(mActivity, lastTimeBean.getMessage());
                                                            lodingDialog.dismiss();
                                                        }
                                                    }else {
                                                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                                                        lodingDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }

                                        // A transport failure on the second request ends the chain
                                        // with a toast and closes the dialog.
                                        @Override
                                        public void failed(Call call, IOException e, String error_msg) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                                    lodingDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }else {
                            // A token response that is not status "1" shows the server's message.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(mActivity, yingShiTokenBean.getMessage());
                                    lodingDialog.dismiss();
                                }
                            });
                        }
                    }else {
                        // A response that parsed to null is handled like a network error.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity, "网络异常,请重试");
                                lodingDialog.dismiss();
                            }
                        });
                    }
                }

                // A transport failure on the token request stops the chain before the second
                // request is sent.
                @Override
                public void failed(Call call, IOException e, String error_msg) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    });
                }
                });
        }else {
            Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The name, sex, age and phone filters go out as name, sex, age and mobile, together with the
     * user id and a fixed isReceive of "1".
     */
    private void SearchResult(final String name, String sex, String age, String phone) {
        lodingDialog.show();
        final OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userBean.getId());
        map.put("isReceive", "1");
        map.put("name", name);
        map.put("sex", sex);
        map.put("age", age);
        map.put("mobile", phone);
        instance.getDataAsynFromNet(mActivity, "https://api.example/drugapi/oa/equipment/getByUserIdData", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                // Logs the raw response body before parsing.
                Log.i("张三MonitoringListBean", json);
                Gson gson = new Gson();
                // Assigned before the status check, so even an error response replaces the
                // previous bean.
                monitoringListBean = gson.fromJson(json, MonitoringListBean.class);
                if (monitoringListBean != null) {
                    if (monitoringListBean.getStatus().equals("1")) {
                        // The field is overwritten before the emptiness check, so an empty result
                        // also replaces the list that the click handler reads.
                        equipmentPerList = monitoringListBean.getResultMap().getEquipmentPerList();
                        // A non-empty list shows the ListView and hides the placeholder; a null or
                        // empty list does the reverse.
                        if (equipmentPerList != null && equipmentPerList.size() > 0) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mNoMonitors.setVisibility(View.GONE);
                                    mUserCameraList.setVisibility(View.VISIBLE);
                                    // A new adapter is set on each search instead of updating the
                                    // old one in place.
                                    mUserCameraList.setAdapter(new UserMonitorListAdapter(mActivity,equipmentPerList));
                                    lodingDialog.dismiss();
                                }
                            });

                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mNoMonitors.setVisibility(View.VISIBLE);
                                    mUserCameraList.setVisibility(View.GONE);
                                    lodingDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // A status other than "1" leaves the current list and its visibility
                        // unchanged and only shows the message.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity, monitoringListBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        });
                    }
                } else {
                    // A null parse shows the placeholder and hides the list, unlike the
                    // status-error branch.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                            mNoMonitors.setVisibility(View.VISIBLE);
                            mUserCameraList.setVisibility(View.GONE);
                            lodingDialog.dismiss();
                        }
                    });
                }
            }

            // A transport failure only shows a toast, so the rows from the previous search stay on
            // screen.
            @Override
            public void failed(Call call, IOException e, String error_msg) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }  @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so events stop once the
        // fragment is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN thread mode lets SearchResult show the dialog on the UI thread directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenBean screenBean) { //接受数据
        if (screenBean != null) {
            // Events with a null bean or a flag other than 1 are ignored.
            if (screenBean.getFlag() == 1) {
                SearchResult(screenBean.getName(),screenBean.getSex(),screenBean.getAge(),screenBean.getPhone());
            }
        }
    }
}
