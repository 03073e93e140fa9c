// Stand-in for the host's "boostbus_service": opens the "webView" page as a web page.
package com.qualator.framework;

import android.content.Context;
import android.os.Bundle;

import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;

class HostBoostbusService implements IBoostbusService {
    @Override
    public void openPage(Context context, String page, Bundle bundle) {
        if ("webView".equals(page)) {
            WDWebPageHelper.openWebPage(context, bundle);
        }
    }
}
