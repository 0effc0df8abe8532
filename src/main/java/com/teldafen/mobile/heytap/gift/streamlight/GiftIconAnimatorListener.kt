/*
 * Puts the gift icon's translationX back to 0 after the big-light icon set ends or is cancelled,
 * undoing its 32 dp exit slide.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.animation.Animator
import android.widget.ImageView

internal class GiftIconAnimatorListener(private val view: ImageView) : Animator.AnimatorListener {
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
