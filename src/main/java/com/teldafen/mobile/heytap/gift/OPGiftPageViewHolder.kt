/*
 * Holds optional references to the views of one gift cell. The constructor finds none of them, so
 * whoever binds the cell must assign them before use.
 */
package com.teldafen.mobile.heytap.gift

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class OPGiftPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var tv_gift_price: TextView? = null
    var tv_gift_name: TextView? = null
    var img_gift_thumb: ImageView? = null
    var imageTag: ImageView? = null
    var imageArTag: ImageView? = null
    var mPackageGiftNumber: TextView? = null
    var mCommonTag: TextView? = null
    var mGiftEffectiveTimeTv: TextView? = null
}
