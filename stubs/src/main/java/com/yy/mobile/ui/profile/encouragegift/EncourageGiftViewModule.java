// Stand-in for the host's encourage-gift view model: the offer on show (within the day limit), and sending its gifts to the anchor on the top mic.
package com.yy.mobile.ui.profile.encouragegift;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.IGiftCore;

public class EncourageGiftViewModule extends ViewModel {
    private final MutableLiveData<GiftConfigRepository.EncourageGiftInfo> giftConfigInfo = new MutableLiveData<>();

    public MutableLiveData<GiftConfigRepository.EncourageGiftInfo> getGiftConfigInfo() {
        return giftConfigInfo;
    }

    /** Offers the gift unless one was offered within the limit days. */
    public void offer(GiftConfigRepository.EncourageGiftInfo info) {
        long now = System.currentTimeMillis();
        if (info != null && LimitEncourageManager.canShow(now)) {
            LimitEncourageManager.onShown(now);
            giftConfigInfo.setValue(info);
        }
    }

    public void onClickSendGift() {
        GiftConfigRepository.EncourageGiftInfo info = giftConfigInfo.getValue();
        IGiftCore core = ICoreManagerBase.getCore(IGiftCore.class);
        if (info == null || core == null) {
            return;
        }
        core.sendGift(info.giftId, ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), info.count, 1);
        giftConfigInfo.setValue(null);
    }
}
