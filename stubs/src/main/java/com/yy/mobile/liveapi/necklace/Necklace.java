// Stand-in for the host's necklace (the icon bar of one activity): register makes the slot's bead
// at once (create, view, events); the views go into the bar view attached with attachTo, in slot
// order; unregister ends every bead.
package com.yy.mobile.liveapi.necklace;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.util.log.MLog;

import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class Necklace {
    private static final String TAG = "Necklace";
    private static final Map<Activity, Necklace> NECKLACES = new WeakHashMap<>();

    private final Activity activity;
    private final Map<BeadsId, Slot> slots = new TreeMap<>();
    private ViewGroup barView;

    private Necklace(Activity activity) {
        this.activity = activity;
    }

    public static synchronized Necklace of(Activity activity) {
        if (activity == null) {
            return null;
        }
        Necklace necklace = NECKLACES.get(activity);
        if (necklace == null) {
            necklace = new Necklace(activity);
            NECKLACES.put(activity, necklace);
        }
        return necklace;
    }

    public Necklace register(BeadFactory factory, BeadsId id) {
        if (slots.containsKey(id)) {
            return this;
        }
        Slot slot = new Slot();
        Lifecycle lifecycle = activity instanceof LifecycleOwner
                ? ((LifecycleOwner) activity).getLifecycle() : new LifecycleRegistry(() -> null);
        Bead bead = factory.create(slot, lifecycle, new BeadsConfig(id));
        bead.attach(slot);
        slot.bead = bead;
        slots.put(id, slot);
        MLog.info(TAG, "register %s: %s", id, bead.getClass().getSimpleName());
        bead.onCreate();
        slot.view = bead.onCreateView();
        if (slot.view != null) {
            if (slot.hidden) {
                slot.view.setVisibility(View.GONE);
            }
            bead.onViewCreated(slot.view);
        }
        bead.onEventBind();
        layout();
        return this;
    }

    public void unregister() {
        for (Slot slot : slots.values()) {
            slot.bead.onEventUnBind();
            slot.bead.onDestroy();
            if (slot.view != null && slot.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) slot.view.getParent()).removeView(slot.view);
            }
        }
        slots.clear();
    }

    /** The bar view the bead views are shown in. */
    public void attachTo(ViewGroup bar) {
        barView = bar;
        layout();
    }

    public Bead getBead(BeadsId id) {
        Slot slot = slots.get(id);
        return slot == null ? null : slot.bead;
    }

    public boolean isShown(BeadsId id) {
        Slot slot = slots.get(id);
        return slot != null && !slot.hidden;
    }

    private void layout() {
        if (barView == null) {
            return;
        }
        int index = 0;
        for (Slot slot : slots.values()) {
            View v = slot.view;
            if (v == null) {
                continue;
            }
            if (v.getParent() != barView) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                barView.addView(v, Math.min(index, barView.getChildCount()));
            }
            index++;
        }
    }

    private static final class Slot implements NecklaceContext {
        Bead bead;
        View view;
        boolean hidden;

        @Override
        public void requestHideSelf() {
            hidden = true;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void requestShowSelf() {
            hidden = false;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
