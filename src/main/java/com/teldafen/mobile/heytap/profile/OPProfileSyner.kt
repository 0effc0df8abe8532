/*
 * Fetches the logged-in user's nickname and avatar with a remote request, turns them into a
 * YYWebDbUserInfo and pushes the new values into the app's cached profile and user objects and its
 * event bus. The puller produces an OPThirdPartyUserInfo for the current uid. The transformer
 * checks that the uid still matches, stores the value in syncInfo and then, on the main thread,
 * posts the profile and user events and emits on onSyncInfo. The three parts are handed to the
 * ProfileSyner base, and unInit clears syncInfo before calling the base unInit.
 */
package com.teldafen.mobile.heytap.profile

import com.yy.ent.mobile.heytap.userinfo.dto.pb.nano.OPSynUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.base.profile.ProfilePuller
import com.yy.mobile.base.profile.ProfilePusher
import com.yy.mobile.base.profile.ProfileSyner
import com.yy.mobile.base.profile.ProfileTransformer
import com.yy.mobile.base.profile.YYWebDbUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onUpdateProfileByThirdParty_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.profile.IProfileCore
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

object OPProfileSyner : ProfileSyner<OPThirdPartyUserInfo, YYWebDbUserInfo>() {

    private const val TAG = "OPProfileSyner"

    /**
     * The transformer writes this on the thread where transform runs, and other code may read it
     * elsewhere, so volatile makes the latest value visible across threads.
     */
    @Volatile
    var syncInfo: OPThirdPartyUserInfo? = null

    /**
     * A PublishSubject replays nothing, so a subscriber only sees values emitted after it
     * subscribes.
     */
    private val onSyncInfoInner = PublishSubject.create<OPThirdPartyUserInfo>()

    /**
     * Values arrive on the main thread, because onNext is called only inside the block scheduled
     * there.
     */
    val onSyncInfo: Observable<OPThirdPartyUserInfo> = onSyncInfoInner

    override val puller: ProfilePuller<OPThirdPartyUserInfo> = OPInfoPuller()
    override val pusher: ProfilePusher<YYWebDbUserInfo> = OPProfilePusher()
    override val transformer: ProfileTransformer<OPThirdPartyUserInfo, YYWebDbUserInfo> = OPToYYTransform()

    override fun unInit() {
        syncInfo = null
        super.unInit()
    }

    private class OPInfoPuller : ProfilePuller<OPThirdPartyUserInfo> {
        override fun pullUserInfo(): Single<OPThirdPartyUserInfo> {
            // Nothing runs until subscription, and each subscription sends its own request.
            return Single.create { emitter ->
                val uid = LoginUtil.getUid()
                MLog.info(TAG, "pullUserInfo: uid = $uid")
                // A uid of zero or below fails the Single at once and sends no request.
                if (uid <= 0) {
                    emitter.onError(Throwable("Can't sync oppo user info with uid = $uid"))
                    return@create
                }
                val reqObs: Flowable<OPSynUserInfo.SynUserInfoRsp> =
                    ICoreManagerBase.getEntCore().sendAsFlowable(
                        OPSynUserInfo.SynUserInfoRsp::class.java,
                        OPSynUserInfo.SynUserInfoReq()
                    )
                // The request is subscribed on the io scheduler, and its callbacks complete the
                // outer emitter on whatever thread delivers the response.
                reqObs.subscribeOn(Schedulers.io()).subscribe({
                    MLog.info(TAG, "pullUserInfo: rsp = $it")
                    // Only result 0 counts as success; any other code fails with the response's
                    // msg.
                    if (it.result == 0) {
                        // This uses the uid read before the request, so transform can tell if the
                        // login changed meanwhile.
                        emitter.onSuccess(OPThirdPartyUserInfo(uid, it.nick, it.avatar))
                    } else {
                        emitter.onError(Throwable(it.msg))
                    }
                }, {
                    emitter.onError(it)
                })
            }
        }
    }

    private class OPToYYTransform : ProfileTransformer<OPThirdPartyUserInfo, YYWebDbUserInfo> {
        private val profileCore = ICoreManagerBase.getCore(IProfileCore::class.java)
        private val userCore = ICoreManagerBase.getUserCore()

        override fun transform(userInfo: OPThirdPartyUserInfo): YYWebDbUserInfo {
            val uid = LoginUtil.getUid()
            // If the pull ran for uid 100 but the current uid is now 200, this throws; a uid of 0
            // or below also throws even when both match.
            if (uid == userInfo.yyUid && uid > 0) {
                syncInfo = userInfo
                // These broadcasts are queued, so transform returns before they run.
                AndroidSchedulers.mainThread().scheduleDirect {
                    broadcastEntUserInfo(userInfo)
                    broadcastUserInfo(userInfo)
                    onSyncInfoInner.onNext(userInfo)
                }
                return YYWebDbUserInfo(userInfo.yyUid, userInfo.nick, null, null, userInfo.avatar)
            } else {
                throw IllegalStateException(
                    "Want to sync vivo user info with uid ${userInfo.yyUid} " +
                            "but current user uid is $uid"
                )
            }
        }

        private fun broadcastEntUserInfo(userInfo: OPThirdPartyUserInfo) {
            // A cached profile is reused so its other fields keep their values; only when none is
            // cached is a new OPEntUserInfo created.
            var profile: EntUserInfo? = profileCore.getCachedProfileInfo(userInfo.yyUid)
            if (profile == null) {
                profile = OPEntUserInfo()
            }
            profile.uid = userInfo.yyUid
            // A null nick or avatar leaves the existing value untouched.
            userInfo.nick?.let { profile.nickName = it }
            if (profile is OPEntUserInfo) {
                userInfo.nick?.let { profile.setNick(it) }
                userInfo.avatar?.let { profile.setLogo(it) }
            }
            // Both events carry the same updated instance.
            RxBus.getDefault().post(IProfileClient_onRequestProfile_EventArgs(profile))
            RxBus.getDefault().post(IProfileClient_onUpdateProfileByThirdParty_EventArgs(profile))
        }


        private fun broadcastUserInfo(userInfo: OPThirdPartyUserInfo) {
            MLog.info(TAG, "broadcastUserInfo userInfo: $userInfo")
            // With no cached user info, nothing is updated or posted.
            val yyUserInfo = userCore.getCacheUserInfoByUid(userInfo.yyUid) ?: return
            userInfo.nick?.let { yyUserInfo.nickName = it }
            userInfo.avatar?.let { yyUserInfo.iconUrl = it }
            RxBus.getDefault().post(
                IUserClient_onRequestDetailUserInfo_EventArgs(
                    userInfo.yyUid, yyUserInfo, false, null
                )
            )
        }
    }

    private class OPProfilePusher : ProfilePusher<YYWebDbUserInfo> {
        override fun pushUserInfo(userInfo: YYWebDbUserInfo) {}
    }
}
