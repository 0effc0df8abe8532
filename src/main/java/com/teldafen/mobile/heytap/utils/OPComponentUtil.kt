/*
 * Shows the private-chat dialog for a uid, guarded by a static flag on
 * AbstractPrivateChatComponent, so repeated calls do nothing until other code clears the flag.
 */
package com.teldafen.mobile.heytap.utils

import android.support.v4.app.FragmentManager
import com.teldafen.mobile.heytap.privatechat.OPPrivateChatComponent
import com.yy.mobile.ui.privatechat.AbstractPrivateChatComponent
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore
import com.yymobile.core.ICoreManagerBase

object OPComponentUtil {
    fun showPrivateChatComponent(fragmentManager: FragmentManager?, uid: Long) {
        if (AbstractPrivateChatComponent.AbstractPrivateIsShowTag) return
        AbstractPrivateChatComponent.AbstractPrivateIsShowTag = true
        OPPrivateChatComponent().let {
            if (!it.isAdded) {
                // Seeds the dialog with the private-chat core's lastChannelOneChat0neMessage and
                // the target uid before it is shown.
                it.initData(ICoreManagerBase.getCore(IPrivateChatCore::class.java).lastChannelOneChat0neMessage, uid)
                it.show(fragmentManager, "OPPrivateChatComponent")
            }
        }
    }
}
