/*
 * Shows barrages received as HeyTap_DanMu_EventArgs in the base barrage view, drawn through HeyTap
 * text-cache and stuffer-proxy classes. onEventBind creates the binder on first use and binds this
 * component, so bus events reach addBarrageNotify; onEventUnBind releases it. addBarrageNotify
 * builds a ColorDanmaku, schedules it by the view clock and lastBarrageHideTime, then adds it and
 * resumes a paused view. Exceptions there are logged, not rethrown.
 */
package com.teldafen.mobile.heytap.barrage.basic

import android.content.Context
import android.graphics.Color
import android.support.annotation.ColorInt

import com.teldafen.mobile.heytap.privilege.events.HeyTap_DanMu_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.ui.barrage.BaseBarrageComponent
import com.yy.mobile.util.log.MLog

import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer
import master.flame.danmaku.ui.widget.DanmakuView

/**
 ** DESC : oppo定制弹幕View组件
 */
open class OPBarrageComponent :BaseBarrageComponent(){


    companion object {
        private const val TAG="OPBarrageComponent"
    }


    private var mOPBarrageComponentSniperEventBinder: EventBinder<OPBarrageComponent>? = null



    override fun getTextCacheStuffer(): SimpleTextCacheStuffer {
        return HeyTapColorTextCacheStuffer()
    }

    override fun getCacheStufferProxy(context: Context, danmukuView: DanmakuView): HeyTapDanmakuStufferProxy {
        return HeyTapDanmakuStufferProxy(context, danmukuView)
    }

    @BusEvent
    fun addBarrageNotify(event: HeyTap_DanMu_EventArgs) {
        MLog.info(TAG, "addBarrageNotify event:" + event)
        try {
            val danmaku = ColorDanmaku()
            danmaku.setName(event.nick)
            danmaku.setNameColor(event.nickColor)
            danmaku.setLevel(event.level)
            danmaku.setLevelColor(event.levelColor)
            danmaku.text = event.content
            danmaku.setMessageColor(event.contentColor)
            danmaku.setBackground(event.contentBackColor)
            danmaku.padding = 5
            if (!event.isSelfDanMu) {
                danmaku.priority = 0
                // Barrages from others get priority 0 and start 200 ms after the view's current
                // time, or at 0 when no view is attached.
                danmaku.setTime(if (mDanmakuView != null) mDanmakuView!!.getCurrentTime() + 200 else 0L)
            } else {
                // own barrage gets priority and is scheduled close to the last visible one
                danmaku.priority = 1
                // Example: view time 10000 and lastBarrageHideTime 20000 give max(10200, 15000) =
                // 15000, so an own barrage starts 5000 ms before the last expected hide, never
                // sooner than 200 ms ahead.
                danmaku.setTime(Math.max(if (mDanmakuView != null) mDanmakuView!!.getCurrentTime() + 200 else 0L, lastBarrageHideTime - 5000))
            }
            danmaku.isLive = false
            // Falls back to baseDuration when the context or its factory is null.
            danmaku.duration = mDanmakuContext?.mDanmakuFactory?.MAX_Duration_Scroll_Danmaku ?: baseDuration
            if (mDanmakuView != null) {
                mDanmakuView!!.addDanmaku(danmaku)
            }
            // Expected hide is start plus 7500 ms; continuing the example, 22500 replaces 20000,
            // and the value never decreases.
            lastBarrageHideTime = Math.max(danmaku.time + 7500, lastBarrageHideTime)
            if (mDanmakuView != null && mDanmakuView!!.isPaused()) {
                mDanmakuView!!.resume()
            }
        } catch (e: Exception) {
            MLog.error(TAG, "addBarrageNotify " + e)
        }

    }

    /**
     * 将String转化为Color
     *
     * @param colorStr       要转化的String对象
     * @param defaultColorId 获取失败后的默认值
     * @return 转化得到的数值
     */
    private fun getColorByStr(colorStr: String, @ColorInt defaultColorId: Int): Int {
        var colorValue = defaultColorId
        // An empty string, or one Color.parseColor rejects, leaves defaultColorId as the result.
        if (colorStr.isNotEmpty()) {
            try {
                colorValue = Color.parseColor(colorStr)
            } catch (e: Exception) {
                MLog.error(TAG, "getColorValue error: ", e)
            }
        }
        return colorValue
    }



    public override fun onEventBind() {
        super.onEventBind()
        // The binder is kept and reused on later binds.
        if (mOPBarrageComponentSniperEventBinder == null) {
            mOPBarrageComponentSniperEventBinder = `OPBarrageComponent$$EventBinder`()
        }
        mOPBarrageComponentSniperEventBinder!!.bindEvent(this)
    }

    public override fun onEventUnBind() {
        super.onEventUnBind()
        if (mOPBarrageComponentSniperEventBinder != null) {
            mOPBarrageComponentSniperEventBinder!!.unBindEvent()
        }
    }




}
