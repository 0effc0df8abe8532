// Stand-in for the host's event posted when the screen is cleared or restored.
package com.duowan.mobile.entlive.events;

public class ITouchClearScreen_EventArgs {
    private final boolean cleanSceen;

    public ITouchClearScreen_EventArgs(boolean cleanSceen) {
        this.cleanSceen = cleanSceen;
    }

    public boolean getCleanSceen() {
        return cleanSceen;
    }
}
