// Stand-in for the host's web page opener: the bundle's "url" goes to a VIEW intent.
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class WDWebPageHelper {
    public static void openWebPage(Context context, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("url")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
