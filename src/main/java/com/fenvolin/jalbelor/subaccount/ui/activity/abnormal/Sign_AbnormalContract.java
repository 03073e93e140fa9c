/*
 * Identifies the "subaccount/abnormal" contract and resolves viewer names to the viewer class.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.abnormal;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_AbnormalContract implements IContractSign {
    public Sign_AbnormalContract(ContractInternal contractInternal) {
        // Construction fails with a RuntimeException when no ContractInternal is given.
        if (contractInternal == null) {
            throw new RuntimeException();
        }

    }

    @Override
    public Class<? extends IViewer> getViewer(String viewerName) {
        // A null or empty name selects AbnormalViewer, and any other name returns null.
        if (viewerName == null || "".equals(viewerName)) {
            return AbnormalViewer.class;
        }

        return null;
    }

    @Override
    public String getName() {
        return "subaccount/abnormal";
    }

}
