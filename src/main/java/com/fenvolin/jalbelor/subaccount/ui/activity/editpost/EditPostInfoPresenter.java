/*
 * Presenter for creating, editing and deleting a sub-account role through three asynchronous
 * "authority" service requests, each at version "1.0". Each request calls showLoading first, and
 * both its onSuccess and onFail call hideLoading. Every failure is logged, then reported to the
 * sub-account statistics log under the same event string with the error description as its only
 * extra value. A failed load is passed to the viewer, while save and delete failures appear as a
 * toast. A successful save or delete closes the viewer.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.editpost;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;

import java.util.HashMap;

public class EditPostInfoPresenter extends BasePresenter<EditPostContract.Viewer> implements EditPostContract.Presenter {
    Logger logger = LoggerFactory.getLogger("EditPostInfoPresenter");

    @Override
    public void loadInfo(HashMap<String, String> params) {
        showLoading();
        // Requests "subAccount.getRoleInfo" with the caller's params unchanged, and the response
        // is delivered already typed as SubPermissionInfo.
        ApiExecManager.getInstance().asyncThorRequest("authority", "subAccount.getRoleInfo", "1.0", params, new Callback.CommonCallback<SubPermissionInfo>() {

            @Override
            public void onSuccess(SubPermissionInfo subPermissionInfo) {
                hideLoading();
                // The viewer receives the whole SubPermissionInfo and decides itself what to
                // display.
                getViewer().showInfo(subPermissionInfo);
            }

            @Override
            public void onFail(IRequestError error) {
                hideLoading();
                logger.e(error.getErrorMsg());
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524, null, null, new String[]{error.getDescription()});
                // Unlike save and delete, a load failure goes to the viewer, so the screen rather
                // than a toast decides how to present it.
                getViewer().showError(error);
            }

            public void onCancel() {

            }

            public void onFinished() {

            }
        });
    }

    @Override
    public void savePost(final boolean firstCreate, HashMap<String, Object> params) {
        showLoading();
        // Params here map to Object values rather than String, so the saved role can carry
        // non-string fields. The response is taken as a plain String and its content is not used.
        ApiExecManager.getInstance().asyncThorRequest("authority", "subAccount.saveRoleAndBind", "1.0", params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                hideLoading();
                // With firstCreate true, "SAManagerPage" opens before this screen closes, so the
                // user lands on the manager page. Otherwise the screen only closes and returns to
                // whatever was below it.
                if (firstCreate) {
                    PageIntent.page(getContext(), "SAManagerPage").open();
                    getViewer().close();
                } else {
                    getViewer().close();
                }
            }

            @Override
            public void onFail(IRequestError error) {
                hideLoading();
                logger.d(error.getErrorMsg());
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524, null, null, new String[]{error.getDescription()});
                showToast(error.getDescription());
            }

            public void onCancel() {

            }

            public void onFinished() {

            }
        });
    }

    @Override
    public void deletePost(HashMap<String, String> params) {
        showLoading();
        ApiExecManager.getInstance().asyncThorRequest("authority", "subAccount.deleteRole", "1.0", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                // The raw response is only written to the debug log, and success is judged from
                // onSuccess being called.
                logger.d(response);
                getViewer().close();
            }

            @Override
            public void onFail(IRequestError error) {
                hideLoading();
                logger.d(error.getErrorMsg());
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524, null, null, new String[]{error.getDescription()});
                showToast(error.getDescription());
            }

            public void onCancel() {

            }

            public void onFinished() {

            }
        });
    }
}
