// Stand-in for the host's LiveCore: the live core interface and the channel join intent.
package com.yymobile.core.live;

import android.app.Activity;
import android.content.Context;

import com.yymobile.core.basechannel.ChannelLinkCore;

public final class LiveCore {
    private LiveCore() {
    }

    public interface ILiveCore {
        void sendPlayRecord(long anchorid, String recordid);
    }

    /** The host's channel join, built as JoinChannelIntent.instance(sid, ssid).build(). */
    public static class JoinChannelIntent {
        private final long sid;
        private final long ssid;

        private JoinChannelIntent(long sid, long ssid) {
            this.sid = sid;
            this.ssid = ssid;
        }

        public static JoinChannelIntent instance(long sid, long ssid) {
            return new JoinChannelIntent(sid, ssid);
        }

        public JoinChannelIntent build() {
            return this;
        }

        public void joinChannel(Context context) {
            ChannelLinkCore.INSTANCE.leaveChannel();
            ChannelLinkCore.INSTANCE.joinChannel(sid, ssid, context instanceof Activity ? (Activity) context : null);
        }
    }
}
