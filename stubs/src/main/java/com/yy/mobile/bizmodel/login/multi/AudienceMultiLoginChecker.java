// Stand-in for the host's multi-login checker: while started, each online list the host receives
// from the server (posted on the host's RxBus) goes to multiLoginAction.
package com.yy.mobile.bizmodel.login.multi;

import com.teldafen.mobile.magnet.core.repo.OnLineInfo;
import com.yy.mobile.RxBus;

import io.reactivex.disposables.Disposable;

public abstract class AudienceMultiLoginChecker {
    private Disposable onLineInfos;

    public void start() {
        if (onLineInfos == null) {
            onLineInfos = RxBus.getDefault().register(OnLineInfo.class).subscribe(this::multiLoginAction);
        }
    }

    public void stop() {
        if (onLineInfos != null) {
            onLineInfos.dispose();
            onLineInfos = null;
        }
    }

    public abstract void multiLoginAction(OnLineInfo info);
}
