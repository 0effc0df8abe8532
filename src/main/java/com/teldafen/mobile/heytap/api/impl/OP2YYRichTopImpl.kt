/*
 * Serves OP2YYRichTopAction by starting HeyTapRichTopActivity with the caller's context, topCid
 * and subCid unchanged.
 */
package com.teldafen.mobile.heytap.api.impl

import android.content.Context

import com.teldafen.mobile.heytap.api.OP2YYRichTopAction
import com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapRichTopActivity

class OP2YYRichTopImpl : OP2YYRichTopAction{
    override fun gotoRichTop(context: Context, topCid: Long, subCid: Long) {
        HeyTapRichTopActivity.start(context, topCid, subCid)
    }

}
