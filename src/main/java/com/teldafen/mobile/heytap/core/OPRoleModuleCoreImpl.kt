/*
 * Reacts to channel role changes with toasts, a public channel notice and dialogs.
 * onChannelRolesChange tells the logged-in user when their own role moves into or out of the
 * 150-and-above range. When any uid is promoted into that range and the Activity is valid, it
 * posts a congratulation notice naming that user. If no name is known yet, the uid goes into
 * requestUserInfoForAdmin, a listener for user-info replies is registered on RxBus, and only then
 * is basic user info requested. The pending set is shared across calls and is concurrent. The two
 * feedback methods show dialogs only for logged-in users.
 */
package com.teldafen.mobile.heytap.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.teldafen.mobile.heytap.R
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkDialog
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.AdminInfo
import com.yymobile.core.role.RoleModuleCore
import com.yymobile.core.user.IUserCore

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

@DartsRegister(dependent = RoleModuleCore::class)
open class OPRoleModuleCoreImpl : RoleModuleCore {

    /**
     * Builds a new DialogLinkManager on each call; nothing is cached.
     */
    private fun getDialogManager(context: Context): DialogLinkManager {
        return DialogLinkManager(context)
    }

    @SuppressLint("CheckResult")
    fun onChannelRolesChange(context: Context, uid: Long, role: AdminInfo, isUp: Boolean) {
        if (isUp) {
            // On promotion, the new role is checked. For example, the logged-in uid with role 200
            // gets the toast, while role 100 gets none.
            if (uid == LoginUtil.getUid() && role.role >= 150) {
                SingleToastUtil.showToast("您已被设为管理员")
            }
        } else {
            // On demotion, preRole (the role before the change) is checked. For example, preRole
            // 150 falling to 0 shows the toast.
            if (uid == LoginUtil.getUid() && role.preRole >= 150) {
                SingleToastUtil.showToast("您已被取消管理员")
            }
        }
        // The notice is sent only when ActivityCheckUtils accepts the Activity.
        if (ActivityCheckUtils.checkActivityValid(context as Activity)) {
            // Only promotions of a positive uid into the 150-and-above range produce a notice.
            if (uid > 0 && isUp && role.role >= 150) {
                // A blank AdminInfo name falls back to the cached nickname, which is null when the
                // user is not in the cache.
                val name = if (role.userName.isNullOrBlank()) ICoreManagerBase.getUserCore().getCacheUserInfoByUid(uid)?.nickName else role.userName
                if (!name.isNullOrBlank()) {
                    ICoreManagerBase.getCore(IChatEmotionCore::class.java).sendNoticeToFair("恭喜 $name 成为频道管理")
                } else {
                    // Wait for the requested user info so the notice can show the nick name, only once
                    requestUserInfoForAdmin.add(uid)
                    // The listener is registered before the request below, so a fast reply cannot
                    // arrive unseen.
                    RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter {
                            // The flag is kept per uid. Each time a uid is added, only the first
                            // matching reply removes it and sends a notice; other pending waits
                            // for the same uid get nothing.
                            it.userId == uid && requestUserInfoForAdmin.remove(uid)
                        }
                        .firstOrError()
                        .timeout(10, TimeUnit.SECONDS)
                        .subscribe({
                            // The name comes from the reply event, not from AdminInfo.
                            ICoreManagerBase.getCore(IChatEmotionCore::class.java).sendNoticeToFair("恭喜 ${it.info.nickName} 成为频道管理")
                        }, {
                            // Both a 10-second timeout with no matching reply and a stream error
                            // end up here, and no notice is sent.
                            MLog.error("RoleModuleCore", it)
                        })
                    // Sent only after the listener exists, as explained above.
                    ICoreManagerBase.getCore(IUserCore::class.java).requestBasicUserInfo(listOf(uid), false)
                }

            }
        }
    }

    /**
     * Shows the change-role title, message, ok and cancel strings from resources, and only to
     * logged-in users.
     */
    fun onCommonAuthUnicast(context: Context) {
        if (LoginUtil.isLogined()) {
            getDialogManager(context).showTitleMessageOkCancelDialog(context.getString(R.string.str_changerole_feedback_title), context
                    .getString(R.string.str_changerole_feedback), context.getString(R.string.str_changerole_feedback_ok), context
                    .getString(R.string.str_changerole_feedback_cancel), true, true, object:DialogLinkManager.OkCancelDialogListener{
                override fun onOk() {
                }

                override fun onCancel() {
                }
            })
        }
    }

    /**
     * Puts the given name into the anchor feedback string and shows it in a single-button
     * OkDialog.
     */
    fun onChannelRolesChangeFeedback(context: Context, name: String) {
        if (LoginUtil.isLogined()) {
            getDialogManager(context).showDialog(OkDialog(String.format(context.getString(R.string.str_changerole_anchor_feedback), name),
                context.getString(R.string.str_changerole_anchor_feedback_ok), 0, true, null))
        }
    }

    /**
     * Holds uids whose user info is awaited for an admin notice. The filter's remove lets one
     * reply consume each entry.
     */
    private val requestUserInfoForAdmin = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())
}
