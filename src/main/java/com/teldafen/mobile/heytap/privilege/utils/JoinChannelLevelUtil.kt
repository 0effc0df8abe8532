/*
 * Turns a user's level and name into text-only Drawables for a channel-entry banner, and picks the
 * nickname and level colours for that level. getLevelDrawable joins fixed prefix strings with one
 * resource string per decimal digit, draws them in a font loaded from assets, and sizes itself
 * from the measured text. getNameDrawable draws a shortened name in the given colour, then a fixed
 * white suffix just after it. The two colour methods prefer a server colour string and fall back
 * to a per-decade table when it is empty or fails to parse.
 */
package com.teldafen.mobile.heytap.privilege.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextPaint
import com.teldafen.mobile.heytap.R
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog

object JoinChannelLevelUtil {
    /**
     * Digit-to-resource table; the index is the decimal digit, so entries must stay in 0..9 order.
     */
    private val numberIcon = intArrayOf(
            R.string.op_level_0,
            R.string.op_level_1,
            R.string.op_level_2,
            R.string.op_level_3,
            R.string.op_level_4,
            R.string.op_level_5,
            R.string.op_level_6,
            R.string.op_level_7,
            R.string.op_level_8,
            R.string.op_level_9 )

    fun getLevelDrawable(context: Context, level: Int, color: Int): Drawable? {
        // Levels outside 1..99, including 0 and negatives, get no drawable and the caller receives
        // null.
        if (level in 1..99) {
            return object : Drawable() {
                val paint = TextPaint()
                var rect = Rect()
                var levelText = ""
                var width: Int = 120
                var height = 38

                init {
                    // The typeface is created from the asset on every call, so each returned
                    // drawable loads it again.
                    paint.typeface = Typeface.createFromAsset(context.assets, "fonts/iconfont.ttf")
                    MLog.debug("JoinChannelLevelUtil","tf ${paint.typeface}")
                    paint.textSize = 40f
                    paint.color = color
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        paint.letterSpacing = -0.5f
                    }
                    // Digits are appended from most to least significant; for level 47 the tens
                    // step adds numberIcon[4] and the last step adds numberIcon[7], while level 5
                    // adds only numberIcon[5].
                    levelText = context.getString(R.string.op_level_l)+context.getString(R.string.op_level_v)+context.getString(R.string.op_level_)
                    if(level>=100){
                        levelText += context.getString(numberIcon[level / 100])
                    }
                    if(level>=10){
                        levelText += context.getString(numberIcon[level % 100 / 10])
                    }
                    levelText += context.getString(numberIcon[level % 10])
                    // The intrinsic size is the tight bounds of the built text at text size 40,
                    // replacing the defaults of 120 by 38.
                    paint.getTextBounds(levelText, 0, levelText.length, rect)
                    width = rect.width()
                    height = rect.height()
                }

                override fun getIntrinsicWidth(): Int {
                    return width
                }

                override fun getIntrinsicHeight(): Int {
                    return height
                }

                override fun draw(canvas: Canvas) {
                    // height / 2 is integer division, so the baseline lands at 2*(height/2) -
                    // descent; with height 38 and descent 8 that gives 19 - 8 = 11, and y = 30.
                    val baselineToCenterLine: Float = height / 2 - (paint.fontMetrics.descent)
                    canvas.drawText(levelText, 0f, height / 2 + baselineToCenterLine, paint)
                }

                override fun setAlpha(alpha: Int) {
                    paint.alpha = alpha
                }

                override fun getOpacity(): Int {
                    return PixelFormat.TRANSLUCENT
                }

                override fun setColorFilter(colorFilter: ColorFilter?) {
                }

                /**
                 * Once bounds are set, draw centres within the bounds height rather than the
                 * measured text height.
                 */
                override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
                    super.setBounds(left, top, right, bottom)
                    width = right - left
                    height = bottom - top
                }

                /**
                 * Re-measures after a size change so the intrinsic width and height match the new
                 * text size.
                 */
                fun setTextSize(size: Float) {
                    paint.textSize = size
                    paint.getTextBounds(levelText, 0, levelText.length, rect)
                    width = rect.width()
                    height = rect.height()
                }


            }
        } else {
            return null
        }
    }

    /**
     * The drawable keeps a fixed intrinsic size of 438 by 45 whatever the name length, and does
     * not override setBounds.
     */
    fun getNameDrawable(name: String?, color: Int): Drawable?{
        return object : Drawable() {
            val paint = TextPaint()
            var width = 438
            var height = 45
            var nameText: String? = null
            val joinText=" 进入直播间"
            init {
                // Names longer than 6 characters become their first 6 plus "..."; a null name has
                // length 0 and stays null, so only the suffix is drawn.
                nameText = if(name?.length?:0>6){
                    name?.substring(0, 6)+"..."
                }else{
                    name
                }
                paint.textSize = 35f
            }

            override fun getIntrinsicWidth(): Int {
                return width
            }

            override fun getIntrinsicHeight(): Int {
                return height
            }

            /**
             * The baseline centres the ascent-to-descent box on height / 2 (integer, 22 for the
             * default 45).
             */
            override fun draw(canvas: Canvas) {
                val textHeight: Float = -paint.fontMetrics.ascent + paint.fontMetrics.descent
                var baselineToCenterLine: Float = textHeight / 2 - paint.fontMetrics.descent
                paint.color = color
                nameText?.let {
                    canvas.drawText(it, 0f, height / 2 + baselineToCenterLine, paint)
                }
                paint.color = Color.WHITE
                // The suffix starts at the measured width of the name, or at x 0 when there is no
                // name.
                canvas.drawText(joinText, paint.measureText(nameText ?: ""), height / 2 + baselineToCenterLine, paint)
            }

            override fun setAlpha(alpha: Int) {
                paint.alpha = alpha
            }

            override fun getOpacity(): Int {
                return PixelFormat.TRANSLUCENT
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
            }
        }
    }

    /**
     * 获取昵称颜色
     */
    fun getNickNameColor(level: Int, serverColor: String?): Int {
        // A non-empty server colour wins; if parseColor throws, the error is logged and the level
        // table is used instead.
        if (!FP.empty(serverColor)) {
            try {
                return Color.parseColor(serverColor)
            } catch (t: Throwable) {
                MLog.error("ScreenRotateUtil", "getNickNameColor from server error ${t.message}")
            }
        }
        // Levels are bucketed by tens from 10 to 49; for level 25 with no server colour the 20..29
        // entry is chosen. Below 10 and from 50 up, the else branch gives the same colour as
        // 40..49.
        val colorStr = when (level) {
            in 10..19 -> {
                "#FFDB13"
            }
            in 20..29 -> {
                "#ECFA1C"
            }
            in 30..39 -> {
                "#97D9FF"
            }
            in 40..49 -> {
                "#79FBF5"
            }
            else -> {
                "#79FBF5"
            }
        }
        return Color.parseColor(colorStr)
    }

    /**
     * 获取等级颜色
     */
    fun getLevelColor(level: Int, serverColor: String?): Int {
        // Same order as for the nickname: a parsable server colour first, otherwise the level
        // table.
        if (!FP.empty(serverColor)) {
            try {
                return Color.parseColor(serverColor)
            } catch (t: Throwable) {
                MLog.error("ScreenRotateUtil", "getNickNameColor from server error ${t.message}")
            }
        }
        // Same buckets as the nickname table, with a different colour in each.
        val colorStr = when (level) {
            in 10..19 -> {
                "#EA7B00"
            }
            in 20..29 -> {
                "#E39700"
            }
            in 30..39 -> {
                "#008DEC"
            }
            in 40..49 -> {
                "#00B9EC"
            }
            else -> {
                "#00B9EC"
            }
        }
        return Color.parseColor(colorStr)
    }
}
