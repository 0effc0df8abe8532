/*
 * Turns subscribe broadcasts from the entertainment channel into chat messages for the current
 * room, and sends a broadcast request when the local user subscribes to the current anchor.
 * Construction registers the protocols and binds bus events through the generated binder, which
 * routes onReceive and leaveCurrentChannel here. subscribedIdols is shared state. onReceive marks
 * an idol when the local user's own subscription comes back, subscribeSuccessFeedBack skips marked
 * idols, and leaving the channel clears the map.
 */
package com.teldafen.mobile.heytap.core.subscribe

import com.duowan.mobile.entlive.events.IGiftClient_onAddChannelChatMessage_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore
import com.yy.mobile.ui.subscribebroadcast.SubscribeMessage
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.noble.EntIdentity
import com.yymobile.core.noble.INNobleCore

@DartsRegister(dependent = ISubscribeBroadcastCore::class, lazyLoad = false)
class OPSubscribeBroadcastCoreImpl : AbstractBaseCore(), EventCompat, ISubscribeBroadcastCore {

    //记录用户是否在当前房间订阅过主播
    //避免用户重复订阅，每个房间初始化一次
    private val subscribedIdols = HashMap<String, Boolean>()

    /**
     * Created on the first onEventBind and reused on later rebinds.
     */
    private var mOPSubscribeBroadcastCoreImplSniperEventBinder: EventBinder<OPSubscribeBroadcastCoreImpl>? = null

    init {
        MLog.info(TAG, "init")
        OPSubscribeBroadcastProtocol.registerProtocols()
        onEventBind()
    }

