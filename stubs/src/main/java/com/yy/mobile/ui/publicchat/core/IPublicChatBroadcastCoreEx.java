// Stand-in for the host's public-chat arrival core, with the origin of the arrival.
package com.yy.mobile.ui.publicchat.core;

import io.reactivex.disposables.Disposable;

public interface IPublicChatBroadcastCoreEx extends IPublicChatBroadcastCore {
    Disposable enterChannelTextRequest(String text, String tinyVideoInfo, String from);
}
