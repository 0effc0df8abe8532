// Stand-in for the host's core manager: a core is looked up in the plug-in's Darts registries
// first, then in the host's own registry of its cores.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yymobile.core.basechannel.ChannelLinkCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.EntCore;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.user.IUserCore;

import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.ui.privatechat.uicore.PrivateChatCore;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopCore;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.ui.weekstar.core.WeekStarCore;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.gift.core.GiftUICore;
import com.yy.mobile.ui.dialog.IUnionDialogCore;
import com.yy.mobile.ui.dialog.UnionDialogCore;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCore;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.ui.audience.uicore.MicAudienceCore;
import com.yy.mobile.medal.core.IMedalCore;
import com.yy.mobile.medal.core.MedalCore;
import com.yy.mobile.fansclub.core.FansClubCore;
import com.yy.mobile.fansclub.core.IUnionFansclubCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.TaskCore;
import com.yymobile.core.channelofficialInfo.ChannelOfficialInfoCore;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.gift.ArGiftCore;
import com.yymobile.core.gift.IArGiftCore;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.NobleCore;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyCore;
import com.yymobile.core.statistic.HiidoStatisticCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ICoreManagerBase {
    private static final Map<Class<?>, Object> HOST_CORES = new ConcurrentHashMap<>();

    static {
        HOST_CORES.put(IEntCore.class, EntCore.INSTANCE);
        HOST_CORES.put(IChannelLinkCore.class, ChannelLinkCore.INSTANCE);
        HOST_CORES.put(IHiidoStatisticCore.class, HiidoStatisticCore.INSTANCE);
        HOST_CORES.put(IHiidoStatisticNewCore.class, HiidoStatisticCore.INSTANCE);
        HOST_CORES.put(ITaskCore.class, TaskCore.INSTANCE);
        HOST_CORES.put(INNobleCore.class, NobleCore.INSTANCE);
        HOST_CORES.put(IChannelOfficialInfoCore.class, ChannelOfficialInfoCore.INSTANCE);
        HOST_CORES.put(IPluginPropertyCore.class, PluginPropertyCore.INSTANCE);
        HOST_CORES.put(IArGiftCore.class, ArGiftCore.INSTANCE);
        HOST_CORES.put(IMedalCore.class, MedalCore.INSTANCE);
        HOST_CORES.put(IPrivateChatCore.class, PrivateChatCore.INSTANCE);
        HOST_CORES.put(IRichTopCore.class, RichTopCore.INSTANCE);
        HOST_CORES.put(IWeekStarCore.class, WeekStarCore.INSTANCE);
        HOST_CORES.put(IGiftUICore.class, GiftUICore.INSTANCE);
        HOST_CORES.put(IUnionDialogCore.class, UnionDialogCore.INSTANCE);
        HOST_CORES.put(IBasicFunctionCore.class, BasicFunctionCore.INSTANCE);
        HOST_CORES.put(IMicAudienceCore.class, MicAudienceCore.INSTANCE);
        HOST_CORES.put(IUnionFansclubCore.class, FansClubCore.INSTANCE);
    }

    private static final Set<Object> CLIENTS = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private ICoreManagerBase() {
    }

    public static <T> T getCore(Class<T> cls) {
        T core = DartsApi.getDartsNullable(cls);
        return core != null ? core : cls.cast(HOST_CORES.get(cls));
    }

    /** The host registers one of its own cores (or replaces one). */
    public static <T> void putHostCore(Class<T> cls, T core) {
        HOST_CORES.put(cls, core);
    }

    /** The host's old-style client registry: objects that receive its core callbacks; a client
     * with sniper events has them bound while registered. */
    public static void addClient(Object client) {
        if (CLIENTS.add(client) && client instanceof com.yy.android.sniper.api.event.EventCompat) {
            ((com.yy.android.sniper.api.event.EventCompat) client).onEventBind();
        }
    }

    public static void removeClient(Object client) {
        if (CLIENTS.remove(client) && client instanceof com.yy.android.sniper.api.event.EventCompat) {
            ((com.yy.android.sniper.api.event.EventCompat) client).onEventUnBind();
        }
    }

    public static Set<Object> getClients() {
        return CLIENTS;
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
