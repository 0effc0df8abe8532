// Stand-in for the host's mobile-live core: registers its protocols when created; the audience
// app's user is never the one broadcasting.
package com.yymobile.core.mobilelive;

public class MobileLiveCoreImpl implements IMobileLiveCore {
    public MobileLiveCoreImpl() {
        registerProtocols();
    }

    public void registerProtocols() {
    }

    @Override
    public boolean isLoginUserMobileLive() {
        return false;
    }
}
