/*
 * Passes a parsed SVGA entity to the waiting Rx emitter, which lets the zip in AnimationManager
 * proceed.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.util.log.MLog

import io.reactivex.ObservableEmitter

internal class SvgaParseCompletion(private val emitter: ObservableEmitter<SVGAVideoEntity>) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        emitter.onNext(videoItem)
    }


    /**
     * Only logs; nothing is emitted, so the zip waiting on this load produces no result.
     */
    override fun onError() {
        MLog.info(AnimationManager.TAG, "parse error")
    }
}
