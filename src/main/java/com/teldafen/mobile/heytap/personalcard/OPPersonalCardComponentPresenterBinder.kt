/*
 * Binds a newly created OPPersonalCardPresenter to a component view and keeps both in fields until
 * unbindPresenter clears them.
 */
package com.teldafen.mobile.heytap.personalcard

import com.yy.android.sniper.api.mvp.PresenterBinder

class `OPPersonalCardComponent$$PresenterBinder`<P : OPPersonalCardPresenter, V : OPPersonalCardComponent> :
    PresenterBinder<P, V> {
    private var view: V? = null
    private var presenter: OPPersonalCardPresenter? = null
    override fun bindPresenter(t: V): P {
        view = t
        presenter = OPPersonalCardPresenter()
        // bindData and unBindData have empty bodies, so binding only creates and stores the
        // presenter.
        bindData()
        return presenter as P
    }

    fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }

    private fun bindData() {
    }

    private fun unBindData() {
    }
}
