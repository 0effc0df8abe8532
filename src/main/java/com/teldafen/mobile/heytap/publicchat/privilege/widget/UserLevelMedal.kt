/*
 * Draws a user level badge as a bitmap: a background picked by level band, with the level number
 * painted on top. The bitmap is used as this ImageView's image or returned as a Drawable. Only the
 * public chat type (1) has a size, text paint and margins, and init prepares that type. Both
 * setMedalInfo and getMedalDrawable first store the level, then refresh the paint and margins,
 * then render, since the left margin depends on the stored level.
 */
package com.teldafen.mobile.heytap.publicchat.privilege.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import com.teldafen.mobile.heytap.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils

class UserLevelMedal : ImageView {


    /**
     * 勋章尺寸
     */
    private var medalSize: Array<IntArray>

    // 当前等级
    private var medalLevel: Int = 0



    // 当前类型
    private var currentMedalType: Int = 0

    /**
     * Both paints are created by initTextPaint, which init calls, so they exist before any
     * drawing.
     */
    private lateinit var bgPaint: Paint
    private lateinit var levelTextPaint: TextPaint


    private var mMedalListMarginRight: Int = 0
    /**
     * The x position at which the level number is drawn.
     */
    private var mMedalListMarginLeft: Float = 0f

    init {
        // Two rows indexed by medal type; row 1 holds width and height in pixels for the public
        // chat type, filled on each render.
        medalSize = Array<IntArray>(2) { IntArray(2) }
        medalLevel = 1

        currentMedalType = -1
        mMedalListMarginRight = ResolutionUtils.convertDpToPixel(9f, BasicConfig.getInstance().appContext).toInt()
        mMedalListMarginLeft = ResolutionUtils.convertDpToPixel(23f, BasicConfig.getInstance().appContext)

        // The init block runs after the super constructor, so context is ready for the resources
        // that createTextPaint reads.
        initUserLevelMedal()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defaultStyle: Int) : super(context, attrs, defaultStyle)

    private fun initUserLevelMedal() {
        initTextPaint(MedalTypeInPublicChat)
    }

    private fun initTextPaint(medalType: Int) {
        // Repeating the same type keeps the existing paints; currentMedalType starts at -1 so the
        // first call always builds them.
        if (currentMedalType == medalType) {
            return;
        }
        currentMedalType = medalType
        bgPaint = Paint()
        bgPaint.setAntiAlias(true)
        bgPaint.setFilterBitmap(true)

        when (medalType) {
            // Only the public chat type gets a level text paint, 10sp with a 0.25dp stroke; other
            // types keep whatever paint was set before.
            MedalTypeInPublicChat ->
                levelTextPaint = createTextPaint(10f, 0.25f)
            else -> {}
        }
    }

    fun setMedalInfo(medalType: Int, level: Int) {
        // The level has to be stored before resetMarginLeft, which reads medalLevel to pick the
        // text offset.
        medalLevel = level
        initTextPaint(medalType)

        currentMedalType = medalType
        mMedalListMarginRight = resetMarginRight(medalType)
        mMedalListMarginLeft = resetMarginLeft(medalType)

        var drawable: Drawable? = createUserLevelMedalBg(medalType, level)
        setImageDrawable(drawable)

    }

    fun getMedalDrawable(medalType: Int, level: Int): Drawable? {
        medalLevel = level
        initTextPaint(medalType)

        currentMedalType = medalType
        mMedalListMarginRight = resetMarginRight(medalType)
        mMedalListMarginLeft = resetMarginLeft(medalType)
        return createUserLevelMedalBg(medalType, level)
    }

