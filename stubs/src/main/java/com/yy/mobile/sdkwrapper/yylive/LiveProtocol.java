// Stand-in for the host's live SDK protocol wrapper: records the kick-off requests it is asked to
// send.
package com.yy.mobile.sdkwrapper.yylive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveProtocol {
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public static final class Factory {
        private static final LiveProtocol INSTANCE = new LiveProtocol();

        private Factory() {
        }

        public static LiveProtocol get() {
            return INSTANCE;
        }
    }

    public void reqKickOff(long topSid, long subSid, long uid, int seconds, byte[] extend) {
        requests.add("reqKickOff " + topSid + " " + subSid + " " + uid + " " + seconds + " " + (extend == null ? 0 : extend.length));
    }

    /** The requests asked for, oldest first. */
    public List<String> getRequests() {
        return requests;
    }
}
