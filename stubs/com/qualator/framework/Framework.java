// Stand-in for the host framework: app context, service registry, top activity, the host's own services.
package com.qualator.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Framework {
    private static final Map<String, Object> services = new HashMap<>();
    private static Application app;
    private static Activity topActivity;

    static {
        services.put("page_service", new HostPageService());
        services.put("boostbus_service", new HostBoostbusService());
        services.put("unitAccount_service", new HostUnitAccountService());
    }

    public static void init(Application application) {
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public static Context appContext() {
        return app;
    }

    public static synchronized Object service(String name) {
        return services.get(name);
    }

    public static synchronized void registerService(String name, Object service) {
        services.put(name, service);
    }

    static Activity topActivity() {
        return topActivity;
    }
}
