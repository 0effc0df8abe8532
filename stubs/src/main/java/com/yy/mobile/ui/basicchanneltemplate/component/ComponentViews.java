// Stand-in for the host's view lookup used by its base components: a view by its id name, or the
// first view of a class, under a root.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.view.View;
import android.view.ViewGroup;

public final class ComponentViews {
    private ComponentViews() {
    }

    public static View byName(View root, String idName) {
        if (root == null) {
            return null;
        }
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    public static <T extends View> T byType(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = byType(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A layout's view, or a new empty one when the layout is 0. */
    public static View inflate(android.view.LayoutInflater inflater, int layoutId, ViewGroup container) {
        if (layoutId == 0) {
            android.widget.FrameLayout layout = new android.widget.FrameLayout(inflater.getContext());
            return layout;
        }
        return inflater.inflate(layoutId, container, false);
    }
}
