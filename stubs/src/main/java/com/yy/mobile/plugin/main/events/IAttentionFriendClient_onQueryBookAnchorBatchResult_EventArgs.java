// Stand-in for the host's event with the subscribe state of a batch of anchors.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs {
    private final long uid;
    private final Map<Long, Boolean> subscribeStatus;

    public IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(long uid, Map<Long, Boolean> subscribeStatus) {
        this.uid = uid;
        this.subscribeStatus = subscribeStatus;
    }

    public long getUid() {
        return uid;
    }

    public Map<Long, Boolean> getSubscribeStatus() {
        return subscribeStatus;
    }
}
