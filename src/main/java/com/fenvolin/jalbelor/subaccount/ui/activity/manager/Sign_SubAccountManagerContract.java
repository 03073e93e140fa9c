package com.fenvolin.jalbelor.subaccount.ui.activity.manager;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

final public class Sign_SubAccountManagerContract implements IContractSign {

  public Sign_SubAccountManagerContract(ContractInternal i) {
    // A sign cannot be built without a ContractInternal.
    if (i == null) throw new RuntimeException();
  }

  /**
   * Only a null or empty property maps to SubAccountManagerViewer; any other property yields null.
   */
  public Class<? extends IViewer> getViewer(String property) {
    if (property == null || "".equals(property) || "".equals(property)){
      return SubAccountManagerViewer.class;
    } else {
      return null;
    }
  }

  public String getName() {
    return "subaccount/subaccountmanager";
  }
}
