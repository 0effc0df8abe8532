/*
 * Puts the number view's translationX back to 0 when the small-light number exit ends or is
 * cancelled, undoing its 30 dp move.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

internal class SmallLightNumberViewOutListener(private val view: ImageView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        view.translationX = 0f
    }

    override fun onAnimationCancel(animation: Animator?) {
        view.translationX = 0f
    }
}
