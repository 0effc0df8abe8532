// Stand-in for the host's event with the next broadcast from its message queue.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.messagequeue.BroadCastEntity;

public class IMessageQueueClient_onBroadCastNotify_EventArgs {
    public final BroadCastEntity mEntity;

    public IMessageQueueClient_onBroadCastNotify_EventArgs(BroadCastEntity mEntity) {
        this.mEntity = mEntity;
    }
}
