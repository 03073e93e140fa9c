/*
 * Provides the single SubAccountManagerPresenterImpl instance for the sub-account manager viewer
 * and names the contract "subaccount/subaccountmanager" with an empty viewer name, matching the
 * contract sign's empty-name lookup.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.manager;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_SubAccountManagerViewer implements IViewerFlyer<SubAccountManagerContract.Presenter> {

  private SubAccountManagerContract.Presenter mPresenter = new SubAccountManagerPresenterImpl();

  @Override
  public SubAccountManagerContract.Presenter getPresenter() {
    return mPresenter;
  }

  public String getContractName() {
    return "subaccount/subaccountmanager";
  }

  public String getViewerName() {
    return "";
  }
}
