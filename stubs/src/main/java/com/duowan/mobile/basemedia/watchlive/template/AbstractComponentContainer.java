// Stand-in for the host's component container: a fragment that builds the components of the config
// its factory maps it to (in its own view, through its child fragment manager).
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentMaker;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.duowan.mobile.entlive.domain.ContainerConfig;

public abstract class AbstractComponentContainer extends Fragment {
    private final ComponentMaker maker = new ComponentMaker();

    public void setComponentsFactory(ComponentsFactory factory) {
        maker.addFactory(factory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(View.generateViewId());
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ComponentMaker m = maker;
        if (!m.hasFactory()) {
            ComponentRoot root = ComponentRoot.of(getActivity());
            if (root == null) {
                return;
            }
            m = root.getMaker();
        }
        Class<? extends ContainerConfig> config = m.findContainerConfig(getClass());
        if (config != null) {
            m.make(getChildFragmentManager(), view, config);
        }
    }
}
