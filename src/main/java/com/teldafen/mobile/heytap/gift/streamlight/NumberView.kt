/*
 * Draws a plus sign followed by a count as a row of digit images inside an ImageView.
 * setImageViewNumber splits the count into digits, decodes one bitmap per digit and places each in
 * a rectangle to the right of the plus sign, then sizes and positions the view through
 * RelativeLayout params and asks for a redraw. onDraw paints the plus bitmap and then each digit
 * bitmap into the rectangle at the same index. init must run first, because the plus bitmap's
 * width sets where the digits start.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.teldafen.mobile.heytap.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils

class NumberView : ImageView {

    companion object {
        const val TAG = "NumberView"
    }

    /**
     * Digits to draw; the one-character case adds to the cleared list, while two to five
     * characters replace it with a new list.
     */
    private var numberList: MutableList<Int> = ArrayList()

    /**
     * View height in pixels; every digit rectangle spans this full height.
     */
    private var mImageHeight = ResolutionUtils.convertDpToPixel(20.0f, BasicConfig.getInstance().appContext).toInt()

    /**
     * Top offset of the plus sign, so it fills only the band from 8dp down to the 20dp bottom.
     */
    private var mPlusTop = ResolutionUtils.convertDpToPixel(8.0f, BasicConfig.getInstance().appContext)
    /**
     * Gap inserted before each digit, including the first one after the plus sign.
     */
    private var margin = ResolutionUtils.convertDpToPixel(1.33f, BasicConfig.getInstance().appContext)

    /**
     * Parallel to mDrawBitmapList: index i holds the destination for bitmap i, and onDraw relies
     * on both lists having the same length.
     */
    private var rectFList = ArrayList<RectF>()

    private var mDrawBitmapList = ArrayList<Bitmap>()
    private lateinit var mPlusXBitmap: Bitmap

    private var paint = Paint()
    private lateinit var rectX : RectF

    constructor(context: Context) : super(context) {
        init()

    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    private fun init(){

        paint.isAntiAlias = true

        mPlusXBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.op_number_plus)
        rectX = RectF(0f, mPlusTop, mPlusXBitmap.width.toFloat(), mImageHeight.toFloat());
    }

    fun setImageViewNumber(number: String){
        // Only a count above zero changes anything; otherwise the previously drawn digits stay.
        if (StringUtils.safeParseInt(number) > 0) {
            numberList.clear()
            mDrawBitmapList.clear()
            rectFList.clear()
            // Strings of one to five characters (up to the 99999 cap) are drawn digit by digit.
            // Anything longer shows 99999.
            when (number.length) {
                1 -> numberList.add(StringUtils.safeParseInt(number))
                2 -> numberList = number.map { Character.getNumericValue(it) }.toMutableList()
                3 -> numberList = number.map { Character.getNumericValue(it) }.toMutableList()
                 4, 5 -> numberList = number.map { Character.getNumericValue(it) }.toMutableList()
                // Longer numbers are shown as five nines
                else -> for (i in 0..4) {
                    numberList.add(9)
                }
            }
            // Running right edge, starting just past the plus sign.
            var startMargin = (1.0 * mPlusXBitmap.width).toFloat()

            numberList.forEachIndexed { index, it ->
                mDrawBitmapList.add(numberBitmap(it))
                // With a 30px plus sign, a 4px margin and 20px digits, "12" gives rectangles 34–54
                // and 58–78.
                var startMarginLeft = startMargin + margin
                var startMarginRight = startMarginLeft + mDrawBitmapList[index].width

                var nrect = RectF(startMarginLeft, 0F, startMarginRight, mImageHeight.toFloat());
                startMargin = startMarginRight
                rectFList.add(nrect)

            }

            // Width is the last digit's right edge (78 in the example above), so the view exactly
            // wraps the plus sign and the digits.
            var lp = RelativeLayout.LayoutParams(startMargin.toInt(), mImageHeight)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // Places the view to the right of the sibling with id giftIcon; these rules only take
            // effect inside a RelativeLayout parent.
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.giftIcon)
            lp.bottomMargin = ResolutionUtils.convertDpToPixel(8.0f, BasicConfig.getInstance().appContext).toInt()
            lp.leftMargin = ResolutionUtils.convertDpToPixel(10.0f, BasicConfig.getInstance().appContext).toInt()
            this.layoutParams = lp

            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // A null source rectangle draws the whole bitmap scaled into the destination, so the
        // digits are stretched to the view height but keep their own width.
        canvas?.drawBitmap(mPlusXBitmap, null , rectX, paint)

        if (mDrawBitmapList.size > 0) {
            val size = mDrawBitmapList.size
            for (index in 0 until size) {
                canvas?.drawBitmap(mDrawBitmapList[index], null , rectFList[index], paint)
            }
        }
    }

    private fun numberBitmap(number: Int):Bitmap{
        // Any value outside 0–9, such as -1 from getNumericValue for a non-digit character, falls
        // back to the "1" drawable; each call decodes a new bitmap.
        return when(number){
            0 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_0)
            1 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_1)
            2 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_2)
            3 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_3)
            4 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_4)
            5 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_5)
            6 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_6)
            7 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_7)
            8 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_8)
            9 -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_9)
            else -> BitmapFactory.decodeResource(context.resources, R.drawable.op_number_1)
        }
    }
}
