/*
 * Handles the ban-talk entry of the personal card's more menu, toggling whether the shown user may
 * post in the current channel's public chat. The click logs the uid, closes the menu and the card,
 * and then asks for confirmation; the request is sent only when OK is pressed.
 */
package com.teldafen.mobile.heytap.personalcard

import android.content.Context
import android.view.View
import com.yy.live.helper.DialogFactory
import com.yy.mobile.util.log.MLog

internal class OPPersonalCardComponentMoreMenuBanTalkClickListener(
    private val window: OPPersonalCardComponent.MoreMenuPopupWindow,
    private val hasForbidden: Boolean,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MLog.info(
            "OPPersonalCardComponent",
            "ban talk operation, uid = ${window.component.presenter.mUid}"
        )
        window.dismiss()
        window.component.dismissAllowingStateLoss()
        val dialogFactory = DialogFactory(context)
        dialogFactory.showOkCancelDialog(
            if (hasForbidden) "确定取消禁言吗？" else "确定要将该用户禁言吗？",
            "确定", "取消", true,
            object : DialogFactory.OkCancelDialogListener {
                override fun onOk() {
                    // hasForbidden is the state captured when the listener was built, and the
                    // request inverts it: true lifts the ban, false imposes it.
                    window.channelCore.forbidUserComment(
                        window.channelCore.currentChannelInfo.topSid,
                        window.channelCore.currentChannelInfo.subSid,
                        !hasForbidden,                                         // 是否禁言
                        window.component.presenter.mUid,    // 被禁言用户uid
                        null
                    )
                    // The result toast is skipped whenever presenter.mySelfOw is true.
                    if (!window.component.presenter.mySelfOw) {
                        window.component.toast(if (hasForbidden) "TA已被允许公屏发言" else "TA已被禁止公屏发言")
                    }
                }

                override fun onCancel() {
                }
            }
        )
    }
}
