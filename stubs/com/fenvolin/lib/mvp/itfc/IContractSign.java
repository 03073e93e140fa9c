// Stand-in for the host's MVP framework: a contract's sign, naming its viewer classes.
package com.fenvolin.lib.mvp.itfc;

public interface IContractSign {

    /**
     * The viewer class for a viewer property ("" or null for the default one), or null.
     */
    Class<? extends IViewer> getViewer(String property);

    String getName();
}
