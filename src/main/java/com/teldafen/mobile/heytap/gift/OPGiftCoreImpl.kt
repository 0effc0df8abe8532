/*
 * Keeps the gift container and a record of the last send, and sends every request through
 * sendEntRequest. A send first records its arguments for combo resends and resets the combo count.
 * Its answer is then posted to the buses on the main thread, and a successful answer raises the
 * combo count and puts the user's own gift into the container. Other users' gift broadcasts are
 * added to the container as well. Package answers rebuild the free gift list and then emit on
 * freeGiftUpdates. The chat input flag is kept current through the event binder that init sets up.
 */
package com.teldafen.mobile.heytap.gift

import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendComboGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftContainer
import com.yymobile.core.gift.IGiftCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * The gift core: package (free gift) queries and gift sends go to the server through the ent
 * core; the last send is kept for combo resends. Each send's outcome is posted to its listeners,
 * and accepted sends and other users' gift broadcasts go to the stream lights.
 */
@DartsRegister(dependent = IGiftCore::class)
class OPGiftCoreImpl : AbstractBaseCore(), EventCompat, IGiftCore {

    private val mGiftContainer = GiftContainer()
    /**
     * Set from outside and read only by sendLastGift. Its values are turned into strings and
     * override same-named keys of the last extend.
     */
    private var extendCacheForCombo: Map<String, Any>? = null
    /**
     * Updated by onChatInputSwitch and read by isChatEmotionShown. It stays false until the first
     * event.
     */
    private var chatEmotionShown = false

    /**
     * A type of 0 here, or a lastToUid of 0, means nothing has been sent yet, and sendLastGift
     * checks for exactly that.
     */
    private var mLastType = 0
    private var mLastNum = 0
    private var lastToUid = 0L
    private var lastGroup = 0
    private var lastIsFree = false
    private var lastExtend: Map<String, String> = emptyMap()
    /**
     * Counts the accepted answers since the last fresh send. remember resets it, and onSendGiftRsp
     * raises it before posting.
     */
    private var combo = 0

    /**
     * Emits after each package answer has been put into the gift container.
     */
    val freeGiftUpdates: PublishSubject<Boolean> = PublishSubject.create()

    private var mOPGiftCoreImplSniperEventBinder: EventBinder<OPGiftCoreImpl>? = null

