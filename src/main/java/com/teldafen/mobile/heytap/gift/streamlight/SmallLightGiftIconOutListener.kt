/*
 * Puts the gift icon's translationX back to 0 when the small-light icon exit ends or is cancelled,
 * so the icon is at its layout position for the next entry.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.animation.Animator
import android.widget.ImageView

internal class SmallLightGiftIconOutListener(private val view: ImageView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        view.translationX = 0f
    }

    override fun onAnimationCancel(animation: Animator?) {
        view.translationX = 0f
    }

    override fun onAnimationStart(animation: Animator?) {
    }

}
