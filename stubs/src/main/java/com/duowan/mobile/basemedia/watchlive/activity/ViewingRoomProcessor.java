// Stand-in for the host's room processor: the room classes plug-ins upgrade to; the live template
// builds its room by wrapping its default room in each upgraded class, in the order upgraded.
package com.duowan.mobile.basemedia.watchlive.activity;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ViewingRoomProcessor {
    public static final ViewingRoomProcessor instance = new ViewingRoomProcessor();
    private static final String TAG = "ViewingRoomProcessor";
    private final List<Class<? extends IViewingRoom>> roomClasses = new CopyOnWriteArrayList<>();

    private ViewingRoomProcessor() {
    }

    public void upgradeRoomClz(Class<? extends IViewingRoom> clz) {
        MLog.info(TAG, "upgradeRoomClz %s", clz.getName());
        if (!roomClasses.contains(clz)) {
            roomClasses.add(clz);
        }
    }

    public void downgradeRoomClz(Class<? extends IViewingRoom> clz) {
        MLog.info(TAG, "downgradeRoomClz %s", clz.getName());
        roomClasses.remove(clz);
    }

    public List<Class<? extends IViewingRoom>> getRoomClasses() {
        return new ArrayList<>(roomClasses);
    }

    /** The room the template uses: base wrapped in each upgraded class; base if there is none. */
    @SuppressWarnings("unchecked")
    public IViewingRoom<IChannelBaseParam> createRoom(IViewingRoom<IChannelBaseParam> base) {
        IViewingRoom<IChannelBaseParam> room = base;
        for (Class<? extends IViewingRoom> clz : roomClasses) {
            try {
                Constructor<?> c = clz.getConstructor(IViewingRoom.class);
                room = (IViewingRoom<IChannelBaseParam>) c.newInstance(room);
            } catch (Exception e) {
                MLog.error(TAG, "createRoom " + clz.getName(), e);
            }
        }
        ComponentRoot root = room.getRoot();
        if (root != null) {
            root.setRoom(room);
        }
        return room;
    }
}
