package com.fenvolin.jalbelor.subaccount.ui.activity.manager;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

final public class Sign_SubAccountManagerContract implements IContractSign {

  public Sign_SubAccountManagerContract(ContractInternal internal) {
    // A sign cannot be built without a ContractInternal.
    if (internal == null) throw new RuntimeException();
  }

  /**
   * Only a null or empty name maps to SubAccountManagerViewer; any other name yields null.
   */
  public Class<? extends IViewer> getViewer(String name) {
    if (name == null || "".equals(name)){
      return SubAccountManagerViewer.class;
    } else {
      return null;
    }
  }

  public String getName() {
    return "subaccount/subaccountmanager";
  }
}