    private fun createUserLevelMedalBg(type: Int, level: Int): Drawable? {
        when (type) {
            MedalTypeInPublicChat -> {
                // Sizes are recomputed from dp on every render (41 by 16 dp); other types reuse
                // their stored row, which starts at 0 by 0.
                medalSize[MedalTypeInPublicChat][0] = ResolutionUtils.convertDpToPixel(41f, BasicConfig.getInstance().appContext).toInt()
                medalSize[MedalTypeInPublicChat][1] = ResolutionUtils.convertDpToPixel(16f, BasicConfig.getInstance().appContext).toInt()
            }
            else -> {}
        }

        //createbitmap
        val bmp = Bitmap.createBitmap(medalSize[type][0], medalSize[type][1], Bitmap.Config.ARGB_4444) ?: return null

        var canvas: Canvas? = Canvas(bmp)

        var rect = RectF(0f, 0f, medalSize[type][0]*1.0f, medalSize[type][1]*1.0f)

        var levelBg:Bitmap? = getLevelBg(type, level)
        // The background is scaled into the full badge rectangle, whatever the decoded bitmap's
        // own size.
        canvas?.drawBitmap(levelBg,null,rect,bgPaint)

        //绘制勋章等级数字
        val levelFontMetrics = levelTextPaint.getFontMetricsInt()
        // Centres the text vertically: top is negative, so e.g. a 32 px badge with top -22 and
        // bottom 6 gives (32 - 6 + 22) / 2 = 24 as the baseline.
        val baselineLevel = (medalSize[type][1] - levelFontMetrics.bottom - levelFontMetrics.top) / 2
        //等级绘制
        canvas?.drawText(level.toString(), mMedalListMarginLeft, baselineLevel.toFloat(), levelTextPaint)


        canvas?.save()
        canvas?.restore()
        // Bounds are set to the badge size so the drawable keeps its pixel size where it is
        // placed.
        val bd = BitmapDrawable(context.resources, bmp)
        bd.setBounds(0, 0, medalSize[type][0], medalSize[type][1])
        return bd
    }

    private fun getLevelBg(type:Int, level: Int):Bitmap {
        // Levels map to five backgrounds in bands of ten: 1–9, 10–19, 20–29, 30–39, and anything
        // else, including 0 and negative levels, uses band 5.
        if (1 <= level && 9 >= level) {
            return BitmapFactory.decodeResource(context.resources, getLevelBgByType(type, 1))
        }

        if (10 <= level && 19 >= level) {
            return BitmapFactory.decodeResource(context.resources, getLevelBgByType(type, 2))
        }

        if (20 <= level && 29 >= level) {
            return BitmapFactory.decodeResource(context.resources, getLevelBgByType(type, 3))
        }

        if (30 <= level && 39 >= level) {
            return BitmapFactory.decodeResource(context.resources, getLevelBgByType(type, 4))
        }

        return BitmapFactory.decodeResource(context.resources, getLevelBgByType(type, 5))
    }

    private fun resetMarginRight(medalType: Int): Int {
        when (medalType) {
            MedalTypeInPublicChat -> return ResolutionUtils.convertDpToPixel(3.6f, BasicConfig.getInstance().appContext).toInt()
            else -> return  0
        }

    }

    private fun resetMarginLeft(medalType: Int): Float {
        when (medalType) {
            MedalTypeInPublicChat -> {
                var levelMarginLeft: Float = 26f
                //等级大于9时左边距较小
                if (medalLevel > 9) {
                    levelMarginLeft = 23f
                }

                return ResolutionUtils.convertDpToPixel(levelMarginLeft, BasicConfig.getInstance().appContext)
            }
            else -> {
                return 0f
            }

        }
    }

    private fun getLevelBgByType(type: Int, level:Int):Int {
        when(type) {
            else -> {
                // The type is ignored; only the band index matters, and an index outside 1 to 5
                // falls back to the first background.
                when (level) {
                    1->
                        return R.drawable.op_user_level_publicchat_1
                    2->
                        return R.drawable.op_user_level_publicchat_2
                    3->
                        return R.drawable.op_user_level_publicchat_3
                    4->
                        return R.drawable.op_user_level_publicchat_4
                    5->
                        return R.drawable.op_user_level_publicchat_5
                    else ->
                        return R.drawable.op_user_level_publicchat_1
                }
            }
        }

    }


    private fun createTextPaint(textSize: Float, stroke: Float): TextPaint {
        val textPaint = TextPaint()
        textPaint.setAntiAlias(true)
        // Size is converted as sp so it follows the user's font scale, while the stroke width
        // comes from dp; FILL_AND_STROKE makes the stroke thicken the glyphs.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.resources.displayMetrics))
        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.setStrokeWidth(ResolutionUtils.convertDpToPixel(stroke, BasicConfig.getInstance().appContext))
        textPaint.setColor(
            ContextCompat.getColor(context, R.color.live_common_color_9)
        )
        return textPaint
    }

    companion object {
        const val TAG = "UserLevelMedal"

        /**
         * MedalTypeInPublicChat doubles as a row index into medalSize, so it must stay below that
         * array's size of 2.
         */
        const val MedalTypeInPublicChat: Int = 1

        const val MedalCommonType: Int = 1
    }




}
