// Stand-in for the host's event posted when a sign-in fails.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginFail_EventArgs {
    private final Throwable err;

    public IAuthClient_onLoginFail_EventArgs(Throwable err) {
        this.err = err;
    }

    public Throwable getErr() {
        return err;
    }
}
