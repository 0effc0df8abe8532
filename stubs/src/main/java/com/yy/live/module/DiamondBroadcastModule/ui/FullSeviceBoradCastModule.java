// Stand-in for the host's full-service broadcast module: makes its view controller on init.
package com.yy.live.module.DiamondBroadcastModule.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.yy.live.basic.module.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.fullservicebroadcast.DiamondBroadcastViewController;

public class FullSeviceBoradCastModule extends ELBasicModule {
    protected DiamondBroadcastViewController viewController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        viewController = createViewController(mContext, viewGroup);
    }

    public DiamondBroadcastViewController createViewController(Context context, ViewGroup parent) {
        return null;
    }
}
