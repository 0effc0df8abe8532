// Stand-in for the host's live-config entry of an encourage-gift entry, as Gson reads it from the config answer.
package com.yy.config.liveconfig.data;

public class EncourageGiftConfig {
    private int id;
    private String title;
    private int count;
    private int giftId;
    private String image;
    private int timeout;
    private int seqNum;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getImage() {
        return image;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getSeqNum() {
        return seqNum;
    }
}
