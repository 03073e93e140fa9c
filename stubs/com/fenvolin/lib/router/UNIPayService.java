// Stand-in for the payment route "UNIPayService": answers unpaid unless a test switches it to paid.
package com.fenvolin.lib.router;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvolin.lib.router.callback.IRouteResultCallback;

public class UNIPayService {
    static final String ROUTE = "UNIPayService";
    private static volatile boolean paid;

    /** Test-only: make the next payments answer RESULT_OK (true) or unpaid (false, the default). */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    static void pay(final RouteIntent routeIntent, final IRouteResultCallback callback) {
        Log.i(ROUTE, "payment asked: " + routeIntent.extras + (paid ? ", answering paid" : ", answering unpaid"));
        if (callback == null) {
            return;
        }
        final boolean answerPaid = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle result = new Bundle();
                if (answerPaid) {
                    callback.onResult(routeIntent, Activity.RESULT_OK, result);
                } else {
                    result.putString("message", "支付未完成");
                    callback.onResult(routeIntent, Activity.RESULT_CANCELED, result);
                }
            }
        });
    }
}
