/*
 * Grants the shown user the manager role in the current channel from the more menu. After logging
 * and closing the menu and the card, it shows a toast instead when the admin list is too long.
 * Otherwise it asks for confirmation and sends the role change on OK.
 */
package com.teldafen.mobile.heytap.personalcard

import android.content.Context
import android.view.View
import com.yy.live.helper.DialogFactory
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog

internal class OPPersonalCardComponentMoreMenuSetManagerClickListener(
    private val channelAdminList: List<Any?>,
    private val window: OPPersonalCardComponent.MoreMenuPopupWindow,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MLog.info(
            "OPPersonalCardComponent",
            "set up manager, uid = ${window.component.presenter.mUid}"
        )
        window.dismiss()
        window.component.dismissAllowingStateLoss()
        // The size check runs before any dialog: a list of 11 or more entries shows the toast,
        // while a list of exactly 10 still allows one more manager.
        if (channelAdminList.size > 10) {
            SingleToastUtil.showToast("当前管理员数量已达上限")
        } else {
            val dialogFactory = DialogFactory(context)
            dialogFactory.showOkCancelDialog(
                "确定设置该用户为管理员吗？",
                "确定设置", "暂不", true,
                object : DialogFactory.OkCancelDialogListener {
                    override fun onOk() {
                        window.channelCore.setUserChannelRoler(
                            window.channelCore.currentChannelInfo.topSid,
                            window.channelCore.currentChannelInfo.subSid,
                            window.component.presenter.mUid,
                            25,
                            230
                        )
                    }

                    override fun onCancel() {
                    }
                }
            )
        }
    }
}
