/*
 * Extends the base gift module: on init it sets up the gift UI controller, gift data and config, a
 * small-combo proxy, and a page and slot record for every turntable gift, and on dispose it tears
 * the controller down. Bus events, bound through a binder that is built lazily, report combo
 * sends, turn free-gift and AR-gift failures into toasts, and post AR upgrade notices to the
 * channel and as a toast. Gift data is rebuilt after each channel join.
 */
package com.teldafen.mobile.heytap.gift

import android.support.v4.app.FragmentActivity
import android.widget.Toast

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftFailNotify_EventArgs
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs
import com.duowan.mobile.entlive.events.SendLastGiftEventArgs
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.teldafen.mobile.heytap.gift.streamlight.combo.HeyTapSmallCombo
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.live.module.giftmodule.GiftModule
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.gift.GiftHelper
import com.yy.mobile.ui.gift.GiftUIClientController
import com.yy.mobile.ui.gift.message.ArGiftUpgradeMessage
import com.yy.mobile.ui.streamlight.GiftComboController
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.IGiftCore

class OPGiftModule : GiftModule() {


    companion object {

        const val TAG = "OPGiftModule"
    }

    private var mOPGiftModuleSniperEventBinder:EventBinder<OPGiftModule>? = null

    override fun init(moduleContext: ELModuleContext?, extend: String?) {
        super.init(moduleContext, extend)
        MLog.info(TAG,"init OPGiftModule")
        // The module context must be a FragmentActivity, because the unchecked cast throws
        // otherwise.
        GiftUIClientController.instance(context as FragmentActivity)
        // This runs before the loop below, which reads its gift list from the same manager.
        Middleware2OPGiftMgr.instances.initGiftData()
        ICoreManagerBase.getCore(IGiftCore::class.java).queryGiftConfig()
        GiftComboController.getInstance().setGiftSmallComboProxy(HeyTapSmallCombo())
        // 记录转盘礼物在礼物面板中的页码和位置（每页 8 个）
        var idx = 0
        Middleware2OPGiftMgr.instances.getGiftsData(HeyTapGiftComponent.GIFT_TYPE).forEach {
            val config = GiftConfigParser.getInstance().getGiftConfigBeanById(it.type)
            // Only gifts that have a config whose business is turntable get a recorder, but idx
            // still counts every gift, so positions match the full panel order. For example, with
            // a page size of 8, idx 10 is recorded as page 1, slot 2.
            if (config != null && config.business == HeyTapGiftComponent.GiftTypeTurntable) {
                val recorder = OPGiftSelectRecorder()
                recorder.recordSelectPosition(idx / HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT , idx % HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT, HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT)
                // The recorders are keyed by gift type, so a repeated type replaces the earlier
                // recorder.
                Middleware2OPGiftMgr.instances.mTurntableGiftSelectRecorderMap[it.type] = recorder
                MLog.info(TAG,"turntable Gift ${it.type}")
            }
            idx++
        }
    }

    override fun onDispose() {
        super.onDispose()
        // The controller is torn down only when one exists.
        if (GiftUIClientController.hasInstance()) {
            GiftUIClientController.getInstance().destory()
        }
    }

    private fun noticeToast(tip: String) {
        Toast.makeText(BasicConfig.getInstance().appContext, tip, Toast.LENGTH_SHORT).show()
    }

