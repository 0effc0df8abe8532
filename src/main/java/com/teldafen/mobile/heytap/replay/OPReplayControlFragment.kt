package com.teldafen.mobile.heytap.replay

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * The replay page's control component, built into OPReplayContainer.
 */
class OPReplayControlFragment : Component<MvpPresenter<MvpView>, MvpView>()
