// Stand-in for the host's base live module: keeps its context, component and container view; bus
// events are bound from init to dispose.
package com.yy.live.basic.module;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.module.management.ELModuleContext;

public class ELBasicModule implements IEntModule, EventCompat {
    protected FragmentActivity mContext;
    protected Fragment mComponent;
    protected ViewGroup viewGroup;
    protected ELModuleContext moduleContext;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        this.moduleContext = moduleContext;
        if (moduleContext != null) {
            mContext = moduleContext.getActivity();
            mComponent = moduleContext.getComponent();
            viewGroup = moduleContext.getView(0);
        }
        onEventBind();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void teldafenJoinChannelSuccess() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onModuleVisible() {
    }

    @Override
    public void onModuleInvisible() {
    }

    @Override
    public void onModuleGone() {
    }

    @Override
    public void onDispose() {
        onEventUnBind();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
