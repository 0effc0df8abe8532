// Stand-in for the host's Spdt expect point of the replay screen: the component factory and the container config it builds from.
package com.yy.mobile.ui.mobilelive;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;

public interface SpdtReplayContainer {
    ComponentsFactory getComponentsFactory();

    AbstractComponentContainer getReplayConfigContainer();
}
