/*
 * Lists the devices linked to the signed-in user and opens a monitoring screen when a row is
 * tapped. initView parses the stored user JSON once, creates the loading dialog and runs a search
 * with every filter empty. ScreenBean events with flag 2 rerun the search with the event's name,
 * sex, age and phone. Each successful search replaces the equipmentPerList field, which both the
 * adapter and the tap handler read. A tap chains a token request and a last-time update, and
 * starts SurveillanceImageActivity only when both report status "1"; every network branch moves UI
 * work onto the main thread and dismisses the shared loading dialog.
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
 * The fragment stays registered with the default EventBus from onCreate to onDestroy, so
 * ScreenBean events reach it for that whole span, not only while its view is built.
 */
public class OffLineFragment extends BaseFragment {

    /**
     * Parsed from userInfoJson at most once per fragment instance, because initView only parses
     * while this is still null.
     */
    private UsersBean usersBean;
    /**
     * Raw user JSON, read from MyApplication only while it is empty.
     */
    private String userInfoJson;
    private ListView mUserCameraList;
    /**
     * The user whose id is sent as userId in both the search and the last-time update.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    private LinearLayout mNoMonitors;
    /**
     * Shared by the search and tap flows; each response branch of a flow that shows it also
     * dismisses it.
     */
    private LodingDialog lodingDialog;
    /**
     * Kept in a field so the main-thread runnable can still read the server message after the
     * callback returns.
     */
    private MonitoringListBean monitoringListBean;
    private View inflate;
    /**
     * Rows of the most recent search that returned status "1"; null until then. An empty list is
     * stored too, but the list view is then hidden.
     */
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the default bus does not keep a reference
        // after the fragment is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        // Inflated with no parent; the returned view is attached by the caller of initView.
        inflate = View.inflate(mActivity, R.layout.fragment_off_line, null);
        mUserCameraList = inflate.findViewById(R.id.lv_userCameraList);
        mNoMonitors = inflate.findViewById(R.id.ll_noMonitors);
        // The null checks let a rebuilt view reuse the values parsed for an earlier view instead
        // of parsing again.
        if (TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if(usersBean ==null){
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            // Must be set before SearchResult runs, because the search reads its id for the userId
            // parameter.
            userBean = usersBean.getResultMap().getUser();
        }
        // Must exist before SearchResult runs, because the search calls show on it first.
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(mActivity);
        }
        // All four filters are sent as empty strings on this first load.
        SearchResult("","","","");

        mUserCameraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes equipmentPerList directly, since the adapter was built from
                // that same list.
                startSafetyUtil(position);
            }
        });

        return inflate;
    }


    /**
     * Runs two requests in sequence for the tapped row, a token request and then a last-time
     * update with the user and equipment ids, and on success opens the monitoring screen with the
     * token and the row's patient details.
     */
    private void startSafetyUtil(final int position) {
        // Captured at click time so a later search cannot change what position refers to.
        final List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList = this.equipmentPerList;
        // Null only before any search has returned status "1"; in that case only a toast appears
        // and the dialog is never shown.
        if (equipmentPerList !=null) {
            lodingDialog.show();
            OkhttpUtil instance = OkhttpUtil.getInstance();
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            // The token request carries an empty parameter map.
            instance.getDataAsynFromNet(mActivity, "https://api.service.example/drugapi/oa/equipment/getYingshiToken",
                    "",
                    stringStringHashMap,
                    new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, String response) throws IOException {

                    final YingShiTokenBean yingShiTokenBean = new Gson().fromJson(response, YingShiTokenBean.class);
                    if (yingShiTokenBean !=null) {
                        // Only status "1" continues to the second request; any other status shows
                        // the server's own message.
                        if (yingShiTokenBean.getStatus().equals("1")){

                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OkhttpUtil instance  = OkhttpUtil.getInstance();
                                    Map<String ,String > lastTimeStringMap = new HashMap<>();
                                    // The id is turned into text by string concatenation, so an id
                                    // of 15 is sent as "15".
                                    lastTimeStringMap.put("userId", userBean.getId()+"");
                                    // The entry is read when the token response arrives, but from
                                    // the list captured at click time. The position therefore
                                    // indexes the list that was shown when the row was tapped.
                                    lastTimeStringMap.put("equipmentId",equipmentPerList.get(position).getEquipmentId()+"");
                                    // Started only after a token with status "1" has arrived, so
                                    // the last-time update is never sent when the token step
                                    // fails.
                                    instance.getDataAsynFromNet(mActivity, "https://api.service.example/drugapi/oa/equipment/upEquipmentLastTime", "",
                                            lastTimeStringMap,
                                            new OkhttpUtil.MyNetCall() {
                                        @Override
                                        public void success(Call call, String response) throws IOException {

                                            // Parsed on the callback thread; the result is only
                                            // acted on inside the main-thread runnable.
                                            final LastTimeBean lastTimeBean = new Gson().fromJson
                                                    (response, LastTimeBean.class);
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (lastTimeBean !=null){
                                                        if (lastTimeBean.getStatus().equals
                                                                ("1")) {
                                                            // Every extra is read from the same captured entry.
                                                            // EquipmentId carries the equipment number, not the
                                                            // getEquipmentId value sent to the server.
                                                            Intent intent = new Intent
                                                                    (mActivity,
                                                                            SurveillanceImageActivity
                                                                                    .class);
                                                            intent.putExtra("EquipmentId",
                                                                    equipmentPerList.get
                                                                            (position)
                                                                            .getEquipment().getEquipmentNumber());
                                                            intent.putExtra("Equipment",
                                                                    equipmentPerList.get
                                                                            (position)
                                                                            .getEquipment().getEquipmentChannel
                                                                            ());

                                                            intent.putExtra("UserName",
                                                                    equipmentPerList.get
                                                                            (position)
                                                                            .getEquipment().getPatientUser().getName
                                                                            ());
                                                            intent.putExtra("UserSex",
                                                                    equipmentPerList.get
                                                                            (position)
                                                                            .getEquipment().getPatientUser().getSex
                                                                            ());
                                                            // The age is concatenated with an empty string, so
                                                            // an age of 72 is passed as the text "72".
                                                            intent.putExtra("UserAge",
                                                                    equipmentPerList.get
                                                                            (position)
                                                                            .getEquipment().getPatientUser().getAge
                                                                            () +"");
                                                            intent.putExtra("UserAddress",
                                                                    equipmentPerList.get
                                                                            (position)
                                                                            .getEquipment().getPatientUser().getAddress
                                                                            ());
                                                            intent.putExtra("UserImage",
                                                                    equipmentPerList.get
                                                                            (position)
                                                                            .getEquipment().getPatientUser().getHeadImage
                                                                            ());
                                                            // The token bean from the first request is passed
                                                            // whole, so the next screen gets the same token that
                                                            // gated this launch.
                                                            intent.putExtra("yingShiTokenBean",yingShiTokenBean);

                                                            // The dialog is dismissed only after the start call,
                                                            // so it stays visible until the new screen is
                                                            // requested.
                                                            startActivity(intent);
                                                            lodingDialog.dismiss();
                                                        }else {
                                                            ToastUtil.showToast(mActivity,lastTimeBean.getMessage());
                                                            lodingDialog.dismiss();
                                                        }
                                                    }else {
                                                        ToastUtil.showToast(mActivity,"网络异常，请重试");
                                                        lodingDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void failed(Call call, IOException e, String response) {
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
                            });
                        }else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(mActivity, yingShiTokenBean.getMessage());
                                    lodingDialog.dismiss();
                                }
                            });
                        }
                    }else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity,"网络异常,请重试");
                                lodingDialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void failed(Call call, IOException e, String response) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mActivity,"网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    });
                }
            });
        }else {
            // No dialog was shown on this path, so there is nothing to dismiss.
            Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Runs the device search for the current user with the given filters and updates the list or
     * the empty placeholder from the response. It shows the dialog immediately, so it must be
     * called on the main thread.
     */
    private void SearchResult(String name, String sex,String age ,String mobile) {
        lodingDialog.show();
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("userId",userBean.getId()+"");
        // Fixed at "0" for every search from this fragment, whatever filters the caller passes.
        hashMap.put("isReceive","0");
        hashMap.put("name",name);
        hashMap.put("sex",sex);
        hashMap.put("age",age);
        hashMap.put("mobile",mobile);
        instance.getDataAsynFromNet(mActivity,"https://api.service.example/drugapi/oa/equipment/getByUserIdData", "", hashMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("李明MonitoringListBean", response);
                Gson gson = new Gson();
                // Stored in the field before the branches, so the runnable that shows the server
                // message reads this response.
                monitoringListBean = gson.fromJson(response, MonitoringListBean.class);
                if (monitoringListBean != null) {
                    if (monitoringListBean.getStatus().equals("1")) {
                        // Replaced on the callback thread before the adapter is swapped, so a tap
                        // in between already indexes the new list.
                        equipmentPerList = monitoringListBean.getResultMap()
                                .getEquipmentPerList();
                        // A non-empty list shows the rows; a null or empty list shows the
                        // placeholder.
                        if (equipmentPerList != null && equipmentPerList.size() > 0) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mNoMonitors.setVisibility(View.GONE);
                                    mUserCameraList.setVisibility(View.VISIBLE);
                                    // A new adapter is built for each search rather than updating
                                    // the old one in place.
                                    mUserCameraList.setAdapter(new UserMonitorListAdapter(mActivity, equipmentPerList));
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
                        // For a status other than "1", equipmentPerList and the current visibility
                        // stay as they were, and only the server's message is shown.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.showToast(mActivity,  monitoringListBean.getMessage());
                                lodingDialog.dismiss();
                            }

                        });

                    }
                } else {
                    // An unparseable or empty body shows the placeholder and hides the list,
                    // unlike the failed callback below.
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

            @Override
            public void failed(Call call, IOException e, String response) {
                // On a transport failure only the toast and dismissal happen; the list and
                // placeholder keep whatever state they had.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                        lodingDialog.dismiss();
                    }
                });
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery, so no search can start once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery is needed because SearchResult shows the dialog directly rather than posting
     * to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenBean bean) {
        // Null events and events with any flag other than 2 are ignored; a match reruns the search
        // with the event's filters, passing the phone as the mobile parameter.
        if (bean != null && bean.getFlag() == 2){
            SearchResult(bean.getName(),bean.getSex(),bean.getAge(),bean.getPhone());
        }
    }

}
