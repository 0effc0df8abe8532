// Stand-in for the host's live-nav LiveCore: holds the base implementation of the live core.
package com.yymobile.core.live.livenav;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveCore {
    private LiveCore() {
    }

    /** The host's live core: play-record answers are recorded for the host. */
    public static class ILiveCoreImpl implements com.yymobile.core.live.LiveCore.ILiveCore {
        private final List<String> playRecords = new CopyOnWriteArrayList<>();

        @Override
        public void sendPlayRecord(long anchorid, String recordid) {
        }

        public void onPlayRecordRespond(long anchorId, String pid) {
            playRecords.add(anchorId + "/" + pid);
        }

        /** The play-record answers received, as "anchorId/pid". */
        public List<String> getPlayRecords() {
            return playRecords;
        }
    }
}
