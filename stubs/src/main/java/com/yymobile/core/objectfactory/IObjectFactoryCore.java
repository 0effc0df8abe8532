// Stand-in for the host's object factory core interface: makes the medal objects.
package com.yymobile.core.objectfactory;

import com.yymobile.core.medal.MedalCenter;
import com.yymobile.core.medal.MedalXmlConstructor;
import com.yymobile.core.medal.MedalXmlParser;

public interface IObjectFactoryCore {
    MedalXmlConstructor getMedalXmlConstructor();

    MedalCenter getMedalCenter();

    MedalXmlParser getMedalXmlparser();
}
