// Stand-in for the host's profile core: asks the server for profiles and caches them by uid. It
// binds its events when created, so ent messages reach onReceive.
package com.yymobile.core.profile;

import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.ProtosMapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class ProfileImpl extends AbstractBaseCore implements IProfileCore {
    protected final Map<Long, EntUserInfo> mCachedInfoes = new ConcurrentHashMap<>();
    private Disposable receiving;

    public ProfileImpl() {
        ProtosMapper.add(ProfileProtocol.UserInfoRsp.class, ProfileProtocol.FansNumRsp.class);
        onEventBind();
    }

    public Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }

    @Override
    public void requestProfile(long uid) {
        ProfileProtocol.UserInfoReq req = new ProfileProtocol.UserInfoReq();
        req.uid = Uint32.toUInt(uid);
        sendEntRequest(req);
    }

    @Override
    public void queryFansNum(long anchorId) {
        ProfileProtocol.FansNumReq req = new ProfileProtocol.FansNumReq();
        req.anchorId = Uint32.toUInt(anchorId);
        sendEntRequest(req);
    }

    @Override
    public EntUserInfo getCachedProfileInfo(long uid) {
        return mCachedInfoes.get(uid);
    }

    @Override
    public Single<EntUserInfo> requestProfileObservable(long uid) {
        ProfileProtocol.UserInfoReq req = new ProfileProtocol.UserInfoReq();
        req.uid = Uint32.toUInt(uid);
        return ICoreManagerBase.getEntCore().sendAsSingle(ProfileProtocol.UserInfoRsp.class, req).map(rsp -> {
            EntUserInfo info = new EntUserInfo();
            info.uid = uid;
            String nick = rsp.userinfo.get("nick");
            info.nickName = nick != null ? nick : "";
            mCachedInfoes.put(uid, info);
            return info;
        });
    }

    /** A message from the ent channel; the host's own profile messages are handled by subclasses. */
    public void onReceive(IEntClient_onReceive_EventArgs busEventArgs) {
    }

    @Override
    public void onEventBind() {
        if (receiving == null || receiving.isDisposed()) {
            receiving = RxBus.getDefault().register(IEntClient_onReceive_EventArgs.class).subscribe(this::onReceive);
        }
    }

    @Override
    public void onEventUnBind() {
        if (receiving != null) {
            receiving.dispose();
        }
    }
}
