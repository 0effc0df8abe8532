// Stand-in for the host's MedalXmlConstructor: builds the medal XML of chat lines. The instance
// comes from the object factory core (the plug-in's, once registered).
package com.yymobile.core.medal;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.objectfactory.IObjectFactoryCore;

public class MedalXmlConstructor {
    private static volatile MedalXmlConstructor instance;

    public static MedalXmlConstructor getInstance() {
        MedalXmlConstructor constructor = instance;
        if (constructor != null) {
            return constructor;
        }
        IObjectFactoryCore factory = ICoreManagerBase.getCore(IObjectFactoryCore.class);
        if (factory == null) {
            return new MedalXmlConstructor();
        }
        synchronized (MedalXmlConstructor.class) {
            if (instance == null) {
                instance = factory.getMedalXmlConstructor();
            }
            return instance;
        }
    }
}
