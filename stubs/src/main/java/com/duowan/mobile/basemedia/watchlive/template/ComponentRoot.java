// Stand-in for the host's live-template root (one per activity): holds the component maker, builds
// the scene the room asks for, finds the components it built.
package com.duowan.mobile.basemedia.watchlive.template;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentMaker;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ComponentRoot {
    private static final String TAG = "ComponentRoot";
    private static final Map<Activity, ComponentRoot> ROOTS = new WeakHashMap<>();

    private final FragmentActivity activity;
    private final ComponentMaker maker = new ComponentMaker();
    private final List<Fragment> components = new ArrayList<>();
    private FindSceneStrategy findSceneStrategy;
    private IViewingRoom<?> room;
    private Class<? extends ContainerConfig> currentConfig;

    private ComponentRoot(FragmentActivity activity) {
        this.activity = activity;
    }

    public static synchronized ComponentRoot of(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        ComponentRoot root = ROOTS.get(activity);
        if (root == null) {
            root = new ComponentRoot((FragmentActivity) activity);
            ROOTS.put(activity, root);
        }
        return root;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public ComponentMaker getMaker() {
        return maker;
    }

    public void setFindSceneStrategy(FindSceneStrategy strategy) {
        findSceneStrategy = strategy;
    }

    /** The outermost room, told when a scene's components are built. */
    public void setRoom(IViewingRoom<?> room) {
        this.room = room;
    }

    public Class<? extends ContainerConfig> getCurrentConfig() {
        return currentConfig;
    }

    /** Replaces the components on screen with those of the scene's config. */
    public void applyScene(Scene scene, String sceneName) {
        Class<? extends ContainerConfig> config = findSceneStrategy == null ? null : findSceneStrategy.findConfig(scene, sceneName);
        if (config == null) {
            config = maker.findConfig(scene, sceneName);
        }
        if (config == null) {
            MLog.error(TAG, "no config for scene %s/%s", scene, sceneName);
            return;
        }
        build(config);
    }

    public void build(Class<? extends ContainerConfig> config) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!components.isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : components) {
                ft.remove(f);
            }
            ft.commitNowAllowingStateLoss();
            components.clear();
        }
        currentConfig = config;
        View content = activity.getWindow().getDecorView();
        components.addAll(maker.make(fm, content, config));
        if (room != null) {
            room.onAllUIComponentDone();
        }
    }

    /** A built component (or any fragment of the activity) of the class; null if there is none. */
    public <T> T findComponent(Class<T> cls) {
        for (Fragment f : components) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }
}
