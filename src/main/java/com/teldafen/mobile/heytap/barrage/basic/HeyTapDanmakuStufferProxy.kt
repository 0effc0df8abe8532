/*
 * Prepares and frees the per-item bitmaps for ColorDanmaku around drawing in a DanmakuView.
 */
package com.teldafen.mobile.heytap.barrage.basic

import android.content.Context
import android.graphics.drawable.BitmapDrawable

import com.teldafen.mobile.heytap.publicchat.privilege.widget.UserLevelMedal

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.ui.widget.DanmakuView

class HeyTapDanmakuStufferProxy(val context: Context, private val mDanmakuView: DanmakuView) : BaseCacheStuffer.Proxy() {
    /**
     * A new UserLevelMedal is built on every call; its drawable is cast to BitmapDrawable, and
     * that cast throws for any other type. invalidateDanmaku then makes the view redraw the item
     * with the new badge.
     */
    override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
        if (danmaku is ColorDanmaku) {
            val userLevelMedal = UserLevelMedal(context)
            danmaku.setTempLevelBitmap((userLevelMedal.getMedalDrawable(UserLevelMedal.MedalTypeInPublicChat, danmaku.getLevel()) as BitmapDrawable).bitmap)
            mDanmakuView.invalidateDanmaku(danmaku, false)
        }
    }

    /**
     * The cache is cleared for every type, but the two bitmaps are cleared only for ColorDanmaku.
     */
    override fun releaseResource(danmaku: BaseDanmaku) {
        danmaku.cache = null
        if (danmaku is ColorDanmaku) {
            danmaku.setTempBitmap(null)
            danmaku.setTempLevelBitmap(null)
        }
    }
}
