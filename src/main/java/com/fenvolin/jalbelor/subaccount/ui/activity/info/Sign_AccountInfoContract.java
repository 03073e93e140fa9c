/*
 * Registers the "subaccount/accountinfo" contract, the same name Flyer_AccountInfoViewer reports,
 * and maps viewer names to classes. Only a null or empty name resolves, to AccountInfoViewer; any
 * other name gets null.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_AccountInfoContract implements IContractSign{

    public Sign_AccountInfoContract (ContractInternal internal) {
        // A null ContractInternal is rejected at construction, and the argument is not otherwise
        // used.
        if (internal == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public Class<? extends IViewer> getViewer(String name) {
        if (name != null && !"".equals(name)) {
            // Only the default (unnamed) viewer is registered
            return null;
        } else {
            return AccountInfoViewer.class;
        }
    }

    @Override
    public String getName() {
        return "subaccount/accountinfo";
    }

}
