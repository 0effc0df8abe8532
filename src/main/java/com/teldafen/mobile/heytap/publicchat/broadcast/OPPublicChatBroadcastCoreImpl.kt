/*
 * Turns channel-entry events into notice messages in the channel's public chat, and announces the
 * local user's own entry. The init block binds the event proxy, registers the protocol classes and
 * subscribes to EntranceMsg broadcasts. From then on, incoming entertainment protocols reach
 * onReceive through the binder, and EntranceMsg broadcasts are mapped in registerEntranceMsg. Both
 * paths build EnterChannelMessage objects and append them through the channel link core.
 * enterChannelTextRequest goes the other way: it waits for profile info, shows the local entry
 * message at once, then builds and sends a PMobileEnterChannelReq carrying uid, nick, extInfo and
 * device fields.
 */
package com.teldafen.mobile.heytap.publicchat.broadcast

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.teldafen.mobile.heytap.profile.OPThirdPartyUserInfo
import com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastProtocol.PMobileEnterChannelBroadCast
import com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastProtocol.PMobileEnterChannelReq
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.user.tag.domain.pb.mobile.nano.UserTagPro.EntranceMsg
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.ui.publicchat.EnterChannelMessage
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCoreEx
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.cavalier.ITaskCore
import com.yymobile.core.channel.ChannelMessage.ChannelMsgType
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.medal.PenetrateInfoEntry
import com.yymobile.core.statistic.IHiidoStatisticCore

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import org.json.JSONException
import org.json.JSONObject

@DartsRegister(dependent = IPublicChatBroadcastCore::class, lazyLoad = false)
class OPPublicChatBroadcastCoreImpl : AbstractBaseCore(), EventCompat, IPublicChatBroadcastCoreEx {

    companion object {
        private const val TAG = "OPPublicChatBroadcastCoreImpl"
    }

    /**
     * Created on the first onEventBind and kept after unbinding, so later bind calls reuse the
     * same proxy instead of creating a second one.
     */
    private var mOPPublicChatBroadcastCoreImplSniperEventBinder: OPPublicChatBroadcastCoreImplEventBinder? = null

    /**
     * Runs once per instance. The EntranceMsg subscription's Disposable is not kept here, so the
     * subscription lasts as long as its source keeps it.
     */
    init {
        MLog.info(TAG, "init")
        onEventBind()
        OPPublicChatBroadcastProtocol.registerProtocols()
        registerEntranceMsg()
    }

    override fun onEventBind() {
        super.onEventBind()
        // A repeated bind reaches bindEvent again, but the proxy's compareAndSet makes that second
        // call do nothing.
        if (mOPPublicChatBroadcastCoreImplSniperEventBinder == null) {
            mOPPublicChatBroadcastCoreImplSniperEventBinder = OPPublicChatBroadcastCoreImplEventBinder()
        }
        mOPPublicChatBroadcastCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinding before any bind is a no-op. The binder field is not cleared.
        if (mOPPublicChatBroadcastCoreImplSniperEventBinder != null) {
            mOPPublicChatBroadcastCoreImplSniperEventBinder!!.unBindEvent()
        }
    }

