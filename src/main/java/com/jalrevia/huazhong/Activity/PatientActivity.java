/*
 * Shows the signed-in user's patients. initView reads the stored user-info JSON through
 * MyApplication, parses it with Gson to get the user, and sets up the shared title bar with only a
 * back image. PatientListResult then requests the list with that user's id. The network callback
 * parses the reply on the UI thread and either fills the ListView with a PatientAdapter or shows a
 * retry toast.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.PatientAdapter;
import com.jalrevia.huazhong.Beans.PatientBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 患者管理: the signed-in doctor's patients, listed read-only.
 */
public class PatientActivity extends BaseActivity implements View.OnClickListener {
    private TextView mLeftText, mRightText, mTitleText;
    private ImageView mLeftImg, mRightImg;
    private ListView mPatientList;
    private UsersBean.ResultMapBean.UserBean userBean;
    private String userInfoJson;
    private UsersBean usersBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient);
        // Runs after super.onCreate and setContentView, so the layout exists when initView looks
        // up views; the empty init() runs before the layout is set.
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        // The three fields start empty in a new activity, so on the first call each step runs. The
        // JSON must hold resultMap.user, whose id is sent with the request.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        mLeftText = findView(R.id.tv_left_text);
        mLeftImg = findView(R.id.iv_left);
        mTitleText = findView(R.id.tv_title);
        mRightText = findView(R.id.tv_right_Text);
        mRightImg = findView(R.id.iv_right);
        mPatientList = findView(R.id.lv_patientList);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("患者管理");
        mLeftImg.setOnClickListener(this);

        // Called last, after mPatientList is looked up, because the callback writes into it.
        PatientListResult();
    }

    /**
     * 患者列表
     */
    private void PatientListResult() {
        Map<String, String> map = new HashMap<>();
        // Appending "" turns the id into a string, since the parameter map holds only strings.
        map.put("userId", userBean.getId() + "");
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://server.example/drugapi/oa/patinfo/list", "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String json) throws IOException {
                Log.i("张三PatientBean", json);
                // Views may only be changed on the UI thread, so parsing and the adapter change
                // are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PatientBean patientBean = new Gson().fromJson(json, PatientBean.class);
                        // A missing level (a null result, resultMap or patinfoList) is treated
                        // like a failure and shows the retry toast. An empty list still sets an
                        // adapter, which shows no rows.
                        if (patientBean != null && patientBean.getResultMap() != null && patientBean.getResultMap().getPatinfoList() != null) {
                            mPatientList.setAdapter(new PatientAdapter(PatientActivity.this, patientBean.getResultMap().getPatinfoList()));
                        } else {
                            ToastUtil.showToast(PatientActivity.this, "网络加载失败，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                ToastUtil.showToast(PatientActivity.this, "网络加载失败，请重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this listener, so it is the one case handled.
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
        }
    }
}
