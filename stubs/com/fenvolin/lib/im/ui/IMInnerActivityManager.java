// Stand-in for the IM chat launcher: logs the call.
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class IMInnerActivityManager {
    public static void startActivity(Context context, int pageType, Bundle bundle) {
        Log.i("IMInnerActivityManager", "open chat page " + pageType + " with user " + bundle.getLong("key_sub_user_id", -1));
    }
}
