/*
 * Supplies the MVP framework with the presenter for the "subaccount/accountinfo" contract. Each
 * instance creates one AccountInfoPresenterImpl and returns that same object from every
 * getPresenter call. Its viewer name is empty.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_AccountInfoViewer implements IViewerFlyer<AccountInfoContract.Presenter> {

    private AccountInfoContract.Presenter mPresenter = new AccountInfoPresenterImpl();

    @Override
    public AccountInfoContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getContractName() {
        return "subaccount/accountinfo";
    }

    @Override
    public String getViewerName() {
        return "";
    }

}
