// Stand-in for the maker's route request: starts the activity whose intent-filter action is the route name.
package com.fenvolin.lib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
        // A negative request code asks for no result, as with startActivity.
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
