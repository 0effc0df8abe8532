/*
 * A radio button that draws a horizontal bar along its bottom edge and switches both text and bar
 * colors with its checked state. Every constructor routes to init, which prepares the fill paint
 * and reads the styled attributes into fields. onMeasure caches the measured size, and onDraw uses
 * that size to place the bar and pick the colors on each draw. The public setters only update
 * fields and post a redraw, so their changes show on the next draw.
 */
package com.teldafen.mobile.heytap.gift.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.v7.widget.AppCompatRadioButton
import android.util.AttributeSet
import android.view.View

import com.teldafen.mobile.heytap.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils

/**
 * 带底部线条的单选按钮
 */
class UnderLineRadioBtn : AppCompatRadioButton {

    constructor(context : Context) : super(context){
        init(context , null)
    }
    constructor(context : Context , attr : AttributeSet) : super(context , attr){
        init(context , attr)
    }
    constructor(context : Context , attr : AttributeSet , def : Int) : super(context , attr , def){
        init(context , attr)
    }

    private fun init(context: Context, attrs: AttributeSet?) {

        // The property initializers have already run at this point, so the paint is still null and
        // is created here.
        if (mLinePaint == null) mLinePaint = Paint()

        mLinePaint?.style = Paint.Style.FILL
        mLinePaint?.isAntiAlias = true
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // 通过获取TypeArray来实例自定义属性
        if (attrs == null) {
            // Without attributes the line height stays 0, so onDraw draws no bar, and both text
            // colors stay white.
            return
        }
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.oppo_UnderLineRadioBtn
        )
        try {
            // lineW may be given as a dimension or as a plain number.
            mLineWidth = typedArray.getDimension(R.styleable.oppo_UnderLineRadioBtn_lineW, 0f)
        } catch (e: Exception) {
            // When the value can't be read as a dimension, it is read as a float; this is how a
            // fraction such as 0.5 reaches mLineWidth.
            mLineWidth = typedArray.getFloat(R.styleable.oppo_UnderLineRadioBtn_lineW, 0f)
        }

        mLineHeight = typedArray.getDimension(R.styleable.oppo_UnderLineRadioBtn_lineH, 0f)

        mTextDefaultColor = typedArray.getColor(R.styleable.oppo_UnderLineRadioBtn_textDefaultColor, DEFAULT_TEXT_COLOR)
        // With attributes, an unset checked text color falls back to the red constant, while
        // without attributes it stays white.
        mTextCheckColor = typedArray.getColor(R.styleable.oppo_UnderLineRadioBtn_textCheckColor, CHECK_TEXT_COLOR)

        // An unset lineDefaultColor becomes 0, which is transparent, unlike the white field
        // default used when there are no attributes.
        mLineDefaultColor = typedArray.getColor(R.styleable.oppo_UnderLineRadioBtn_lineDefaultColor, DEFAULT_LINE_COLOR)
        mLineCheckColor = typedArray.getColor(R.styleable.oppo_UnderLineRadioBtn_lineCheckColor, CHECK_LINE_COLOR)

        // An unset lineRadius keeps the 5dp field default.
        mLineRadius = typedArray.getDimension(R.styleable.oppo_UnderLineRadioBtn_lineRadius, mLineRadius)

