// Stand-in for the host's MVP framework: the registry of the modules' contract manifests.
package com.fenvolin.lib.mvp;

import com.fenvolin.lib.mvp.itfc.IContractManifest;
import com.fenvolin.lib.mvp.itfc.IContractSign;

import java.util.ArrayList;
import java.util.List;

public final class ContractInternal {

    private static final ContractInternal INSTANCE = new ContractInternal();

    private final List<IContractManifest> mManifests = new ArrayList<>();

    private ContractInternal() {
    }

    public static ContractInternal getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a manifest; one registered before of the same class is replaced.
     */
    public synchronized void register(IContractManifest manifest) {
        for (int i = mManifests.size() - 1; i >= 0; i--) {
            if (mManifests.get(i).getClass() == manifest.getClass()) {
                mManifests.remove(i);
            }
        }
        mManifests.add(manifest);
    }

    /**
     * Asks each registered manifest in turn; null when none knows the name.
     */
    public synchronized IContractSign getSign(String contractName) {
        for (IContractManifest manifest : mManifests) {
            IContractSign sign = manifest.getSign(contractName);
            if (sign != null) {
                return sign;
            }
        }
        return null;
    }
}
