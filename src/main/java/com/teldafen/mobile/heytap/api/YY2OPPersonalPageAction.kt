/*
 * The page is opened from an activity and given the uid and the topSid/subSid pair.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity

/**
 * Implemented by the HeyTap app: opens a user's personal page.
 */
interface YY2OPPersonalPageAction {
    fun jumpPersonalPage(activity: Activity, uid: Long, topSid: Long, subSid: Long)
}
