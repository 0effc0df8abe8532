/*
 * Opens the fan club web page for an anchor in a JS-supported web view, choosing the test or
 * production host from the current URI setting.
 */
package com.teldafen.mobile.heytap.api.impl

import android.app.Activity

import com.teldafen.mobile.heytap.api.OP2YYFansClubMemberAction
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.EnvUriSetting

class OP2YYFansClubMemberActionImpl: OP2YYFansClubMemberAction {

    override fun gotoFansClubMemberWebAcitivity(activity: Activity, anchorId: String) {
        // Only the Test setting picks the test host, and any other setting uses production.
        // anchorId goes into the query as given.
        val url = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
            "https://webtest.service.example/op_fangroup/index.html?anchorid=$anchorId"
        } else {
            "https://web.service.example/op_fangroup/index.html?anchorid=$anchorId"
        }

        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity, url)
    }
}
