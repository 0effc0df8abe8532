// Stand-in for the host's channel action interface: the channel the host app is in.
package com.yy.mobile.baseapi;

import android.content.Context;

public interface Union2YYChannelAction {
    Context getChannelActivity();

    boolean isInChannel();

    void leaveChannel();

    void setChannelList(String channelList);
}
