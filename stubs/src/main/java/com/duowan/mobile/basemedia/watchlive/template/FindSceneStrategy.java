// Stand-in for the host's scene strategy: may name the config a scene is built from.
package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.entlive.domain.ContainerConfig;

public interface FindSceneStrategy {
    /** The config for the scene; null leaves the choice to the configs' own scene names. */
    default Class<? extends ContainerConfig> findConfig(Scene scene, String sceneName) {
        return null;
    }
}
