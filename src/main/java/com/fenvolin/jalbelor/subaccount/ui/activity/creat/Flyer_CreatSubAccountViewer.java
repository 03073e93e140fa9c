/*
 * Pairs the creation viewer with its presenter: each instance creates one
 * CreatSubAccountPresenterImpl and returns it from every getPresenter call, under contract name
 * "subaccount/creatsubaccount" and an empty viewer name.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.creat;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;
import com.fenvolin.jalbelor.subaccount.ui.activity.creat.CreatSubAccountContract.CreatSubAccountPresenter;

public final class Flyer_CreatSubAccountViewer implements IViewerFlyer<CreatSubAccountPresenter> {
    private CreatSubAccountPresenter mPresenter = new CreatSubAccountPresenterImpl();

    @Override
    public  CreatSubAccountPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getContractName() {
        return "subaccount/creatsubaccount";
    }

    @Override
    public String getViewerName() {
        return "";
    }
}
