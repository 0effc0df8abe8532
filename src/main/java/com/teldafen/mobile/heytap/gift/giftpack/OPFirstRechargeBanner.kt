/*
 * Sets the first-recharge banner's poster image to a fixed drawable resource; a null ImageView is
 * left untouched.
 */
package com.teldafen.mobile.heytap.gift.giftpack

import android.widget.ImageView

import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.firstrecharge.FirstRechargeBanner

class OPFirstRechargeBanner : FirstRechargeBanner() {
    override fun setPostImage(imageView: ImageView?) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.banner_oppo_firstconsume)
        }
    }
}
