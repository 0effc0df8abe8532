/*
 * Builds the week-star page and rule URLs on a host chosen by the environment setting: the Test
 * environment gets the test host, and every other setting gets the production one.
 */
package com.teldafen.mobile.heytap.utils

import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.imAnchor

object UrlUtils {
    private fun weekStarUrlHost(): String {
        return when (EnvUriSetting.getUriSetting()) {
            EnvUriSetting.Test -> "webtest.host.example"
            else -> "web.host.example"
        }
    }

    fun weekStarPageUrl(uid: Long): String {
        // The from value is 1 when the channel link core reports the user as anchor, else 0; for
        // example, uid 123 as a viewer gives ...index.html?anchoruid=123&from=0.
        return "https://%s/op_weekstar/index.html?anchoruid=%d&from=%d".format(weekStarUrlHost(), uid,
                if (ICoreManagerBase.getChannelLinkCore().imAnchor()) 1 else 0)
    }

    fun weekStarRuleUrl(): String {
        return "https://%s/op_weekstar/rule.html"
            .format(weekStarUrlHost())
    }
}
