/*
 * Defines the view and presenter roles for the abnormal sub-account screen.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.abnormal;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

public interface AbnormalContract {

    interface AbnormalViewerView extends IBaseViewer {
        void onNavigated();
    }

    interface AbnormalPresenter extends IBasePresenter {
        public void loadSubAccounts();
    }


}
