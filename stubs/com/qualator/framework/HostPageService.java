// Stand-in for the host's "page_service": the top activity that Framework tracks.
package com.qualator.framework;

import android.app.Activity;

import com.fenvolin.jalbelor.boostbus.api.IPageService;

class HostPageService implements IPageService {
    @Override
    public Activity getTopActivity() {
        return Framework.topActivity();
    }
}
