// Stand-in for the host's room scenes: a scene and a scene name pick the config the room is built from.
package com.duowan.mobile.basemedia.watchlive.template;

public enum Scene {
    ENTERTAINMENT
}
