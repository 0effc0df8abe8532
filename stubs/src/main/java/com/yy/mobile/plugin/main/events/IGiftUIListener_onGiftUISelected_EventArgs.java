// Stand-in for the event posted when a gift is selected in the gift panel.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.gift.GiftConfigItemBase;

public class IGiftUIListener_onGiftUISelected_EventArgs {
    private final GiftConfigItemBase giftItem;

    public IGiftUIListener_onGiftUISelected_EventArgs(GiftConfigItemBase giftItem) {
        this.giftItem = giftItem;
    }

    public GiftConfigItemBase getGiftItem() {
        return giftItem;
    }
}
