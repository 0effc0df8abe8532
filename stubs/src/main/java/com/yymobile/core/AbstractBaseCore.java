// Stand-in for the host's AbstractBaseCore: base of cores, sends ent requests through the ent core.
package com.yymobile.core;

import android.content.Context;

import com.yy.android.sniper.api.darts.DartsTransfer;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.config.BasicConfig;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;

public abstract class AbstractBaseCore extends DartsTransfer implements IBaseCore, EventCompat {
    public Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }

    public void sendEntRequest(IEntProtocol req) {
        ICoreManagerBase.getEntCore().send(req);
    }

    public <T extends IEntProtocol> Flowable<T> sendEntRequest(Class<T> rspClass, IEntProtocol req) {
        return ICoreManagerBase.getEntCore().sendAsFlowable(rspClass, req);
    }

    public <T extends IEntProtocol> Flowable<T> registerBroadcast(Class<T> cls) {
        return ICoreManagerBase.getEntCore().registerBroadcast(cls);
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
