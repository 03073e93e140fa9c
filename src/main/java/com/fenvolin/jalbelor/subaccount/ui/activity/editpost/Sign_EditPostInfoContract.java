/*
 * Names the subaccount/editpostinfo contract and resolves viewer names to viewer classes for it.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.editpost;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

/**
 * 登记Contract的签名（管理）类，声明管理线索（viewer）入口。
 */
public final class Sign_EditPostInfoContract implements IContractSign {

  public Sign_EditPostInfoContract(ContractInternal internal) {
    // Construction fails with a RuntimeException that has no message when no ContractInternal is
    // given.
    if (internal == null) {
      throw new RuntimeException();
    }
  }

  @Override
  public Class<? extends IViewer> getViewer(String name) {
    // A null or empty name maps to EditPostInfoViewer; any other value returns null.
    if (name == null || "".equals(name)) {
      return EditPostInfoViewer.class;
    }
    return null;
  }

  @Override
  public String getName() {
    // This is the same string as Flyer_EditPostInfoViewer.getContractName, so both refer to one
    // contract.
    return "subaccount/editpostinfo";
  }
}
