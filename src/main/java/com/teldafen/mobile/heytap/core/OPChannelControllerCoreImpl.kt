/*
 * Replaces the base channel controller's stock UI and subscribe handling with this module's own
 * components. Each isIntercept hook does its work itself and returns true: it shows a dialog or
 * activity, posts an RxBus event, or calls IOPSubscribeCore. The two remaining overrides hand back
 * a program-info component and a Single carrying one anchor's subscribe state. DartsRegister binds
 * the class against AbsChannelControllerCore.
 */
package com.teldafen.mobile.heytap.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

import com.teldafen.mobile.heytap.component.OPLeaveChannelComponent
import com.teldafen.mobile.heytap.component.OPProgramInfoComponent
import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.teldafen.mobile.heytap.replay.OPMobileLiveReplayLeaveActivity
import com.teldafen.mobile.heytap.utils.OPComponentUtil
import com.teldafen.mobile.heytap.utils.OPUserInfoUtil
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.ui.mobilelive.MobileLiveReplayLeaveActivity
import com.yy.mobile.ui.utils.NavigationUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.domain.DomainManager
import com.yymobile.core.profile.IProfileCore

import io.reactivex.Single

@DartsRegister(dependent = AbsChannelControllerCore::class)
class OPChannelControllerCoreImpl : AbsChannelControllerCore() {
    /**
     * Nothing is drawn here. The panel is left to whatever listens on RxBus for
     * OP_OnShowBottomExpandFunctionsComponent_EventArgs.
     */
    override fun isInterceptShowSlideFunctionsComponent(): Boolean {
        RxBus.getDefault().post(OP_OnShowBottomExpandFunctionsComponent_EventArgs())
        // intercept old logic
        return true
    }

    /**
     * With a null fragmentManager no card is shown, yet true is still returned. The icon URL goes
     * through DomainManager's domain replacement first. The sid is set only when it is non-zero,
     * so 0 leaves the builder's default.
     */
    override fun isInterceptShowPersonalCard(
        uid: Long,
        isAnchor: Boolean,
        fromType: Int,
        fragmentManager: FragmentManager?,
        isReplay: Boolean,
        url: String,
        sid: Long
    ): Boolean {
        fragmentManager?.run {
            OPPersonalCardComponent.Builder()
                .uid(uid)
                .icon(DomainManager.replaceDownhdLogoYyComDomain(url))
                .isAnchor(isAnchor)
                .from(fromType)
                .isReplay(isReplay)
                .apply { if (sid != 0L) this.sid(sid) }
                .build()
                .show(this, "OPPersonalCardComponent")
        }
        return true
    }

    /**
     * Sends intention 1 for uid, with the cached profile serialized into extendInfo. Both
     * callbacks are empty, so the result and any error are dropped and the caller only learns that
     * the request was started.
     */
    @SuppressLint("CheckResult")
    override fun isInterceptSubscribe(uid: Long): Boolean {

        ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(uid).run {
            ICoreManagerBase.getCore(IOPSubscribeCore::class.java).requestSubscribe(
                1,
                uid,
                OPUserInfoUtil.genUserExtendInfoJson(this)
            )
        }.subscribe({

        }, {

        })

        return true
    }

    /**
     * Starts OPMobileLiveReplayLeaveActivity in place of the stock screen. The replay info travels
     * under the extra key defined on MobileLiveReplayLeaveActivity.
     */
    override fun isInterceptToMobileLiveReplayLeaveActivity(
        context: Activity,
        info: Parcelable
    ): Boolean {
        context.run {
            val intent = Intent(this, OPMobileLiveReplayLeaveActivity::class.java)
            intent.putExtra(MobileLiveReplayLeaveActivity.MOBILE_LIVE_LEAVE_INFO_KEY, info)
            NavigationUtils.slideStartActivity(this, intent)
        }
        return true
    }

    /**
     * The status query runs only for a logged-in user with a positive own uid and a positive
     * anchor uid. Its answer is discarded, and true is returned either way.
     */
    @SuppressLint("CheckResult")
    override fun isInterceptSecondVideoQuerySubscribe(uid: Long): Boolean {
        if (LoginUtil.isLogined() && LoginUtil.getUid() > 0 && uid > 0) {
            ICoreManagerBase.getCore(IOPSubscribeCore::class.java).querySubscribeStatus(uid).subscribe({

            }, {

            })
        }
        return true
    }

    override fun isInterceptPrivateChatComponent(
        uid: Long,
        fragmentManager: FragmentManager?
    ): Boolean {
        OPComponentUtil.showPrivateChatComponent(fragmentManager, uid)
        return true
    }

    /**
     * Shows OPLeaveChannelComponent for uid on the activity's support fragment manager.
     */
    override fun isInterceptShowLeaveChannelTip(
        uid: Long,
        fragmentActivity: FragmentActivity
    ): Boolean {
        OPLeaveChannelComponent.newInstance(uid).show(
            fragmentActivity.supportFragmentManager,
            "OPLiveChannelComponent"
        )
        return true
    }

    /**
     * The component is returned as Any to fit the base signature.
     */
    override fun interceptNewProgramInfoFragmentInstance(uid: Long): Any? {
        return OPProgramInfoComponent.newInstance(uid)
    }

    /**
     * The answer map is keyed by the anchor uid as a decimal string, so uid 123 is looked up under
     * "123".
     */
    override fun querySubscribeObservable(uid: Long): Single<Boolean?>? {
        return ICoreManagerBase.getCore(IOPSubscribeCore::class.java).querySubscribeStatus(uid).map {
            // An anchor missing from the answer is not subscribed (Rx carries no null).
            it.get(uid.toString()) ?: false
        }
    }

    companion object {
        private const val TAG = "OPChannelControllerCoreImpl"
    }
}
