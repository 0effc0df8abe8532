/*
 * Builds the set of live-room module objects for one template. Given the OPLiveComponent template
 * name, it creates seventeen modules and returns them keyed by each module's fully qualified class
 * name. Any other name gets an empty map. OPLiveComponentPresenter passes this same template name
 * string when it creates its module manager, so the two strings must stay identical.
 */
package com.teldafen.mobile.heytap.component.revenue.livetemplate

import com.duowan.mobile.entlive.domain.IEntModule
import com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapRichTopModule
import com.teldafen.mobile.heytap.gift.OPGiftModule
import com.teldafen.mobile.heytap.gift.OPGiftStreamLightModule
import com.teldafen.mobile.heytap.gift.broadcast.HeyTapFullServiceBroadcastModule
import com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule
import com.yy.live.module.anchorInfoCard.AnchorInfoCardModule
import com.yy.live.module.chatmodule.ChatModule
import com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule
import com.yy.live.module.giftdanmu.GiftDanMu
import com.yy.live.module.heatball.HotBallModule
import com.yy.live.module.livecloseloop.LiveCloseLoopModule
import com.yy.live.module.pk.PKModule
import com.yy.live.module.startask.StarTaskModule
import com.yy.live.module.tempbroadcast.AllBroadcastModule
import com.yy.live.module.webactivity.WebActivityModule
import com.yy.live.module.webdialog.WebDialogModule
import com.yy.live.module.weekstar.WeekStarModule
import com.yy.mobile.util.DontProguardClass

import java.util.LinkedHashMap

/**
 * Creates the module objects of the OPLiveComponent template, keyed by module class name.
 */
@DontProguardClass
object `OPLiveComponent$$ELModulesFactory` {

    /**
     * Each call constructs new module instances and nothing is cached between calls, so two calls
     * with the same name give two independent sets.
     */
    @JvmStatic
    fun createModules(templateName: String): LinkedHashMap<String, IEntModule> {

        // A LinkedHashMap keeps insertion order, so anything that iterates it sees the modules in
        // the order they are put below, from PKModule to LiveCloseLoopModule.
        val moduleMap = LinkedHashMap<String, IEntModule>()

        // The comparison is exact and case-sensitive, so a short or differently spelled name
        // yields the empty map rather than an error.
        if ("com.teldafen.mobile.heytap.component.revenue.livetemplate.OPLiveComponent" == templateName) {
            // Each key repeats its module's class name, and keys must stay distinct: a repeated
            // key would make put replace the earlier module while keeping that key's original
            // position.
            moduleMap.put("com.yy.live.module.pk.PKModule", PKModule())
            moduleMap.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", AnchorInfoCardModule())
            moduleMap.put("com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapRichTopModule", HeyTapRichTopModule())
            moduleMap.put("com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule", BigGiftEffectModule())
            moduleMap.put("com.yy.live.module.heatball.HotBallModule", HotBallModule())
            moduleMap.put("com.yy.live.module.webactivity.WebActivityModule", WebActivityModule())
            moduleMap.put("com.yy.live.module.startask.StarTaskModule", StarTaskModule())
            moduleMap.put("com.teldafen.mobile.heytap.gift.OPGiftStreamLightModule", OPGiftStreamLightModule())
            moduleMap.put("com.yy.live.module.giftdanmu.GiftDanMu", GiftDanMu())
            moduleMap.put("com.teldafen.mobile.heytap.gift.OPGiftModule", OPGiftModule())
            moduleMap.put("com.teldafen.mobile.heytap.gift.broadcast.HeyTapFullServiceBroadcastModule", HeyTapFullServiceBroadcastModule())
            moduleMap.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", AllBroadcastModule())
            moduleMap.put("com.yy.live.module.chatmodule.ChatModule", ChatModule())
            moduleMap.put("com.yy.live.module.weekstar.WeekStarModule", WeekStarModule())
            moduleMap.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", CommonFuncNoticeModule())
            moduleMap.put("com.yy.live.module.webdialog.WebDialogModule", WebDialogModule())
            moduleMap.put("com.yy.live.module.livecloseloop.LiveCloseLoopModule", LiveCloseLoopModule())
        }

        return moduleMap

    }

}
