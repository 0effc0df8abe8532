// Stand-in for the host's AbstractBaseCore: base of cores, sends ent requests through the ent core.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsTransfer;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;

public abstract class AbstractBaseCore extends DartsTransfer implements IBaseCore {
    public void sendEntRequest(IEntProtocol req) {
        ICoreManagerBase.getEntCore().send(req);
    }

    public <T extends IEntProtocol> Flowable<T> sendEntRequest(Class<T> rspClass, IEntProtocol req) {
        return ICoreManagerBase.getEntCore().sendAsFlowable(rspClass, req);
    }

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }
}
