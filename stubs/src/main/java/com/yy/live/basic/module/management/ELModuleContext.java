// Stand-in for the host's module context: the live component a module runs in, its activity and
// the container views it may fill.
package com.yy.live.basic.module.management;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ELModuleContext {
    private final Fragment component;
    private final List<ViewGroup> views;

    public ELModuleContext(Fragment component, List<ViewGroup> views) {
        this.component = component;
        this.views = new ArrayList<>(views);
    }

    public Fragment getComponent() {
        return component;
    }

    public FragmentActivity getActivity() {
        return component.getActivity();
    }

    /** The index-th container view; null if there is none. */
    public ViewGroup getView(int index) {
        return index >= 0 && index < views.size() ? views.get(index) : null;
    }
}
