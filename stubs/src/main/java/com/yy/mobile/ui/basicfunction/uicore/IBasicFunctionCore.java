// Stand-in for the host's basic-function core: clear screen and brightness cache.
package com.yy.mobile.ui.basicfunction.uicore;

public interface IBasicFunctionCore {
    void hideScreenElementsView();

    void setLiveRoomBrightnessCache(int brightness);
}
