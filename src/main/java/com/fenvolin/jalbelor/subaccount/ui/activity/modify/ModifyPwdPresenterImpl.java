/*
 * Sends subId and the encoded password to action "modify" of service "subaccount", the same action
 * the nickname page calls with other keys. Unlike account creation, no loading indicator is shown.
 * Success logs the body and notifies the viewer; failure logs the error message, records a
 * statistic with the description and toasts that description.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.modify;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;

import java.util.HashMap;

/**
 * Sends the new password. On success the page closes; on failure it stays open and shows the
 * error.
 */
public class ModifyPwdPresenterImpl extends BasePresenter<ModifyPwdContract.ModifyPwdView> implements ModifyPwdContract.ModifyPwdPresenter {
    Logger logger = LoggerFactory.getLogger("ModifyPwdPresenter");

    @Override
    public void modifyPassword(HashMap<String, String> params) {
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "modify", "1.0",
                params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        logger.d(result);
                        // The body is logged but never parsed, so any successful reply counts as a
                        // saved password.
                        getViewer().onPasswordModified();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        logger.e(error.getErrorMsg());
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524,
                                null, null, error.getDescription());
                        // No viewer callback runs on failure, so the viewer's inputs are left as
                        // they were for a retry.
                        showToast(error.getDescription());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }
}
