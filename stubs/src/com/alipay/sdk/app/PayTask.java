// Stand-in for the Alipay SDK's PayTask: no payment is made; payV2 answers "6001" (cancelled/unpaid) unless a test sets the hook.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The resultStatus payV2 answers: unpaid by default; only test code sets another. */
    public static String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testResultStatus);
        result.put("memo", "6001".equals(testResultStatus) ? "用户中途取消" : "");
        result.put("result", "");
        return result;
    }
}
