// Stand-in for the host's gift UI core: keeps whether the gift panel is shown.
package com.yy.mobile.ui.gift.core;

public class GiftUICore implements IGiftUICore {
    public static final GiftUICore INSTANCE = new GiftUICore();
    private volatile boolean giftComponentShow;

    @Override
    public void setGiftComponentShow(boolean show) {
        giftComponentShow = show;
    }

    public boolean isGiftComponentShow() {
        return giftComponentShow;
    }
}