    /**
     * 收到订阅广播
     */
    @BusEvent
    fun onReceive(args: IEntClient_onReceive_EventArgs) {
        val protocol = args.protocol
        // Protocols outside the subscribe-broadcast max type are ignored. Within it, only the
        // response min type is handled, and other min types fall through silently.
        if (protocol.maxType != OPSubscribeBroadcastProtocol.MsgMaxType.MAX_TYPE_SUBSCRIBE_BROADCAST) {
            return
        }
        val minType = protocol.minType
        if (minType == OPSubscribeBroadcastProtocol.MsgMinType.MIN_TYPE_SUBSCRIBE_BROADCAST_RSP) {
            // This cast depends on the min type check above.
            val rsp = protocol as OPSubscribeBroadcastProtocol.PMobileSubscribeBroadcastRsp
            MLog.info(TAG, "[onReceive] idolUid  = "
                    + rsp.mSubscribeBroadcastInfo.idolUid
                    + ";fansUid ="
                    + rsp.mSubscribeBroadcastInfo.fansUid
                    + ";idolNick ="
                    + rsp.mSubscribeBroadcastInfo.idolNick
                    + ";fansNick = "
                    + rsp.mSubscribeBroadcastInfo.fansNick
                    + ";nobellevel = "
                    + rsp.mSubscribeBroadcastInfo.nobellevel
                    + ":extInfo"
                    + rsp.mSubscribeBroadcastInfo.extInfo
                    + ":extInfo")
            //是当前房间主播才显示
            val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
            val topMicId: Long = channelLinkCore.currentTopMicId
            // The idol uid and the top mic uid are compared as strings, so "123" matches only a
            // top mic id of exactly 123.
            if (rsp.mSubscribeBroadcastInfo.idolUid == topMicId.toString()) {
                val subscribeMessage = SubscribeMessage()
                subscribeMessage.uid = StringUtils.safeParseLong(rsp.mSubscribeBroadcastInfo.fansUid)
                subscribeMessage.nickname = rsp.mSubscribeBroadcastInfo.fansNick
                subscribeMessage.text = " 关注了主播"
                subscribeMessage.channelMessageType = ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE
                // Without extInfo the message is posted with no medal entry attached.
                if (rsp.mSubscribeBroadcastInfo.extInfo != null) {
                    val medalEntry = MedalCenter.getInstance().parserPenetraInfoV3(rsp.mSubscribeBroadcastInfo.extInfo)
                    if (ICoreManagerBase.getCore(INNobleCore::class.java) != null) {
                        // The noble level is copied only when the noble core exists and the level
                        // is below vulgarTag. For example, "3" with vulgarTag 5 is copied, while
                        // "7" leaves the parsed medal level unchanged.
                        if (StringUtils.safeParseInt(rsp.mSubscribeBroadcastInfo.nobellevel) < ICoreManagerBase.getCore(INNobleCore::class.java).vulgarTag) {
                            medalEntry.nobleLevel = StringUtils.safeParseInt(rsp.mSubscribeBroadcastInfo.nobellevel)
                        }
                    }
                    MedalCenter.getInstance().createMedalEntry(subscribeMessage, medalEntry)
                }
                // The message is added to the channel's message list and also posted to the plugin
                // bus as a chat-message event.
                ICoreManagerBase.getChannelLinkCore().appendChannelMsg(subscribeMessage)
                PluginBus.get().post(IGiftClient_onAddChannelChatMessage_EventArgs(subscribeMessage))
                //记录用户在当前房间是否有订阅主播
                if (rsp.mSubscribeBroadcastInfo.fansUid != null && rsp.mSubscribeBroadcastInfo.fansUid == LoginUtil.getUid().toString()) {
                    val idolUid = rsp.mSubscribeBroadcastInfo.idolUid
                    if (idolUid != null) {
                        subscribedIdols[idolUid] = true
                    }
                }
            } else {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "Uid is not the same, no notify")
                }
            }
        }
    }

    /**
     * 用户订阅成功反馈
     * @param reqUid req uid 主播uid
     */
    override fun subscribeSuccessFeedBack(reqUid: String) {
        //同一个房间只发一次
        if (subscribedIdols.containsKey(reqUid) && subscribedIdols[reqUid] != null) {
            // The request is skipped for an idol already confirmed in this room.
            return
        }
        //请求对象
        val req = OPSubscribeBroadcastProtocol.PMobileSubscribeBroadcastReq()
        //主播UID
        val idolUid: Long
        //用户UID
        var fansUid: Long = 0
        //用户昵称
        var fansNick: String? = "用户"
        //主播昵称
        var idolNick: String? = "主播"
        //用户贵族等级
        var nobellevel = 0
        fansUid = LoginUtil.getUid()
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        idolUid = channelLinkCore.currentTopMicId
        //是当前房间主播才接受
        if (idolUid == 0L || reqUid != idolUid.toString()) {

        } else {
            // Nicknames come from cached user info, and the defaults remain when either user is
            // not cached.
            val idolUserInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(idolUid)
            if (idolUserInfo != null) {
                idolNick = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(idolUid).nickName
            }
            val fansUserInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(fansUid)
            if (fansUserInfo != null) {
                fansNick = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(fansUid).nickName
            }
            // Cached info can have a null nickName, so the defaults are applied again.
            if (idolNick == null) {
                idolNick = "主播"
            }
            if (fansNick == null) {
                fansNick = "用户"
            }
            MLog.info(TAG, "[subscribeSuccessFeedBack] idolUid  = " + idolUid + ";fansUid =" + fansUid + ";idolNick =" + idolNick + ";fansNick = " + fansNick)
            //主播uid
            req.idolUid = reqUid
            //用户ID
            req.fansUid = fansUid.toString()
            //用户昵称
            req.fansNick = fansNick
            //主播昵称
            req.idolNick = idolNick
            //贵族等级
            val nobleCore = ICoreManagerBase.getCore(INNobleCore::class.java)
            // Old-type nobles use level when it is above 0, otherwise actNobleType, and neither is
            // used if the noble status is overdue. New-type nobles use type only when it lies
            // between 0 and vulgarTag, both exclusive. For example, an old-type noble with level 0
            // and actNobleType 2 sends 2.
            if (!nobleCore.isNewNobleType) { //旧协议贵族
                if (!EntIdentity.isNobleOverDue()) {
                    if (EntIdentity.UserNobleInfo.level > 0) {
                        nobellevel = EntIdentity.UserNobleInfo.level
                    } else if (EntIdentity.UserNobleInfo.actNobleType > 0) {
                        nobellevel = EntIdentity.UserNobleInfo.actNobleType
                    }
                }
            } else { //新协议贵族
                val nobleInfo = ICoreManagerBase.getCore(INNobleCore::class.java).nobleInfoBean
                if (nobleInfo != null && nobleInfo.type > 0) {
                    if (nobleInfo.type < ICoreManagerBase.getCore(INNobleCore::class.java).vulgarTag) {
                        nobellevel = nobleInfo.type
                    }
                }
            }
            // The level is sent as its decimal string, so "0" means no noble level was found.
            if (nobellevel.toString().isEmpty()) {
                req.nobellevel = ""
            } else {
                req.nobellevel = nobellevel.toString()
            }
            //渠道号
            val channelID = AppMetaDataUtil.getChannelID(context)
            req.source = channelID
            //勋章透传信息
            val penetrateInfo = MedalCenter.getInstance().penetrateInfoV3()
            req.extInfo = penetrateInfo
            // subscribedIdols is not updated here. It changes only when the matching broadcast
            // returns through onReceive, so a second call before that sends another request.
            sendEntRequest(req)
        }
    }

    /**
     * The binder is created once and bound on every call.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mOPSubscribeBroadcastCoreImplSniperEventBinder == null) {
            mOPSubscribeBroadcastCoreImplSniperEventBinder = `OPSubscribeBroadcastCoreImpl$$EventBinder`()
        }
        mOPSubscribeBroadcastCoreImplSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The binder is kept after unbinding so that a later onEventBind can reuse it.
        mOPSubscribeBroadcastCoreImplSniperEventBinder?.unBindEvent()
    }

    /**
     * 离开链接
     */
    @BusEvent(sync = true)
    fun leaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        clear()
    }

    /**
     * 清除数据 退出房间或者释放的时候
     */
    fun clear() {
        subscribedIdols.clear()
    }

    companion object {
        private const val TAG = "OPSubscribeBroadcastCoreImpl"
    }
}
