// Stand-in for the host's core manager: a core is looked up in the plug-in's Darts registries
// first, then in the host's own registry of its cores.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yymobile.core.basechannel.ChannelLinkCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.EntCore;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.user.IUserCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ICoreManagerBase {
    private static final Map<Class<?>, Object> HOST_CORES = new ConcurrentHashMap<>();

    static {
        HOST_CORES.put(IEntCore.class, EntCore.INSTANCE);
        HOST_CORES.put(IChannelLinkCore.class, ChannelLinkCore.INSTANCE);
    }

    private ICoreManagerBase() {
    }

    public static <T> T getCore(Class<T> cls) {
        T core = DartsApi.getDartsNullable(cls);
        return core != null ? core : cls.cast(HOST_CORES.get(cls));
    }

    public static IEntCore getEntCore() {
        return getCore(IEntCore.class);
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return getCore(IChannelLinkCore.class);
    }

    public static IUserCore getUserCore() {
        return getCore(IUserCore.class);
    }
}
