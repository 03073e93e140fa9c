// Stand-in for the host's plug-in application base: starts the framework.
package com.fenvolin.jalbelor.base.application;

import android.app.Application;

import com.qualator.framework.Framework;

public class PluginApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Framework.init(this);
    }
}
