// Stand-in for the host's SlipChannelInfo: a neighbour room the user can swipe to.
package com.yymobile.core.channel.slipchannel;

public class SlipChannelInfo {
    public long sid;
    public long ssid;
    public long uid;
    public String thumb;

    public SlipChannelInfo() {
    }

    public SlipChannelInfo(long sid, long ssid, long uid, String thumb) {
        this.sid = sid;
        this.ssid = ssid;
        this.uid = uid;
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "SlipChannelInfo{sid=" + sid + ", ssid=" + ssid + ", uid=" + uid + ", thumb=" + thumb + "}";
    }
}
