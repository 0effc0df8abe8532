/*
 * A centred dialog that offers one gift to send during a PK. onCreate reads the title, message,
 * hot flag and gift item from the arguments. onCreateView builds three text views in code, and the
 * third acts as the send button. sendItem sends the gift to the current top mic user and then
 * closes the dialog.
 */
package com.teldafen.mobile.heytap.gift

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.IGiftCore

/**
 * PK gift popup: title, message and a send button for the gift in "args_item" (one, as a global
 * gift, to the first mic). "args_hot_gift" highlights the title.
 */
class OPPKSendGiftPopupComponent : BasePopupComponent() {

    private var title = ""
    private var message = ""
    private var hotGift = false
    private var item: GiftConfigItemBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any key that is missing keeps its default: an empty title or message, no highlight, and
        // no item.
        arguments?.let {
            title = it.getString(ARGS_TITLE, "")
            message = it.getString(ARGS_MSG, "")
            hotGift = it.getBoolean(ARGS_HOT_GIFT, false)
            // If the stored value is not a GiftConfigItemBase, the cast gives null and the button
            // only closes the dialog.
            item = it.getSerializable(ARGS_ITEM) as? GiftConfigItemBase
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The feature request comes before the dialog is shown, which is where Android requires
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        // A transparent window background lets the rounded background drawn in onCreateView show
        // at its edges.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ctx = inflater.context
        // Sixteen dp in pixels is used as padding, and half of it as corner radius. At density 3
        // that is 48 px padding and a 24 px radius.
        val pad = (16 * ctx.resources.displayMetrics.density).toInt()
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#E6222222"))
                cornerRadius = pad / 2f
            }
        }
        root.addView(TextView(ctx).apply {
            text = title
            textSize = 16f
            // A hot gift's title is drawn in the highlight colour.
            setTextColor(if (hotGift) Color.parseColor("#FDB600") else Color.WHITE)
            // Each view is tagged with its argument key, so it can be found by tag.
            tag = ARGS_TITLE
        })
        root.addView(TextView(ctx).apply {
            text = message
            textSize = 14f
            setTextColor(Color.parseColor("#B3FFFFFF"))
            setPadding(0, pad / 2, 0, pad)
            tag = ARGS_MSG
        })
        root.addView(TextView(ctx).apply {
            // The button shows the gift name, or nothing when there is no item.
            text = item?.name ?: ""
            textSize = 15f
            setTextColor(Color.parseColor("#FDB600"))
            gravity = Gravity.CENTER
            setPadding(pad, pad / 2, pad, pad / 2)
            tag = ARGS_ITEM
            setOnClickListener { sendItem() }
        })
        return root
    }

    private fun sendItem() {
        val gift = item
        // The receiver is the current top mic id; 0 means there is nobody to send to.
        val toUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        // With no gift or no receiver nothing is sent, but the dialog still closes.
        if (gift != null && toUid != 0L) {
            val extend = HashMap<String, String>()
            // This extra entry marks the send as a global gift.
            extend["isGlobalGift"] = "1"
            ICoreManagerBase.getCore(IGiftCore::class.java).sendGift(gift.type, toUid, 1, 1, extend)
        }
        // Closing allows state loss, so a tap that comes after the activity saved its state does
        // not throw.
        dismissAllowingStateLoss()
    }

    companion object {
        const val ARGS_TITLE = "args_title"
        const val ARGS_HOT_GIFT = "args_hot_gift"
        const val ARGS_MSG = "args_msg"
        const val ARGS_ITEM = "args_item"
    }
}
