// Stand-in for the host's necklace context: what a bead may ask of the bar about itself.
package com.yy.mobile.liveapi.necklace;

public interface NecklaceContext {
    void requestHideSelf();

    void requestShowSelf();
}
