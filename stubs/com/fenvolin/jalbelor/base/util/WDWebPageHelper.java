// Stand-in for the host's web page opener: the bundle's "url" goes to a VIEW intent.
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class WDWebPageHelper {
    public static void openWebPage(Context context, Bundle bundle) {
        String url = bundle == null ? null : bundle.getString("url");
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
