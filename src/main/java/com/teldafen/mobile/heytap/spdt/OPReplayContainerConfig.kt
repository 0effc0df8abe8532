/*
 * Supplies the replay screen's parts: ComponentsFactoryIpml_heytap as the component factory and
 * OPReplayContainer as the container. Each call creates a new instance, so nothing is shared
 * between replay screens.
 */
package com.teldafen.mobile.heytap.spdt

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.ComponentsFactoryIpml_heytap
import com.teldafen.mobile.heytap.template.replay.OPReplayContainer
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.mobilelive.SpdtReplayContainer

@SpdtActual(HEYTAP::class)
class OPReplayContainerConfig : SpdtReplayContainer {
    override fun getComponentsFactory(): ComponentsFactory {
        return ComponentsFactoryIpml_heytap()
    }

    override fun getReplayConfigContainer(): AbstractComponentContainer {
        return OPReplayContainer()
    }
}
