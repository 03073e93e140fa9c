// Stand-in for the host's page bus API.
package com.fenvolin.jalbelor.boostbus.api;

import android.content.Context;
import android.os.Bundle;

import com.qualator.framework.service.ILocalService;

public interface IBoostbusService extends ILocalService {
    void openPage(Context context, String page, Bundle bundle);
}
