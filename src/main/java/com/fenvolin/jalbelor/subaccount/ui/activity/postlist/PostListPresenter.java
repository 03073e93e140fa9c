/*
 * Sends three asynchronous requests through the shared ApiExecManager instance and turns each
 * reply into a call on the bound view: loading the role list, deleting a role and modifying a
 * sub-account. Each failure logs the error description and sends the same user statistics log
 * entry. It then either hands the error to the view or shows it as a toast. Callers build the
 * request parameters and the presenter passes them on unchanged. Only the role-list request hides
 * the loading indicator.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.postlist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PostListPresenter extends BasePresenter<SubPostListMvp.SubPostListView> implements SubPostListMvp.SubPostListPresenter {

    private Logger logger = LoggerFactory.getLogger("PostListPresenter");

    @Override
    public void loadRoleList(final boolean refresh, HashMap<String, Object> param) {
        ApiExecManager.getInstance().asyncThorRequest("authority", "subAccount.getRoleList", "1.0", param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                logger.d(result);
                ArrayList<SubPermissionInfo> list = null;
                try {
                    // The reply is parsed in two steps: org.json reads the roleModelList field out
                    // as text, then fastjson maps that text into a list of SubPermissionInfo. If
                    // the reply is not a JSON object, a JSONException is thrown and only printed,
                    // so the view gets neither a list nor an error call.
                    list = JSON.parseObject(new JSONObject(result).optString("roleModelList"), new TypeReference<ArrayList<SubPermissionInfo>>() {
                    });
                    getViewer().showRoleList(refresh, list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(IRequestError error) {
                hideLoading();
                logger.d(error.getDescription());
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT,R.string.flurry_070524,null,null,error.getDescription());
                getViewer().showListError(refresh, error);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void deleteRole(HashMap<String, String> param, final int position) {
        ApiExecManager.getInstance().asyncThorRequest("authority", "subAccount.deleteRole", "1.0", param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d(result);
                getViewer().onRoleDeleted(position);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(IRequestError error) {
                logger.d(error.getDescription());
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT,R.string.flurry_070524,null,null,error.getDescription());
                showToast(error.getDescription());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void updateSubAccount(HashMap<String, Object> param) {
        ApiExecManager.getInstance().asyncThorRequest("subaccount","modify","1.0",param,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                logger.d(result);
                getViewer().onRoleSelectionFinished();
            }

            @Override
            public void onFail(IRequestError error) {
                logger.e(error.getDescription());
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT,R.string.flurry_070524,null,null,error.getDescription());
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
