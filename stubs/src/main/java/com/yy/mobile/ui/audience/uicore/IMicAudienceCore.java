// Stand-in for the host's mic-audience core: the audience's leave request.
package com.yy.mobile.ui.audience.uicore;

public interface IMicAudienceCore {
    void preLeaveChannel();
}
