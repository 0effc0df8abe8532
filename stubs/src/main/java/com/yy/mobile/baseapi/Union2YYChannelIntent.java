// Stand-in for the host's channel-intent interface: builds a channel join.
package com.yy.mobile.baseapi;

import android.app.Activity;

public interface Union2YYChannelIntent {
    ChannelIntentBuilder instance(long sid, long ssid);

    interface ChannelIntentBuilder {
        void joinChannel(Activity activity);
    }
}
