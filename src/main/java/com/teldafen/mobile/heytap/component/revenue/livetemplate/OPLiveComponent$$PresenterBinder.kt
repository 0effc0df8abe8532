/*
 * Pairs an OPLiveComponent view with a newly constructed OPLiveComponentPresenter and holds both
 * until unbindPresenter clears them.
 */
package com.teldafen.mobile.heytap.component.revenue.livetemplate

import com.yy.android.sniper.api.mvp.PresenterBinder

/**
 * Binds an OPLiveComponentPresenter to an OPLiveComponent.
 */
open class `OPLiveComponent$$PresenterBinder`<P : OPLiveComponentPresenter, V : OPLiveComponent> : PresenterBinder<P, V> {

    private var presenter: OPLiveComponentPresenter? = null
    private var view: OPLiveComponent? = null

    private fun bindData() {
    }

    private fun unBindData() {
    }

    override fun bindPresenter(t: V): P {
        view = t
        // Every call replaces the stored view and presenter, so the binder holds only the latest
        // pair.
        presenter = OPLiveComponentPresenter()

        bindData()

        return presenter!! as P
    }

    fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }

}
