// Stand-in for the host's GiftContainer: the user's free gifts, and the gift items handed on to
// the stream-light models (small ones only while the stream light records them).
package com.yymobile.core.gift;

import com.yy.mobile.ui.streamlight.model.GiftSreamLightModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftContainer {
    private final List<GiftConfigParser.FreeGiftConfigItem> freeGift = new CopyOnWriteArrayList<>();
    private final List<GiftSreamLightModel> streamLightModels = new CopyOnWriteArrayList<>();
    private boolean smallGiftsNeedRecord;

    public List<GiftConfigParser.FreeGiftConfigItem> getFreeGift() {
        return freeGift;
    }

    public boolean getSmallGiftsNeedRecord() {
        return smallGiftsNeedRecord;
    }

    public void setSmallGiftsNeedRecord(boolean smallGiftsNeedRecord) {
        this.smallGiftsNeedRecord = smallGiftsNeedRecord;
    }

    public void addStreamLightModel(GiftSreamLightModel model) {
        streamLightModels.add(model);
    }

    public void removeStreamLightModel(GiftSreamLightModel model) {
        streamLightModels.remove(model);
    }

    /** A gift sent in the channel: each stream-light model gets its own copy. */
    public void putGift(GiftItem item) {
        if (!item.isBig && !smallGiftsNeedRecord) {
            return;
        }
        for (GiftSreamLightModel model : streamLightModels) {
            model.putGift(item.copy());
        }
    }

    public enum GiftFlashLevel {
        LEVEL_ONE, LEVEL_TWO, LEVEL_THREE, LEVEL_FOUR;

        public int index() {
            return ordinal() + 1;
        }
    }

    public interface OnSmallGiftChangeListener {
        void onFlashHasData();

        void onFlashDataChange(GiftFlashLevel gfl);

        void onGiftType(boolean isTail, boolean isSend);
    }

    /** A gift someone sent, as the stream lights show it. */
    public static class GiftItem implements Cloneable {
        public int type;
        public int num;
        public int combo;
        public int grade;
        public int firstNum;
        public int business;
        public int unDisplayType;
        public long fromUid;
        public String fromName = "";
        public String headUrl = "";
        public String giftName = "";
        public String cachedKey = "";
        public boolean isRunning;
        public boolean isBig;
        public int shouldShowNum;

        GiftItem copy() {
            try {
                return (GiftItem) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
