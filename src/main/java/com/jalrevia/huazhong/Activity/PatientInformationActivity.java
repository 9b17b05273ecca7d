/*
 * Lists items for the signed-in user and lets the caller pick one. The "sign" extra chooses the
 * mode: 1 fetches the user's monitoring equipment, and any other value fetches the patient
 * consultation list. The network callback stores the parsed result in fields and sets the matching
 * adapter on the main thread. The item click handler later reads those same fields, returns the
 * tapped item as a Serializable extra with result code 2 or 3, and finishes. Only signs 1 and 2
 * return anything on click.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.PatientAdapter;
import com.jalrevia.huazhong.Adapters.PatientInformationListAdapter;
import com.jalrevia.huazhong.Beans.MonitoringListBean;
import com.jalrevia.huazhong.Beans.PatientBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PatientInformationActivity extends BaseActivity implements View.OnClickListener {
    private TextView mLeftText, mRightText, mTitleText;
    private ImageView mLeftImg, mRightImg;
    private ListView mPatientInformationList;
    private UsersBean.ResultMapBean.UserBean userBean;
    private String userInfoJson;
    private UsersBean usersBean;
    private PatientBean patientBean;
    private String url;
    /**
     * Mode read from the intent. It defaults to 0 when absent, which loads the consultation list
     * but makes item clicks do nothing.
     */
    private int sign;
    /**
     * Filled by the success callback and indexed by click position. The adapter is built from this
     * same list, so positions line up.
     */
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList;
    private MonitoringListBean monitoringListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_information);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        // These fields start null, so on the first call the user is always parsed from the JSON
        // held by MyApplication.
        if (TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean==null){
            usersBean = new Gson().fromJson(userInfoJson,UsersBean.class);
        }
        if (userBean==null){
            userBean = usersBean.getResultMap().getUser();
        }
        mLeftText = findViewById(R.id.tv_left_text);
        mLeftImg = findViewById(R.id.iv_left);
        mTitleText = findViewById(R.id.tv_title);
        mRightText = findViewById(R.id.tv_right_Text);
        mRightImg = findViewById(R.id.iv_right);
        mPatientInformationList = findViewById(R.id.lv_patientInformationList);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("患者");

        Intent intent = getIntent();
        sign = intent.getIntExtra("sign", 0);


        mLeftImg.setOnClickListener(this);

        if (sign==1){
            url = "https://server.example/drugapi/oa/equipment/getByUserIdData";
        }else {
            url = "https://server.example/drugapi/oa/patinfo/consList";
        }

        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String,String> map = new HashMap<>();
        // Appending an empty string turns the id into text, since the map holds only strings.
        map.put("userId",userBean.getId()+"");
        // For the monitoring endpoint these four parameters are sent present but empty.
        if (sign==1){
            map.put("isReceive","");//是否已读
            map.put("lastStartTime","");//开始时间
            map.put("lastEndTime","");//结束时间
            map.put("comprehensive","");//综合参数
        }

        okhttpUtil.getDataAsynFromNet(this, url, "", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                Gson gson = new Gson();
                // sign is read again here, so it must not change between the request and its
                // response.
                if (sign==1){//安全监控
                    monitoringListBean = gson.fromJson(json, MonitoringListBean.class);
                    if (monitoringListBean!=null){
                        // Any status other than "1" shows the server's message instead of a list,
                        // and the list is left without an adapter.
                        if (monitoringListBean.getStatus().equals("1")){
                            equipmentPerList = monitoringListBean.getResultMap().getEquipmentPerList();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPatientInformationList.setAdapter(new PatientInformationListAdapter(PatientInformationActivity.this,equipmentPerList));
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(PatientInformationActivity.this,monitoringListBean.getMessage());
                                }
                            });
                        }
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PatientInformationActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else {//预约诊断
                    // Unlike the monitoring branch, no status check is made; the adapter is set
                    // whenever parsing yields a bean with a result map.
                    patientBean = gson.fromJson(json, PatientBean.class);
                    Log.i("stringsA",json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null checks run on the main thread against the field written on
                            // the callback thread just before the post.
                            if (patientBean!=null && patientBean.getResultMap()!=null){
                                mPatientInformationList.setAdapter(new PatientAdapter(PatientInformationActivity.this,patientBean.getResultMap().getPatinfoList()));
                            }
                        }
                    });
                }

            }

            @Override
            public void failed(Call call, IOException e, String error) {
                Log.i("tag", "e");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PatientInformationActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Registered before any data arrives; until an adapter is set the list has no rows, so no
        // click can reach the unfilled fields.
        mPatientInformationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sign==1){//安全监控
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // putSerializable requires the bean to implement Serializable; it is stored
                    // under this key in the result intent.
                    bundle.putSerializable("EquipmentPerListBean",equipmentPerList.get(position));
                    intent.putExtras(bundle);
                    // Result code 2 for an equipment pick and 3 for a patient pick let the caller
                    // tell the two modes apart.
                    setResult(2,intent);
                    finish();
                }else if (sign ==2){//预约诊断
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Indexes the same patient list the adapter was built from, reached again
                    // through the bean.
                    bundle.putSerializable("patientBean",patientBean.getResultMap().getPatinfoList().get(position));
                    intent.putExtras(bundle);
                    setResult(3,intent);
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
        }
    }
}
