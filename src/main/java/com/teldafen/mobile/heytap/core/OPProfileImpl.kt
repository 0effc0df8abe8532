/*
 * Customizes the profile core. User-info replies become OPEntUserInfo objects, are cached in
 * mCachedInfoes by uid and are announced on RxBus. This happens both for pushed protocol messages
 * in onReceive and for the Single returned by requestProfileObservable. queryFansNum sends a
 * fans-count request tagged with the package name and reposts the reply as an event, keeping only
 * the latest request subscribed through disposable. Third-party profile updates also replace
 * cached entries, but only between onEventBind and onEventUnBind.
 */
package com.teldafen.mobile.heytap.core

import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onUpdateProfileByThirdParty_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.profile.ProfileImpl
import com.yymobile.core.profile.ProfileProtocol
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@DartsRegister(dependent = IProfileCore::class)
class OPProfileImpl : ProfileImpl(), IProfileCore {

    companion object {
        private const val TAG = "OPProfileImpl"
    }

    /**
     * Holds the current fans-count subscription; each queryFansNum call disposes the previous one
     * first, so an older reply is not posted after a newer request.
     */
    private var disposable: Disposable? = null
    /**
     * Created lazily on the first onEventBind and reused on later bind calls.
     */
    private var mOPProfileImplSniperEventBinder: EventBinder<OPProfileImpl>? = null

    override fun requestProfile(uid: Long) {
        // A uid of 0 returns early, so no base request is made for it.
        if (0L == uid) {
            return
        }
        super.requestProfile(uid)
    }

