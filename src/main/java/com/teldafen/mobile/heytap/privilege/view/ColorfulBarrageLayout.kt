/*
 * Shows one round swatch per configured colour and rebuilds the whole row whenever the colour
 * list, the level or the pick changes. While the view is attached, the list comes from the core's
 * colour-setting subject; the level comes from setCurLevel. getCurColor returns the picked colour
 * string, which is white by default.
 */
package com.teldafen.mobile.heytap.privilege.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Row of barrage colours from the colour settings. A colour whose level is above the user's
 * privilege level is dimmed and cannot be picked; the picked colour is ringed.
 */
class ColorfulBarrageLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds only entries with a non-empty colour string; stays empty until settings arrive.
     */
    private var privileges: List<Danmu.DanmuPrivilege> = emptyList()
    private var curLevel = 0
    private var curColor = DEFAULT_COLOR
    private var disposable: Disposable? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun getCurColor(): String = curColor

    /**
     * With no colour list yet, none() is true and the pick resets to white. Example: a picked
     * colour that needs level 5 falls back when the level becomes 3.
     */
    fun setCurLevel(level: Int) {
        curLevel = level
        // A picked colour the new level does not allow falls back to the default.
        if (privileges.none { it.color == curColor && it.level <= curLevel }) {
            curColor = DEFAULT_COLOR
        }
        refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without the core nothing is subscribed and the row stays empty. The subject replays its
        // latest settings, so a view attached after the fetch gets them at once.
        val core = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java) ?: return
        disposable = core.subscribeDanmuColorSetting()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { setting ->
                    privileges = setting.privileges?.filter { !it.color.isNullOrEmpty() } ?: emptyList()
                    // Applies the current level to the new list, which checks the pick again and
                    // redraws.
                    setCurLevel(curLevel)
                }, RxUtils.errorConsumer(TAG))
    }

    override fun onDetachedFromWindow() {
        RxUtils.dispose(disposable)
        super.onDetachedFromWindow()
    }

    private fun refresh() {
        removeAllViews()
        // Sizes are converted from dp and truncated. Example: density 2.75 gives a 66 px swatch
        // and a 22 px gap.
        val size = dp(24f)
        val margin = dp(8f)
        for (privilege in privileges) {
            // An entry whose colour fails to parse gets no swatch.
            val color = parse(privilege.color) ?: continue
            val enabled = privilege.level <= curLevel
            val swatch = View(context)
            swatch.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
                if (privilege.color == curColor) {
                    setStroke(dp(2f), Color.WHITE)
                }
            }
            // Colours above the level are dimmed to 30% and disabled. A disabled view does not
            // pass taps to its click listener, so these colours cannot be picked.
            swatch.alpha = if (enabled) 1f else 0.3f
            swatch.isEnabled = enabled
            swatch.tag = privilege.color
            swatch.setOnClickListener {
                curColor = privilege.color
                refresh()
            }
            addView(swatch, LayoutParams(size, size).apply { marginEnd = margin })
        }
    }

    private fun parse(color: String?): Int? = try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        MLog.error(TAG, "bad color $color")
        null
    }

    private fun dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        private const val TAG = "ColorfulBarrageLayout"
        private const val DEFAULT_COLOR = "#FFFFFF"
    }
}
