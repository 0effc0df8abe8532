// Stand-in for the host's live-component presenter: makes the module manager on create, sets the
// modules up in the component's views, passes joins on, disposes them on destroy.
package com.yy.live.livetemplate;

import android.os.Bundle;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.mobile.mvp.MvpPresenter;

public abstract class LiveComponentPresenter extends MvpPresenter<LiveComponent> {
    private ModuleManagerOperator moduleManager;

    public abstract ModuleManagerOperator onCreateModuleManager();

    public ModuleManagerOperator getModuleManager() {
        return moduleManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleManager = onCreateModuleManager();
    }

    public void onModulesViewReady(ELModuleContext context) {
        if (moduleManager != null) {
            moduleManager.init(context);
        }
    }

    public void onJoinChannelSuccess() {
        if (moduleManager != null) {
            moduleManager.onJoinChannelSuccess();
        }
    }

    @Override
    public void onDestroy() {
        if (moduleManager != null) {
            moduleManager.onDispose();
        }
        super.onDestroy();
    }
}
