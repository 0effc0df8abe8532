// Stand-in for the host's bead: one icon of the necklace, created, given a view and bound to its
// bus events by the necklace.
package com.yy.mobile.liveapi.necklace;

import android.view.View;

import com.yy.android.sniper.api.event.EventCompat;

public abstract class Bead implements EventCompat {
    private NecklaceContext necklace;

    public Bead() {
    }

    public Bead(NecklaceContext necklace) {
        this.necklace = necklace;
    }

    public NecklaceContext getNecklace() {
        return necklace;
    }

    void attach(NecklaceContext context) {
        if (necklace == null) {
            necklace = context;
        }
    }

    public void onCreate() {
    }

    public View onCreateView() {
        return null;
    }

    public void onViewCreated(View view) {
    }

    public void onDestroy() {
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
