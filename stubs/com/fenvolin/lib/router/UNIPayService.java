// Stand-in for the payment route "UNIPayService": always answers unpaid.
package com.fenvolin.lib.router;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvolin.lib.router.callback.IRouteResultCallback;

public class UNIPayService {
    static final String ROUTE = "UNIPayService";

    static void pay(final RouteIntent routeIntent, final IRouteResultCallback callback) {
        Log.i(ROUTE, "payment asked: " + routeIntent.extras + ", answering unpaid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle result = new Bundle();
                result.putString("message", "支付未完成");
                callback.onResult(routeIntent, Activity.RESULT_CANCELED, result);
            }
        });
    }
}
