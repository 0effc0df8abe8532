// Stand-in for the host's SpdtChannelHeart: the variant point for the channel heartbeat report.
package com.yymobile.core.pcu;

import java.util.Map;

public interface SpdtChannelHeart {
    boolean thirdPartyEnable();

    void report(int type, Map<String, String> params);
}
