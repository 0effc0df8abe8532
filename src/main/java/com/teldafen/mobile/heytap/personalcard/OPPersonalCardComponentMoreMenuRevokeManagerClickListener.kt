/*
 * Revokes the shown user's manager role in the current channel after confirmation in a dialog. The
 * click logs the uid and closes the menu and the card before the dialog opens. Cancelling leaves
 * the role unchanged.
 */
package com.teldafen.mobile.heytap.personalcard

import android.content.Context
import android.view.View
import com.yy.live.helper.DialogFactory
import com.yy.mobile.util.log.MLog

internal class OPPersonalCardComponentMoreMenuRevokeManagerClickListener(
    private val window: OPPersonalCardComponent.MoreMenuPopupWindow,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MLog.info(
            "OPPersonalCardComponent",
            "revoke manager, uid = ${window.component.presenter.mUid}"
        )
        window.dismiss()
        window.component.dismissAllowingStateLoss()
        val dialogFactory = DialogFactory(context)
        dialogFactory.showOkCancelDialog(
            "确定撤销该用户管理员身份吗？",
            "确定撤销", "暂不", true,
            object : DialogFactory.OkCancelDialogListener {
                override fun onOk() {
                    // The numbers 230 and 25 are passed in the reverse order from the set-manager
                    // listener, which passes 25 and then 230.
                    window.channelCore.setUserChannelRoler(
                        window.channelCore.currentChannelInfo.topSid,
                        window.channelCore.currentChannelInfo.subSid,
                        window.component.presenter.mUid,
                        230,
                        25
                    )
                }

                override fun onCancel() {
                }
            }
        )
    }
}
