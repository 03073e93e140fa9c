/*
 * Maps the "subaccount/creatsubaccount" contract to a viewer class: getViewer returns
 * CreatSubAccountViewer for a null or empty name and null for any other name.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.creat;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CreatSubAccountContract implements IContractSign {
    public Sign_CreatSubAccountContract(ContractInternal internal) {
        // A null ContractInternal is rejected with a bare RuntimeException; otherwise the argument
        // is not kept.
        if (internal == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public Class<? extends IViewer> getViewer(String name) {
        if(name == null || "".equals(name)) {
            return CreatSubAccountViewer.class;
        }
        return null;
    }

    @Override
    public String getName() {
        return "subaccount/creatsubaccount";
    }
}
