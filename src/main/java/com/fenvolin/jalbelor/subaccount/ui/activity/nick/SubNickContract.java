/*
 * Declares the nickname page: the presenter sends subId and the new nickName, and close on the
 * view is the only callback, used after success.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.nick;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

import java.util.HashMap;

/**
 * 修改子账号昵称页
 */
public interface SubNickContract {
    /**
     * Contract for the nickname page.
     */
    interface SubNickPresenter extends IBasePresenter {
        /**
         * params carries "subId" and "nickName".
         */
        void updateSubAccount(HashMap<String, String> params);
    }

    /**
     * There is no failure callback; failures reach the user only through the presenter's toast.
     */
    interface SubNickView extends IBaseViewer {

        /**
         * Called once the update has succeeded.
         */
        void close();
    }
}
