/*
 * Shows the consultation applications the logged-in user submitted that are still in progress,
 * requested by applyDoctorId. initView parses the user from the stored login JSON and starts
 * getData. It then binds an adapter that starts empty and is filled later through setData. The
 * response is parsed on the UI thread into consultationBean, and that same object supplies record
 * ids when a row is tapped. A status of "1" and any other status follow separate branches. Both
 * still render a returned non-empty list.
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
import com.jalrevia.huazhong.Activity.ConsultationDetailsActivity;
import com.jalrevia.huazhong.Adapters.ConsultationAdapter;
import com.jalrevia.huazhong.Beans.ConsultationBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ConsultationAppliedFragment extends BaseFragment {
    private ConsultationAdapter consultationAdapter;
    private ListView mConsultationList;
    /**
     * The latest parsed response. The click handler reads ids from its list by position, the same
     * list passed to setData.
     */
    private ConsultationBean consultationBean;
    private LinearLayout mNoData;
    private View inflate;
    private UsersBean.ResultMapBean.UserBean userBean;
    private String userInfoJson;
    private UsersBean usersBean;
    private List<ConsultationBean.ResultMapBean.ApplyInfoListBean> applyInfoList = new ArrayList<>();

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_consultation_applied, null);
        mConsultationList = (ListView) inflate.findViewById(R.id.lv_consultationList);
        mNoData = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        // Each of these steps runs only while its field is still unset. The user read needs
        // getResultMap() to be non-null.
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
        // The adapter is bound with no rows. getData later fills it through setData rather than by
        // building a new adapter.
        consultationAdapter = new ConsultationAdapter(mActivity);
        mConsultationList.setAdapter(consultationAdapter);
        mConsultationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                // The id comes from consultationBean's list at the tapped position. That list is
                // the one handed to setData, so rows and records match.
                intent.putExtra("numberId", consultationBean.getResultMap().getApplyInfoList().get(position).getId());
                // waitCode 1 goes to the details screen for entries opened from this in-progress
                // list.
                intent.putExtra("waitCode", 1);
                startActivity(intent);
            }
        });
        return inflate;
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("applyDoctorId", "" + userBean.getId());
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.example/drugapi/cons/applyInfo/doingList", "", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String dataSting) throws IOException {
                Log.i("张三AppliedBean", dataSting);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the UI runnable, so consultationBean only changes
                        // on the thread that also handles row clicks.
                        consultationBean = new Gson().fromJson(dataSting, ConsultationBean.class);
                        if (consultationBean != null) {
                            // On status "1", a non-empty list is shown and a missing or empty list
                            // shows the no-data view. If the result map itself is absent, the
                            // screen is left unchanged.
                            if (!TextUtils.isEmpty(consultationBean.getStatus()) && consultationBean.getStatus().equals("1")) {
                                if (consultationBean.getResultMap() != null) {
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
                                // A status other than "1" still fills the adapter when a non-empty
                                // list is present. In that case only the no-data view is hidden,
                                // and the list's visibility is not set here.
                                if (consultationBean.getResultMap() != null) {
                                    if (consultationBean.getResultMap().getApplyInfoList() != null && consultationBean.getResultMap().getApplyInfoList().size() > 0) {
                                        mNoData.setVisibility(View.GONE);
                                        consultationAdapter.setData(consultationBean.getResultMap().getApplyInfoList());
                                    } else {
                                        mNoData.setVisibility(View.VISIBLE);
                                        mConsultationList.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A toast is shown only when the result map is absent. It uses
                                    // the server's message when one is present and falls back to
                                    // the fixed error text.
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
            public void failed(Call call, IOException e, String errMsg) {
                // A failure shows only a toast. The no-data view and the list keep their earlier
                // visibility.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
