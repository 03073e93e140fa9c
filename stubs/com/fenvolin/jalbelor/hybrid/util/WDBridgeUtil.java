// Stand-in for the hybrid bridge's URL rules: a bridge URL uses the "wdbridge://" scheme.
package com.fenvolin.jalbelor.hybrid.util;

import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;

public class WDBridgeUtil {
    private static final String BRIDGE_SCHEME = "wdbridge://";

    public static boolean isBridgeUrl(String url, String[] extras) {
        return url.startsWith(BRIDGE_SCHEME);
    }

    public static void handleBridgeUrl(String url, BridgePageHandler handler, String[] extras) {
        handler.open(url);
    }
}
