/*
 * Reports the shown user through the presenter, passing the component's activity. The report call
 * is made first, and the more menu and the card are closed after it.
 */
package com.teldafen.mobile.heytap.personalcard

import android.view.View
import com.yy.mobile.util.log.MLog

internal class OPPersonalCardComponentMoreMenuReportClickListener(private val window: OPPersonalCardComponent.MoreMenuPopupWindow) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        MLog.info(
            "OPPersonalCardComponent",
            "report operation, uid = ${window.component.presenter.mUid}"
        )
        window.component.presenter.report(window.component.activity)
        window.dismiss()
        window.component.dismissAllowingStateLoss()
    }
}
