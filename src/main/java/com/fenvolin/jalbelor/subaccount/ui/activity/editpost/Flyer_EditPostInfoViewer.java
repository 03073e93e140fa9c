/*
 * Links the subaccount/editpostinfo contract to a presenter. The constructor creates one
 * EditPostInfoPresenter, and every getPresenter call returns it.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.editpost;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_EditPostInfoViewer implements IViewerFlyer<EditPostContract.Presenter> {
  private EditPostContract.Presenter mPresenter;

  public Flyer_EditPostInfoViewer() {
    mPresenter = new EditPostInfoPresenter();
  }

  @Override
  public String getContractName() {
    return "subaccount/editpostinfo";
  }

  @Override
  public String getViewerName() {
    // Sign_EditPostInfoContract maps this empty name to EditPostInfoViewer.
    return "";
  }

  @Override
  public EditPostContract.Presenter getPresenter() {
    return mPresenter;
  }
}
