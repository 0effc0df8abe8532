// Stand-in for the host's banner notice: one in-room banner (channel, icon, background, text, alignment) posted on the RxBus for the banner receiver.
package com.yy.mobile.ui.banner;

public class BannerInfo {
    public long sid;
    public long ssid;
    public int fullService;
    public String icon = "";
    public String url = "";
    public int align;
    public int streamerType;
    public String content = "";

    @Override
    public String toString() {
        return "BannerInfo{sid=" + sid + ", ssid=" + ssid + ", fullService=" + fullService + ", align=" + align
                + ", streamerType=" + streamerType + ", content=" + content + "}";
    }
}
