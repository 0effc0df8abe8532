/*
 * Puts the number view's translationX back to 0 after the big-light number set ends or is
 * cancelled, undoing its 30 dp exit move.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.animation.Animator
import android.widget.ImageView

internal class NumberViewAnimationListener(private val view: ImageView) : Animator.AnimatorListener {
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
