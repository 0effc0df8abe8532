// Stand-in for the host's encourage-gift repository: the entry type of an encourage-gift offer.
package com.yy.mobile.ui.profile.encouragegift;

public class GiftConfigRepository {
    /** One offer: send count gifts of giftId; shown for timeout seconds, in seqNum order. */
    public static class EncourageGiftInfo {
        public final int id;
        public final String title;
        public final int count;
        public final int giftId;
        public final String image;
        public final String extend;
        public final int timeout;
        public final int seqNum;

        public EncourageGiftInfo(int id, String title, int count, int giftId, String image, String extend,
                                 int timeout, int seqNum) {
            this.id = id;
            this.title = title;
            this.count = count;
            this.giftId = giftId;
            this.image = image;
            this.extend = extend;
            this.timeout = timeout;
            this.seqNum = seqNum;
        }

        @Override
        public String toString() {
            return "EncourageGiftInfo{id=" + id + ", title=" + title + ", count=" + count + ", giftId=" + giftId + "}";
        }
    }
}
