/*
 * Puts a view's translationX back to 0 when its set ends or is cancelled; attached to each
 * big-light element set.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.animation.Animator
import android.view.View

internal class CommonAnimatorListener(private val view: View) : Animator.AnimatorListener {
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
