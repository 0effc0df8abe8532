// Stand-in for another module's generated Darts registry (heytappk): none of its cores is looked
// up here, so it registers none.
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.HashMap;
import java.util.Map;

public final class heytappk$$$DartsFactory$$$proxy implements DartsFactory {
    private final Map<Class, Darts> mDartsMap = new HashMap<>();

    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        return "heytappk$$$DartsFactory$$$proxy";
    }
}
