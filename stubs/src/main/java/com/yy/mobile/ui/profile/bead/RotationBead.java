// Stand-in for the host's rotation bead: the bar's rotating-banner slot, an icon like the default bead.
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;

import com.yy.mobile.liveapi.necklace.Bead;
import com.yy.mobile.liveapi.necklace.BeadFactory;
import com.yy.mobile.liveapi.necklace.BeadsConfig;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext;

public class RotationBead extends DefaultBead {
    public RotationBead(NecklaceContext necklace, InteractiveExpandContext contextContainer, BeadsConfig beadsConfig) {
        super(necklace, contextContainer, beadsConfig);
    }

    public static class Factory implements BeadFactory {
        private final InteractiveExpandContext context;

        public Factory(InteractiveExpandContext context) {
            this.context = context;
        }

        @Override
        public Bead create(NecklaceContext necklace, Lifecycle lifecycle, BeadsConfig beadsConfig) {
            return new RotationBead(necklace, context, beadsConfig);
        }
    }
}
