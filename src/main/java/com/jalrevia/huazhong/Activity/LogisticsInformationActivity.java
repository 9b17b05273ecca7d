/*
 * Shows shipment tracking for an order: status, company and receiving address come straight from
 * intent extras, and the trace history is fetched from the server. init sets the layout and calls
 * initView, which reads the stored user token, binds views, fills the text fields and starts
 * LogisticsInquiryResult. That request sends the carrier code and tracking number, and on success
 * hands the reversed trace list to a new WuLiuAdapter on the RecyclerView. The loading dialog is
 * shown before the request and dismissed on every outcome: success, server error, empty parse or
 * network failure.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.WuLiuAdapter;
import com.jalrevia.huazhong.Beans.LogisticsMessageBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.Call;

public class LogisticsInformationActivity extends BaseActivity {
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView tv_status;
    private TextView tv_company;
    private TextView tv_receiving_address;
    private RecyclerView rv_wuliu;
    private LodingDialog lodingDialog;
    private String logisticsState;
    private String receivingAddress;
    private String logisticsCompany;
    private String logisticsNumber;
    private WuLiuAdapter wuLiuAdapter;
    /**
     * Token read once in initView and sent with the traces request.
     */
    private String userToken;
    /**
     * Carrier code from the "logisticsType" extra, sent as expCode; it is separate from the
     * company name shown on screen.
     */
    private String logisticsType;

    @Override
    protected void init() {
        setContentView(R.layout.activity_logistics_information);
        initView();

    }

    private void initView() {
        userToken = SPutils.queryUserToken(this);
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mTitleText.setText("物流信息");

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed rather than finish, so any back handling in the
                // activity chain applies.
                onBackPressed();
            }
        });

        tv_status = (TextView) findView(R.id.tv_status);
        tv_company = (TextView) findView(R.id.tv_company);
        tv_receiving_address = (TextView) findView(R.id.tv_receiving_address);
        rv_wuliu = (RecyclerView) findView(R.id.rv_wuliu);

        Intent intent = getIntent();
        logisticsState = intent.getStringExtra("logisticsState");
        logisticsCompany = intent.getStringExtra("logisticsCompany");
        logisticsType = intent.getStringExtra("logisticsType");
        logisticsNumber = intent.getStringExtra("logisticsNumber");
        receivingAddress = intent.getStringExtra("receivingAddress");

        // The three text fields show the extras as passed, with no server lookup.
        tv_status.setText(logisticsState);
        tv_company.setText(logisticsCompany);
        tv_receiving_address.setText(receivingAddress);
        // A vertical list layout is set here, but the adapter is only attached once traces arrive.
        rv_wuliu.setLayoutManager(new LinearLayoutManager(this));

        LogisticsInquiryResult();
    }

    private void LogisticsInquiryResult() {
        lodingDialog.show();

        // The request is wrapped in a TimerTask handed to TimerUtil.scheduleOnce with 1000, after
        // the dialog is already showing.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("expCode", logisticsType);
                map.put("expNo", logisticsNumber);
                // Posted with the stored token; expNo is the tracking number from the
                // "logisticsNumber" extra.
                OkhttpUtil.getInstance().postDataAsynToNet(LogisticsInformationActivity.this, "https://backend.example/drugapi/express/getTraces", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String response) throws IOException {
                        Log.i("devLogisticsMessageBean", response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                LogisticsMessageBean logisticsMessageBean = gson.fromJson(response, LogisticsMessageBean.class);
                                if (logisticsMessageBean != null) {
                                    // Status "1" means the traces are usable; any other status
                                    // shows the server message instead.
                                    if (logisticsMessageBean.getStatus().equals("1")) {
                                        List<LogisticsMessageBean.ResultMapBean.ExpressMessageBean.TracesBean> traces = logisticsMessageBean.getResultMap().getExpressMessage().getTraces();
                                        // Reverses the parsed list in place, so traces returned as
                                        // A, B, C are listed C, B, A.
                                        Collections.reverse(traces);
                                        // A fresh adapter is created and attached on each
                                        // successful response, then given the whole list.
                                        wuLiuAdapter = new WuLiuAdapter();
                                        rv_wuliu.setAdapter(wuLiuAdapter);
                                        wuLiuAdapter.setNewData(traces);
                                        lodingDialog.dismiss();
                                    } else {
                                        ToastUtil.showToast(LogisticsInformationActivity.this, logisticsMessageBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(LogisticsInformationActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String msg) {
                        // Failures are reported on the UI thread with the message supplied by
                        // OkhttpUtil.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(LogisticsInformationActivity.this, msg);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };

        TimerUtil.scheduleOnce(timerTask, 1000);
    }
}
