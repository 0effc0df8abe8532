// Stand-in for the host's rich-top module: makes its access on init and keeps the component
// visibility it is given per context.
package com.yy.live.module.richtop;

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
