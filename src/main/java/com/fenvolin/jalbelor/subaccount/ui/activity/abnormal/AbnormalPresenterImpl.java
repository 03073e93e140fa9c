/*
 * Presenter for the abnormal screen that decides where to send the user. It looks up the
 * sub-account service, requests the list and shows a loading indicator while it waits. An empty
 * list opens the creation page and a non-empty one opens the manager page. A failure is logged and
 * shown to the user.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.abnormal;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.api.IUnitSubAccountService;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.qualator.framework.Framework;

import java.util.ArrayList;

public class AbnormalPresenterImpl extends BasePresenter<AbnormalContract.AbnormalViewerView> implements AbnormalContract.AbnormalPresenter {
    @Override
    public void loadSubAccounts() {
        showLoading();
        // This lookup depends on SubAccountApp having registered the service under this exact key;
        // the cast assumes the registered object implements this interface.
        IUnitSubAccountService iUnitSubAccountService = (IUnitSubAccountService) Framework.service("unitSubAccount_service");
        iUnitSubAccountService.requestSubAccountList(new Callback.CommonCallback<ArrayList<SubAccountInfo>>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(ArrayList<SubAccountInfo> result) {

                // Loading is hidden on both the success path and the failure path, so the
                // indicator does not stay on screen after a reply.
                hideLoading();
                // A null list and a zero-length list are treated the same, so both lead to the
                // creation page.
                if (null == result || result.size() == 0) {
                    Bundle bundle = new Bundle();
                    // Passes an entry source marker to the creation page so that it can tell how
                    // it was opened.
                    bundle.putString("mSource", "firstCreatSubAccount");
                    PageIntent.page(getContext(), "SACreatPage")
                            .putExtras(bundle)
                            .open();
                    // The view is notified after each navigation, whichever page was opened.
                    getViewer().onNavigated();

                } else {
                    PageIntent.page(getContext(), "SAManagerPage")
                            .open();
                    getViewer().onNavigated();
                }
            }

            @Override
            public void onFail(IRequestError error) {

                hideLoading();
                // The failure is recorded under the SUBACCOUNT log module with the error
                // description before that same description is shown as a toast.
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524,
                        null, null,
                        error.getDescription());
                showToast(error.getDescription());

            }

            @Override
            public void onCancel() {

            }
        });

    }
}
