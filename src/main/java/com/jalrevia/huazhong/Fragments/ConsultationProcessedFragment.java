/*
 * Shows the in-progress consultations assigned to the logged-in doctor and lets the doctor accept
 * or start each one. initView reads the user from the stored user JSON, then getData fetches the
 * list keyed by that user's id and stores the parsed response in consultationBean. The row click
 * and the adapter's state-button callback both index consultationBean's list by position, so they
 * depend on a list response having been parsed first. receivePost and startPost each send one
 * request for a row and finish the host activity on success. startPost also opens the team chat
 * session and registers a change listener on TeamMessageActivity.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.jalrevia.huazhong.Activity.ConsultationDetailsActivity;
import com.jalrevia.huazhong.Adapters.ConsultationAdapter;
import com.jalrevia.huazhong.Beans.ConsultationBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.Beans.WangYingIMResultStateBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SessionHelper;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 请求参数:assignDoctorId
 */

public class ConsultationProcessedFragment extends BaseFragment {

    private View inflate;
    private ListView mConsultationList;
    /**
     * Holds the last parsed list response. It is set only in getData's success handler and read by
     * the click handlers and both post methods, which index its list by row position.
     */
    private ConsultationBean consultationBean;
    private UsersBean usersBean;
    /**
     * The logged-in user. Its id is sent as assignDoctorId when fetching and as operatorUser when
     * accepting.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    private LinearLayout mNoData;
    private String userInfoJson;
    private ConsultationAdapter consultationAdapter;

    private List<ConsultationBean.ResultMapBean.ApplyInfoListBean> applyInfoList = new ArrayList<>();

    @Override
    public View initView() {

        inflate = View.inflate(mActivity, R.layout.fragment_consultation_processed, null);
        mConsultationList = (ListView) inflate.findViewById(R.id.lv_consultationList);
        mNoData = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        // Each lookup is guarded, so a repeated initView reuses the cached JSON, bean and user
        // instead of parsing again. The stored JSON must parse to a bean with a resultMap, because
        // getResultMap() is dereferenced directly.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // Sends the asynchronous list request. Its result is applied on the main thread to
        // consultationAdapter, which is created a few lines below.
        getData();
        mConsultationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                // The position indexes the list from the last response, the same list handed to
                // the adapter, so the extras describe the tapped row. waitCode is always 2 from
                // this screen.
                intent.putExtra("numberId", consultationBean.getResultMap().getApplyInfoList().get(position).getId());
                intent.putExtra("waitCode", 2);
                intent.putExtra("conStatus", consultationBean.getResultMap().getApplyInfoList().get(position).getConStatus());
                startActivity(intent);

            }
        });
        consultationAdapter = new ConsultationAdapter(mActivity);
        mConsultationList.setAdapter(consultationAdapter);
        consultationAdapter.setOnStateClickLintener(new ConsultationAdapter.OnStateClickLintener() {
            @Override
            public void setOnStateClick(int position) {
                // The row's conStatus picks the action: "1" accepts the consultation through
                // receivePost, "3" starts it through startPost, and any other value makes the tap
                // do nothing.
                if (consultationBean.getResultMap().getApplyInfoList().get(position).getConStatus().equals("1")) {
                    receivePost(position);
                } else if (consultationBean.getResultMap().getApplyInfoList().get(position).getConStatus().equals("3")) {


                    startPost(position);
                }
            }
        });

        return inflate;
    }

    private void getData() {
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        // Concatenating with an empty string sends the id in its string form.
        paramsMap.put("assignDoctorId", "" + userBean.getId());
        okhttpUtil.getDataAsynFromNet(mActivity, "https://www.service.example/drugapi/cons/applyInfo/doingList",
                "", paramsMap, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李华ProcessedBean", response);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs inside the main-thread block. A null parse result,
                                // as Gson gives for an empty body, leaves the screen unchanged.
                                consultationBean = new Gson().fromJson(response, ConsultationBean.class);
                                if (consultationBean != null) {
                                    // Status "1" with a resultMap shows either the rows or the
                                    // empty-state layout. Status "1" without a resultMap changes
                                    // nothing and shows no message.
                                    if (!TextUtils.isEmpty(consultationBean.getStatus()) && consultationBean.getStatus().equals("1")) {
                                        if (consultationBean.getResultMap() != null) {
                                            // A non-empty list hides the empty-state layout and
                                            // hands the rows to the adapter. A null or empty list
                                            // shows the empty-state layout and hides the list.
                                            if (consultationBean.getResultMap().getApplyInfoList() != null && consultationBean.getResultMap().getApplyInfoList().size() > 0) {
                                                mNoData.setVisibility(View.GONE);
                                                mConsultationList.setVisibility(View.VISIBLE);
                                                consultationAdapter.setData(consultationBean.getResultMap().getApplyInfoList());

                                            } else {
                                                mNoData.setVisibility(View.VISIBLE);
                                                mConsultationList.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        // Any other status is still handled like success when a
                                        // resultMap is present, so the list or empty state appears
                                        // as above. Only a missing resultMap shows the server
                                        // message, or the generic network-error text when that
                                        // message is empty.
                                        if (consultationBean.getResultMap() != null) {
                                            if (consultationBean.getResultMap().getApplyInfoList() != null && consultationBean.getResultMap().getApplyInfoList().size() > 0) {
                                                mNoData.setVisibility(View.GONE);
                                                mConsultationList.setVisibility(View.VISIBLE);
                                                consultationAdapter.setData(consultationBean.getResultMap().getApplyInfoList());

                                            } else {
                                                mNoData.setVisibility(View.VISIBLE);
                                                mConsultationList.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(consultationBean.getMessage())) {
                                                ToastUtil.showToast(mActivity, consultationBean.getMessage());
                                            } else {
                                                ToastUtil.showToast(mActivity, "网络异常，请重试");
                                            }
                                        }
                                    }
                                }


                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String err) {
                        // A transport failure only shows a toast. The list and empty-state views
                        // keep what they showed before.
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
     * 接收
     */
    private void receivePost(final int position) {
        // Accepts the row's consultation by posting its id together with the current user's id as
        // operatorUser.
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("id", consultationBean.getResultMap().getApplyInfoList().get(position).getId());
        map.put("operatorUser", "" + userBean.getId());
        okhttpUtil.postDataAsynToNet(mActivity, "https://www.service.example/drugapi/cons/applyInfo/updateAdoptState",
                "",
                map,
                new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李华ResultStateBean", response);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean bean = new Gson().fromJson(response, ResultStateBean.class);
                                if (bean != null) {
                                    // Status "1" means accepted: a toast is shown, then the host
                                    // activity is finished instead of the list being reloaded. Any
                                    // other status shows the server's message.
                                    if (bean.getStatus().equals("1")) {
                                        ToastUtil.showToast(mActivity, "接收成功");
                                        mActivity.finish();
                                    } else {
                                        ToastUtil.showToast(mActivity, bean.getMessage());

                                    }
                                } else {
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");

                                }

                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String err) {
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
     * Starts a consultation by asking the server to create a chat team for the row's id. position
     * is final because the success handler reads that row's id again when it builds the listener.
     */
    private void startPost(final int position) {
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> param = new HashMap<>();
        param.put("id", consultationBean.getResultMap().getApplyInfoList().get(position).getId());
        okhttpUtil.getDataAsynFromNet(mActivity, "https://www.service.example/drugapi/cons/applyInfo/createTeam",
                "",
                param,
                new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        Log.i("李华CreateRoomId", response);

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WangYingIMResultStateBean wangYingIMResultStateBean = new Gson().fromJson(response, WangYingIMResultStateBean.class);
                                if (wangYingIMResultStateBean != null) {
                                    // Success is judged by code "200" rather than the status field
                                    // the other two requests check. SessionHelper's flag is set to
                                    // 1 before the team session opens with the returned tid.
                                    if (wangYingIMResultStateBean.getCode().equals("200")) {
                                        ToastUtil.showToast(mActivity, "开始成功");
                                        SessionHelper.setFlag(1);
                                        SessionHelper.startTeamSession(mActivity, wangYingIMResultStateBean.getTid());
                                        // The listener is registered on the TeamMessageActivity
                                        // class after the session is launched. Its values are
                                        // read at registration, so it holds no fragment: 1, the
                                        // consultation id at the captured position, the new team
                                        // id, and the current user's id as a string.
                                        TeamMessageActivity.setOnChangedListener(ConsultationDetailsActivity.createChangedListener(consultationBean.getResultMap().getApplyInfoList().get(position).getId(), wangYingIMResultStateBean, "" + userBean.getId()));
                                        // On success the host activity is finished, so the screen
                                        // is left rather than the list refreshed.
                                        mActivity.finish();
                                    } else {
                                        // Any other code is appended to the failure toast. For
                                        // example, a code of "500" shows the room-creation failure
                                        // text followed by 500.
                                        ToastUtil.showToast(mActivity, "创建房间失败，状态码:" + wangYingIMResultStateBean.getCode());
                                    }
                                } else {
                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String err) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity, "网络异常，请重试");
                            }
                        });
                    }
                });
    }
}
