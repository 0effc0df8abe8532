// Stand-in for the host's mobile-live core interface (the plug-in implements it).
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
    boolean isLoginUserMobileLive();
}
