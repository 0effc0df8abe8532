// Stand-in for the host's Spdt expect point of chat notices: the notice texts shown in the public chat.
package com.yy.mobile.ui.publicchat.model;

import java.util.List;

import io.reactivex.Flowable;

public interface SpdtChatNotice {
    Flowable<List<String>> getChatNotice();
}