    /**
     * Filters first on max type and then on min type, so any other protocol returns at once. Each
     * element of "list" becomes one notice message unless it has ignore == 1 or its uid equals the
     * logged-in uid; enterChannelTextRequest already appends the local user's own entry.
     */
    @BusEvent
    fun onReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        // A JSONException, such as a missing "list" key or an extInfo that is not valid JSON, ends
        // the loop. Entries appended before it stay in the chat, and later ones are dropped.
        try {
            val entProtocol = busEventArgs.protocol
            if (entProtocol.getMaxType() != OPPublicChatBroadcastProtocol.MsgMaxType.MAX_TYPE_PUBLICCHAT_BROADCAST) {
                return
            }
            if (entProtocol.getMinType() == OPPublicChatBroadcastProtocol.MsgMinType.MIN_TYPE_ENTERCHANNEL_BROADCAST) {
                val enterBroadcast = entProtocol as PMobileEnterChannelBroadCast
                val list = enterBroadcast.jsonStr.getJSONArray("list")
                MLog.debug(TAG, "[onReceive] list = $list")
                for (i in 0 until list.length()) {
                    val textMsg = EnterChannelMessage()
                    textMsg.channelMessageType = ChannelMsgType.NOTICE_MESSAGE_TYPE
                    val entranceObject = list.getJSONObject(i)
                    val ignore = entranceObject.optInt("ignore")
                    // Example: {"uid":5,"nick":"a","ignore":0} with a logged-in uid of 7 gives the
                    // text "a 来了" and uid 5. The same entry with uid 7 or with ignore 1 is
                    // skipped.
                    if (ignore != 1 && entranceObject.optLong("uid") != LoginUtil.getUid()) {
                        textMsg.text = entranceObject.optString("nick") + " 来了"
                        textMsg.nickname = entranceObject.optString("nick")
                        textMsg.uid = entranceObject.optLong("uid")
                        // optString yields "" when "extInfo" is absent, so the medal, from and
                        // hdid tail entries are simply not set.
                        val extInfoString = entranceObject.optString("extInfo")
                        if (!TextUtils.isEmpty(extInfoString)) {
                            val extInfo = JSONObject(extInfoString)
                            val tinyVideoData = extInfo.optString("TinyVideoData")
                            val penetrateInfoEntry = MedalCenter.getInstance().parserEnterInfo(extInfo)
                            MedalCenter.getInstance().createMedalEntry(textMsg, penetrateInfoEntry)
                            textMsg.tailMap.put("fromTinyVideoEnter", tinyVideoData)
                            if (MLog.isLogLevelAboveDebug()) {
                                MLog.debug(TAG, "tinyVideoData-->$tinyVideoData")
                            }
                            // The null fallback makes a missing "from" skip generateFrom and the
                            // tail entry, while an empty value is still passed on.
                            extInfo.optString("from", null)?.let {
                                textMsg.generateFrom(it)
                                textMsg.tailMap.put("from", it)
                            }
                            // hdid becomes "" when extInfo lacks it.
                            textMsg.tailMap.put("hdid", extInfo.optString("hdid"))
                        }
                        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(textMsg)
                    }
                }
            }
        } catch (e: JSONException) {
            MLog.error(TAG, e.message)
        }

    }

    /**
     * Passes null text and an empty tinyVideoInfo, which the isEmpty checks treat like absent
     * values, so only the plain "来了" message and basic request fields result.
     */
    override fun enterChannelRequest() {
        enterChannelTextRequest(null, "")
    }

    override fun enterChannelTextRequest(text: String?, tinyVideoInfo: String?) {
        enterChannelTextRequest(text, tinyVideoInfo, "")
    }

    /**
     * Returns the subscription so callers can dispose it before the profile info arrives. The two
     * shorter overloads discard it.
     */
    @SuppressLint("CheckResult")
    override fun enterChannelTextRequest(text: String?, tinyVideoInfo: String?, from: String?): Disposable {
        MLog.debug(TAG, "[enterChannelTextRequest] text = $text, tinyVideoInfo = $tinyVideoInfo, from = $from"
                )

        // A logged-in user uses the cached syncInfo if it is present, otherwise it waits for the
        // first onSyncInfo emission. A guest gets the anonymous uid with nick "游客" and an empty
        // third field. Results are handled on the main thread.
        val waitForSyncInfo = if (LoginUtil.isLogined()) {
            OPProfileSyner.syncInfo?.let { Maybe.just(it) }
                    ?: OPProfileSyner.onSyncInfo.firstElement()
        } else {
            Maybe.just(OPThirdPartyUserInfo(LoginUtil.getAnoymousUid(), "游客", ""))
        }

        // Only a success consumer is given, so a Maybe that completes without a value sends
        // nothing.
        return waitForSyncInfo
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val req = PMobileEnterChannelReq()
                    // Any exception while building is logged and nothing is sent. For example, a
                    // tinyVideoInfo that is not valid JSON stops it before uid and nick are added.
                    try {
                        val nick = it.nick
                        val entity = EnterChannelMessage()
                        entity.channelMessageType = ChannelMsgType.NOTICE_MESSAGE_TYPE
                        entity.nickname = nick
                        // A non-empty text is appended after formatNick and marked with
                        // songchooseTail. Otherwise the text is the nick followed by two spaces
                        // and "来了".
                        if (!TextUtils.isEmpty(text)) {
                            entity.text = entity.formatNick + text
                            entity.tailMap.put("songchooseTail", "true")
                        } else {
                            entity.text = "$nick  来了"
                        }
                        if (!TextUtils.isEmpty(from)) {
                            entity.generateFrom(from)
                        }
                        // One colour span covers the whole text, from 0 to its length.
                        val spannableStringBuilder = SpannableStringBuilder(entity.text)
                        spannableStringBuilder.setSpan(
                                ForegroundColorSpan(Color.parseColor("#6DEAFF")),
                                0, entity.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        entity.spannable = spannableStringBuilder
                        entity.uid = it.yyUid

                        //如果配置了勋章
                        val info = PenetrateInfoEntry()
                        val userMedalInfo = ICoreManagerBase.getCore(ITaskCore::class.java).currentUserMedalInfo
                        if (userMedalInfo != null && userMedalInfo.count > 0 && userMedalInfo.maxPriorityMedalId.toInt() > 0) {
                            info.userMedalWallMaxPriorityId = userMedalInfo.maxPriorityMedalId.toInt()
                        }
                        MedalCenter.getInstance().createMedalEntry(entity, info)

                        // Collects from, TinyVideoData, text, penetrate info and hdid.
                        // TinyVideoData is put as a parsed object, so tinyVideoInfo must be a JSON
                        // object string.
                        val extInfoJson = JSONObject()
                        if (!TextUtils.isEmpty(from)) {
                            entity.tailMap.put("from", from)
                            extInfoJson.put("from", from)
                        }
                        if (!TextUtils.isEmpty(tinyVideoInfo)) {
                            entity.tailMap.put("fromTinyVideoEnter", tinyVideoInfo)
                            extInfoJson.put("TinyVideoData", JSONObject(tinyVideoInfo))
                        }
                        // The local message is appended before the request is filled in, so an
                        // exception in the later steps leaves it shown while nothing is sent.
                        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(entity)
                        req.jsonStr.put("uid", it.yyUid)
                        req.jsonStr.put("nick", nick)
                        // With a null text, org.json's put removes the key, so "text" is left out
                        // of extInfo.
                        extInfoJson.put("text", text)
                        MedalCenter.getInstance().enterPenetrateInfo(extInfoJson, info)
                        extInfoJson.put("hdid", ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).hdid)
                        req.jsonStr.put("extInfo", extInfoJson)
                        req.jsonStr.put("mac", TelephonyUtils.getMac(context))
                        req.jsonStr.put("imei", TelephonyUtils.getImei(context))
                        req.jsonStr.put("source", AppMetaDataUtil.getChannelID(context))
                        req.jsonStr.put("version", VersionUtil.getLocalVer(context).versionNameWithoutSnapshot)
                        // Sent as the string "0", not a boolean.
                        req.jsonStr.put("isIos", "0")
                        val aid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                        req.jsonStr.put("aid", aid)
                    } catch (e: Exception) {
                        MLog.error(TAG, e.message)
                        return@subscribe
                    }
                    MLog.info(TAG, "enterChannelTextRequest send $req")
                    // Reached only when every step in the try block succeeded.
                    sendEntRequest(req)
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, req.jsonStr.toString())
                    }
                }
    }

    /**
     * Maps each EntranceMsg broadcast to a notice message and appends it. Errors reach
     * RxUtils.errorConsumer, which ends this subscription. The returned Disposable is the only
     * handle to it.
     */
    fun registerEntranceMsg(): Disposable {
        MLog.debug(TAG, "[registerEntranceMsg]")
        return registerBroadcast(EntranceMsg::class.java)
                .map {
                    val channelMessage = EnterChannelMessage()
                    channelMessage.channelMessageType = ChannelMsgType.NOTICE_MESSAGE_TYPE
                    // A null nick falls back to "YY新人" in the text, while nickname keeps the null.
                    channelMessage.text = (if (it.nick == null) "YY新人" else it.nick) + "  来了"
                    channelMessage.nickname = it.nick

                    val info = it.info
                    // Values in info are read as nullable strings, so a missing key passes null to
                    // the safe parsers.
                    channelMessage.uid = StringUtils.safeParseLong(info["uid"] as String?)
                    val medalWallId = StringUtils.safeParseInt(info["UserMedalWallKey"] as String?)
                    // A medal entry is built only for a positive wall id. Otherwise no
                    // createMedalEntry call is made, unlike the other two paths.
                    if (medalWallId > 0) {
                        val penetrateInfo = PenetrateInfoEntry()
                        penetrateInfo.userMedalWallMaxPriorityId = medalWallId
                        MedalCenter.getInstance().createMedalEntry(channelMessage, penetrateInfo)
                    }

                    val tinyVideoData = info["TinyVideoData"] as String?
                    if (!TextUtils.isEmpty(tinyVideoData)) {
                        channelMessage.tailMap.put("fromTinyVideoEnter", tinyVideoData)
                    }
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "tinyVideoData-->$tinyVideoData")
                    }

                    val from = info["from"] as String?
                    if (!TextUtils.isEmpty(from)) {
                        channelMessage.generateFrom(from)
                        channelMessage.tailMap.put("from", from)
                    }

                    // Empty or null tags leave tagsList as EnterChannelMessage sets it.
                    if (!it.tags.isNullOrEmpty()) {
                        channelMessage.tagsList = it.tags.toList()
                    }

                    // Stored as-is, so a missing hdid puts null in the tail map, where onReceive
                    // would store "".
                    channelMessage.tailMap.put("hdid", info["hdid"])

                    val spannableStringBuilder = SpannableStringBuilder(channelMessage.text)
                    spannableStringBuilder.setSpan(
                            ForegroundColorSpan(Color.parseColor("#6DEAFF")),
                            0, channelMessage.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    channelMessage.spannable = spannableStringBuilder
                    MLog.debug(TAG, "[registerEntranceMsg] , tagsList = ${it.tags}")
                    channelMessage
                }.subscribe({
                    MLog.debug(TAG, "[registerEntranceMsg] appendChannelMsg")
                    ICoreManagerBase.getChannelLinkCore().appendChannelMsg(it)
                }, RxUtils.errorConsumer(TAG, "registerEntranceMsg error"))
    }

}
