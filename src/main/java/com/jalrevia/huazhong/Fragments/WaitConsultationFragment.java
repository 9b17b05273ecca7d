/*
 * Fetches the consultations waiting for the logged-in doctor and lists them, then lets the doctor
 * open one or start it. initView loads the cached user, fetches the list and wires row clicks;
 * onResume fetches again, and each response replaces applyInfoList and the adapter. Starting a
 * consultation chains two requests: startPost updates the adopt state, and only when that returns
 * status "1" does it request a team, open the team chat session and finish the activity.
 * applyInfoList is shared by the row clicks, startPost and the chat listener, which all index it
 * by position.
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
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.jalrevia.huazhong.Activity.ConsultationDetailsActivity;
import com.jalrevia.huazhong.Adapters.WaitConsultationListAdapter;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.Beans.WaitConsultationListBean;
import com.jalrevia.huazhong.Beans.WangYingIMResultStateBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SessionHelper;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WaitConsultationFragment extends BaseFragment {
    private ListView mWaitConsultationList;
    private View view;
    /**
     * Endpoint of the waiting-consultation list; the request sends only the current doctor's id.
     */
    private String url = "https://consult-list.example/api/cons/applyInfo/listToCons";

    private WaitConsultationListAdapter waitConsultationListAdapter;

    private UsersBean.ResultMapBean.UserBean userBean;
    private UsersBean usersBean;
    private String userInfoJson;


    /**
     * Set only on the UI thread from a list response, and read by row clicks and startPost through
     * adapter positions.
     */
    private List<WaitConsultationListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;

    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.fragment_waitconsultation, null);

        mWaitConsultationList = (ListView) view.findViewById(R.id.lv_waitConsultationList);


        // Same lazy chain as in the other fragments: each value is parsed only while its cached
        // field is still empty or null.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }


        getData();


        mWaitConsultationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                // Both ids are turned into strings before comparing, so a number and a string
                // holding the same digits still match; for example, applyDoctorId 15 with user id
                // 15 gives waitCode 3, and any other applicant gives waitCode 2.
                if ((applyInfoList.get(position).getApplyDoctorId()+"").equals(userBean.getId()+"")) {
                    intent.putExtra("numberId", applyInfoList.get(position).getId());
                    intent.putExtra("waitCode", 3);
                    startActivity(intent);
                } else {
                    intent.putExtra("numberId", applyInfoList.get(position).getId());
                    intent.putExtra("waitCode", 2);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * GET request keyed by doctorId; a response with a non-null list rebuilds the adapter and its
     * start-button handler, a null list or an unparsed body only shows a toast, and the previous
     * list stays on screen.
     */
    private void getData() {

        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> formDatas = new HashMap<>();
        formDatas.put("doctorId", userBean.getId() + "");
        okhttpUtil.getDataAsynFromNet(mActivity, url, "", formDatas, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String s) throws IOException {
                // Parsing runs on the callback's thread. The list assignment and the view work
                // are posted to the UI thread.
                final WaitConsultationListBean waitConsultationListBean = new Gson().fromJson(s, WaitConsultationListBean.class);
                if (waitConsultationListBean != null) {
                    final List<WaitConsultationListBean.ResultMapBean.ApplyInfoListBean> list = waitConsultationListBean.getResultMap().getApplyInfoList();
                    if (list != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Assigned in the same UI-thread step that installs the adapter,
                                // so row positions and applyInfoList always refer to the same
                                // list.
                                applyInfoList = list;
                                waitConsultationListAdapter = new WaitConsultationListAdapter(mActivity, list);
                                mWaitConsultationList.setAdapter(waitConsultationListAdapter);
                                // The adapter reports only a position; startPost looks up the
                                // consultation id in applyInfoList.
                                waitConsultationListAdapter.setOnStateClickLintener(new WaitConsultationListAdapter.OnStateClickLintener() {
                                    @Override
                                    public void setOnStateClick(int position) {
                                        startPost(position);
                                    }
                                });
                            }
                        });

                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "当前没有数据", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "没有数据", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

            @Override
            public void failed(Call call, IOException e, String error_msg) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again every time the fragment resumes, so returning from the details or chat
        // screen shows the current state.
        getData();
    }

    /**
     * Step one of starting a consultation posts the id and the operating user; the team request
     * below is sent only after a status of "1", so a rejected state update never creates a chat
     * team.
     */
    private void startPost(final int position) {

        Map<String, String> map = new HashMap<>();
        map.put("id", applyInfoList.get(position).getId());
        map.put("operatorUser", userBean.getId() + "");
        OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://drug-review.example/drugapi/cons/applyInfo/updateAdoptState", "", map, new OkhttpUtil.MyNetCall() {

            @Override
            public void success(Call call, final String string) throws IOException {
                Log.i("张三ResultStateBean", string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                        if (resultStateBean != null) {
                            if (resultStateBean.getStatus().equals("1")) {


                                // Step two asks for a team for the same consultation; the
                                // response's code and tid decide whether a chat can open.
                                Map<String, String> map1 = new HashMap<>();
                                map1.put("id", applyInfoList.get(position).getId());
                                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity,
                                        "https://drug-review.example/drugapi/cons/applyInfo/createTeam", "", map1, new OkhttpUtil.MyNetCall() {
                                            @Override
                                            public void success(Call call, final String s) throws IOException {
                                                Log.i("张三CreateRoomId", s);
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final WangYingIMResultStateBean wangYingIMResultStateBean = new Gson().fromJson(s, WangYingIMResultStateBean.class);

                                                        if (wangYingIMResultStateBean != null) {
                                                            // The team call reports success with code "200",
                                                            // unlike the status "1" used by the state-update
                                                            // call above.
                                                            if (wangYingIMResultStateBean.getCode().equals("200")) {

                                                                ToastUtil.showToast(mActivity, "开始成功");
                                                                // The flag is set before the session starts so the
                                                                // session helper sees it when the team chat opens.
                                                                SessionHelper.setFlag(1);
                                                                SessionHelper.startTeamSession(mActivity, wangYingIMResultStateBean.getTid());
                                                                // The listener is set on the chat activity class
                                                                // rather than on one instance; when called it builds
                                                                // an event from the consultation id, the team tid
                                                                // and the user id, reading applyInfoList at call
                                                                // time.
                                                                TeamMessageActivity.setOnChangedListener(new TeamMessageActivity.OnChangedListener() {
                                                                    @Override
                                                                    public EventMsgBean onChanged() {
                                                                        return new EventMsgBean(1,
                                                                                applyInfoList.get(position).getId(), wangYingIMResultStateBean.getTid(), userBean.getId() + "");
                                                                    }
                                                                });
                                                                // Finishing here closes the list screen once the
                                                                // chat is open, so onResume does not run again for
                                                                // it.
                                                                mActivity.finish();

                                                            } else {
                                                                ToastUtil.showToast(mActivity, "创建房间失败，状态码:" + wangYingIMResultStateBean.getCode());
                                                            }

                                                        } else {
                                                            ToastUtil.showToast(mActivity, "网络异常，请重试");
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
                                                    }
                                                });
                                            }
                                        });

                            } else {
                                // A state-update status other than "1" shows the server's message
                                // and stops before any team request.
                                ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(mActivity, "网络异常请重试");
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

                    }
                });

            }
        });
    }
}
