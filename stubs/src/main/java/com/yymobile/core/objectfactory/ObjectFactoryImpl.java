// Stand-in for the host's object factory: the host's own medal objects.
package com.yymobile.core.objectfactory;

import com.yymobile.core.medal.MedalCenter;
import com.yymobile.core.medal.MedalXmlConstructor;
import com.yymobile.core.medal.MedalXmlParser;

public class ObjectFactoryImpl implements IObjectFactoryCore {
    @Override
    public MedalXmlConstructor getMedalXmlConstructor() {
        return new MedalXmlConstructor();
    }

    @Override
    public MedalCenter getMedalCenter() {
        return new MedalCenter();
    }

    @Override
    public MedalXmlParser getMedalXmlparser() {
        return new MedalXmlParser();
    }
}
