/*
 * Declares how the sub-account detail screen and its presenter talk to each other: the presenter
 * takes request parameter maps, and results come back through the viewer's three callbacks.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import java.util.HashMap;

public interface AccountInfoContract {

    interface Viewer extends IBaseViewer {

        void showAccountInfo(SubAccountInfo info);

        void showStatus(boolean status);

        void onAccountDeleted();
    }

    interface Presenter extends IBasePresenter {

        void loadAccountInfo(final HashMap<String, String> params);

        void updateStatus(final HashMap<String, String> params);

        void deleteAccount(HashMap<String, String> params);

        /**
         * Unlike the other methods, renewal also takes the account, because its subId is needed
         * after the price lookup finishes.
         */
        void renewAccount(final SubAccountInfo subAccountInfo, final HashMap<String, String> params);
    }
}
