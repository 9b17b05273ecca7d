/*
 * Fetches the rejected apply-info records where the logged-in user is the applying doctor and
 * shows them in a list, or in an empty view when there are none. The request is sent from initView
 * with a single applyDoctorId parameter. Its parsed list is stored in applyInfoList, which the row
 * click handler then indexes. Tapping a row opens MyDetailsActivity with the record id and flag 1.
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

public class RejectedMyApplyFragment extends BaseFragment {

    private View view;
    private ListView mMyApplyList;
    private LinearLayout mNoDataView;
    private UsersBean.ResultMapBean.UserBean userBean;
    private UsersBean usersBean;
    private String userInfoJson;
    /**
     * Set only when a response has a non-empty list, and it is the same list the adapter shows, so
     * a row position maps straight to a record.
     */
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;
    private String url = "https://cloud.example/api/cons/applyInfo/listRejected";
    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.fragment_rejected_myapply, null);
        mMyApplyList = (ListView) view.findViewById(R.id.lv_myApplyList);
        mNoDataView = (LinearLayout) view.findViewById(R.id.ll_noData);
        // The user is resolved lazily from the application's stored JSON. Each step runs only
        // while its field is empty, and a parsed UsersBean without resultMap would make the last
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
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String,String> map = new HashMap<>();
        // Filters by applying doctor; RejectedMyAcceptFragment calls the same endpoint with
        // assignDoctorId instead.
        map.put("applyDoctorId",userBean.getId()+"");
        instance.getDataAsynFromNet(mActivity, url, "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // Parsing happens on the callback's thread before posting; only the view updates
                // run through runOnUiThread.
                final MyAcceptListBean myAcceptListBean = new Gson().fromJson(response, MyAcceptListBean.class);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is shown only when resultMap and its applyInfoList exist and
                        // are non-empty.
                        if (myAcceptListBean.getResultMap() != null && myAcceptListBean.getResultMap().getApplyInfoList() != null && myAcceptListBean.getResultMap().getApplyInfoList().size() != 0){
                            mMyApplyList.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.GONE);
                            applyInfoList = myAcceptListBean.getResultMap().getApplyInfoList();
                            mMyApplyList.setAdapter(new MyAcceptAndMyApplyListAdapter(mActivity,applyInfoList));
                        }else {
                            // An empty or missing result shows the empty view. No server message
                            // is displayed, and applyInfoList keeps its earlier value.
                            mMyApplyList.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String errorMsg) {
                // On failure only a toast is shown, and the visibility of both views stays as it
                // was.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity,"网络异常，请重试",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The position i indexes applyInfoList, which matches the adapter's order because the
        // adapter was built from that list.
        mMyApplyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(mActivity, MyDetailsActivity.class);
                intent.putExtra("numberId",applyInfoList.get(i).getId());
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });
        return view;
    }

}
