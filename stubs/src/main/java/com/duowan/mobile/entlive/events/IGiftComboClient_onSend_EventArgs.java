// Stand-in for the event for a gift sent as part of a combo.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftConfigItemBase;

public class IGiftComboClient_onSend_EventArgs {
    private final GiftConfigItemBase giftItem;
    private final int number;

    public IGiftComboClient_onSend_EventArgs(GiftConfigItemBase giftItem, int number) {
        this.giftItem = giftItem;
        this.number = number;
    }

    public GiftConfigItemBase getGiftItem() {
        return giftItem;
    }

    public int getNumber() {
        return number;
    }
}
