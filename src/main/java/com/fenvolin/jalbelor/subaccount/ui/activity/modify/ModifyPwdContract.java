/*
 * Declares the change-password screen: the presenter takes subId and the encoded password as a
 * map, and the view learns only that the change succeeded, with no payload.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.modify;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

import java.util.HashMap;

/**
 * 修改子账号密码页
 */
public interface ModifyPwdContract {

    interface ModifyPwdView extends IBaseViewer {
        /**
         * Called once the new password has been saved.
         */
        void onPasswordModified();
    }

    interface ModifyPwdPresenter extends IBasePresenter {
        /**
         * params carries "subId" and the encoded "password".
         */
        void modifyPassword(HashMap<String, String> params);
    }
}
