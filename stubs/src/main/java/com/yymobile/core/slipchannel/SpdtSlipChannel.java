// Stand-in for the host's SpdtSlipChannel: the variant point for the slip channel.
package com.yymobile.core.slipchannel;

import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;

public interface SpdtSlipChannel {
    String getSlipChannelUrl();

    SlipChannel getInstance(SlipChannelInfo slipChannelInfo, SlipParam slipParam);
}
