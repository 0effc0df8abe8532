/*
 * Replaces the medal-related objects of the shared object factory with their OP variants. The
 * constructor, center and parser getters each return what the matching OP class's newInstance
 * gives. Every other factory getter stays as ObjectFactoryImpl defines it.
 */
package com.teldafen.mobile.heytap.component.revenue.objectfactory

import com.teldafen.mobile.heytap.publicchat.privilege.OPMedalCenter
import com.teldafen.mobile.heytap.publicchat.privilege.OPMedalXmlConstructor
import com.teldafen.mobile.heytap.publicchat.privilege.OPMedalXmlParser
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.util.log.MLog
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.medal.MedalXmlConstructor
import com.yymobile.core.medal.MedalXmlParser
import com.yymobile.core.objectfactory.IObjectFactoryCore
import com.yymobile.core.objectfactory.ObjectFactoryImpl

/**
 * The annotation names IObjectFactoryCore as the dependency this class is registered for, and
 * construction only writes one log line.
 */
@DartsRegister(dependent = IObjectFactoryCore::class)
class HeyTapObjectFactoryImpl : ObjectFactoryImpl() {

    init {
        MLog.info("HeyTapObjectFactoryImpl", "init")
    }

    //勋章
    override fun getMedalXmlConstructor(): MedalXmlConstructor {
        return OPMedalXmlConstructor.newInstance()
    }

    override fun getMedalCenter(): MedalCenter {
        return OPMedalCenter.newInstance()
    }

    override fun getMedalXmlparser(): MedalXmlParser {
        return OPMedalXmlParser.newInstance()
    }

}
