// Stand-in for the remote config: values come from System properties named by the path joined with '.'.
package com.fenvolin.lib.appconfig;

import android.content.Context;

public class AppConfigAgent {
    public static String getConfigParams(Context context, String[] path) {
        return System.getProperty(String.join(".", path), "");
    }
}
