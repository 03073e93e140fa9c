/*
 * Implements the sub-account service by sending one asynchronous request to the "authority" API
 * and turning its JSON reply into a typed list. The raw string response is unwrapped in two
 * stages: first with org.json to pull out the list field, then with fastjson to bind it to
 * SubAccountInfo objects. Request failures reach the caller's listener unchanged.
 */
package com.fenvolin.jalbelor.subaccount.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.api.IUnitSubAccountService;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IUnitSubAccountImpl implements IUnitSubAccountService {

    private Logger logger = LoggerFactory.getLogger("IUnitSubAccountImpl");

    @Override
    public void requestSubAccountList(final Callback.CommonCallback<ArrayList<SubAccountInfo>> listener) {
        // The method "subAccount.getSubAccountList", version "1.0", is called with null request
        // parameters, so the request carries no arguments.
        ApiExecManager.getInstance().asyncThorRequest("authority", "subAccount.getSubAccountList", "1.0",
                null, new Callback.CommonCallback<String>() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        logger.d(result);
                        try {
                            JSONObject resultJson = new JSONObject(result);

                            // The array sits under the "subAccountList" field of the response
                            // object and is read as text so that fastjson can parse it separately.
                            String subAccountList = resultJson.optString("subAccountList");
                            // The anonymous TypeReference subclass keeps the generic element type,
                            // so fastjson builds SubAccountInfo elements rather than untyped maps.
                            ArrayList<SubAccountInfo> subAccountInfoList = JSON.parseObject(subAccountList,
                                    new TypeReference<ArrayList<SubAccountInfo>>() {
                                    });

                            listener.onSuccess(subAccountInfoList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // The network error is passed on to the caller as is.
                        listener.onFail(error);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }


}
