/*
 * Registers the modify-password contract under the name "subaccount/modifypwd" and resolves only
 * the unnamed viewer to ModifyPwdViewer.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.modify;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_ModifyPwdContract implements IContractSign {

    public Sign_ModifyPwdContract(ContractInternal internal) {
        // Construction requires a non-null internal.
        if (internal == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public Class<? extends IViewer> getViewer(String name) {
        // Any non-empty name gets null, while null and "" both resolve to the single viewer,
        // matching the empty viewer name the flyer reports.
        if (name != null && !"".equals(name)) {
            return null;
        }
        return ModifyPwdViewer.class;
    }

    @Override
    public String getName() {
        return "subaccount/modifypwd";
    }
}
