/*
 * Puts a view's translationX back to 0 when its small-light exit slide ends or is cancelled,
 * undoing the 33 dp offset.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class SmallLightCommonOutListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        view.translationX = 0f
    }

    override fun onAnimationCancel(animation: Animator?) {
        view.translationX = 0f
    }
}