        // Recycled only after the last read; any read after this line is invalid.
        typedArray.recycle()
    }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Cached for onDraw, which places the bar from these values and not from the canvas size.
        mWidth = measuredWidth
        mHeight = measuredHeight

        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //处理text颜色
        setTextColor(if (isChecked) mTextCheckColor else mTextDefaultColor)


        // A zero or negative height turns the bar off while the text colors still apply.
        if (mLineHeight <= 0) {
            return
        }

        /**
         * 一些参数处理
         * */
        // The pixel width is kept apart from mLineWidth, so a fraction still scales after a new
        // measure.
        var lineWidth = mLineWidth
        // Example with width 200: a value of 0 or 1 gives 200, 0.5 gives 100, and 30 is taken as
        // 30 pixels.
        if (mLineWidth <= 0 || mLineWidth == 1f) {
            lineWidth = mWidth.toFloat()
        } else if (mLineWidth < 1) {//百分比类型
            lineWidth = mLineWidth * mWidth
        }

        //矩形的起始y位置都是相同的
        val top = mHeight - mLineHeight
        val bottom = mHeight.toFloat()

        //开始计算左右位置
        val left: Float
        val right: Float
        // Example: width 200 and lineWidth 100 give left 50 and right 150. A bar as wide as the
        // view or wider starts at 0 and can run past the right edge.
        if (lineWidth < mWidth) {
            left = 0 + (mWidth - lineWidth) / 2
            right = left + lineWidth
        } else {
            left = 0f
            right = lineWidth
        }

        mLinePaint?.color = if (isChecked) mLineCheckColor else mLineDefaultColor

        if (mLineRadius > 0) {
            // The rectangle is kept and reused, so no new object is made on each draw.
            if (mRectF == null) {
                mRectF = RectF(left, top, right, bottom)
            } else {
                mRectF?.set(left, top, right, bottom)
            }

            // The same radius is used for both corner axes.
            canvas.drawRoundRect(mRectF!!, mLineRadius, mLineRadius, mLinePaint!!)
        } else {
            canvas.drawRect(left, top, right, bottom, mLinePaint!!)
        }
    }

    /**
     * 设置圆角，默认5dp
     * */
    fun setLineRadius(lineRadius: Float) {
        this.mLineRadius = lineRadius
        // postInvalidate may also be called from a thread other than the UI thread.
        postInvalidate()
    }

    fun setLineColor(lineDefaultColor: Int, lineCheckColor: Int) {
        this.mLineDefaultColor = lineDefaultColor
        this.mLineCheckColor = lineCheckColor
        postInvalidate()
    }

    fun setLineCheckColor(lineCheckColor: Int) {
        // Keeps the current default color and changes only the checked one.
        setLineColor(mLineDefaultColor, lineCheckColor)
    }

    fun setLineDefaultColor(lineDefaultColor: Int) {
        setLineColor(lineDefaultColor, mLineCheckColor)
    }

    fun setTextColor(textDefaultColor: Int, textCheckColor: Int) {
        this.mTextDefaultColor = textDefaultColor
        this.mTextCheckColor = textCheckColor
        postInvalidate()
    }

    fun setTextCheckColor(textCheckColor: Int) {
        setTextColor(mTextDefaultColor, textCheckColor)
    }

    fun setTextDefaultColor(textDefaultColor: Int) {
        setTextColor(textDefaultColor, mTextCheckColor)
    }

    fun setLineWidth(lineWidth: Float) {
        this.mLineWidth = lineWidth
        postInvalidate()
    }

    fun setLineHeight(lineHeight: Float) {
        this.mLineHeight = lineHeight
        postInvalidate()
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Redraws so the bar and text colors follow the new checked state.
        postInvalidate()
    }

    companion object {
        const val TAG = "UnderLineRadioBtn"
    }

    /**宽度和高度*/
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    /**画笔*/
    private var mLinePaint: Paint? = null

    /**默认颜色*/
    private val DEFAULT_TEXT_COLOR = Color.WHITE
    private var DEFAULT_LINE_COLOR = 0
    /**选中颜色*/
    private val CHECK_TEXT_COLOR = Color.parseColor("#ea3447")
    private val CHECK_LINE_COLOR = Color.parseColor("#ea3447")

    /**线的宽度和高度，宽度小于1时按比例计算，没有设置宽度时默认100%宽度*/
    private var mLineWidth = 0f
    private var mLineHeight = 0f

    /**文本选中与默认颜色*/
    private var mTextDefaultColor = DEFAULT_TEXT_COLOR
    private var mTextCheckColor = DEFAULT_TEXT_COLOR

    /**线选中与默认颜色*/
    private var mLineDefaultColor = Color.WHITE
    private var mLineCheckColor = Color.WHITE

    /**底部线段的圆角，如果是0或者负数，表示没有圆角，默认5dp*/
    private var mLineRadius = ResolutionUtils.convertDpToPixel(5f, BasicConfig.getInstance().appContext)
    /**
     * Created on the first rounded draw and reused after that.
     */
    private var mRectF : RectF? = null

}
