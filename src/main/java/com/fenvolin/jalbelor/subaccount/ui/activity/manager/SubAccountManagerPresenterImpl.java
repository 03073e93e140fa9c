/*
 * Implements the sub-account manager presenter by issuing asynchronous API requests through
 * ApiExecManager and turning their JSON responses into viewer callbacks. loadList fetches a page
 * of sub-accounts and, for a first page, chains loadLeftCount to fetch the quota counts.
 * checkCanCreate either opens the create page or reports why creation is refused, and loadConfig
 * fetches a tip text and URL. Results reach the screen only through getViewer(), and loadList and
 * checkCanCreate hide the loading indicator they show on both success and failure.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.helper.SubAccountHelper;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubAccountManagerPresenterImpl extends BasePresenter<SubAccountManagerContract.Viewer>
        implements SubAccountManagerContract.Presenter {

    /**
     * Page values are sent as decimal strings, so loadList(1, 20) sends pageNum "1" and pageSize
     * "20". The final pageNum is captured by the callback, so the response is reported against the
     * page that was asked for.
     */
    @Override
    public void loadList(final int pageNum, int pageSize) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "list",
                "1.0", params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        try {
                            JSONObject resultJo = new JSONObject(result);
                            // The "list" field holds the sub-accounts as a JSON array string,
                            // which fastjson parses into SubAccountInfo objects; the TypeReference
                            // keeps the generic element type.
                            String subList = resultJo.optString("list");
                            ArrayList<SubAccountInfo> arrayList = JSON.parseObject(subList,
                                    new TypeReference<ArrayList<SubAccountInfo>>() {
                                    });

                            getViewer().onListLoaded(arrayList, pageNum);
                            // Only a first page (pageNum 1, or 0 and below) also refreshes the
                            // quota counts, so pages 2 and beyond cost a single request.
                            if (pageNum <= 1) {
                                loadLeftCount();
                            }
                        } catch (JSONException e) {
                            // If the body is not valid JSON, the stack trace is printed and the
                            // viewer gets no callback for this page.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        hideLoading();
                        getViewer().onLoadFailed(pageNum, error);
                    }

                    public void onCancel() {
                    }

                    public void onFinished() {
                    }
                });
    }

    @Override
    public void checkCanCreate() {
        showLoading();
        // The request carries no parameters; the success body is ignored and serves only as the
        // signal that creation is allowed.
        ApiExecManager.getInstance().asyncThorRequest("authority", "subAccount.checkCreateSubAccount",
                "1.0", null, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        getViewer().openCreatePage();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        hideLoading();
                        // 608037: the sub-account quota is used up
                        if (error.getApiErrorCode() == 608037) {
                            SubAccountHelper.showNoSubAccountDialog();
                        } else {
                            // Any other refusal is logged to the sub-account user statistics with
                            // the error description and is shown as a toast.
                            SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT,
                                    R.string.flurry_070524,
                                    null, null, error.getDescription());
                            showToast(error.getDescription());
                        }
                    }

                    public void onCancel() {
                    }

                    public void onFinished() {
                    }
                });
    }

    /**
     * Fetches the quota counts; it is not part of the contract and is called from loadList after a
     * first page loads.
     */
    public void loadLeftCount() {
        ApiExecManager.getInstance().asyncThorRequest("authority", "subAccount.getLeftCount",
                "1.0", null, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The counts reach the viewer in a SubAccountInfo whose accountId is
                            // an empty string; missing keys read as 0 through optInt.
                            SubAccountInfo subInfo = new SubAccountInfo();
                            subInfo.accountId = "";
                            JSONObject jo = new JSONObject(response);
                            subInfo.totalCount = jo.optInt("totalCount");
                            subInfo.idleCount = jo.optInt("idleCount");
                            getViewer().onLeftCountLoaded(subInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        hideLoading();
                    }

                    public void onCancel() {
                    }

                    public void onFinished() {
                    }
                });
    }

    @Override
    public void loadConfig() {
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "config",
                "1.0", null, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // A null body ends the call without any viewer callback; absent "text" or
                        // "url" keys reach the viewer as empty strings through optString.
                        if (result == null) {
                            return;
                        }
                        try {
                            JSONObject resultJo = new JSONObject(result);
                            String tips = resultJo.optString("text");
                            String url = resultJo.optString("url");
                            getViewer().onConfigLoaded(tips, url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        hideLoading();
                    }

                    public void onCancel() {
                    }

                    public void onFinished() {
                    }
                });
    }
}
