package com.fenvolin.jalbelor.subaccount.ui.activity.modify;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_ModifyPwdContract implements IContractSign {

    public Sign_ModifyPwdContract(ContractInternal key) {
        // Construction requires a non-null key.
        if (key == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public Class<? extends IViewer> getViewer(String keyName) {
        // Only a null or empty name maps to ModifyPwdViewer, which matches the empty
        // getViewerName. Any other name returns null.
        if (keyName != null && !"".equals(keyName) && !"".equals(keyName)) {
            return null;
        }
        return ModifyPwdViewer.class;
    }

    @Override
    public String getName() {
        return "subaccount/modifypwd";
    }
}
