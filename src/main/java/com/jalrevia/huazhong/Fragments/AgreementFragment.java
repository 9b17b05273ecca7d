/*
 * Shows a list of review records fetched for the logged-in user, filtered by one fixed
 * reviewStatus value, and opens a detail screen when a row is tapped. initView inflates the
 * layout, builds the user objects from the cached user JSON, creates the loading dialog and then
 * calls DeviceListResult, which needs both userBean and lodingDialog to be set first. The network
 * callback parses the reply into devicesListBean on the UI thread and switches between the list
 * and the no-data view. Each outcome branch dismisses the dialog. The click listener reads that
 * same devicesListBean, so a row position indexes straight into its review list.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.DeviceListDetailsActivity;
import com.jalrevia.huazhong.Adapters.ReservationInspectionListAdapter;
import com.jalrevia.huazhong.Beans.DevicesListBean;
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

public class AgreementFragment extends BaseFragment {
    private String typeState;
    private ListView mReservationInspectionList;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private UsersBean.ResultMapBean.UserBean userBean;
    private UsersBean usersBean;
    private LodingDialog lodingDialog;
    private DevicesListBean devicesListBean;
    private String userInfoJson;
    private LinearLayout mNoDataView;
    private View inflate;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_agreement, null);
        mReservationInspectionList = (ListView) inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        typeState = mActivity.getIntent().getStringExtra("typeState");
        // The user fields are filled only while still empty, so a later call to initView reuses
        // the values already parsed instead of reading and parsing the JSON again.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // The dialog must exist before the request below, because DeviceListResult shows it
        // straight away.
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        /*
         *请求器材列表数据
         */
        DeviceListResult();
        /**
         * item的点击事件
         */
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // The position is valid only because the adapter was built from this same
                // reviewList. A newer response replaces devicesListBean and the adapter together,
                // so the two stay matched.
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                // This is the same "4" that is passed to the adapter when it is built.
                intent.putExtra("types", "4");
                startActivity(intent);
            }
        });

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void DeviceListResult() {
        lodingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The numeric user fields are concatenated with an empty string because the params map
        // only accepts String values.
        params.put("userId", userBean.getId() + "");
        params.put("deptId", userBean.getDeptId() + "");
        params.put("type", userBean.getType() + "");
        params.put("reviewStatus", "爽约");
        // applyType depends on the user type: type 1 sends "2", type 4 sends "1", and any other
        // type sends no applyType at all.
        if (userBean.getType() == 1) {
            params.put("applyType", "2");
        } else if (userBean.getType() == 4) {
            params.put("applyType", "1");
        }
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://service.example/drugapi/review/list", "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String string) throws IOException {
                Log.i("张三DevicesListBean", string);
                // The parsing and all view changes are posted through runOnUiThread, so the views
                // are only changed on the main thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        devicesListBean = new Gson().fromJson(string, DevicesListBean.class);
                        if (devicesListBean != null) {
                            // The list is shown only when resultMap and reviewList are both
                            // present and the list has at least one entry. Anything else falls
                            // through to the no-data view.
                            if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(), "4");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                            } else {
                                // A toast appears only when the status is not "1" and a message is
                                // present. A successful reply with an empty list therefore shows
                                // just the no-data view.
                                if (!"1".equals(devicesListBean.getStatus()) && !TextUtils.isEmpty(devicesListBean.getMessage())) {
                                    ToastUtil.showToast(mActivity, devicesListBean.getMessage());
                                }
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
                                lodingDialog.dismiss();
                            }
                        } else {
                            if (devicesListBean != null && !TextUtils.isEmpty(devicesListBean.getMessage())) {
                                ToastUtil.showToast(mActivity, devicesListBean.getMessage());
                            } else {
                                // This branch runs when the reply parsed to null, and it shows the
                                // generic network-error text.
                                ToastUtil.showToast(mActivity, "网络异常，请重试");
                            }
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String error_msg) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure shows the same network-error text as an unparseable
                        // reply. The list and the no-data view are left as they were.
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }
}
