// Stand-in for the host's page service API.
package com.fenvolin.jalbelor.boostbus.api;

import android.app.Activity;

import com.qualator.framework.service.ILocalService;

public interface IPageService extends ILocalService {
    Activity getTopActivity();
}
