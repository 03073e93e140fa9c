/*
 * Maps the "subaccount/postlist" contract name to its viewer class: a null or empty viewer name
 * resolves to PostListViewer, and any other name resolves to null.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.postlist;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_PostListContract implements IContractSign {

    @Override
    public Class<? extends IViewer> getViewer(String name) {
        // The empty string matches the viewer name that Flyer_PostListViewer.getViewerName()
        // returns.
        if (null == name || "".equals(name)) {
            return PostListViewer.class;
        }
        return null;
    }

    @Override
    public String getName() {
        return "subaccount/postlist";
    }

    /**
     * internal is checked for null but not kept. A null argument throws.
     */
    public Sign_PostListContract(ContractInternal internal) {
        if (internal == null) {
            throw new RuntimeException();
        }
    }
}
