// Stand-in for the host's MVP framework: a module's table of contract signs.
package com.fenvolin.lib.mvp.itfc;

public interface IContractManifest {

    /**
     * The sign of a contract name such as "subaccount/postlist", or null when unknown.
     */
    IContractSign getSign(String name);
}
