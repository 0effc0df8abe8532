// Stand-in for the host's live-template module: set up with its module context, told of the room's state.
package com.duowan.mobile.entlive.domain;

import com.yy.live.basic.module.management.ELModuleContext;

public interface IEntModule {
    void init(ELModuleContext moduleContext, String extend);

    void teldafenJoinChannelSuccess();

    void onPause();

    void onModuleVisible();

    void onModuleInvisible();

    void onModuleGone();

    void onDispose();
}
