/*
 * Handles a report that the same account is online on several clients. When more than one client
 * is listed, it shows a notice on the current screen that the user cannot cancel, and the notice's
 * only button leaves the channel and closes that screen.
 */
package com.teldafen.mobile.heytap.login

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.heytap.dialog.OPCommonDialog
import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.yy.mobile.bizmodel.login.multi.AudienceMultiLoginChecker
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yymobile.core.ICoreManagerBase

/**
 * 多端登录控制
 */
class OPAudienceMultiLoginChecker : AudienceMultiLoginChecker() {

    override fun multiLoginAction(info: OnLineInfo) {
        // An empty list or a single entry means no other client is present, so nothing is shown.
        if (info.onLineItems.size <= 1) {
            // 只有一个端
            return
        }
        // The dialog needs a FragmentActivity to host it; if the current activity is of another
        // type, or there is none, no notice is shown.
        val activity = GlobalActivityManager.getCurrentActivity() as? FragmentActivity ?: return
        if (activity.isFinishing) {
            return
        }
        OPCommonDialog.newInstance(title = "温馨提示",
                message = "你已在其他端进入直播频道，手机端自动退出。",
                negativeButtonText = "我知道了",
                onNegativeButtonClick = {
                    ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
                    activity.finish()
                },
                canCancel = false).show(activity.supportFragmentManager, "OPCommonDialog")
    }
}
