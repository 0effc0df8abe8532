// Stand-in for the host's branch container config: extends a trunk config, its wrappers read it for bundles.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.entlive.domain.ContainerConfig;

public class BranchContainerConfig extends ContainerConfig {
    private final TrunkContainerConfig parent;

    public BranchContainerConfig(TrunkContainerConfig parent) {
        this.parent = parent;
    }

    public TrunkContainerConfig getParent() {
        return parent;
    }
}
