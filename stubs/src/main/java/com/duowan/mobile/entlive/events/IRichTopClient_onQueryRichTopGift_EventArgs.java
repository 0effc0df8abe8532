// Stand-in for the host's event with a rich-top gift list.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.richtop.core.RichTopGiftInfo;
import java.util.List;

public class IRichTopClient_onQueryRichTopGift_EventArgs {
    public final List<RichTopGiftInfo> mRichTopGiftInfoList;

    public IRichTopClient_onQueryRichTopGift_EventArgs(List<RichTopGiftInfo> mRichTopGiftInfoList) {
        this.mRichTopGiftInfoList = mRichTopGiftInfoList;
    }
}
