/*
 * Posts the nickname change to the same "subaccount"/"modify" action the password page uses; the
 * two differ only in the keys of params. No loading indicator is shown. The outcome arrives on one
 * of the callback's four methods: success closes the viewer, failure is logged, recorded and
 * toasted, and cancel and finish do nothing.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.nick;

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
 * Sends the nickname change. On success it closes the viewer. On failure the page stays open and
 * shows the error.
 */
public class SubNickPresenterImpl extends BasePresenter<SubNickContract.SubNickView> implements SubNickContract.SubNickPresenter  {
    Logger logger = LoggerFactory.getLogger("SubNickPresenter");

    @Override
    public void updateSubAccount(HashMap<String, String> params) {
        // Calls service "subaccount", action "modify", version "1.0". The response body is read as
        // a String and only logged.
        ApiExecManager.getInstance().<String>asyncThorRequest(
                "subaccount", "modify", "1.0", params, new Callback.CommonCallback<String>() {
                    // Nothing to undo here, since this presenter sets up no loading state.
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        logger.d(data);
                        // Assumes the viewer is still attached when the response arrives.
                        getViewer().close();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // The error message goes only to the log; the description is what the
                        // statistic and the toast carry.
                        logger.e(error.getErrorMsg());
                        // Logs the failure with its description and shows it as a toast. The page
                        // stays open so the user can submit again.
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524, null, null, error.getDescription());
                        showToast(error.getDescription());
                    }
                });
    }
}
