/*
 * Keeps the logged-in user's privilege and barrage colour settings in BehaviorSubjects, so
 * subscribers get the latest value at once and getters can read it directly. requestUserPrivilege
 * updates the privilege, may queue a level-up effect and fetches colour settings. Join-channel
 * events reach onJoinChannelSuccess through the event binder and queue a join effect. While the
 * component flag is set, both effect kinds are posted on RxBus; otherwise they wait in locked
 * lists. Barrage broadcasts are turned into bus events with resolved colours.
 */
package com.teldafen.mobile.heytap.privilege

import android.graphics.Color

import com.teldafen.mobile.heytap.privilege.events.HeyTap_DanMu_EventArgs
import com.teldafen.mobile.heytap.privilege.events.HeyTap_JoinChannelSVGA_EventArgs
import com.teldafen.mobile.heytap.privilege.events.HeyTap_LevelUpSVGA_EventArgs
import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.LevelChangeSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo
import com.teldafen.mobile.heytap.privilege.utils.JoinChannelLevelUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

/**
 * The user's privilege (level, red nickname, colour barrage), the barrage colour settings, barrage
 * send and barrage broadcasts, and the join-channel / level-up effects. Effects are queued while
 * no UserPrivilegeComponent is ready and posted once it is.
 */
@DartsRegister(dependent = IUserPrivilegeCore::class, lazyLoad = false)
class UserPrivilegeCoreImpl : AbstractBaseCore(), EventCompat, IUserPrivilegeCore {

    /**
     * Empty until the first requestUserPrivilege, so until then getUserPrivilegeInfo returns null
     * and onJoinChannelSuccess treats the level as 0.
     */
    private val privilegeSubject = BehaviorSubject.create<UserPrivilegeInfo>()
    private val colorSettingSubject = BehaviorSubject.create<Danmu.DanmuColorSettingResp>()
    /**
     * Both effect queues are only accessed inside synchronized blocks on the list itself.
     */
    private val joinChannelQueue = mutableListOf<JoinChannelSVGAInfo>()
    private val levelUpQueue = mutableListOf<LevelChangeSVGAInfo>()
    private val disposables = CompositeDisposable()

    /**
     * Volatile so a change made by setUserPrivilegeComponentInit is seen by offer calls running on
     * other threads.
     */
    @Volatile
    private var isComponentInit = false

    private var mUserPrivilegeCoreImplSniperEventBinder: EventBinder<UserPrivilegeCoreImpl>? = null

    /**
     * Property initializers run before this block in declaration order, so the binder field above
     * is already set to null when onEventBind stores into it. If that field were declared below
     * this block, its null initializer would wipe the binder after binding.
     */
    init {
        MLog.info(TAG, "init")
        disposables.add(ICoreManagerBase.getEntCore().registerBroadcast(Danmu.DanmuBroadcast::class.java)
                .subscribe(Consumer { onDanmuBroadcast(it) }, RxUtils.errorConsumer(TAG, "danmu broadcast error")))
        onEventBind()
    }

    override fun subscribeUserPrivilegeInfo(): BehaviorSubject<UserPrivilegeInfo> = privilegeSubject

    override fun subscribeDanmuColorSetting(): BehaviorSubject<Danmu.DanmuColorSettingResp> = colorSettingSubject

    override fun getUserPrivilegeInfo(): UserPrivilegeInfo? = privilegeSubject.value

    override fun getDanmuSettingRsp(): Danmu.DanmuColorSettingResp? = colorSettingSubject.value

    /**
     * Takes the user's privilege as now known. A higher level than before gives a level-up
     * effect; colour barrage fetches the colour settings.
     */
    override fun requestUserPrivilege(userPrivilegeInfo: UserPrivilegeInfo) {
        MLog.info(TAG, "requestUserPrivilege: $userPrivilegeInfo")
        // Read before onNext so the comparison is against the previous value. Example: old level 3
        // and new level 5 give LevelChangeSVGAInfo(3, 5). The first call, which has no old value,
        // gives no effect, and neither does an equal or lower level.
        val old = privilegeSubject.value
        privilegeSubject.onNext(userPrivilegeInfo)
        if (old != null && userPrivilegeInfo.level > old.level) {
            offerLevelUp(LevelChangeSVGAInfo(old.level, userPrivilegeInfo.level))
        }
        // Every call with canColorBarrage sends a fresh settings request, even if settings were
        // fetched before.
        if (userPrivilegeInfo.canColorBarrage) {
            requestDanmuColorSetting()
        }
    }

    private fun requestDanmuColorSetting() {
        disposables.add(sendEntRequest(Danmu.DanmuColorSettingResp::class.java, Danmu.DanmuColorSettingReq())
                .subscribe(Consumer {
                    MLog.info(TAG, "danmu color setting: ${it.privileges.size} colors")
                    colorSettingSubject.onNext(it)
                }, RxUtils.errorConsumer(TAG, "danmu color setting error")))
    }

