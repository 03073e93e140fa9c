/*
 * Pairs the abnormal viewer with its presenter and names the contract it belongs to.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.abnormal;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_AbnormalViewer implements IViewerFlyer<AbnormalContract.AbnormalPresenter> {
    private AbnormalContract.AbnormalPresenter mPresenter;

    public Flyer_AbnormalViewer() {
        // Each flyer creates its own presenter instance.
        this.mPresenter = new AbnormalPresenterImpl();
    }

    @Override
    public AbnormalContract.AbnormalPresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public String getContractName() {
        // This name matches the one returned by Sign_AbnormalContract.
        return "subaccount/abnormal";
    }

    @Override
    public String getViewerName() {
        // An empty viewer name is the case Sign_AbnormalContract maps to AbnormalViewer.
        return "";
    }
}
