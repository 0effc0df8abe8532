// Stand-in for the host's trunk container config: a base config the live template builds.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.entlive.domain.ContainerConfig;

public abstract class TrunkContainerConfig extends ContainerConfig {
}
