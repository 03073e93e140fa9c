/*
 * Declares the local service through which the sub-account module fetches the current account's
 * sub-accounts and returns them asynchronously through a callback.
 */
package com.fenvolin.jalbelor.subaccount.api;

import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.qualator.framework.service.ILocalService;

import java.util.ArrayList;

public interface IUnitSubAccountService extends ILocalService {
    /**
     * 获取子账号列表
     * */
    void requestSubAccountList(Callback.CommonCallback<ArrayList<SubAccountInfo>> listener);

}
