/*
 * Loads the current user's review list from the server and shows it in a list, or shows an
 * empty-data view when nothing comes back. initView reads the cached user JSON, creates the
 * loading dialog and starts DeviceListResult; the response fills devicesListBean, which both the
 * row-click handler and OnStateResult later index by list position. A row click opens the details
 * screen, while the adapter's first button posts a new review status through OnStateResult. A
 * successful status post finishes the host activity rather than reloading the list.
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

public class UntreatedFragment extends BaseFragment {

    private LinearLayout mNoDataView;
    private ListView mReservationInspectionList;
    private LodingDialog lodingDialog;
    /**
     * Parsed once from the application's stored user JSON; its id, deptId and type go into every
     * request this fragment sends.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Last parsed list response; row positions from the list and the adapter index into its review
     * list, so it must hold the same list the adapter was given.
     */
    private DevicesListBean devicesListBean;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private String typeState;
    private UsersBean usersBean;

    private String userInfoJson;

    private View inflate;


    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_untreated, null);
        mReservationInspectionList = (ListView) inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        Intent intent = mActivity.getIntent();
        typeState = intent.getStringExtra("typeState");


        // Each step runs only while its cached value is empty or null, so a repeat initView on the
        // same instance reuses the earlier parse instead of reading the application JSON again.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }


        // The dialog must exist before DeviceListResult, which calls show on it straight away.
        lodingDialog = DialogUtil.createLodingDialog(mActivity);

        DeviceListResult();

        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // The position maps directly onto the review list because the adapter was built
                // from that same list with no filtering; the details screen gets the row's id plus
                // a fixed types value of "1".
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                intent.putExtra("types","1");
                startActivity(intent);
            }
        });

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the user's ids and type with a fixed reviewStatus literal, then on the UI thread shows
     * either the list or the empty view; every outcome, including a network failure, dismisses the
     * loading dialog shown here.
     */
    private void DeviceListResult() {
        lodingDialog.show();
        HashMap<String, String> formDatas = new HashMap<>();
        formDatas.put("userId", "" + userBean.getId());
        formDatas.put("deptId", "" + userBean.getDeptId());
        formDatas.put("type", "" + userBean.getType());
        formDatas.put("reviewStatus", "未处理");
        // Only user types 1 and 4 send applyType: type 1 sends "2", type 4 sends "1", and any
        // other type omits the key entirely.
        if (userBean.getType() == 1) {
            formDatas.put("applyType", "2");
        } else if (userBean.getType() == 4) {
            formDatas.put("applyType", "1");
        }
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://drug-review.example/drugapi/review/list", "",formDatas, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String string) throws IOException {
                Log.i("张三DevicesListBean", string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        devicesListBean = new Gson().fromJson(string, DevicesListBean.class);
                        if (devicesListBean != null) {
                            // A null result map, a null list and an empty list all take the
                            // empty-view branch below.
                            if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                // The trailing "1" passed here is the same value this fragment
                                // sends as types when a row opens the details screen.
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(),"1");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                                // Only the first button is wired; its position and value go to
                                // OnStateResult unchanged, and the second button does nothing.
                                reservationInspectionListAdapter.setOnclick(new ReservationInspectionListAdapter.ClickInterface() {
                                    @Override
                                    public void onButtonClick1(View v, int position, String value) {
                                        OnStateResult(position,value);
                                    }

                                    @Override
                                    public void onButtonClick2(View v, int position, String value) {

                                    }
                                });
                            } else {
                                // A server message is toasted only when the status is not "1" and
                                // the message is non-empty, so an empty list with status "1" just
                                // shows the empty view silently.
                                if (!"1".equals(devicesListBean.getStatus()) && !TextUtils.isEmpty(devicesListBean.getMessage())) {
                                    ToastUtil.showToast(mActivity, devicesListBean.getMessage());
                                }
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
                                lodingDialog.dismiss();
                            }
                        } else {
                            // no parsed response, so there is no server message to show
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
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
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Posts the chosen reviewStatus for the review at the given position, reading its id from
     * devicesListBean, so a list must already have loaded.
     */
    private void OnStateResult(final int position, String values) {
        lodingDialog.show();
        HashMap<String, String> formDatas = new HashMap<>();
        formDatas.put("id", "" + devicesListBean.getResultMap().getReviewList().get(position).getId());
        formDatas.put("userId", "" + userBean.getId());
        formDatas.put("deptId", "" + userBean.getDeptId());
        formDatas.put("type", "" + userBean.getType());
        formDatas.put("reviewStatus", values);
        OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://drug-review.example/drugapi/review/action", "", formDatas, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String string) throws IOException {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                        if (resultStateBean != null) {
                            // On status "1" the activity is finished after the toast, so the
                            // adapter refresh is the last change made to this screen; any other
                            // status shows the server message and leaves the list in place.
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
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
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
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }
}
