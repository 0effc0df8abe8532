package com.teldafen.mobile.heytap.template.replay

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer

/**
 * The replay page's container; ComponentsFactoryIpml_heytap maps it to OPReplayContainerConfig.
 */
class OPReplayContainer : AbstractComponentContainer()
