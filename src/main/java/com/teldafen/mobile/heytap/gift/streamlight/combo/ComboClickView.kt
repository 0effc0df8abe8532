/*
 * Shows a vertical tappable tile with a gift icon above a count. A tap asks the gift core to send
 * the last gift again and then calls clickCallBack with true. setInfo changes the count or icon
 * only when the new value is non-empty and differs from the cached one, so repeated calls with the
 * same data skip both the text update and the Glide reload.
 */
package com.teldafen.mobile.heytap.gift.streamlight.combo

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.IGiftCore

class ComboClickView constructor(context: Context) : LinearLayout(context) {

    private var giftIconImageView: ImageView
    private var numberTv: TextView

    /**
     * The icon is square, with 36dp converted to pixels on each side.
     */
    private val giftIconSize = ResolutionUtils.convertDpToPixel(36f, BasicConfig.getInstance().appContext)

    var clickCallBack: ((Boolean) -> Unit)? = null

    /**
     * These cache the last applied values. Because they start empty, the first non-empty value is
     * always applied.
     */
    private var mIconUrl = ""
    private var mNumber = ""

    fun setInfo(url: String, number: String) {
        // An empty number keeps the current text, which is "1" before any update.
        if (number.isNotEmpty()) {
            if (number != mNumber) {
                numberTv.setText(number)
                mNumber = number
            }
        }
        if (url.isNotEmpty()) {
            if (url != mIconUrl) {
                // The default gift drawable shows while the image is loading.
                Glide.with(context).load(url).placeholder(R.drawable.lr_ic_default_gift).into(giftIconImageView)
                mIconUrl = url
            }
        }
    }

    init {
        setBackgroundResource(R.drawable.op_combo_bg_drawable)
        // The gift is sent before the callback runs.
        setOnClickListener {
            ICoreManagerBase.getCore(IGiftCore::class.java).sendLastGift()
            clickCallBack?.invoke(true)
        }
        setOrientation(LinearLayout.VERTICAL)
        setGravity(Gravity.CENTER_HORIZONTAL)
        giftIconImageView = ImageView(context)
        var giftIconLp = LinearLayout.LayoutParams(giftIconSize.toInt(), giftIconSize.toInt())
        // The icon sits 25dp below the tile's top edge.
        giftIconLp.topMargin = ResolutionUtils.convertDpToPixel(25f, BasicConfig.getInstance().appContext).toInt()
        giftIconImageView.setImageDrawable(context.resources.getDrawable(R.drawable.lr_ic_default_gift))
        addView(giftIconImageView, giftIconLp)
        numberTv = TextView(context)
        numberTv.setTextColor(Color.WHITE)
        numberTv.setGravity(Gravity.CENTER_HORIZONTAL)
        numberTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        OPFontUtil.setFont(numberTv, true)
        // This default count stays until setInfo supplies a non-empty number.
        numberTv.setText("1")
        addView(numberTv)
    }

    companion object {
        const val TAG = "ComboClickView"
    }
}
