package com.fenvolin.jalbelor.subaccount.ui.activity.nick;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

/**
 * Pairs the "subaccount/subnick" contract with its presenter. Each flyer creates one
 * SubNickPresenterImpl and returns that same instance from every getPresenter() call.
 */
public final class Flyer_SubNickViewer implements IViewerFlyer<SubNickContract.SubNickPresenter> {

    @Override
    public SubNickContract.SubNickPresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public String getContractName() {
        return "subaccount/subnick";
    }

    @Override
    public String getViewerName() {
        return "";
    }

    private SubNickContract.SubNickPresenter mPresenter;

    public Flyer_SubNickViewer() {
        this.mPresenter = new SubNickPresenterImpl();
    }
}
