/*
 * Runs the sub-account detail requests through ApiExecManager and turns each asynchronous result
 * into a viewer call or a toast. Loading, status change and removal are each a single request.
 * Renewal is a chain: a price lookup picks the 12-month entry, then a createOrder request is sent
 * with that versionId. The query parameters of the returned cashier URL are then passed to the
 * UNIPayService route. Every failure handler logs the error message, sends a user log under
 * LogModule.SUBACCOUNT and toasts the description. The cancel and finish callbacks do nothing.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.helper.SubAccountHelper;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.qualator.framework.Framework;

import java.util.HashMap;

public class AccountInfoPresenterImpl extends BasePresenter<AccountInfoContract.Viewer> implements AccountInfoContract.Presenter {

    Logger logger = LoggerFactory.getLogger("AccountInfoPresenter");

    @Override
    public void loadAccountInfo(HashMap<String, String> params) {
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "get", "1.0",
                params, new Callback.CommonCallback<SubAccountInfo>() {

                    @Override
                    public void onSuccess(SubAccountInfo response) {
                        // Only this request's callbacks call hideLoading, and they call it on both
                        // success and failure.
                        hideLoading();
                        getViewer().showAccountInfo(response);
                    }

                    @Override
                    public void onFail(IRequestError e) {
                        hideLoading();
                        logger.e(e.getErrorMsg());
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524,
                                null, null, new String[]{e.getDescription()});
                        showToast(e.getDescription());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void updateStatus(final HashMap<String, String> params) {
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "modify", "1.0",
                params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        logger.d(response);
                        // The response body is only logged. The new state comes from the request's
                        // own "status" parameter: "1" shows true and any other value shows false.
                        getViewer().showStatus(params.get("status").equals("1"));
                    }

                    @Override
                    public void onFail(IRequestError e) {
                        logger.e(e.getErrorMsg());
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524,
                                null, null, new String[]{e.getDescription()});
                        showToast(e.getDescription());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void deleteAccount(HashMap<String, String> params) {
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "remove", "1.0",
                params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        // The response body is not read, so any successful response is treated as
                        // a completed removal.
                        getViewer().onAccountDeleted();
                    }

                    @Override
                    public void onFail(IRequestError e) {
                        logger.e(e.getErrorMsg());
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524,
                                null, null, new String[]{e.getDescription()});
                        showToast(e.getDescription());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void renewAccount(final SubAccountInfo subAccountInfo, HashMap<String, String> params) {
        ApiExecManager.getInstance().asyncThorRequest("athena", "appInfo.detail", "1.0",
                params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        // Both values start empty. If no 12-month entry exists, or an exception is
                        // caught below, versionId stays empty and the check after the try block
                        // stops the chain.
                        String times = "";
                        String versionId = "";
                        try {
                            JSONObject json = JSON.parseObject(response);
                            JSONArray jsonArray = json.getJSONArray("priceList");
                            // Look for the 12-month price entry
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // When no entry matches, times keeps the last entry's value. For
                                // example, [{time "6", versionId "a"}, {time "12", versionId "b"}]
                                // stops at the second entry with times "12" and versionId "b".
                                // [{time "6"}] ends with times "6" and versionId empty.
                                times = jsonObject.getString("time");
                                if ("12".equals(times)) {
                                    versionId = jsonObject.getString("versionId");
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Without both values no order is created. The raw response is logged
                        // under its own tag, and the viewer gets no callback and no toast.
                        if (TextUtils.isEmpty(times) || TextUtils.isEmpty(versionId)) {
                            Log.e("wwgRenewalStrError", "" + response);
                            return;
                        }
                        // The subId is wrapped as JSON in transmitParam so it travels with the
                        // order. The local params map hides the method parameter, which is used
                        // only for the price lookup.
                        JSONObject json = new JSONObject();
                        json.put("subId", subAccountInfo.subId);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("appKey", SubAccountHelper.getRenewalKey());
                        params.put("versionId", versionId);
                        params.put("times", times);
                        params.put("transmitParam", json.toJSONString());
                        params.put("totalNum", "1");
                        createRenewalOrder(params);
                    }

                    @Override
                    public void onFail(IRequestError e) {
                        logger.e(e.getErrorMsg());
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524,
                                null, null, new String[]{e.getDescription()});
                        showToast(e.getDescription());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Sends the order request. When the response has a non-empty cashierUrl, the payment route is
     * opened. A missing URL or an unparsable response is only logged, with no toast.
     */
    public void createRenewalOrder(HashMap<String, String> params) {
        ApiExecManager.getInstance().asyncThorRequest("appdinggou", "dinggou.createOrder", "1.0",
                params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = JSON.parseObject(response);
                            String cashierUrl = json.getString("cashierUrl");
                            if (!TextUtils.isEmpty(cashierUrl)) {
                                openCashier(cashierUrl);
                            } else {
                                Log.e("wwgRenewalOrderStrErr1", "" + response);
                            }
                        } catch (Exception e) {
                            Log.e("wwgRenewalOrderStrErr2", "" + response);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(IRequestError e) {
                        logger.e(e.getErrorMsg());
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524,
                                null, null, new String[]{e.getDescription()});
                        showToast(e.getDescription());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void openCashier(String cashierUrl) {
        if (TextUtils.isEmpty(cashierUrl)) return;
        try {
            // Pass the URL's query parameters on to the payment route
            String urlParams = cashierUrl.substring(cashierUrl.indexOf("?") + 1);
            // If the URL has no "?", indexOf returns -1, so the substring starts at 0 and the
            // whole URL is split. For example, "x?a=1&b=2" gives the entries "a=1" and "b=2".
            String[] paramEntries = urlParams.split("&");
            if (paramEntries == null || paramEntries.length == 0) return;

            Bundle bundle = new Bundle();
            for (int i = 0; i < paramEntries.length; i++) {
                String[] param = paramEntries[i].split("=");
                // Entries without exactly one "=" are dropped: "c" and "d=1=2" are skipped, while
                // "a=1" becomes key a with value 1. Values are stored as written, with no URL
                // decoding, and a repeated key keeps its last value.
                if (param == null || param.length != 2) continue;
                bundle.putString(param[0], param[1]);
            }
            // The route is started from the presenter's context. Any throwable raised while
            // splitting the URL or starting the route ends the method without a message.
            KDRouter.activity("UNIPayService").putExtras(bundle)
                    .setCallback(new IRouteResultCallback() {
                        @Override
                        public void onResult(RouteIntent routeIntent, int resultCode, Bundle bundle) {
                            // A non-empty "message" in the result bundle is shown as a toast using
                            // the application context. An empty or absent message shows nothing.
                            String error = bundle.getString("message");
                            if (TextUtils.isEmpty(error)) return;
                            WDToastUtils.show(Framework.appContext(), error);
                        }

                        @Override
                        public void onException(RouteIntent routeIntent, Exception e) {
                        }
                    }).action(getContext());
        } catch (Throwable t) {
        }
    }

}
