// Stand-in for the host's multi-login checker: while started, each online list the host hands it
// (from the server) goes to multiLoginAction.
package com.yy.mobile.bizmodel.login.multi;

import com.teldafen.mobile.magnet.core.repo.OnLineInfo;

public abstract class AudienceMultiLoginChecker {
    private volatile boolean started;

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** The host learns where the user is online. */
    public void onOnLineInfo(OnLineInfo info) {
        if (started) {
            multiLoginAction(info);
        }
    }

    public abstract void multiLoginAction(OnLineInfo info);
}
