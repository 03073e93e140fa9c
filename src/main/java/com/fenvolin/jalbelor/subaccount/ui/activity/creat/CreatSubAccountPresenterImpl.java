/*
 * Sends the create form to service "subaccount", action "create", version "1.0" as a background
 * request, with a loading indicator shown for its whole duration. A success body is parsed into
 * SubAccountInfo and passed to the viewer. A failure is logged, recorded as a user statistic with
 * the error's description and shown as a toast. The cancel and finish callbacks do nothing, so the
 * indicator is hidden only by success or failure.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.creat;

import com.alibaba.fastjson.JSON;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import java.util.HashMap;

/**
 * Creates a sub-account from login name, nickname and encoded password, and hands the created
 * account to the viewer.
 */
public class CreatSubAccountPresenterImpl extends BasePresenter<CreatSubAccountContract.CreatSubAccountView> implements CreatSubAccountContract.CreatSubAccountPresenter {
    /**
     * Tag shared by the raw success body and the failure message.
     */
    Logger logger = LoggerFactory.getLogger("CreatSubAccountPresenter");

    @Override
    public void createSubAccount(HashMap<String, String> params) {
        // Every outcome that reports back hides this again before doing anything else, so the
        // viewer never gets a result while the indicator is still up.
        showLoading();
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "create", "1.0",
                params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        logger.d(result);
                        // The body is the created account; the viewer needs at least its subId.
                        getViewer().onSubAccountCreated(JSON.parseObject(result, SubAccountInfo.class));
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        hideLoading();
                        // getErrorMsg goes only to the log; getDescription is what the statistic
                        // and the user see.
                        logger.e(error.getErrorMsg());
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524,
                                null, null, error.getDescription());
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
