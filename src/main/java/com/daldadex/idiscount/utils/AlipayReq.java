/*
 * Pays as a side effect of construction. A background thread calls PayTask.payV2 with out_trade_no
 * set to the order id, then hands the result map to the activity's UI thread. There, status 9000
 * calls the subclass's dataSet(), and any other status shows a short toast.
 */
package com.daldadex.idiscount.utils;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order through Alipay as soon as it is created. dataSet() runs on the main thread once
 * Alipay reports the payment done ("9000").
 */
public abstract class AlipayReq {

    /**
     * Each new instance starts its own thread and its own payment, so create one per payment
     * attempt.
     */
    public AlipayReq(final Activity activity, String orderid) {
        final String orderInfo = "out_trade_no=" + orderid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The pay call runs here, off the main thread; its result map is only read once
                // back on the UI thread.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            dataSet();
                        } else {
                            Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the UI thread only after a 9000 status; a failed payment gets the toast instead and
     * never reaches this.
     */
    public abstract void dataSet();
}
