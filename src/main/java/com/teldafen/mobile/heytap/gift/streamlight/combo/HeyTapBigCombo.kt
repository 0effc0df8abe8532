/*
 * Gets all combo behaviour from LinkGiftCombleController and adds only a log tag.
 */
package com.teldafen.mobile.heytap.gift.streamlight.combo

import com.yy.mobile.ui.widget.comble.LinkGiftCombleController

class HeyTapBigCombo : LinkGiftCombleController() {

    companion object {
        const val TAG = "HeyTapBigCombo"
    }
}
