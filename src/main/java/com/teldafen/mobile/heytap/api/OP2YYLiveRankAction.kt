/*
 * One call that takes a context and a rank type given as a string.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context

interface OP2YYLiveRankAction {
    fun gotoLiveRank(context: Context, type: String)
}
