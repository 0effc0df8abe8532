// Stand-in for the host's default bead: an icon of the bar showing the bead config's image.
package com.yy.mobile.ui.profile.bead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yy.mobile.liveapi.necklace.Bead;
import com.yy.mobile.liveapi.necklace.BeadsConfig;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext;

public class DefaultBead extends Bead {
    protected final InteractiveExpandContext contextContainer;
    protected final BeadsConfig beadsConfig;

    public DefaultBead(NecklaceContext necklace, InteractiveExpandContext contextContainer, BeadsConfig beadsConfig) {
        super(necklace);
        this.contextContainer = contextContainer;
        this.beadsConfig = beadsConfig;
    }

    @Override
    public View onCreateView() {
        if (contextContainer == null || contextContainer.getActivity() == null) {
            return null;
        }
        ImageView icon = new ImageView(contextContainer.getActivity());
        int size = (int) (32 * contextContainer.getActivity().getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        if (beadsConfig != null && beadsConfig.getImg() != null) {
            Glide.with(icon).load(beadsConfig.getImg()).into(icon);
        }
        return icon;
    }
}
