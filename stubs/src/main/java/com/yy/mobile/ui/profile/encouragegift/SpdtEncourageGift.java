// Stand-in for the host's Spdt expect point of the encourage gift: the offers and how long the view stays (seconds).
package com.yy.mobile.ui.profile.encouragegift;

import java.util.List;

import io.reactivex.Flowable;

public interface SpdtEncourageGift {
    Flowable<List<GiftConfigRepository.EncourageGiftInfo>> getEncourageGiftConfig();

    long getViewShowTime();
}
