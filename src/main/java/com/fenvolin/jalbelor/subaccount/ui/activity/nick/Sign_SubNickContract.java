/*
 * Maps the "subaccount/subnick" contract name to its viewer class: a null or empty viewer name
 * resolves to SubNickViewer, and any other name resolves to null.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.nick;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_SubNickContract implements IContractSign {

    @Override
    public Class<? extends IViewer> getViewer(String name) {
        // The empty string matches the viewer name that Flyer_SubNickViewer reports.
        if (null == name || "".equals(name)) {
            return SubNickViewer.class;
        }
        return null;
    }

    @Override
    public String getName() {
        return "subaccount/subnick";
    }

    /**
     * internal is checked for null but not kept. A null argument throws.
     */
    public Sign_SubNickContract(ContractInternal internal) {
        if (internal == null) {
            throw new RuntimeException();
        }
    }
}
