/*
 * Supplies the presenter for the modify-password viewer together with the names it is registered
 * under; each flyer creates its own presenter once and returns that same instance on every call.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.modify;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_ModifyPwdViewer implements IViewerFlyer<ModifyPwdContract.ModifyPwdPresenter> {

    private ModifyPwdContract.ModifyPwdPresenter mPresenter = new ModifyPwdPresenterImpl();

    @Override
    public ModifyPwdContract.ModifyPwdPresenter getPresenter() {
        return mPresenter;
    }

    public String getContractName() {
        return "subaccount/modifypwd";
    }

    public String getViewerName() {
        return "";
    }
}
