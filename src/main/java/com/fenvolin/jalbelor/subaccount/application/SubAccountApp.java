/*
 * Module entry point: when the plugin is created it publishes a sub-account service and a contract
 * manifest so that pages and presenters elsewhere can find them by name.
 */
package com.fenvolin.jalbelor.subaccount.application;

import com.fenvolin.jalbelor.base.application.PluginApplication;
import com.fenvolin.jalbelor.base.jump.IJumpParser;
import com.fenvolin.jalbelor.subaccount.ContractManifest;
import com.fenvolin.jalbelor.subaccount.impl.IUnitSubAccountImpl;
import com.fenvolin.lib.mvp.ContractInternal;
import com.qualator.framework.Framework;

/**
 * The module's start: registers its sub-account service and its contract manifest with the host.
 */
public class SubAccountApp extends PluginApplication implements IJumpParser {
    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter fetches this service under the same key, so the key must stay identical on
        // both sides.
        Framework.registerService("unitSubAccount_service", new IUnitSubAccountImpl());
        ContractInternal.getInstance().register(new ContractManifest(ContractInternal.getInstance()));
    }
}
