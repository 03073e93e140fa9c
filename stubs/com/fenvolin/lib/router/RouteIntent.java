// Stand-in for the maker's route request: starts the activity whose intent-filter action is the route name.
package com.fenvolin.lib.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenvolin.lib.router.callback.IRouteResultCallback;

public class RouteIntent {
    final String name;
    final Bundle extras = new Bundle();
    private IRouteResultCallback callback;

    RouteIntent(String name) {
        this.name = name;
    }

    public RouteIntent putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteIntent putExtras(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }

    public RouteIntent setCallback(IRouteResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public void action(Context context) {
        action(context, -1);
    }

    public void action(Context context, int requestCode) {
        if (UNIPayService.ROUTE.equals(name)) {
            UNIPayService.pay(this, callback);
            return;
        }
        Intent intent = new Intent(name).setPackage(context.getPackageName()).putExtras(extras);
        try {
            if (context instanceof Activity) {
                // A negative request code asks for no result, as with startActivity.
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (ActivityNotFoundException e) {
            Log.w("KDRouter", "no page for route " + name, e);
            if (callback != null) {
                callback.onException(this, e);
            }
        }
    }
}
