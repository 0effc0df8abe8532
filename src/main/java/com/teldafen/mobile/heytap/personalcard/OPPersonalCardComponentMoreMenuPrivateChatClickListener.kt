/*
 * Opens a private chat with the shown user from the more menu. After logging and closing the menu
 * and the card, it stops if checkStatus() is true. A registered chat click listener then gets the
 * first chance, and the built-in component is shown only when that listener does not handle the
 * click.
 */
package com.teldafen.mobile.heytap.personalcard

import android.view.View
import com.teldafen.mobile.heytap.utils.OPComponentUtil
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

internal class OPPersonalCardComponentMoreMenuPrivateChatClickListener(private val window: OPPersonalCardComponent.MoreMenuPopupWindow) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        MLog.info(
            "OPPersonalCardComponent",
            "private chat operation, uid = ${window.component.presenter.mUid}"
        )
        window.dismiss()
        window.component.dismissAllowingStateLoss()
        if (window.component.checkStatus()) {
            return
        }

        val privateChatClickListener = ICoreManagerBase.getCore(IPrivateChatCore::class.java).chatClickListener
        // A null listener or a false result falls through to the built-in component.
        if (privateChatClickListener?.onPrivateChatClick() == true) {
            return
        }
        OPComponentUtil.showPrivateChatComponent(
            window.component.fragmentManager,
            window.component.presenter.mUid
        )
    }
}
