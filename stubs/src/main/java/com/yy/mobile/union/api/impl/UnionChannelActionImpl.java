// Stand-in for the host's channel action implementation: its builder joins through the host's
// channel (the channel-link stand-in).
package com.yy.mobile.union.api.impl;

import android.app.Activity;

import com.yy.mobile.baseapi.Union2YYChannelIntent;
import com.yymobile.core.basechannel.ChannelLinkCore;

public class UnionChannelActionImpl {
    public static class ChannelIntentBuilderImpl implements Union2YYChannelIntent.ChannelIntentBuilder {
        protected final long sid;
        protected final long ssid;
        protected String thumb;

        public ChannelIntentBuilderImpl(long sid, long ssid) {
            this.sid = sid;
            this.ssid = ssid;
        }

        public String getThumb() {
            return thumb;
        }

        public ChannelIntentBuilderImpl thumb(String url) {
            thumb = url;
            return this;
        }

        @Override
        public void joinChannel(Activity activity) {
            ChannelLinkCore.INSTANCE.leaveChannel();
            ChannelLinkCore.INSTANCE.joinChannel(sid, ssid, activity);
        }

        @Override
        public String toString() {
            return "ChannelIntentBuilder{sid=" + sid + ", ssid=" + ssid + ", thumb=" + thumb + "}";
        }
    }
}
