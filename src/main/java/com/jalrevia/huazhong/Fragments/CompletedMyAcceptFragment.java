/*
 * Lists finished applications where the logged-in user is the assigned doctor, sending the user's
 * id as assignDoctorId. initView parses the user from the stored login JSON and starts the request
 * at once. The response is parsed on the callback thread, and only the view changes are posted to
 * the UI thread. A non-empty result builds a new adapter and is kept in applyInfoList. The row
 * click handler indexes that list to open the details screen with flag 3.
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

public class CompletedMyAcceptFragment extends BaseFragment {
    private ListView mMyAcceptList;
    /**
     * The apply-side list in CompletedMyApplyFragment posts to this same endpoint. There, the
     * applyDoctorId parameter takes the place of assignDoctorId.
     */
    private String url = "https://cloud.example/api/cons/applyInfo/listFinished";
    /**
     * This is assigned only when a non-empty list arrives, and that same list backs the adapter,
     * so row positions line up with its indexes.
     */
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;
    private LinearLayout mNoDataView;
    private UsersBean.ResultMapBean.UserBean userBean;
    private String userInfoJson;
    private UsersBean usersBean;

    private View view;

    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.fragment_completed_myaccept, null);
        mMyAcceptList = (ListView) view.findViewById(R.id.lv_myAcceptList);
        mNoDataView = (LinearLayout) view.findViewById(R.id.ll_noData);
        // These lazy steps fill each field only once. getResultMap() must be non-null for the user
        // to be read.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // The user id is the only filter sent, and its "" prefix turns it into text.
        Map<String, String> params = new HashMap<>();
        params.put("assignDoctorId", "" + userBean.getId());
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, url, "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String dataSting) throws IOException {
                // Declared final so the UI runnable can capture the parsed result.
                final MyAcceptListBean myAcceptListBean = new Gson().fromJson(dataSting, MyAcceptListBean.class);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response, a missing result map, or a null or empty list all show
                        // the no-data view.
                        if (myAcceptListBean != null && myAcceptListBean.getResultMap() != null && myAcceptListBean.getResultMap().getApplyInfoList() != null && myAcceptListBean.getResultMap().getApplyInfoList().size() != 0) {
                            mMyAcceptList.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.GONE);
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
            public void failed(Call call, IOException e, String errMsg) {
                // A failure only shows a toast. The list and the no-data view keep their previous
                // visibility.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        mMyAcceptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, MyDetailsActivity.class);
                // flag 3 is passed to the details screen for entries opened from this finished
                // list.
                intent.putExtra("numberId", applyInfoList.get(position).getId());
                intent.putExtra("flag", 3);
                startActivity(intent);
            }
        });
        return view;
    }
}
