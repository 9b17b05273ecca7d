/*
 * Lists the consultation applications submitted by the logged-in doctor and opens the details
 * screen for a tapped row. initView loads the user from the stored user JSON and sends the first
 * request. onResume requests again, so the list is refreshed each time the fragment resumes. Each
 * response that carries a list replaces applyInfoList and installs a new adapter over it, and the
 * row click then indexes that list.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.ConsultationDetailsActivity;
import com.jalrevia.huazhong.Adapters.HaveAppliedListAdapter;
import com.jalrevia.huazhong.Beans.HaveAppliedListBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HaveAppliedFragment extends BaseFragment {


    /**
     * Endpoint for the applications list. The user's id is sent with it as applyDoctorId.
     */
    private String url = "https://cloud.platform.example/api/cons/applyInfo/listToReceived";

    private View view;
    private ListView mHaveAppliedList;
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    private List<HaveAppliedListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;

    @Override
    public View initView() {

        view = View.inflate(getContext(), R.layout.fragment_haveapplied, null);
        mHaveAppliedList = (ListView) view.findViewById(R.id.lv_haveAppliedList);
        // Guarded as in the other list fragment, so a repeated initView reuses the cached user.
        // The stored JSON must parse to a bean with a resultMap, because its user is read
        // directly.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // Sends the first request. Until a list arrives no adapter is set, so there are no rows to
        // tap while applyInfoList is still null.
        getData();
        mHaveAppliedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                // applyInfoList is replaced by every response that carries a list. It is the same list given to the
                // adapter, so clicks index the latest rows.
                intent.putExtra("numberId", applyInfoList.get(position).getId());
                startActivity(intent);

            }
        });
        return view;
    }

    private void getData() {
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("applyDoctorId","" + userBean.getId());
        okhttpUtil.getDataAsynFromNet(mActivity,url,"", paramsMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // Parsing happens before runOnUiThread. The applyInfoList assignment and view
                // work are posted to the main thread.
                HaveAppliedListBean haveAppliedListBean = new Gson().fromJson(response, HaveAppliedListBean.class);
                if (haveAppliedListBean != null) {
                    // The response must carry a resultMap, because it is read without a check. An
                    // empty list is still shown through an empty adapter, while a null list
                    // produces the network-error toast.
                    final List<HaveAppliedListBean.ResultMapBean.ApplyInfoListBean> list = haveAppliedListBean.getResultMap().getApplyInfoList();
                    if (list != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyInfoList = list;
                                // A new adapter is built for each response rather than updating
                                // the old one. It always holds the same list object that the click
                                // handler reads.
                                mHaveAppliedList.setAdapter(new HaveAppliedListAdapter(mActivity, applyInfoList));
                            }
                        });

                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();

                        }
                    });

                }
            }

            @Override
            public void failed(Call call, IOException e, String err) {
                // A failure only shows a toast. The previous adapter and applyInfoList stay in
                // place.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });

    }

    /**
     * Requests again on every resume, for example after returning from the details screen, so the
     * list reflects the server's current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }
}