    init {
        OPGiftProtocol.registerProtocols()
        // Broadcasts are handled on the main thread, as send answers are, so putGift always runs
        // there.
        registerBroadcast(OPGiftProtocol.GiftBroadcast::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The user's own gifts light up from the send's answer.
                    if (it.fromUid != LoginUtil.getUid()) {
                        putGift(it.fromUid, it.fromNick, it.type, it.num, it.combo)
                    }
                }, RxUtils.errorConsumer(TAG, "gift broadcast error"))
        // Called from init, so the chat input binding is in place as soon as the core is built.
        onEventBind()
    }

    override fun getGiftContainer(): GiftContainer = mGiftContainer

    /**
     * The gift config itself is the host's GiftConfigParser; here the panel data is rebuilt from it.
     */
    override fun queryGiftConfig() {
        MLog.info(TAG, "queryGiftConfig")
        Middleware2OPGiftMgr.instances.initGiftData()
    }

    override fun queryFreeGift() {
        // Without a login nothing is sent, and the free gift list stays as it was.
        if (!LoginUtil.isLogined()) {
            return
        }
        val req = OPGiftProtocol.QueryFreeGiftReq()
        req.uid = LoginUtil.getUid()
        // There is no observeOn here, so the answer is handled on whichever thread sendEntRequest
        // delivers it.
        sendEntRequest(OPGiftProtocol.QueryFreeGiftRsp::class.java, req)
                .subscribe(Consumer { onQueryFreeGiftRsp(it) }, RxUtils.errorConsumer(TAG, "queryFreeGift error"))
    }

    /**
     * Each entry becomes the configured free gift of its type carrying the count; types without a
     * config and counts below 1 are dropped.
     */
    private fun onQueryFreeGiftRsp(rsp: OPGiftProtocol.QueryFreeGiftRsp) {
        MLog.info(TAG, "onQueryFreeGiftRsp $rsp")
        // A failed answer leaves the previous list in place, and freeGiftUpdates does not emit.
        if (rsp.result != 0) {
            return
        }
        val freeGift = mGiftContainer.freeGift
        // The list is cleared before the loop, so an answer with no usable entries leaves it
        // empty.
        freeGift.clear()
        for (entry in rsp.gifts) {
            // Example: an entry with type "20" and num "3" adds the free gift config for type 20
            // with its num set to 3.
            val type = StringUtils.safeParseInt(entry["type"] ?: "")
            val num = StringUtils.safeParseInt(entry["num"] ?: "")
            val config = GiftConfigParser.getInstance().getFreeGiftConfigByType(type)
            if (config != null && num > 0) {
                config.num = num
                freeGift.add(config)
            }
        }
        // Emits true whatever the list now holds, including when it is empty.
        freeGiftUpdates.onNext(true)
    }

    override fun sendGift(type: Int, toUid: Long, num: Int, group: Int) {
        // Delegates with no extend info, so the remembered extend becomes empty.
        sendGift(type, toUid, num, group, emptyMap())
    }

    override fun sendGift(type: Int, toUid: Long, num: Int, group: Int, extendInfo: Map<String, String>) {
        remember(type, toUid, num, group, false, extendInfo)
        send(type, toUid, num, group, false, extendInfo)
    }

    override fun sendFreeGift(type: Int, toUid: Long, num: Int, extendInfo: Map<String, Any>) {
        // Values are turned into strings because the request and lastExtend both hold string maps.
        val extend = extendInfo.mapValues { it.value.toString() }
        // Free gifts have no group, so 0 is both sent and remembered.
        remember(type, toUid, num, 0, true, extend)
        send(type, toUid, num, 0, true, extend)
    }

    /**
     * Resends the last gift once (a combo tap), with the combo extend cache added.
     */
    override fun sendLastGift() {
        // Before any send, mLastType is 0, so a combo tap only logs.
        if (mLastType == 0 || lastToUid == 0L) {
            MLog.info(TAG, "sendLastGift: nothing sent yet")
            return
        }
        // Works on a copy, so the combo keys never end up in lastExtend for later resends.
        val extend = HashMap(lastExtend)
        extendCacheForCombo?.forEach { (k, v) -> extend[k] = v.toString() }
        // remember is not called, so the combo count keeps rising across resends.
        send(mLastType, lastToUid, mLastNum, lastGroup, lastIsFree, extend)
    }

    override fun setExtendCacheForCombo(extendInfo: Map<String, Any>?) {
        extendCacheForCombo = extendInfo
    }

    override fun getLastType(): Int = mLastType

    override fun getLastNum(): Int = mLastNum

    /**
     * A gift flagged not to be displayed carries the asked bit in its undisplay type.
     */
    override fun isUnDisplay(unDisplayType: Int, flag: Int): Boolean = (unDisplayType and flag) != 0

    override fun isChatEmotionShown(): Boolean = chatEmotionShown

    /**
     * Called by the event binder while it is bound; it only stores the latest switch value.
     */
    @BusEvent
    fun onChatInputSwitch(args: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        chatEmotionShown = args.chatInputSwitch
    }

    /**
     * Records a fresh send for sendLastGift and restarts the combo count at 0.
     */
    private fun remember(type: Int, toUid: Long, num: Int, group: Int, free: Boolean, extend: Map<String, String>) {
        mLastType = type
        mLastNum = num
        lastToUid = toUid
        lastGroup = group
        lastIsFree = free
        lastExtend = extend
        combo = 0
    }

    private fun send(type: Int, toUid: Long, num: Int, group: Int, free: Boolean, extend: Map<String, String>) {
        val req = OPGiftProtocol.SendGiftReq()
        req.type = type
        req.toUid = toUid
        req.num = num
        req.group = group
        // The request carries the free flag as 1 or 0.
        req.free = if (free) 1 else 0
        req.extendInfo.putAll(extend)
        MLog.info(TAG, "send $req")
        // Answers are handled on the main thread, so the bus posts and container changes in
        // onSendGiftRsp happen there. An error is only logged, and no outcome is posted for it.
        sendEntRequest(OPGiftProtocol.SendGiftRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { rsp ->
                    MLog.info(TAG, "send gift rsp $rsp")
                    // Passes the values of this send rather than the remembered ones, so each
                    // answer is matched to its own request even if another send started in
                    // between.
                    onSendGiftRsp(rsp, type, num, group, free)
                }, RxUtils.errorConsumer(TAG, "send gift error"))
    }

    /**
     * Posts the outcome on the buses its listeners bind. An accepted send is the next step of the
     * combo and lights up as the user's own gift.
     */
    private fun onSendGiftRsp(rsp: OPGiftProtocol.SendGiftRsp, type: Int, num: Int, group: Int, free: Boolean) {
        // A free send posts its result on PluginBus. On failure it also posts a second event
        // carrying the type, the num and the server message.
        if (free) {
            PluginBus.get().post(IGiftClient_onSendFreeGift_EventArgs(rsp.result))
            if (rsp.result != 0) {
                PluginBus.get().post(IGiftClient_onSendFreeGiftWithError_EventArgs(rsp.result, type, num, rsp.msg))
            } else {
                // A used package gift changes the package, so it is queried again.
                queryFreeGift()
            }
        } else {
            // A paid send posts its external result on RxBus, and posts the same paid event object
            // on both RxBus and PluginBus so that listeners on either bus receive it.
            RxBus.getDefault().post(IGiftClientExternal_onSendPaidGiftRsp_EventArgs(rsp.result))
            val paid = IGiftClient_onSendPaidGift_EventArgs(rsp.result)
            RxBus.getDefault().post(paid)
            PluginBus.get().post(paid)
        }
        // A failed send stops here, with no combo step and no gift light.
        if (rsp.result != 0) {
            return
        }
        // Example: after one send and two combo taps, all accepted, the combo events carry 1, 2
        // and 3.
        combo++
        PluginBus.get().post(IGiftClient_onSendComboGift_EventArgs(combo, type, num, group, 0, 0, 0, 0))
        // Falls back to an empty nick when the user core or its cached info for the user is
        // missing.
        val nick = ICoreManagerBase.getUserCore()?.getCacheUserInfoByUid(LoginUtil.getUid())?.nickName ?: ""
        putGift(LoginUtil.getUid(), nick, type, num, combo)
    }

    /**
     * A gift sent in the channel, as the stream lights show it; gifts without a config are dropped.
     */
    private fun putGift(fromUid: Long, fromName: String, type: Int, num: Int, combo: Int) {
        // Broadcast gifts and the user's own sends both need a config for the type, which supplies
        // the grade, isBig and business.
        val config = GiftConfigParser.getInstance().getGiftConfigItemByType(type) ?: return
        val item = GiftContainer.GiftItem()
        item.type = type
        item.num = num
        item.combo = combo
        item.grade = config.grade
        item.isBig = config.isBig
        item.business = config.business
        item.fromUid = fromUid
        item.fromName = fromName
        // The key combines the sender and the type, for example 123_20 for uid 123 sending type
        // 20.
        item.cachedKey = "${fromUid}_$type"
        mGiftContainer.putGift(item)
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created lazily, so only one exists even if onEventBind runs again.
        if (mOPGiftCoreImplSniperEventBinder == null) {
            mOPGiftCoreImplSniperEventBinder = `OPGiftCoreImpl$$EventBinder`()
        }
        // bindEvent ignores any call after the first while the binder is bound.
        mOPGiftCoreImplSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Does nothing if the binder was never created.
        mOPGiftCoreImplSniperEventBinder?.unBindEvent()
    }

    companion object {
        private const val TAG = "OPGiftCoreImpl"
    }
}