    /**
     * Turns a free-gift send result into a log line on success, or into a hidden panel and a toast
     * on failure.
     */
    private fun onSendFreeGiftResult(resultCode: Int, errmsg: String) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OPGiftModule", "huiping, onSendFreeGiftResult: $resultCode")
        }
        when {
            resultCode == GiftHelper.FREE_GIFT_PROPS_SUCCESSFUL.toInt() -> {

                MLog.info("YYGiftComponentViewModel", "huiping, send free gift successful")
            }
            resultCode != GiftHelper.FREE_GIFT_PROPS_SUCCESSFUL.toInt() -> {
                // On any failure, the gift UI is told to hide at once, before the toast.
                RxBus.getDefault().post(IGiftUIListener_onHideImmediately_EventArgs())
                MLog.info("YYGiftComponentViewModel", "onSendFreeGiftResult error $errmsg")
                // A non-empty error message from the event wins over the per-code texts. A code
                // not listed here shows the generic failure text with the code filled in, for
                // example "赠送失败(42)".
                when {
                    !StringUtils.isEmpty(errmsg) -> noticeToast(errmsg)
                    resultCode == GiftHelper.FREE_GIFT_PROPS_SENDTOONESELF.toInt() -> noticeToast("不能把礼物送给自己哦")
                    resultCode == GiftHelper.FREE_GIFT_PROPS_NOTONFIRSTMIC.toInt() -> noticeToast("你赠送的对象不在首麦")
                    resultCode == GiftHelper.FREE_GIFT_PROPS_TICKET_NOTASINGER.toInt() -> noticeToast("对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！")
                    resultCode == GiftHelper.FREE_GIFT_PROPS_NO_BINDING.toInt() -> noticeToast("抱歉，绑定密保手机后才能赠送月票哦")
                    resultCode == GiftHelper.FREE_GIFT_PROPS_PC_LIMIT.toInt() -> noticeToast("你今天送的太多了")
                    resultCode == GiftHelper.FREE_GIFT_PROPS_TIME_LIMIT.toInt() -> noticeToast("该礼物需要在频道中停留够时间才能赠送")
                    resultCode == GiftHelper.FREE_GIFT_PROPS_VOTE_PAUSE.toInt() -> noticeToast("投票暂停中")
                    resultCode == GiftHelper.FREE_GIFT_PROPS_ACT_END.toInt() -> noticeToast("投票已经结束")
                    resultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH.toInt() -> noticeToast("礼物数量不足！")
                    else -> noticeToast(String.format("赠送失败(%d)", resultCode))
                }
            }
        }
    }


    /**
     * Reports each combo send with the price of the gift's paid or prepaid config. Any other
     * config type, or a missing one, reports a price of 0.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun isComboSendGift(event: SendLastGiftEventArgs) {
        GiftConfigParser.getInstance().getGiftConfigItemByType(event.type).apply {
            when (this) {
                is GiftConfigParser.PaidGiftConfigItem -> this.price
                is GiftConfigParser.PrePaidGiftConfigItem -> this.price
                else -> 0
            }.let {
                OPDataReport.reportSendGift(event.type, event.amount, it, true)
            }
        }
    }

    /**
     * Pulls the fields out of the event and hands the code and message to onSendFreeGiftResult.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onSendFreeGiftWithError(busEventArgs: IGiftClient_onSendFreeGiftWithError_EventArgs) {
        val resultCode = busEventArgs.mResultCode
        val type = busEventArgs.mType
        val number = busEventArgs.mNumber
        val errmsg = busEventArgs.mErrorMsg
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "huiping, onSendFreeGift()")
        }
        val config = GiftConfigParser.getInstance().getFreeGiftConfigByType(type)
        onSendFreeGiftResult(resultCode, errmsg)
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onArGiftFailNotify(busEventArgs: IArGiftClient_onArGiftFailNotify_EventArgs) {
        val errorMsg = busEventArgs.mErrorMsg
        // The toast shows only when the event has a message.
        if (!FP.empty(errorMsg)) {
            Toast.makeText(BasicConfig.getInstance().appContext, errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onArGiftUpgradeNotify(busEventArgs: IArGiftClient_onArGiftUpgradeNotify_EventArgs) {
        val level = busEventArgs.mLevel
        val type = busEventArgs.mType
        val message = ArGiftUpgradeMessage()
        // The name falls back from the account name to the cached user's reserve1, then to the
        // nickname, then to a fixed placeholder. With no cached user info, it stays as the empty
        // account name.
        var userName = LoginUtil.getAccountName()
        if (userName.isNullOrEmpty()) {
            val userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(LoginUtil.getUid())
            userName = if (userInfo != null) {
                (if (userInfo.reserve1.isNotEmpty()) userInfo.reserve1 else if (userInfo.nickName.isNullOrEmpty()) "未设置昵称" else userInfo.nickName)
            } else userName
        }
        MLog.info(TAG,"the final user name is $userName")
        // The channel text is built from the user name and the level, and is then appended as a
        // custom channel message.
        message.text = String.format(BasicConfig.getInstance().appContext.resources.getString(R.string.str_ar_gift_upgrade_revenue_text), userName, level)
        message.channelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE
        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message)

        // The local toast shows only the level and stays up for the long duration.
        val msg = String.format(BasicConfig.getInstance().appContext.resources.getString(R.string.str_ar_gift_upgrade_text), level)
        Toast.makeText(BasicConfig.getInstance().appContext, msg, Toast.LENGTH_LONG).show()
    }

    override fun teldafenJoinChannelSuccess() {
        super.teldafenJoinChannelSuccess()
        // Gift data is initialised again after every successful channel join.
        Middleware2OPGiftMgr.instances.initGiftData()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The generated binder is created once and reused on later binds. Unbinding keeps the
        // instance.
        if( mOPGiftModuleSniperEventBinder == null) {
            mOPGiftModuleSniperEventBinder = `OPGiftModule$$EventBinder`()
        }
        mOPGiftModuleSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mOPGiftModuleSniperEventBinder?.unBindEvent()
    }
}
