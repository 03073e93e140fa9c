/*
 * Thin viewer for the abnormal-account page whose submit delegates to its presenter; it keeps no
 * request state and reacts only to onNavigated.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.abnormal;

import android.widget.Button;

import com.fenvolin.jalbelor.base.mvp.ViewerFragment;

/**
 * Page shown for an abnormal account. Its button asks the presenter for the sub-accounts, and the
 * presenter opens the next page; this page then closes.
 */
public class AbnormalViewer extends ViewerFragment<AbnormalContract.AbnormalPresenter> implements AbnormalContract.AbnormalViewerView {

    Button mSubSubmit;

    public void subSubmit() {
        getPresenter().loadSubAccounts();
    }

    @Override
    public void onNavigated() {
        // The host activity, not just this fragment, is finished once the presenter has moved on.
        getActivity().finish();
    }
}
