/*
 * Declares both sides of the create-sub-account screen: the presenter takes the form fields as a
 * string map and reports the created account back through the view callback.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.creat;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import java.util.HashMap;

/**
 * 账号密码方式创建子账号页
 */
public interface CreatSubAccountContract {

    interface CreatSubAccountView extends IBaseViewer {
        /**
         * Called with the account the server created.
         */
        void onSubAccountCreated(SubAccountInfo subAccountInfo);
    }

    /**
     * The impl forwards this map unchanged as the request parameters.
     */
    interface CreatSubAccountPresenter extends IBasePresenter {
        /**
         * params carries "accountId", "nickName" and the encoded "password".
         */
        void createSubAccount(HashMap<String, String> params);
    }
}
