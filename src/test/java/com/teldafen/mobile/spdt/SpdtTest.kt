/*
 * A Robolectric test of which class Spdt.of returns for each interface or base class under a
 * flavour. actualOf loads the expected name with Class.forName, asks Spdt.of for the variant and
 * strips the shared package prefix from the variant's class name; it gives null when there is no
 * variant. The test first checks the whole map under the flavour current at start, the one
 * tearDown restores. It then switches to ANCHORHEYTAP and checks a few entries.
 */
package com.teldafen.mobile.spdt

import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpdtTest {
    private fun actualOf(expect: String): String? =
        Spdt.of(Class.forName(expect))?.javaClass?.name?.removePrefix("com.teldafen.mobile.heytap.")

    @After
    fun tearDown() {
        // The flavour is global state, and restoring it keeps the switch below from leaking into
        // later tests.
        Spdt.setFlavor(HEYTAP())
    }

    @Test
    fun eachVariantOfTheCurrentFlavour() {
        // The keys are binary class names, hence $AppIds for the nested class, which is the form
        // Class.forName needs. The values are the variant names after the prefix.
        val heytap = mapOf(
            "com.yy.mobile.uniondif.AppIdConfig\$AppIds" to "spdt.OPAppConfig",
            "com.yymobile.core.pcu.SpdtChannelHeart" to "spdt.OPChannelHeart",
            "com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips" to "spdt.OPChatTips",
            "com.yy.mobile.ui.publicchat.model.SpdtChatNotice" to "publicchat.OPChatNotice",
            "com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController" to "spdt.OPComponentController",
            "com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift" to "spdt.OPEncourageGift",
            "com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView" to "spdt.OPEncourageGiftView",
            "com.yy.mobile.ui.vacancy.SpdtExtensibleConfig" to "spdt.OPExtensibleConfig",
            "com.yy.mobile.hiido.SpdtHiidoInitOption" to "spdt.OPHiidoInitOption",
            "com.yy.mobile.util.log.SpdtLogInit" to "spdt.OPLogInit",
            "com.yy.mobile.ui.mobilelive.SpdtReplayContainer" to "spdt.OPReplayContainerConfig",
            "com.yymobile.core.slipchannel.SpdtSlipChannel" to "spdt.OPSlipChannelConfig",
            "com.yy.mobile.ui.ylink.SpdtSwipeTipResId" to "spdt.OPSwipeTipResId",
            "com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestCore" to "spdt.OPTreasureChestCore",
            "com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestUrl" to "spdt.OPTreasureChestUrl",
            "com.yymobile.core.ent.protos.SpdtVersion" to "spdt.OPVersion",
            "com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment" to "spdt.HeyTapWebViewFragment",
            "com.yy.spdt.SpdtTouchComponent" to "spdt.DefaultTouchComponent",
            "com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy" to "template.OPFindSceneStrategy")
        // The key is also passed as the failure message, so a failure names the lookup that broke.
        heytap.forEach { (expect, actual) -> assertEquals(expect, actual, actualOf(expect)) }

        Spdt.setFlavor(ANCHORHEYTAP())
        // Under the other flavour, some lookups return other classes and SpdtExtensibleConfig
        // keeps its variant. SpdtChannelHeart has no variant at all, so actualOf gives null.
        assertEquals("spdt.AnchorOPAppConfig", actualOf("com.yy.mobile.uniondif.AppIdConfig\$AppIds"))
        assertEquals("publicchat.OPAnchorChatNotice", actualOf("com.yy.mobile.ui.publicchat.model.SpdtChatNotice"))
        assertEquals("spdt.OPExtensibleConfig", actualOf("com.yy.mobile.ui.vacancy.SpdtExtensibleConfig"))
        assertEquals(null, actualOf("com.yymobile.core.pcu.SpdtChannelHeart"))
    }
}
