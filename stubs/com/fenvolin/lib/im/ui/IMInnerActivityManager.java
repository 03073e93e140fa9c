// Stand-in for the IM chat launcher: logs the call and remembers the last chat user id.
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class IMInnerActivityManager {
    /** The "key_sub_user_id" of the last chat opened, -1 before any. */
    public static volatile long lastSubUserId = -1;

    public static void startActivity(Context context, int pageType, Bundle bundle) {
        lastSubUserId = bundle == null ? -1 : bundle.getLong("key_sub_user_id", -1);
        Log.i("IMInnerActivityManager", "open chat page " + pageType + " with user " + lastSubUserId);
    }
}
