/*
 * Adds a demo barrage screen that uses the custom card stuffer and proxy below, and posts one
 * fixed sample colour danmaku on each addDanmaku call. The base activity gets its measuring and
 * drawing from the two factory overrides. addDanmaku builds the item, picks its start time from
 * the shared lastBarrageHideTime, hands it to mDanmakuView and resumes the view if it is paused.
 */
package com.teldafen.mobile.heytap.barrage

import android.content.Context
import android.graphics.Color

import com.teldafen.mobile.heytap.barrage.basic.ColorDanmaku
import com.teldafen.mobile.heytap.barrage.basic.HeyTapColorTextCacheStuffer
import com.teldafen.mobile.heytap.barrage.basic.HeyTapDanmakuStufferProxy
import com.teldafen.mobile.heytap.barrage.basic.HeyTapLevelUtil
import com.yy.mobile.ui.barrage.BarrageDemoActivity

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.ui.widget.DanmakuView

class OPBarrageDemoActivity : BarrageDemoActivity() {

    companion object {
        private const val TAG = "OPBarrageDemoActivity"
    }

    override fun getTextCacheStuffer(): BaseCacheStuffer {
        return HeyTapColorTextCacheStuffer()
    }

    override fun getCacheStufferProxy(context: Context, danmukuView: DanmakuView): BaseCacheStuffer.Proxy {
        return HeyTapDanmakuStufferProxy(context, danmukuView)
    }

    /**
     * Starts are spaced by lastBarrageHideTime: at currentTime 10000 with lastBarrageHideTime
     * 20000, the time is max(10200, 15000) = 15000 and the marker moves to 22500. A second quick
     * call then starts at 17500, so back-to-back items are 2500 ms apart.
     */
    override fun addDanmaku(isLive: Boolean) {
        val danmaku = ColorDanmaku()
        // Returns before anything is set, so the new ColorDanmaku is dropped once the view has
        // been released.
        if (mDanmakuView == null) {
            return
        }
        danmaku.text = "这里有最多二十个汉字数一数看看啊不信的话"
        danmaku.setName("我是名字")
        danmaku.setNameColor(Color.parseColor("#FFD557"))
        danmaku.setBackground(0x66000000)
        danmaku.setLevel(28)
        danmaku.setLevelColor(Color.parseColor("#FED576"))
        danmaku.setHeaderUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1573549947607&di=ebd6dae5130b45a2d94367d25b596e04&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201708%2F10%2F20170810230620_rjLf8.jpeg")
        danmaku.padding = 5
        danmaku.priority = 1
        danmaku.isLive = isLive
        danmaku.time = Math.max(mDanmakuView?.currentTime?.plus(200) ?: 0L, lastBarrageHideTime - 5000)
        // Uses baseDuration when the context or its factory is null.
        danmaku.duration = mDanmakuContext?.mDanmakuFactory?.MAX_Duration_Scroll_Danmaku ?: baseDuration
        // A red level-3 bitmap; if the proxy's prepareDrawing runs, it swaps this for a medal
        // built from getLevel(), which is 28.
        danmaku.setTempLevelBitmap(HeyTapLevelUtil.getUpgradeLevelBitmap(this, 3, Color.RED))
        mDanmakuView?.addDanmaku(danmaku)
        lastBarrageHideTime = Math.max(danmaku.time + 7500, lastBarrageHideTime)
        // A paused view would keep the new item off screen until it resumes.
        if (mDanmakuView != null && mDanmakuView!!.isPaused) {
            mDanmakuView?.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the view after release makes any later addDanmaku return early.
        mDanmakuView?.release()
        mDanmakuView = null
    }
}
