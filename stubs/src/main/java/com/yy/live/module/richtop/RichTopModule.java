// Stand-in for the host's rich-top module: makes its access on init, builds the access's entry into
// the module's container, destroys it on dispose, and keeps the component visibility it is given
// per context.
package com.yy.live.module.richtop;

import android.view.LayoutInflater;

import com.yy.live.basic.module.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.richtop.RichTopAccess;

import java.util.HashMap;
import java.util.Map;

public class RichTopModule extends ELBasicModule {
    private final Map<Integer, Integer> visibility = new HashMap<>();
    protected RichTopAccess access;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        access = createAccess();
        if (access != null && mContext != null && viewGroup != null) {
            access.attach(mContext);
            viewGroup.addView(access.onCreateView(LayoutInflater.from(mContext), viewGroup));
        }
    }

    @Override
    public void onDispose() {
        if (access != null) {
            access.onDestroy();
        }
        super.onDispose();
    }

    public RichTopAccess createAccess() {
        return null;
    }

    public void setComponentVisibility(int contextHash, int visible) {
        visibility.put(contextHash, visible);
    }

    public int getComponentVisibility(int contextHash) {
        Integer v = visibility.get(contextHash);
        return v == null ? 0 : v;
    }
}
