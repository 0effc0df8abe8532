// Stand-in for the host's event with a rich-top list.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.richtop.core.RichTopInfo;
import java.util.List;

public class IRichTopClient_onQueryRichTop_EventArgs {
    public final List<RichTopInfo> mRichTopInfoList;

    public IRichTopClient_onQueryRichTop_EventArgs(List<RichTopInfo> mRichTopInfoList) {
        this.mRichTopInfoList = mRichTopInfoList;
    }
}
