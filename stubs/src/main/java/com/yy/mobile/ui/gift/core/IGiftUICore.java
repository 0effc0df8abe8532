// Stand-in for the host's gift UI core: whether the gift panel is shown.
package com.yy.mobile.ui.gift.core;

public interface IGiftUICore {
    void setGiftComponentShow(boolean show);
}
