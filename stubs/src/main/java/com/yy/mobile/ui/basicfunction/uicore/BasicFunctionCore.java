// Stand-in for the host's basic-function core implementation: keeps what it was asked (clear
// screen, brightness cache) and logs it.
package com.yy.mobile.ui.basicfunction.uicore;

import com.yy.mobile.util.log.MLog;

public class BasicFunctionCore implements IBasicFunctionCore {
    public static final BasicFunctionCore INSTANCE = new BasicFunctionCore();
    private volatile boolean screenElementsHidden;
    private volatile int brightnessCache = -1;

    @Override
    public void hideScreenElementsView() {
        MLog.info("BasicFunctionCore", "hideScreenElementsView");
        screenElementsHidden = true;
    }

    @Override
    public void setLiveRoomBrightnessCache(int brightness) {
        brightnessCache = brightness;
    }

    public boolean isScreenElementsHidden() {
        return screenElementsHidden;
    }

    public int getLiveRoomBrightnessCache() {
        return brightnessCache;
    }
}
