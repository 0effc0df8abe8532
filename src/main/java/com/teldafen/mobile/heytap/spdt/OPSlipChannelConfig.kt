/*
 * Configures channel sliding. It returns a fixed UriProvider URL constant and wraps each
 * SlipChannelInfo, together with its optional SlipParam, in a new OPSlipChannel.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.component.slipchannel.OPSlipChannel
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yymobile.core.UriProvider
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.SlipChannel
import com.yymobile.core.slipchannel.SpdtSlipChannel

@SpdtActual(HEYTAP::class)
class OPSlipChannelConfig:SpdtSlipChannel {
    override fun getSlipChannelUrl(): String {
        return UriProvider.OPPO_SLIP_CHANNEL
    }

    /**
     * slipParam may be null and is passed on unchanged.
     */
    override fun getInstance(slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?): SlipChannel {
        return OPSlipChannel(slipChannelInfo, slipParam)
    }
}
