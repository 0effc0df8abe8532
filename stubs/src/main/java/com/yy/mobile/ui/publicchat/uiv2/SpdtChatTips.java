// Stand-in for the host's Spdt expect point of chat tips: the tips, their change interval (seconds) and the default tip.
package com.yy.mobile.ui.publicchat.uiv2;

import java.util.List;

import io.reactivex.Single;

public interface SpdtChatTips {
    Single<List<ChatTipsConfigRepository.HttpTipMessage>> getChatTipsConfig();

    long getTipsChangeInterval();

    String getDefaultTips();
}
