package com.teldafen.mobile.heytap.template.replay

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

/**
 * The replay page's components (ComponentsFactoryIpml_heytap lists them).
 */
class OPReplayContainerConfig : TrunkContainerConfig()
