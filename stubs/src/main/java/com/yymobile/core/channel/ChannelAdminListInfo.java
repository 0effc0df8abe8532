// Stand-in for the host's channel admin list.
package com.yymobile.core.channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdminListInfo {
    public final List<Long> channelAdminList = new ArrayList<>();
}
