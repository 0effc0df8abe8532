/*
 * Gives any View typed getters for the portrait, greeting, gift request, gift icon and send views
 * of the encourage-gift layout. Nothing is cached: each access runs findViewById on the receiver's
 * tree again. Call them on the layout's root or on an ancestor of these views.
 */
package kotlinx.android.synthetic.main.op_encourage_gift_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.heytap.R

// The view accessors of layout op_encourage_gift_view, as the Android extensions generated them.

val View.cciv_anchor_portrait: ImageView
    get() = findViewById<ImageView>(R.id.cciv_anchor_portrait)

val View.tv_say_hi: TextView
    get() = findViewById<TextView>(R.id.tv_say_hi)

val View.tv_ask_for_gift: TextView
    get() = findViewById<TextView>(R.id.tv_ask_for_gift)

val View.iv_gift_icon: ImageView
    get() = findViewById<ImageView>(R.id.iv_gift_icon)

val View.tv_send_gift: TextView
    get() = findViewById<TextView>(R.id.tv_send_gift)
