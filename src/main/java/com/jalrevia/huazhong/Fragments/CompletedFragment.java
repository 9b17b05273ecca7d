/*
 * Shows the review records for one review state in a list. initView parses the logged-in user from
 * the stored login JSON, creates the loading dialog and calls DeviceListResult. That method sends
 * the user's id, department and type, plus the state from reviewStatus(), and shows the dialog
 * until the response comes back. The response handler runs its parsing and all view changes
 * through runOnUiThread. Each success and failure branch ends by dismissing the dialog. A tapped
 * row opens the details screen with that record's id and type "4".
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

public class CompletedFragment extends BaseFragment {

    private ListView mReservationInspectionList;
    private LinearLayout mNoDataView;
    private String typeState;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    /**
     * Holds the last parsed response. The row click handler reads records from it by position, so
     * it has to stay the same object whose list was handed to the adapter.
     */
    private DevicesListBean devicesListBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    private String userInfoJson;
    private UsersBean usersBean;
    private LodingDialog lodingDialog;
    private View inflate;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_completed, null);
        mReservationInspectionList = (ListView) inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        typeState = mActivity.getIntent().getStringExtra("typeState");
        // Each of these three steps runs only while its field is still empty or null, so a later
        // initView call reuses what an earlier one parsed. The third step needs getResultMap() to
        // be non-null.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // The dialog must exist before DeviceListResult runs, because that method calls show() on
        // it first thing.
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        DeviceListResult();
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // The position indexes the review list of the current response, the same list the
                // adapter was built from, so row N opens record N.
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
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

    /** The review state this tab lists. */
    protected String reviewStatus() {
        return "已完成";
    }

    private void DeviceListResult() {
        lodingDialog.show();
        Map<String, String> params = new HashMap<>();
        // Prefixing with "" turns each numeric field into text, so an id of 42 is sent as "42".
        params.put("userId", "" + userBean.getId());
        params.put("deptId", "" + userBean.getDeptId());
        params.put("type", "" + userBean.getType());
        params.put("reviewStatus", reviewStatus());
        // applyType depends on the user's type
        if (userBean.getType() == 1) {
            params.put("applyType", "2");
        } else if (userBean.getType() == 4) {
            params.put("applyType", "1");
        }

        // Both callbacks pass their work to runOnUiThread before touching any view or the dialog.
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.example/drugapi/review/list", "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String dataSting) throws IOException {
                Log.i("张三DevicesListBean", dataSting);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the UI runnable, so devicesListBean is replaced
                        // on the same thread that handles row clicks.
                        devicesListBean = new Gson().fromJson(dataSting, DevicesListBean.class);
                        if (devicesListBean != null) {
                            // Data counts as present only when the result map and list exist and
                            // the list has at least one entry. An empty list takes the no-data
                            // branch.
                            if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(), "4");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                            } else {
                                // The toast appears only when the status is something other than
                                // "1" and a message is present. Status "1" with an empty list just
                                // shows the no-data view without a toast.
                                if (!"1".equals(devicesListBean.getStatus()) && !TextUtils.isEmpty(devicesListBean.getMessage())) {
                                    ToastUtil.showToast(mActivity, devicesListBean.getMessage());
                                }
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
                                lodingDialog.dismiss();
                            }
                        } else {
                            // This branch is reached when Gson returns null, for example for an
                            // empty response body, so the fixed error text is shown.
                            if (devicesListBean != null && !TextUtils.isEmpty(devicesListBean.getMessage())) {
                                ToastUtil.showToast(mActivity, devicesListBean.getMessage());
                            } else {
                                ToastUtil.showToast(mActivity, "网络异常，请重试");
                            }
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String errMsg) {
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
