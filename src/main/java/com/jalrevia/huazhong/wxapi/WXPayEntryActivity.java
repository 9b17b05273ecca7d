/*
 * Receives WeChat's answer through handleIntent, which calls onResp on this activity, and closes
 * the activity after any answer.
 */
package com.jalrevia.huazhong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：WeChat returns its answer here; a paid answer posts EventBusBean(8000) to the payment screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXAPI = WXAPIFactory.createWXAPI(this, null);
        mWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent call returns this answer rather
        // than the intent the activity was first started with.
        setIntent(intent);
        mWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // An errCode of 0 marks success; any other code shows the failure toast instead.
        if (resp.errCode == 0) {
            EventBus.getDefault().post(new EventBusBean(8000));
        } else {
            ToastUtil.showToast(this, "支付失败");
        }
        // Finished after either branch, so the activity never stays on screen.
        finish();
    }
}
