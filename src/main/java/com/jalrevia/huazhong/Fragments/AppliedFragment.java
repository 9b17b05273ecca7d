/*
 * Shows the user's review records whose status is "已申请" and lets the user open one or change its
 * status. initView parses the stored user JSON once into usersBean and userBean, binds the views
 * and calls DeviceListResult. DeviceListResult requests the list with the user's id, department
 * and type, then shows either the list or the empty view. The parsed response stays in
 * devicesListBean, which the item-click listener and OnStateResult both index by list position, so
 * they depend on a load having succeeded. Each request shows the loading dialog, and every success
 * and failure branch dismisses it.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.DeviceListDetailsActivity;
import com.jalrevia.huazhong.Adapters.ReservationInspectionListAdapter;
import com.jalrevia.huazhong.Beans.DevicesListBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/*
已申请界面
 */
public class AppliedFragment extends BaseFragment {
    /**
     * Root view built in initView and returned to BaseFragment.onCreateView.
     */
    private View inflate;
    private ListView mReservationInspectionList;
    private String typeState;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private LodingDialog lodingDialog;
    /**
     * Last parsed list response, null until the first successful load; its review list is the one
     * the adapter shows, so a row position is a valid index into it.
     */
    private DevicesListBean devicesListBean;
    /**
     * User record taken from the stored login JSON; its id, department id and type go into every
     * request this fragment sends.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    private UsersBean usersBean;
    private String userInfoJson;
    private LinearLayout mNoDataView;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_applied, null);
        // These null and empty checks parse the stored user JSON only once per instance. A stored
        // login is required, because usersBean and userBean are dereferenced without further
        // checks.
        if (TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null){
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null){
            userBean = usersBean.getResultMap().getUser();
        }
        mReservationInspectionList = (ListView) inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        typeState = mActivity.getIntent().getStringExtra("typeState");

        // The dialog must exist before DeviceListResult runs, since that method shows it straight
        // away.
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        /*
        获取设备列表数据
         */
        DeviceListResult();
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // The row position indexes devicesListBean's review list, the same list the
                // adapter was built from, and that record's id is passed on as "numberId".
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                intent.putExtra("types","3");
                startActivity(intent);
            }
        });
        return inflate;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
    获取设备列表数据
    */
    private void DeviceListResult() {
        // The dialog stays up until one of the callbacks below dismisses it.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The "" + prefix turns numeric fields into strings, because the parameter map holds only
        // strings.
        map.put("userId", "" + userBean.getId());
        map.put("deptId", "" + userBean.getDeptId());
        map.put("type", "" + userBean.getType());
        //审核状态
        map.put("reviewStatus", "已申请");
        // applyType depends on the user type: type 1 sends "2", type 4 sends "1", and any other
        // type sends no applyType at all.
        if (userBean.getType() == 1) {
            map.put("applyType", "2");

        } else if(userBean.getType() == 4){
            map.put("applyType", "1");
        }
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://www.drug-service.example/drugapi/review/list", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String string) throws IOException {
                // The parsed result drives views and the dialog, so all handling runs inside
                // runOnUiThread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        devicesListBean = new Gson().fromJson(string, DevicesListBean.class);
                        if (devicesListBean != null) {
                            // A null result map, a null list and an empty list all lead to the
                            // empty-data branch below.
                            if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                //给Listview设置适配器
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(),"3");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                                /*
                                给item设置点击监听接口
                                 */
                                reservationInspectionListAdapter.setOnclick(new ReservationInspectionListAdapter.ClickInterface() {
                                    @Override
                                    public void onButtonClick1(View view, int position, String state) {
                                        // Rows already marked "已处理" ignore the button. Any other
                                        // row sends the button's state to OnStateResult.
                                        if (!devicesListBean.getResultMap().getReviewList().get(position).getReviewStatus().equals("已处理")){
                                            OnStateResult(position,state);
                                        }
                                    }
                                    @Override
                                    public void onButtonClick2(View view, int position, String state) {
                                    }
                                });
                            } else {
                                // The server message is shown only when status is not "1" and the
                                // message is non-empty. For example, status "0" with a message
                                // gives a toast plus the empty view, while status "1" with an
                                // empty list shows the empty view without a toast.
                                if (!"1".equals(devicesListBean.getStatus()) && !TextUtils.isEmpty(devicesListBean.getMessage())) {
                                    ToastUtil.showToast(mActivity, devicesListBean.getMessage());
                                }
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
                                lodingDialog.dismiss();
                            }
                        } else {
                            // A null parse result, for example from an empty body, is reported
                            // with the same message as a network failure.
                            ToastUtil.showToast(mActivity,"网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String string) {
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

    /**
     * i is the row position in devicesListBean's review list, and state is sent as the record's
     * new reviewStatus.
     */
    private void OnStateResult(int i,String state) {
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The record id is read at position i, so the list must still be the one the user tapped
        // in.
        map.put("id", "" + devicesListBean.getResultMap().getReviewList().get(i).getId());
        map.put("userId", "" + userBean.getId());
        map.put("deptId", "" + userBean.getDeptId());
        map.put("type", "" + userBean.getType());
        map.put("reviewStatus", state);
        OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://www.drug-service.example/drugapi/review/action", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String string) throws IOException {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                        if (resultStateBean != null) {
                            // Status "1" counts as success: the server message is shown, the
                            // dialog is dismissed and then finish() closes the host activity. Any
                            // other status shows the message and leaves the screen open.
                            if (resultStateBean.getStatus().equals("1")) {
                                ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                reservationInspectionListAdapter.notifyDataSetChanged();
                                lodingDialog.dismiss();
                                mActivity.finish();
                            } else {
                                ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        } else {
                            // A null parse result is handled like a failed request.
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String string) {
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

}
