// Stand-in for the host's gift core interface (the plug-in implements it).
package com.yymobile.core.gift;

import java.util.Map;

public interface IGiftCore {
    void queryFreeGift();

    void queryGiftConfig();

    GiftContainer getGiftContainer();

    void sendGift(int type, long uid, int num, int group);

    void sendGift(int type, long uid, int num, int group, Map<String, String> extend);

    void sendFreeGift(int type, long uid, int num, Map<String, Object> extend);

    void setExtendCacheForCombo(Map<String, Object> extend);

    void sendLastGift();

    int getLastType();

    int getLastNum();

    boolean isUnDisplay(int unDisplayType, int scene);

    boolean isChatEmotionShown();
}
