// Stand-in for the host's Spdt slot of the room's touch component.
package com.yy.spdt;

import com.yy.mobile.ui.touch.TouchComponent;

public interface SpdtTouchComponent {
    TouchComponent getTouchComponent();
}
