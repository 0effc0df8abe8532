// Stand-in for the host's module manager interface: runs a live template's modules.
package com.yy.live.basic.module.management;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.Map;

public interface ModuleManagerOperator {
    void init(ELModuleContext moduleContext);

    void onJoinChannelSuccess();

    void onPause();

    void onDispose();

    Map<String, IEntModule> getModules();
}
