/*
 * One call that takes a context plus topCid and subCid as longs.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context

interface OP2YYRichTopAction {
    fun gotoRichTop(context: Context, topCid: Long, subCid: Long)
}
