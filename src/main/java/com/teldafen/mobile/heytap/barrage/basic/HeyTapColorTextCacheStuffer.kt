/*
 * Measures and paints ColorDanmaku items as a two-row card: the name and level badge on top, and a
 * rounded background holding the message below. Other danmaku types go to the default text
 * drawing. measure writes paintWidth and paintHeight, and drawText reads them for the gradient
 * span and the bottom of the background, so measuring must come first. Every size is converted
 * from dp or sp with the app context.
 */
package com.teldafen.mobile.heytap.barrage.basic

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.log.MLog

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer

/**
 *  通用的弹幕测量和绘制的方法工具类。
 */
class HeyTapColorTextCacheStuffer : SimpleTextCacheStuffer() {
    /**
     * Only ColorDanmaku is sized here. The width is the wider of two rows: the message plus 8dp on
     * each side, or the name plus 51dp (a 10dp gap and a 41dp badge). The height is fixed at 50dp.
     */
    override fun measure(danmaku: BaseDanmaku?, paint: TextPaint?, fromWorkerThread: Boolean) {
        if (danmaku == null || paint == null) {
            return
        }
        if (danmaku is ColorDanmaku) {
            paint.textSize = getSpValue(14f)
            val messageWidth = paint.measureText(danmaku.text?.toString()) + 2 * getDpValue(8f)
            val nameWidth = paint.measureText(danmaku.getName()) + getDpValue(51f)
            danmaku.paintHeight = getDpValue(50f)
            danmaku.paintWidth = Math.max(messageWidth, nameWidth)
            MLog.debug("[dev][danmu]", "paintWidth=" + danmaku.paintWidth)
        }
    }

    /**
     * For ColorDanmaku, left, top and lineText are ignored and everything is drawn from the canvas
     * origin. The name row sits above 20dp and the message box runs from 20dp to paintHeight.
     */
    override fun drawText(danmaku: BaseDanmaku?, lineText: String?, canvas: Canvas?, left: Float, top: Float, paint: TextPaint?, fromWorkerThread: Boolean) {
        if (paint == null) {
            return
        }
        if (danmaku is ColorDanmaku) {
            // 绘制名称
            MLog.debug("[dev][danmu]", "name=" + danmaku.getName() + ",content=" + danmaku.text)
            paint.color = danmaku.getNameColor()
            paint.style = Paint.Style.FILL
            paint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            // The y used below works out to -ascent, so the top of the name sits at 0. With ascent
            // -30 and descent 8: height 38, baseline 11, y = 19 + 11 = 30.
            val textNameH = -paint.fontMetrics.ascent + paint.fontMetrics.descent
            val baseline = textNameH / 2 - paint.fontMetrics.descent
            canvas?.drawText(danmaku.getName() ?: "", 0f, textNameH / 2 + baseline, paint)
            // The typeface is reset so the next measureText uses the default face rather than the
            // medium one.
            paint.typeface = null
            // 绘制等级
            val levelLeft = paint.measureText(danmaku.getName()) + getDpValue(10f)
            val levelRectF = RectF(levelLeft, 0f, levelLeft + getDpValue(41f), getDpValue(16f))
            danmaku.getTempLevelBitmap()?.let {
                canvas?.drawBitmap(it, null, levelRectF, paint)
            }
            // 绘制背景
            val lg = LinearGradient(0f, getDpValue(20f), danmaku.paintWidth, getDpValue(20f), danmaku.getBackground(), danmaku.getBackground(), Shader.TileMode.CLAMP)
            paint.shader = lg
            paint.textSize = getSpValue(14f)
            paint.style = Paint.Style.FILL
            val messageWidth = paint.measureText(danmaku.text?.toString()) + 2 * getDpValue(8f)
            // The box is only as wide as the message row, so it can be narrower than paintWidth
            // when the name row is wider.
            val rectF = RectF(0f, getDpValue(20f), messageWidth, danmaku.paintHeight)
            canvas?.drawRoundRect(rectF, getDpValue(4f), getDpValue(4f), paint)
            // The shader must be cleared, or the message text would also be painted with the
            // background gradient.
            paint.shader = null
            val messageLeft = getDpValue(8f)
            // 绘制内容
            paint.color = danmaku.getMessageColor()
            paint.textSize = getSpValue(14f)
            paint.style = Paint.Style.FILL
            paint.typeface = Typeface.DEFAULT
            val textMessageH = -paint.fontMetrics.ascent + paint.fontMetrics.descent
            val baseline2 = textMessageH / 2 - paint.fontMetrics.descent
            // baseline2 is -(ascent + descent) / 2, which puts the vertical centre of the text on
            // 36.5dp, inside the 20dp to 50dp box.
            canvas?.drawText(danmaku.text?.toString() ?: "", messageLeft, getDpValue(36.5f) + baseline2, paint)
        } else {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread)
        }
    }

    /**
     * Each call reads the app context from the BasicConfig singleton.
     */
    private fun getDpValue(dp: Float): Float {
        return DimensUtils.dip2pixel(BasicConfig.getInstance().appContext, dp)
    }

    private fun getSpValue(sp: Float): Float {
        return DimensUtils.sp2pixel(BasicConfig.getInstance().appContext, sp)
    }
}
