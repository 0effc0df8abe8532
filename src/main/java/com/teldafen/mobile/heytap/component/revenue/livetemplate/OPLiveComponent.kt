/*
 * Live component whose presenter is declared through the DelegateBind annotation as
 * OPLiveComponentPresenter.
 */
package com.teldafen.mobile.heytap.component.revenue.livetemplate

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.live.livetemplate.LiveComponent

@DelegateBind(presenter = OPLiveComponentPresenter::class)
open class OPLiveComponent:LiveComponent()
