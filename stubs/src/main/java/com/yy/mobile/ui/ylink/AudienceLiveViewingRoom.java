// Stand-in for the host's audience viewing room: the default room of the live template, with the slip channel (neighbour rooms) and the touch component that swipes between them.
package com.yy.mobile.ui.ylink;

import android.app.Activity;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoom;
import com.yy.mobile.ui.touch.TouchComponent;
import com.yymobile.core.slipchannel.SlipChannel;

public class AudienceLiveViewingRoom extends ViewingRoom {
    private final SlipChannel mSlipChannel;
    private TouchComponent touchComponent;

    public AudienceLiveViewingRoom(Activity activity, SlipChannel slipChannel) {
        super(activity);
        mSlipChannel = slipChannel;
    }

    public SlipChannel getmSlipChannel() {
        return mSlipChannel;
    }

    public void setTouchComponent(TouchComponent touchComponent) {
        this.touchComponent = touchComponent;
    }

    public TouchComponent getTouchComponent() {
        return touchComponent;
    }
}
