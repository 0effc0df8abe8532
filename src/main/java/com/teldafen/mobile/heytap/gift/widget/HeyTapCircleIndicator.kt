/*
 * Draws one dot per ViewPager page, with the current page in solid white and the others in
 * translucent white. setViewPager attaches a page listener that redraws the view on each page
 * change. onDraw reads the page count and the current item from the pager each time it runs.
 */
package com.teldafen.mobile.heytap.gift.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View

/**
 * Row of dots under a ViewPager, one per page, the current page drawn solid.
 */
class HeyTapCircleIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The dot radius and the gap between dots are set in dp and converted to pixels once, when the
     * view is created.
     */
    private val radius = 3f * resources.displayMetrics.density
    private val gap = 6f * resources.displayMetrics.density

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            invalidate()
        }
    }

    fun setViewPager(pager: ViewPager) {
        // The listener is taken off the previous pager first, so an old pager cannot keep
        // triggering redraws.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageListener)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: 0
        // Nothing is drawn for zero or one page, or when the pager has no adapter.
        if (count <= 1) {
            return
        }
        // The row is centred. At density 2 the radius is 6 and the gap 12; three pages give a
        // width of 3*12+2*12 = 60. In a 200 px view the dot centres fall at 76, 100 and 124.
        val total = count * radius * 2 + (count - 1) * gap
        var x = (width - total) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == pager.currentItem) Color.WHITE else Color.parseColor("#66FFFFFF")
            canvas.drawCircle(x, y, radius, paint)
            x += radius * 2 + gap
        }
    }
}
