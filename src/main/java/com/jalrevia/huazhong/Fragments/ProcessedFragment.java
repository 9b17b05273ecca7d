/*
 * Loads the review records that have the fixed "已处理" status for the logged-in user, shows them in
 * a list or an empty view, and lets the user change a record's status. DeviceListResult runs as
 * soon as the view is built; its GET response is parsed into devicesListBean, and a new adapter is
 * built from that response's review list. Row taps and the adapter's two buttons both index into
 * that same list by position, so positions stay valid only while the adapter and devicesListBean
 * come from the same response. A status change is POSTed by OnStateResult, and when the server
 * accepts it the host activity is finished.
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

public class ProcessedFragment extends BaseFragment {

    private View inflate;
    private ListView mReservationInspectionList;
    private LinearLayout mNoDataView;
    private String typeState;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Holds the most recent parsed list response and is replaced on each successful fetch; the
     * click listener and OnStateResult read record ids from its review list.
     */
    private DevicesListBean devicesListBean;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private LodingDialog lodingDialog;
    private String userInfoJson;
    private UsersBean usersBean;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_processed,null);
        mReservationInspectionList = inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = inflate.findViewById(R.id.ll_noData);
        // Read from the host activity's intent, so it is null when that extra was not supplied.
        typeState = mActivity.getIntent().getStringExtra("typeState");
        // The user is resolved in stages: raw JSON from the application, then the parsed
        // UsersBean, then its user. Each stage runs only while its field is still empty, so cached
        // values survive a second initView call; a JSON without resultMap would make the third
        // step fail.
        if (TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean==null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null){
            userBean = usersBean.getResultMap().getUser();
        }
        // The dialog must exist before DeviceListResult, because that method shows it straight
        // away.
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        DeviceListResult();
        // The row position is used directly as an index into the review list. This works because
        // the adapter was built from that same list, and rows only exist once a successful
        // response has set the adapter.
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                intent.putExtra("numberId",devicesListBean.getResultMap().getReviewList().get(i).getId());
                intent.putExtra("types", "2");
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
     * Builds the query from the user's id, deptId and type plus the fixed status. applyType
     * depends on the user type: type 1 sends "2", type 4 sends "1", and any other type sends no
     * applyType. For example, a type-4 user in dept 7 sends type=4, deptId=7 and applyType=1.
     */
    private void DeviceListResult(){
        lodingDialog.show();
        OkhttpUtil instance = OkhttpUtil.getInstance();
        String url = "https://drug.example/drugapi/review/list";
        Map<String,String> map = new HashMap<>();
        // Appending "" turns each getter result into its string form for the string-only parameter
        // map.
        map.put("userId",userBean.getId()+"");
        map.put("deptId",userBean.getDeptId()+"");
        map.put("type",userBean.getType()+"");
        map.put("reviewStatus","已处理");
        if (userBean.getType()==1){
            map.put("applyType","2");
        }else if (userBean.getType() == 4){
            map.put("applyType","1");
        }
        instance.getDataAsynFromNet(mActivity, url, "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("张三DevicesListBean", response);
                // Parsing and every view change are posted through runOnUiThread, so the views and
                // the dialog are touched on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gson returns null for an empty body, which leads into the outer else
                        // branch.
                        devicesListBean = new Gson().fromJson(response, DevicesListBean.class);
                        if (devicesListBean != null){
                            // The list is shown only for a non-empty review list. Each success
                            // builds a fresh adapter in mode "2" and attaches fresh button
                            // callbacks.
                            if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0){
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(), "2");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                                reservationInspectionListAdapter.setOnclick(new ReservationInspectionListAdapter.ClickInterface() {
                                    @Override
                                    public void onButtonClick1(View view, int position,String state) {
                                        OnStateResult(position,state);
                                    }

                                    @Override
                                    public void onButtonClick2(View view, int position,String state) {
                                        // The second button ignores the adapter's state argument
                                        // and always sends the fixed "已完成" status.
                                        OnStateResult(position,"已完成");
                                    }
                                });


                            }else {
                                // A server message is shown only when status is not "1" and the
                                // message is non-empty, so a successful but empty result shows
                                // just the empty view.
                                if (!"1".equals(devicesListBean.getStatus()) && !TextUtils.isEmpty(devicesListBean.getMessage())){
                                    ToastUtil.showToast(mActivity,devicesListBean.getMessage());
                                }
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
                                lodingDialog.dismiss();
                            }

                        }else {
                            // Every branch, including this one, dismisses the loading dialog, so
                            // it never stays open after a response.
                            if (devicesListBean != null && !TextUtils.isEmpty(devicesListBean.getMessage())){
                                ToastUtil.showToast(mActivity,devicesListBean.getMessage());
                            }else {
                                ToastUtil.showToast(mActivity,"网络异常，请重试");
                            }
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String errorMsg) {
                // On a network failure the list and empty-view visibility are left as they were;
                // only a toast is shown and the dialog is closed.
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
     * POSTs a status change for the record at position, sending its id, the user's id, deptId and
     * type, and the new status. On a "1" status the host activity is finished, so the list is
     * never reloaded here. Any other status shows the server message and keeps the screen open.
     */
    private void OnStateResult(int position,String state){
        lodingDialog.show();
        OkhttpUtil instance = OkhttpUtil.getInstance();
        String url = "https://drug.example/drugapi/review/action";
        Map<String,String> map = new HashMap<>();
        // The position must fall within the current review list, which is true when it comes from
        // the adapter built from that list.
        map.put("id",devicesListBean.getResultMap().getReviewList().get(position).getId()+"");
        map.put("userId",userBean.getId()+"");
        map.put("deptId",userBean.getDeptId()+"");
        map.put("type",userBean.getType()+"");

        map.put("reviewStatus",state);
        instance.postDataAsynToNet(mActivity, url, "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                        if (resultStateBean != null){
                            if (resultStateBean.getStatus().equals("1")){
                                ToastUtil.showToast(mActivity,resultStateBean.getMessage());
                                // Called before finish; with unchanged data it only redraws the
                                // rows briefly.
                                reservationInspectionListAdapter.notifyDataSetChanged();
                                lodingDialog.dismiss();
                                // Finishing the host activity also tears down this fragment, which
                                // ends the flow after a successful change.
                                mActivity.finish();

                            }else {
                                ToastUtil.showToast(mActivity,resultStateBean.getMessage());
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
            public void failed(Call call, IOException e, String errorMsg) {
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
}
