// Stand-in for Alipay's com.alipay.sdk.app.PayTask (the real one needs the Alipay app or its web
// checkout). Only the members the app calls. No payment can happen here, so every payV2 answers
// as an unpaid payment that the user left: resultStatus "6001".
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
