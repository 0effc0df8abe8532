/*
 * Declares one call that takes the calling activity and an anchor id given as a string.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity

interface OP2YYFansClubMemberAction {
    fun gotoFansClubMemberWebAcitivity(activity: Activity, anchorId: String)
}
