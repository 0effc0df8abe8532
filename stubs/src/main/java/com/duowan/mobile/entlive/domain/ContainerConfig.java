// Stand-in for the host's container config: one set of components the live template builds, named by scene.
package com.duowan.mobile.entlive.domain;

import com.duowan.mobile.basemedia.watchlive.template.Scene;

public abstract class ContainerConfig {
    public Scene getScene() {
        return Scene.ENTERTAINMENT;
    }

    /** The scene name this config answers to; null if it is not a scene of its own. */
    public String getSceneName() {
        return null;
    }
}
