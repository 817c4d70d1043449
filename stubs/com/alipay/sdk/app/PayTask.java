/*
 * Stand-in for the Alipay SDK's PayTask (a billing service that can't be had here). It pays
 * nothing: every order answers "6001" (not paid), unless a test's own call to answerPaid(true)
 * makes it answer "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void answerPaid(boolean value) {
        paid = value;
    }

    /**
     * orderInfo is ignored here; the real SDK's payV2 runs the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
