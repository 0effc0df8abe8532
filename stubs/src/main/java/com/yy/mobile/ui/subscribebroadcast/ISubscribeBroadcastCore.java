// Stand-in for the host's subscribe-broadcast core: told when the user followed someone.
package com.yy.mobile.ui.subscribebroadcast;

public interface ISubscribeBroadcastCore {
    void subscribeSuccessFeedBack(String reqUid);
}
