// Stand-in for the hybrid bridge's page handler: opens a bridge URL with a VIEW intent.
package com.fenvolin.jalbelor.hybrid.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BridgePageHandler {
    private final Context context;

    public BridgePageHandler(Context context) {
        this.context = context;
    }

    public void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
