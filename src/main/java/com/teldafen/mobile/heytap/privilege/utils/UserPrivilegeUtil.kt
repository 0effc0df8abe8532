/*
 * Chooses and decodes the background of the join-effect level badge from the level band.
 */
package com.teldafen.mobile.heytap.privilege.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.teldafen.mobile.heytap.R

object UserPrivilegeUtil {

    /**
     * Background of the level badge in the join-channel effect, by level band.
     */
    fun getJoinChannelLevelBitmap(context: Context, level: Int): Bitmap? {
        // Bands are checked from the highest down, so level 45 matches 40 and 35 gives the 30
        // background. Anything below 20, including 0, takes the else branch.
        val resId = when {
            level >= 40 -> R.drawable.op_bg_level_40
            level >= 30 -> R.drawable.op_bg_level_30
            level >= 20 -> R.drawable.op_bg_level_20
            else -> R.drawable.op_bg_leve_l0
        }
        return BitmapFactory.decodeResource(context.resources, resId)
    }
}
