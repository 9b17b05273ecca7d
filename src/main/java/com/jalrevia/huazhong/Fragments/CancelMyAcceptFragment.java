/*
 * Shows the records returned by the listCanceled endpoint for the logged-in user, queried with the
 * user's id as assignDoctorId. initView parses the stored user JSON once, starts the request, and
 * registers a row-click listener that opens MyDetailsActivity. On success the returned list is
 * stored in applyInfoList and bound to an adapter; an empty or missing list shows the empty-data
 * view instead. The callback and the click listener share applyInfoList, so a row resolves to the
 * same record the adapter displays.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.MyDetailsActivity;
import com.jalrevia.huazhong.Adapters.MyAcceptAndMyApplyListAdapter;
import com.jalrevia.huazhong.Beans.MyAcceptListBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CancelMyAcceptFragment extends BaseFragment {

    private View view;
    private ListView mMyAcceptList;
    /**
     * Same endpoint as CancelMyApplyFragment; the two differ only in the name of the query
     * parameter.
     */
    private String url = "https://cloud.consult-service.example/api/cons/applyInfo/listCanceled";
    private UsersBean.ResultMapBean.UserBean userBean;
    private UsersBean usersBean;
    private String userInfoJson;
    private LinearLayout mNoDataView;

    @Override
    public View initView() {
        view = View.inflate(mActivity,R.layout.fragment_cancel_myaccept,null);
        mMyAcceptList = (ListView) view.findViewById(R.id.lv_myAcceptList);
        mNoDataView = (LinearLayout) view.findViewById(R.id.ll_noData);
        // The stored user JSON is parsed once per instance, and a logged-in user is required
        // because userBean is dereferenced without a check.
        if (TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean ==null){
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean ==null){
            userBean = usersBean.getResultMap().getUser();
        }
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // The user's id is sent as assignDoctorId, which filters the list.
        map.put("assignDoctorId",""+userBean.getId());
        okhttpUtil.getDataAsynFromNet(mActivity, url, "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String string) throws IOException {
                // The body is parsed before switching threads, and the result is final so the
                // Runnable can capture it.
                final MyAcceptListBean myAcceptListBean = new Gson().fromJson(string, MyAcceptListBean.class);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean, null result map, null list or empty list shows the empty
                        // view; no server message is displayed here.
                        if (myAcceptListBean != null && myAcceptListBean.getResultMap() != null && myAcceptListBean.getResultMap().getApplyInfoList() != null && myAcceptListBean.getResultMap().getApplyInfoList().size() != 0) {
                            mMyAcceptList.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.GONE);
                            // The list is kept in a field so the click listener can resolve row
                            // positions against the list the adapter shows.
                            applyInfoList = myAcceptListBean.getResultMap().getApplyInfoList();
                            mMyAcceptList.setAdapter(new MyAcceptAndMyApplyListAdapter(mActivity, applyInfoList));
                        } else {
                            mMyAcceptList.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String string) {
                // A failure only shows a toast and leaves the current visibility of the list and
                // empty view as it was.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        /*
        条目点击事件
         */
        mMyAcceptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, MyDetailsActivity.class);
                // Rows exist only after a successful load has set applyInfoList, so the position
                // always indexes a loaded record; flag 2 goes to the details screen with the
                // record id.
                intent.putExtra("numberId",applyInfoList.get(position).getId());
                intent.putExtra("flag",2);
                startActivity(intent);
            }
        });
        return view;
    }
    // 返回申请单的list集合
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;

}
