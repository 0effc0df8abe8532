/*
 * Replaces the inherited broadcast view controller with a HeyTapBroadcastController. That
 * controller is created once in init from the module context's view at index 0. Orientation,
 * pause, dispose and visibility events are then forwarded to it. Each lifecycle override runs the
 * superclass step before the controller call.
 */
package com.teldafen.mobile.heytap.gift.broadcast

import android.content.Context
import android.view.ViewGroup

import com.yy.live.basic.module.management.ELModuleContext
import com.yy.live.module.DiamondBroadcastModule.ui.FullSeviceBoradCastModule
import com.yy.mobile.ui.fullservicebroadcast.DiamondBroadcastViewController

open class HeyTapFullServiceBroadcastModule : FullSeviceBoradCastModule() {
    protected var controller: HeyTapBroadcastController? = null

    override fun init(moduleContext: ELModuleContext, extend: String) {
        super.init(moduleContext, extend)
        val parent = moduleContext.getView(0)
        // Built only once, and only when mContext is set; if it stays null, every forwarded call
        // below does nothing.
        if (this.controller == null && this.mContext != null) {
            this.controller = HeyTapBroadcastController(this.mContext, parent)
        }
    }

    /**
     * Supplies no base-class view controller, so broadcasts go through the controller built in
     * init.
     */
    override fun createViewController(context: Context?, parent: ViewGroup?): DiamondBroadcastViewController? {
        return null
    }

    open fun onOrientationChanges(isLandscape: Boolean) {
        this.controller?.onOrientationChanges(isLandscape)
    }

    override fun onPause() {
        super.onPause()
        this.controller?.onPause()
    }

    override fun onDispose() {
        super.onDispose()
        this.controller?.onDestory()
    }

    override fun onModuleGone() {
        super.onModuleGone()
        this.controller?.hide()
    }

    override fun onModuleInvisible() {
        super.onModuleInvisible()
        this.controller?.hide()
    }

    override fun onModuleVisible() {
        super.onModuleVisible()
        this.controller?.show()
    }
}
