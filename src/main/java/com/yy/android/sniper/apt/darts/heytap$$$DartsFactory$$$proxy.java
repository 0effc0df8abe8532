/*
 * Maps core interface and base classes to their implementations for the Darts lookup framework.
 * The constructor fills mDartsMap with seventeen entries, each a Darts wrapping an anonymous
 * InnerClass whose getImplInstance returns an object from one of the static getters. Those getters
 * read a static final field of a private holder class, so Java class initialization builds each
 * implementation the first time its getter runs, and the same object is returned afterwards. The
 * four entries built with false are asked for their instance during init and, if that instance is
 * a DartsTransfer whose state is still false, are notified through onDartsCreated.
 */
package com.yy.android.sniper.apt.darts;

import com.teldafen.mobile.heytap.component.revenue.objectfactory.HeyTapObjectFactoryImpl;
import com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapWeekStarCoreImpl;
import com.teldafen.mobile.heytap.component.revenue.richtop.IHeyTapWeekStarCore;
import com.teldafen.mobile.heytap.core.IOPSubscribeCore;
import com.teldafen.mobile.heytap.core.OPChannelControllerCoreImpl;
import com.teldafen.mobile.heytap.core.OPChatEmotionCoreImpl;
import com.teldafen.mobile.heytap.core.OPLiveCoreImpl;
import com.teldafen.mobile.heytap.core.OPMobileLiveCoreImpl;
import com.teldafen.mobile.heytap.core.OPPermissionCoreImpl;
import com.teldafen.mobile.heytap.core.OPProfileImpl;
import com.teldafen.mobile.heytap.core.OPRegisteBroadCastCore;
import com.teldafen.mobile.heytap.core.OPRoleModuleCoreImpl;
import com.teldafen.mobile.heytap.core.OPUserCoreImpl;
import com.teldafen.mobile.heytap.core.subscribe.OPSubscribeBroadcastCoreImpl;
import com.teldafen.mobile.heytap.core.subscribe.OPSubscribeCoreImpl;
import com.teldafen.mobile.heytap.gift.OPGiftCoreImpl;
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore;
import com.teldafen.mobile.heytap.privilege.UserPrivilegeCoreImpl;
import com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastCoreImpl;
import com.teldafen.mobile.heytap.turntable.core.ITurntableCore;
import com.teldafen.mobile.heytap.turntable.core.TurntableCoreImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsTransfer;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.permission.AndroidPermission;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yymobile.core.broadcastgroup.IRegisteBroadCastCore;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.live.LiveCore.ILiveCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.objectfactory.IObjectFactoryCore;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.role.RoleModuleCore;
import com.yymobile.core.user.IUserCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class heytap$$$DartsFactory$$$proxy implements DartsFactory {
    private List<Darts> mDartsList;
    /**
     * Keyed by the class a caller looks up, with one Darts per key; a second put for the same
     * class would replace the first.
     */
    private Map<Class, Darts> mDartsMap;

    /**
     * init runs here, so the map is complete and the four immediate fetches have already been made
     * by the time the constructor returns.
     */
    public heytap$$$DartsFactory$$$proxy() {
        super();
        init();
    }

    /**
     * Entries are added in a fixed order, and each false entry's fetch and notification run right
     * after its own put, before the next entry is built.
     */
    private void init() {
        mDartsMap = new HashMap<Class, Darts>();

        // This entry is created with true; only entries created with false are followed in this
        // method by an immediate getDartsInstance call.
        Darts darts0 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getHeyTapObjectFactoryImplInstance();
            }
        });
        // Lookups use the key IObjectFactoryCore, not the implementation class, so code asking for
        // HeyTapObjectFactoryImpl directly finds no entry here.
        mDartsMap.put(IObjectFactoryCore.class, darts0);

        Darts darts1 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getHeyTapWeekStarCoreImplInstance();
            }
        });
        mDartsMap.put(IHeyTapWeekStarCore.class, darts1);

        // First entry created with false; the lines after its put fetch its instance at once.
        Darts darts2 = new Darts(false, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPPublicChatBroadcastCoreImplInstance();
            }
        });
        mDartsMap.put(IPublicChatBroadcastCore.class, darts2);

        // The instance is requested during factory construction, not left until a caller looks up
        // IPublicChatBroadcastCore.
        Object instance2 = darts2.getDartsInstance();
        // onDartsCreated runs only when the instance is a DartsTransfer and compareAndSet moves
        // its state from false to true; an instance whose state is already true is not notified
        // again.
        if (instance2 != null && instance2 instanceof DartsTransfer && ((DartsTransfer) instance2).state.compareAndSet(false, true)) {
            ((DartsTransfer) instance2).onDartsCreated();
        }

        Darts darts3 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPGiftCoreImplInstance();
            }
        });
        mDartsMap.put(IGiftCore.class, darts3);

        Darts darts4 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getTurntableCoreImplInstance();
            }
        });
        mDartsMap.put(ITurntableCore.class, darts4);

        Darts darts5 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPLiveCoreImplInstance();
            }
        });
        mDartsMap.put(ILiveCore.class, darts5);

        Darts darts6 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPChannelControllerCoreImplInstance();
            }
        });
        // The key here is the base class AbsChannelControllerCore rather than an interface, so
        // lookups must use that exact class.
        mDartsMap.put(AbsChannelControllerCore.class, darts6);

        Darts darts7 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPPermissionCoreImplInstance();
            }
        });
        // Keyed by AndroidPermission, so a permission lookup is answered by OPPermissionCoreImpl.
        mDartsMap.put(AndroidPermission.class, darts7);

        Darts darts8 = new Darts(false, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPRegisteBroadCastCoreInstance();
            }
        });
        mDartsMap.put(IRegisteBroadCastCore.class, darts8);

        // Same immediate fetch and one-time onDartsCreated guard as for darts2, applied to the
        // broadcast-registration core.
        Object instance8 = darts8.getDartsInstance();
        if (instance8 != null && instance8 instanceof DartsTransfer && ((DartsTransfer) instance8).state.compareAndSet(false, true)) {
            ((DartsTransfer) instance8).onDartsCreated();
        }

        Darts darts9 = new Darts(false, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPSubscribeBroadcastCoreImplInstance();
            }
        });
        mDartsMap.put(ISubscribeBroadcastCore.class, darts9);

        // Same immediate fetch and one-time notification guard, here for the subscribe broadcast
        // core.
        Object instance9 = darts9.getDartsInstance();
        if (instance9 != null && instance9 instanceof DartsTransfer && ((DartsTransfer) instance9).state.compareAndSet(false, true)) {
            ((DartsTransfer) instance9).onDartsCreated();
        }

        // Separate from darts9: IOPSubscribeCore and ISubscribeBroadcastCore are distinct keys
        // backed by distinct implementation classes.
        Darts darts10 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPSubscribeCoreImplInstance();
            }
        });
        mDartsMap.put(IOPSubscribeCore.class, darts10);

        Darts darts11 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPChatEmotionCoreImplInstance();
            }
        });
        mDartsMap.put(IChatEmotionCore.class, darts11);

        Darts darts12 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPUserCoreImplInstance();
            }
        });
        mDartsMap.put(IUserCore.class, darts12);

        Darts darts13 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPRoleModuleCoreImplInstance();
            }
        });
        mDartsMap.put(RoleModuleCore.class, darts13);

        // IMobileLiveCore and ILiveCore (darts5) are separate keys, each with its own
        // implementation and holder.
        Darts darts14 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPMobileLiveCoreImplInstance();
            }
        });
        mDartsMap.put(IMobileLiveCore.class, darts14);

        Darts darts15 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOPProfileImplInstance();
            }
        });
        mDartsMap.put(IProfileCore.class, darts15);

        // Last entry created with false, so it is fetched and possibly notified before init
        // returns.
        Darts darts16 = new Darts(false, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getUserPrivilegeCoreImplInstance();
            }
        });
        mDartsMap.put(IUserPrivilegeCore.class, darts16);

        // Same guard as the other false entries; after this block every false entry has been
        // fetched once during construction.
        Object instance16 = darts16.getDartsInstance();
        if (instance16 != null && instance16 instanceof DartsTransfer && ((DartsTransfer) instance16).state.compareAndSet(false, true)) {
            ((DartsTransfer) instance16).onDartsCreated();
        }
    }

    /**
     * Returns a new empty HashMap on every call, with nothing from mDartsMap in it.
     */
    public static Map<Class, Darts> getStaticDartsMap() {
        return new HashMap<Class, Darts>();
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        return "heytap$$$DartsFactory$$$proxy";
    }

    /**
     * Each getter touches only its own holder class, so calling one builds only that
     * implementation; the first call here creates HeyTapObjectFactoryImpl and every later call
     * returns that same object.
     */
    public static HeyTapObjectFactoryImpl getHeyTapObjectFactoryImplInstance() {
        return HeyTapObjectFactoryImplDartsInnerInstance.instance;
    }

    public static HeyTapWeekStarCoreImpl getHeyTapWeekStarCoreImplInstance() {
        return HeyTapWeekStarCoreImplDartsInnerInstance.instance;
    }

    /**
     * Also reached from darts2's InnerClass, which init asks for its instance during construction.
     */
    public static OPPublicChatBroadcastCoreImpl getOPPublicChatBroadcastCoreImplInstance() {
        return OPPublicChatBroadcastCoreImplDartsInnerInstance.instance;
    }

    public static OPGiftCoreImpl getOPGiftCoreImplInstance() {
        return OPGiftCoreImplDartsInnerInstance.instance;
    }

    public static TurntableCoreImpl getTurntableCoreImplInstance() {
        return TurntableCoreImplDartsInnerInstance.instance;
    }

    public static OPLiveCoreImpl getOPLiveCoreImplInstance() {
        return OPLiveCoreImplDartsInnerInstance.instance;
    }

    public static OPChannelControllerCoreImpl getOPChannelControllerCoreImplInstance() {
        return OPChannelControllerCoreImplDartsInnerInstance.instance;
    }

    public static OPPermissionCoreImpl getOPPermissionCoreImplInstance() {
        return OPPermissionCoreImplDartsInnerInstance.instance;
    }

    /**
     * The implementation class has no Impl suffix, so its getter and holder names drop it as well.
     */
    public static OPRegisteBroadCastCore getOPRegisteBroadCastCoreInstance() {
        return OPRegisteBroadCastCoreDartsInnerInstance.instance;
    }

    public static OPSubscribeBroadcastCoreImpl getOPSubscribeBroadcastCoreImplInstance() {
        return OPSubscribeBroadcastCoreImplDartsInnerInstance.instance;
    }

    public static OPSubscribeCoreImpl getOPSubscribeCoreImplInstance() {
        return OPSubscribeCoreImplDartsInnerInstance.instance;
    }

    public static OPChatEmotionCoreImpl getOPChatEmotionCoreImplInstance() {
        return OPChatEmotionCoreImplDartsInnerInstance.instance;
    }

    public static OPUserCoreImpl getOPUserCoreImplInstance() {
        return OPUserCoreImplDartsInnerInstance.instance;
    }

    public static OPRoleModuleCoreImpl getOPRoleModuleCoreImplInstance() {
        return OPRoleModuleCoreImplDartsInnerInstance.instance;
    }

    public static OPMobileLiveCoreImpl getOPMobileLiveCoreImplInstance() {
        return OPMobileLiveCoreImplDartsInnerInstance.instance;
    }

    public static OPProfileImpl getOPProfileImplInstance() {
        return OPProfileImplDartsInnerInstance.instance;
    }

    /**
     * Backs darts16, the last entry that init fetches immediately.
     */
    public static UserPrivilegeCoreImpl getUserPrivilegeCoreImplInstance() {
        return UserPrivilegeCoreImplDartsInnerInstance.instance;
    }

    /**
     * Java initializes a holder class, and with it its static final instance, once, on first use,
     * which here is the first read of instance by the matching getter.
     */
    private static class HeyTapObjectFactoryImplDartsInnerInstance {
        private static final HeyTapObjectFactoryImpl instance = new HeyTapObjectFactoryImpl();
    }

    private static class HeyTapWeekStarCoreImplDartsInnerInstance {
        private static final HeyTapWeekStarCoreImpl instance = new HeyTapWeekStarCoreImpl();
    }

    private static class OPPublicChatBroadcastCoreImplDartsInnerInstance {
        private static final OPPublicChatBroadcastCoreImpl instance = new OPPublicChatBroadcastCoreImpl();
    }

    private static class OPGiftCoreImplDartsInnerInstance {
        private static final OPGiftCoreImpl instance = new OPGiftCoreImpl();
    }

    private static class TurntableCoreImplDartsInnerInstance {
        private static final TurntableCoreImpl instance = new TurntableCoreImpl();
    }

    private static class OPLiveCoreImplDartsInnerInstance {
        private static final OPLiveCoreImpl instance = new OPLiveCoreImpl();
    }

    private static class OPChannelControllerCoreImplDartsInnerInstance {
        private static final OPChannelControllerCoreImpl instance = new OPChannelControllerCoreImpl();
    }

    private static class OPPermissionCoreImplDartsInnerInstance {
        private static final OPPermissionCoreImpl instance = new OPPermissionCoreImpl();
    }

    private static class OPRegisteBroadCastCoreDartsInnerInstance {
        private static final OPRegisteBroadCastCore instance = new OPRegisteBroadCastCore();
    }

    private static class OPSubscribeBroadcastCoreImplDartsInnerInstance {
        private static final OPSubscribeBroadcastCoreImpl instance = new OPSubscribeBroadcastCoreImpl();
    }

    private static class OPSubscribeCoreImplDartsInnerInstance {
        private static final OPSubscribeCoreImpl instance = new OPSubscribeCoreImpl();
    }

    private static class OPChatEmotionCoreImplDartsInnerInstance {
        private static final OPChatEmotionCoreImpl instance = new OPChatEmotionCoreImpl();
    }

    private static class OPUserCoreImplDartsInnerInstance {
        private static final OPUserCoreImpl instance = new OPUserCoreImpl();
    }

    private static class OPRoleModuleCoreImplDartsInnerInstance {
        private static final OPRoleModuleCoreImpl instance = new OPRoleModuleCoreImpl();
    }

    private static class OPMobileLiveCoreImplDartsInnerInstance {
        private static final OPMobileLiveCoreImpl instance = new OPMobileLiveCoreImpl();
    }

    private static class OPProfileImplDartsInnerInstance {
        private static final OPProfileImpl instance = new OPProfileImpl();
    }

    /**
     * Last of the seventeen holders, one per registered entry; every getter above reads exactly
     * one of them.
     */
    private static class UserPrivilegeCoreImplDartsInnerInstance {
        private static final UserPrivilegeCoreImpl instance = new UserPrivilegeCoreImpl();
    }
}
