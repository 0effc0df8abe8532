// Stand-in for the host's stream-light model: takes the gifts the gift core's container hands on, queues them to light up (big ones in order, small ones merged by cachedKey), the user's own apart, and tells the listener when there is something to show.
package com.yy.mobile.ui.streamlight.model;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.IGiftCore;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class GiftSreamLightModel {
    private final LinkedList<GiftContainer.GiftItem> myBigGifts = new LinkedList<>();
    private final LinkedList<GiftContainer.GiftItem> bigGifts = new LinkedList<>();
    private final LinkedHashMap<String, GiftContainer.GiftItem> smallGiftSelf = new LinkedHashMap<>();
    private final LinkedHashMap<String, GiftContainer.GiftItem> smallGift = new LinkedHashMap<>();
    private boolean needPutGift = true;
    private GiftContainer.OnSmallGiftChangeListener listener;

    public GiftSreamLightModel() {
        ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer().addStreamLightModel(this);
    }

    public void setIsNeedPutGift(boolean need) {
        needPutGift = need;
    }

    public boolean isNeedPutGift() {
        return needPutGift;
    }

    public void setOnSmallGiftChangeListener(GiftContainer.OnSmallGiftChangeListener listener) {
        this.listener = listener;
    }

    public LinkedList<GiftContainer.GiftItem> getMyBigGifts() {
        return myBigGifts;
    }

    public LinkedList<GiftContainer.GiftItem> getBigGifts() {
        return bigGifts;
    }

    public Map<String, GiftContainer.GiftItem> getSmallGiftSelfHashMap() {
        return smallGiftSelf;
    }

    public Map<String, GiftContainer.GiftItem> getSmallGiftHashMap() {
        return smallGift;
    }

    /** A gift to light up; dropped while the screen does not take gifts. */
    public void putGift(GiftContainer.GiftItem item) {
        if (!needPutGift || item == null) {
            return;
        }
        boolean self = item.fromUid != 0 && item.fromUid == LoginUtil.getUid();
        if (item.isBig) {
            (self ? myBigGifts : bigGifts).add(item);
        } else {
            Map<String, GiftContainer.GiftItem> map = self ? smallGiftSelf : smallGift;
            GiftContainer.GiftItem old = map.get(item.cachedKey);
            if (old != null) {
                old.num += item.num;
                old.combo = Math.max(old.combo, item.combo);
                if (listener != null) {
                    listener.onFlashDataChange(self ? GiftContainer.GiftFlashLevel.LEVEL_TWO : GiftContainer.GiftFlashLevel.LEVEL_FOUR);
                }
                return;
            }
            map.put(item.cachedKey, item);
        }
        if (listener != null) {
            listener.onFlashHasData();
        }
    }

    public void runingStateChange(String cachedKey, boolean self, boolean running) {
        GiftContainer.GiftItem item = (self ? smallGiftSelf : smallGift).get(cachedKey);
        if (item == null) {
            item = (self ? smallGift : smallGiftSelf).get(cachedKey);
        }
        if (item != null) {
            item.isRunning = running;
        }
    }

    /** A light has ended: its small gift leaves the queue. */
    public void endStreamLight(String cachedKey, boolean self) {
        if ((self ? smallGiftSelf : smallGift).remove(cachedKey) == null) {
            (self ? smallGift : smallGiftSelf).remove(cachedKey);
        }
        if (listener != null && (!myBigGifts.isEmpty() || !bigGifts.isEmpty() || !smallGiftSelf.isEmpty() || !smallGift.isEmpty())) {
            listener.onFlashHasData();
        }
    }

    public void destoryGiftFlashListener() {
        listener = null;
        ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer().removeStreamLightModel(this);
    }
}