    override fun queryFansNum(anchorId: Long) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "queryFansNum--anchorId=$anchorId")
        }

        val entProtocol = ProfileProtocol.FansNumReq()
        entProtocol.anchorId = Uint32.toUInt(anchorId)
        // Every fans-count request carries the host app's package name under the oppoPName key of
        // its extension map.
        entProtocol.extendInfo["oppoPName"] = this.context.applicationContext.packageName
        disposable?.dispose()
        disposable = ICoreManagerBase.getEntCore()
                .sendAsSingle(ProfileProtocol.FansNumRsp::class.java, entProtocol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "queryFansNum " + it.count)

                    // The event takes the result, anchor id and count from the reply, narrowed to
                    // Int/Long, so the anchor id is the server's, not the argument.
                    RxBus.getDefault().post(
                            IProfileClient_onQueryFansNum_EventArgs(
                                    it.result.toInt(),
                                    it.anchorId.toLong(),
                                    it.count.toInt()
                            )
                    )
                }, { t -> MLog.error(TAG, t) })
    }

    override fun onReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        //userinfo
        val protocol = busEventArgs.protocol
        // Only user-info replies of the mobile-ent max type are handled here; every other message
        // falls through to the base onReceive.
        if (protocol.maxType == ProfileProtocol.MsgMaxType.MOBENT_MAX
                && protocol.minType == ProfileProtocol.UserInfoRsp.sMinType) {
            val p = protocol as ProfileProtocol.UserInfoRsp
            val userinfo = p.userinfo
            val info = OPEntUserInfo()

            // Each numeric field falls back to 0 when missing or not a number, and text fields
            // fall back to empty; e.g. uid "abc" yields 0, so the entry is cached under key 0.
            info.uid = userinfo["uid"]?.toLongOrNull() ?: 0
            info.age = userinfo["age"]?.toIntOrNull() ?: 0
            info.nick = userinfo["nick"] ?: ""
            // Only the exact string "1" marks the user as living; "true" or "2" give 0.
            info.isLiving = if (userinfo["isliving"] == "1") 1 else 0
            info.roomIdLong = userinfo["long_roomid"]?.toLongOrNull() ?: 0
            info.topId = userinfo["topCid"]?.toLongOrNull() ?: 0
            info.subId = userinfo["subCid"]?.toLongOrNull() ?: 0
            info.sex = userinfo["sex"]?.toIntOrNull() ?: 0
            // gender copies sex and nickName copies nick, so each pair always matches in the built
            // object.
            info.gender = info.sex
            info.sign = userinfo["sign"] ?: ""
            info.logo = userinfo["logo"] ?: ""
            info.grade = userinfo["userGrade"]?.toIntOrNull() ?: 0
            // userType is read from the reply's isAnchor field, not from the map, and is 1 only
            // when that field equals 1.
            info.userType = if (p.isAnchor.toInt() == 1) 1 else 0
            info.nickName = info.nick

            MLog.info(TAG, "ProfileImpl onRequestProfile info = $info")

            // The cache is updated before the event is posted, so a subscriber that reads the
            // cache afterwards finds this entry.
            mCachedInfoes.put(info.uid, info)
            RxBus.getDefault().post(IProfileClient_onRequestProfile_EventArgs(info))
            // Returning here keeps the base onReceive from handling the same user-info reply.
            return
        }

        super.onReceive(busEventArgs)

    }

    /**
     * Reached through OPProfileImplEventBinder; the given info overwrites any cached entry with
     * the same uid, and no profile event is posted.
     */
    @BusEvent
    fun onUpdateProfileByThirdParty(eventArgs: IProfileClient_onUpdateProfileByThirdParty_EventArgs) {
        MLog.info(TAG, "onUpdateProfileByThirdParty")
        mCachedInfoes.put(eventArgs.info.uid, eventArgs.info)
    }

    /**
     * Builds the same OPEntUserInfo as onReceive. Caching and the event post sit inside map, so
     * they run only when the returned Single is subscribed and succeeds. No schedulers are applied
     * here, so the caller chooses them.
     */
    override fun requestProfileObservable(uid: Long): Single<EntUserInfo>? {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "ProfileImpl requestProfile uid = $uid")
        }
        val entProtocol = ProfileProtocol.UserInfoReq()
        entProtocol.uid = Uint32.toUInt(uid)
        return ICoreManagerBase.getEntCore().sendAsSingle(
                ProfileProtocol.UserInfoRsp::class.java,
                entProtocol
        ).map { p ->
            val userinfo = p.userinfo

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "ProfileImpl onRequestProfile p = ${p.result}")
            }
            val info = OPEntUserInfo().apply {
                this.uid = userinfo["uid"]?.toLongOrNull() ?: 0
                this.age = userinfo["age"]?.toIntOrNull() ?: 0
                this.nick = userinfo["nick"] ?: ""
                this.isLiving = if (userinfo["isliving"] == "1") 1 else 0
                this.roomIdLong = userinfo["long_roomid"]?.toLongOrNull() ?: 0
                this.topId = userinfo["topCid"]?.toLongOrNull() ?: 0
                this.subId = userinfo["subCid"]?.toLongOrNull() ?: 0
                this.sex = userinfo["sex"]?.toIntOrNull() ?: 0
                this.gender = this.sex
                this.sign = userinfo["sign"] ?: ""
                this.logo = userinfo["logo"] ?: ""
                this.grade = userinfo["userGrade"]?.toIntOrNull() ?: 0
                this.userType = if (p.isAnchor.toInt() == 1) 1 else 0
                this.nickName = this.nick
            }

            MLog.info(TAG, "ProfileImpl onRequestProfile info = $info")

            mCachedInfoes.put(info.uid, info)
            RxBus.getDefault().post(IProfileClient_onRequestProfile_EventArgs(info))

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "ProfileImpl onRequestProfile info = $info")
            }

            info
        }
    }

    /**
     * Base bindings come first, then this class's binder attaches the third-party update
     * subscription.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mOPProfileImplSniperEventBinder == null) {
            mOPProfileImplSniperEventBinder = OPProfileImplEventBinder()
        }
        mOPProfileImplSniperEventBinder?.bindEvent(this)
    }

    /**
     * Base events are unbound first, then the binder's subscription; the binder object is kept for
     * the next onEventBind.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        mOPProfileImplSniperEventBinder?.unBindEvent()
    }
}
