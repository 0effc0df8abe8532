// Stand-in for the host's feedback record: app id, uid, the feedback text, device id and market channel.
package com.yy.mobile.ui.feedback;

public class FeedbackData {
    public final String appId;
    public final long uid;
    public final String feedback;
    public final String guid;
    public final String marketChannel;

    private FeedbackData(Builder b) {
        appId = b.appId;
        uid = b.uid;
        feedback = b.feedback;
        guid = b.guid;
        marketChannel = b.marketChannel;
    }

    @Override
    public String toString() {
        return "FeedbackData{appId=" + appId + ", uid=" + uid + ", feedback=" + feedback + ", guid=" + guid
                + ", marketChannel=" + marketChannel + "}";
    }

    public static class Builder {
        private final String appId;
        private final long uid;
        private final String feedback;
        private String guid;
        private String marketChannel;

        public Builder(String appId, long uid, String feedback) {
            this.appId = appId;
            this.uid = uid;
            this.feedback = feedback;
        }

        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder setMarketChannel(String marketChannel) {
            this.marketChannel = marketChannel;
            return this;
        }

        public FeedbackData create() {
            return new FeedbackData(this);
        }
    }
}