    /**
     * The request carries the chosen colour string, the text and the cached nickname, which is
     * empty when unknown. The Flowable is returned to the caller and not subscribed here.
     */
    override fun sendBarrage(color: String, message: String): Flowable<Danmu.SendDanmuResp> {
        val req = Danmu.SendDanmuReq()
        req.color = color
        req.msg = message
        req.nickName = selfNick()
        return sendEntRequest(Danmu.SendDanmuResp::class.java, req)
    }

    /**
     * A null nick or message becomes an empty string. Nickname and level colours come from the
     * sender's level, and a missing or unparseable text colour falls back to white, a background
     * to transparent. The last flag is true when the sender's uid is the logged-in uid.
     */
    private fun onDanmuBroadcast(broadcast: Danmu.DanmuBroadcast) {
        val level = broadcast.level
        val event = HeyTap_DanMu_EventArgs(
                broadcast.nick ?: "",
                JoinChannelLevelUtil.getNickNameColor(level, null),
                level,
                JoinChannelLevelUtil.getLevelColor(level, null),
                broadcast.msg ?: "",
                parseColor(broadcast.color, Color.WHITE),
                parseColor(broadcast.background, Color.TRANSPARENT),
                broadcast.uid == LoginUtil.getUid())
        RxBus.getDefault().post(event)
    }

    /**
     * Entering a channel with a privilege level plays the join effect for the user.
     */
    @BusEvent
    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Nothing is offered when not logged in, when no privilege is known yet, or when the level
        // is 0.
        val level = privilegeSubject.value?.level ?: 0
        if (LoginUtil.isLogined() && level > 0) {
            offerJoinChannel(JoinChannelSVGAInfo(LoginUtil.getUid(), selfNick(), level))
        }
    }

    private fun offerJoinChannel(info: JoinChannelSVGAInfo) {
        // Posts at once when the component is ready; otherwise the effect waits until the
        // component reads it through userJoinChannelCacheQueue.
        if (isComponentInit) {
            RxBus.getDefault().post(HeyTap_JoinChannelSVGA_EventArgs(info))
        } else {
            synchronized(joinChannelQueue) { joinChannelQueue.add(info) }
        }
    }

    private fun offerLevelUp(info: LevelChangeSVGAInfo) {
        if (isComponentInit) {
            RxBus.getDefault().post(HeyTap_LevelUpSVGA_EventArgs(info))
        } else {
            synchronized(levelUpQueue) { levelUpQueue.add(info) }
        }
    }

    /**
     * The component reads the queued join effects itself; queued level-ups are posted here.
     */
    override fun setUserPrivilegeComponentInit(isInit: Boolean) {
        // The flag is set before flushing, so level-ups offered from now on post directly. The
        // queue is copied and cleared under the lock and posted outside it, in queued order.
        // Passing false only makes later effects queue again.
        isComponentInit = isInit
        if (isInit) {
            val pending = synchronized(levelUpQueue) {
                levelUpQueue.toList().also { levelUpQueue.clear() }
            }
            pending.forEach { RxBus.getDefault().post(HeyTap_LevelUpSVGA_EventArgs(it)) }
        }
    }

    /**
     * Returns a copy, so later additions or a clear do not change a list the caller already holds.
     */
    override fun userJoinChannelCacheQueue(): List<JoinChannelSVGAInfo> =
            synchronized(joinChannelQueue) { joinChannelQueue.toList() }

    override fun clearJoinChannelCacheQueue() {
        synchronized(joinChannelQueue) { joinChannelQueue.clear() }
    }

    private fun selfNick(): String =
            ICoreManagerBase.getUserCore()?.getCacheUserInfoByUid(LoginUtil.getUid())?.nickName ?: ""

    /**
     * Null or empty gives the default without logging. A string Color.parseColor rejects, such as
     * "zzz", is logged and also gives the default.
     */
    private fun parseColor(color: String?, default: Int): Int {
        if (color.isNullOrEmpty()) {
            return default
        }
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            MLog.error(TAG, "bad color $color")
            default
        }
    }

    /**
     * The binder is created once and reused; bindEvent itself ignores calls while already bound.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mUserPrivilegeCoreImplSniperEventBinder == null) {
            mUserPrivilegeCoreImplSniperEventBinder = `UserPrivilegeCoreImpl$$EventBinder`()
        }
        mUserPrivilegeCoreImplSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mUserPrivilegeCoreImplSniperEventBinder?.unBindEvent()
    }

    companion object {
        private const val TAG = "UserPrivilegeCoreImpl"
    }
}
