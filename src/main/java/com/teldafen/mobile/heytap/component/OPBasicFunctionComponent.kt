package com.teldafen.mobile.heytap.component

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior

/**
 * The room's basic-function component (show_screen_elements); OPTouchComponent finds it as the
 * basic-function behaviour.
 */
class OPBasicFunctionComponent : Component<MvpPresenter<MvpView>, MvpView>(), IBasicFunctionBehavior
