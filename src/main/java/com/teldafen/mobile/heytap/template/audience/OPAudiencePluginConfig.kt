/*
 * Builds Bundles of boolean flags for an audience-side branch container config. Each public method
 * creates a fresh Bundle and passes it through private helpers. Each helper sets one key on the
 * Bundle and returns that same instance. Three flags are set false (hot words, emotion button,
 * audience mic). Three are set true (necklace, encourage gift and the audience marker).
 */
package com.teldafen.mobile.heytap.template.audience

import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig
import com.yy.mobile.util.log.MLog

class OPAudiencePluginConfig(parent: TrunkContainerConfig): BranchContainerConfig(parent){

    init {
        MLog.info("OPAudiencePluginConfig", "init")
    }

    /**
     * The private overload takes the caller's Bundle and returns it mutated, which is what lets
     * the public no-arg methods chain helpers.
     */
    private fun showHotWords(bundle: Bundle): Bundle {
        bundle.putBoolean("showHotWords", false)
        return bundle
    }

    private fun showBtnEmotion(bundle: Bundle): Bundle {
        bundle.putBoolean("showBtnEmotion", false)
        return bundle
    }

    private fun showAudienceMic(bundle: Bundle): Bundle {
        bundle.putBoolean("showAudienceMic", false)
        return bundle
    }

    fun showAudienceMic(): Bundle{
        return showAudienceMic(Bundle())
    }

    fun showHotWords(): Bundle {
        // Nests two helpers so one Bundle carries both showHotWords=false and
        // showBtnEmotion=false.
        return showBtnEmotion(showHotWords(Bundle()))
    }

    /**
     * Sets its keys inline rather than through helpers, and both are true.
     */
    fun setupInteractiveExpand(): Bundle {
        var bundle = Bundle()
        bundle.putBoolean("enableNecklace", true)
        bundle.putBoolean("enableEncourageGift", true)
        return bundle
    }

    private fun isAudience(bundle: Bundle): Bundle{
        bundle.putBoolean("isAudience", true)
        return bundle
    }

    fun setMeiPaiBannerInfoComponent(): Bundle{
        return isAudience(Bundle())
    }
}
