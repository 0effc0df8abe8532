/*
 * Emits the given slot once unless already disposed, and never completes; AnimationManager zips it
 * with the SVGA load.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class SlotTagOnSubscribe(private val slot: Int) : ObservableOnSubscribe<Int> {
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        if (!emitter.isDisposed)
            emitter.onNext(slot)
    }
}
