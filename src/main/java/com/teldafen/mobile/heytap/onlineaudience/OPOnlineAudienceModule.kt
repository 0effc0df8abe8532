/*
 * Wraps two paths to audience data for the current channel. The first is a one-shot request built
 * from the current top-mic user and channel ids, answered by a single response. The second
 * subscribes to server-pushed audience list broadcasts. Both switch to the Android main thread
 * before turning the received audience items into a Kotlin list, so subscribers can update views
 * directly.
 */
package com.teldafen.mobile.heytap.onlineaudience

import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import protocol.server.nano.OPAudienceList

class OPOnlineAudienceModule {

    fun requestAudienceList(): Single<List<OPAudienceList.AudienceItem>> {
        return ICoreManagerBase.getEntCore()
                .sendAsSingle(OPAudienceList.PAudienceListRsp::class.java, OPAudienceList.PAudienceListReq().apply {
                    // The ids are read once, when this method is called, so after a channel switch
                    // a new call is needed.
                    ICoreManagerBase.getChannelLinkCore().let {
                        uid = it.currentTopMicId
                        topcid = it.currentChannelInfo.topSid
                        subcid = it.currentChannelInfo.subSid
                    }
                    MLog.info(TAG, "req: anchorUid = ${this.uid}, topcid = ${this.topcid}, " +
                            "subcid = ${this.subcid}")
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    it.audienceList.toList().toMutableList()
                }
    }

    fun registerAudienceListNotify(): Flowable<List<OPAudienceList.AudienceItem>> {
        return ICoreManagerBase.getEntCore()
                .registerBroadcast(OPAudienceList.NotifyRoomUserList::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    it.audienceList.toMutableList()
                }
    }

    companion object {
        private const val TAG = "OPOnlineAudienceModule"
    }
}
