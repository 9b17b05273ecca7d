/*
 * Lists consultation applications waiting to be received, asking the server for those assigned to
 * the current user's id, and lets the user accept one. getData loads the list from initView and
 * again on each onResume. Each load swaps in a new adapter on the UI thread and wires that
 * adapter's state button to receivePost. Tapping a row opens the consultation details screen.
 * receivePost posts the row's id with the user id and finishes the host activity when the status
 * is "1". Both requests pass an empty token.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.ConsultationDetailsActivity;
import com.jalrevia.huazhong.Adapters.WaitReceivedListAdapter;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.Beans.WaitReceivedListBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WaitReceivedFragment extends BaseFragment {
    private ListView mWaitReceivedList;

    private View view;
    /**
     * Shared by the row click listener and receivePost, which both index into it by adapter
     * position. It stays null until the first load that returns a non-null list.
     */
    private List<WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;
    private WaitReceivedListAdapter waitReceivedListAdapter;
    /**
     * List request target, used only by getData.
     */
    private String url = "https://cloud.consult.example/api/cons/applyInfo/listToReceived";

    //用户信息Json串
    private String userInfoJson;
    //用户信息Bean类
    private UsersBean usersBean;
    //用户信息的Bean类
    private UsersBean.ResultMapBean.UserBean userBean;

    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.fragment_waitreceived, null);
        mWaitReceivedList = view.findViewById(R.id.lv_waitReceivedList);
        // Same lazy chain as the payment list: JSON string, then UsersBean, then its user, each
        // parsed from the one before.
        if (TextUtils.isEmpty(userInfoJson) ){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        getData();
        // The listener is attached before any data arrives. It reads applyInfoList only when a row
        // is tapped, so it always uses the latest list.
        mWaitReceivedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                intent.putExtra("numberId",applyInfoList.get(position).getId());
                intent.putExtra("waitCode", 1);
                startActivity(intent);
            }
        });

        return view;
    }

    private void getData(){
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("assignDoctorId",""+userBean.getId());
        // An empty string is passed as the token.
        instance.getDataAsynFromNet(mActivity, url, "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String json) throws IOException {
                // Parsing happens on the callback thread. Only the list assignment and the toasts
                // are posted to the UI thread.
                WaitReceivedListBean waitToReceivedListBean = new Gson().fromJson(json, WaitReceivedListBean.class);
                if (waitToReceivedListBean!=null) {
                    final List<WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> newList = waitToReceivedListBean.getResultMap().getApplyInfoList();

                    // A null list shows a toast and leaves the current adapter and list untouched.
                    if (newList != null){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is assigned on the UI thread, so clicks and the adapter
                                // always see the same list.
                                applyInfoList = newList;
                                waitReceivedListAdapter = new WaitReceivedListAdapter(mActivity, applyInfoList);
                                mWaitReceivedList.setAdapter(waitReceivedListAdapter);
                                // The state button callback gives only a position. receivePost
                                // looks up the id in applyInfoList.
                                waitReceivedListAdapter.setOnStateClickLintener(new WaitReceivedListAdapter.OnStateClickLintener() {
                                    @Override
                                    public void setOnStateClick(int position) {
                                        receivePost(position);
                                    }
                                });
                            }
                        });

                    }else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity,"当前没有数据",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity,"没有数据",Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity,"网络异常，请重试",Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Posts the application's id and the current user's id as operator. On status "1" it shows a
     * toast and finishes the host activity. Otherwise it shows the server message or a retry
     * message.
     */
    private void receivePost(int position){
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("id",applyInfoList.get(position).getId());
        map.put("operatorUser",""+userBean.getId());
        instance.postDataAsynToNet(mActivity, "https://www.drugshop.example/drugapi/cons/applyInfo/updateAdoptState", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String json) throws IOException {
                Log.i("张三ResultStateBean", json);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean oBean = new Gson().fromJson(json, ResultStateBean.class);
                        if (oBean!=null){
                            if (oBean.getStatus().equals("1")){
                                ToastUtil.showToast(mActivity,"接收成功");
                                mActivity.finish();

                            }else {
                                ToastUtil.showToast(mActivity,oBean.getMessage());
                            }
                        }else {
                            ToastUtil.showToast(mActivity,"网络异常，请重试");
                        }

                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity,"网络异常，请重试",Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
}
