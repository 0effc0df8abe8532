/*
 * Logs any error from the big-light SVGA load and zip stream under AnimationManager's tag, so
 * subscribe gets an error handler.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal object PlayBigLightErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        MLog.info(AnimationManager.TAG, "parserSvgaFile $it")
    }
}
