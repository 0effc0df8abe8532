/*
 * Schedules gift stream-light animations across two display slots, and relays gift combo and
 * channel events to the UI through LiveData. GiftSreamLightModel holds four sources: the current
 * user's big and small gifts, and other users' big and small gifts. Its change listener calls
 * traversalStreamLight, which picks the next gift by that rank and either launches it into a free
 * slot or ends a lower-ranked stream to make room. Two bitmasks record which slots are running and
 * which were marked as the current user's, and slotPriorityMap keeps each running slot's level.
 */
package com.teldafen.mobile.heytap.gift.streamlight.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.duowan.mobile.entlive.events.IGiftClient_onSendComboGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendNewComboGift_EventArgs
import com.teldafen.mobile.heytap.gift.streamlight.ComboInfo
import com.teldafen.mobile.heytap.gift.streamlight.NormalComboInfo
import com.teldafen.mobile.heytap.gift.streamlight.StreamLightInfo
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs
import com.yy.mobile.ui.streamlight.GiftComboController
import com.yy.mobile.ui.streamlight.model.GiftSreamLightModel
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftContainer
import com.yymobile.core.gift.IGiftCore

class HeyTapStreamLightViewModel : ViewModel(), EventCompat {
    companion object {
        const val TAG = "HeyTapStreamLightViewModel"
        /**
         * Slot1 and Slot2 are single bits, so SlotIsFull is their union and the masks are compared
         * against it to mean both slots.
         */
        const val SlotIsFull = 3
        const val Slot1 = 1
        const val Slot2 = 2
        const val AllSlotIsCurrentUserUse = 3
    }

    lateinit var mStreamLightModel: GiftSreamLightModel
    /**
     * Bitmask of slots currently showing a stream: 0 means none, 1 or 2 means that slot only, and
     * 3 means both.
     */
    private var slotRunStreamLightState: Int = 0
    /**
     * Bitmask of slots set with currentUserSeted in setStreamLightState; the replacement branches
     * use it to find slots not held by the current user.
     */
    private var currentUserSlotState: Int = 0
    /**
     * Level of the stream in each slot, set to null on reset; the replacement branches read it
     * with !! and pass it back with the reset.
     */
    private var slotPriorityMap: MutableMap<Int, GiftContainer.GiftFlashLevel?> = mutableMapOf()
    var leaveChannelLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Carries either a launch (false, slot, level, gift) or a request to end the stream in a slot
     * (true, slot, level, no gift).
     */
    var launcherStreamLightLiveData: MutableLiveData<StreamLightInfo> = MutableLiveData()

    var chatInputSwitchLiveData: MutableLiveData<Boolean> = MutableLiveData()

    var closeComboLiveData: MutableLiveData<Boolean> = MutableLiveData()

    var comboInfoLiveData: MutableLiveData<ComboInfo> = MutableLiveData()

    private val onSmallGiftChangeListener = object : GiftContainer.OnSmallGiftChangeListener {
        // With both slots idle it traverses twice so each can be filled, for example state 0 gives
        // Slot1 on the first call and Slot2 on the second. With one slot busy it traverses once,
        // and with both busy it does nothing, leaving preemption to onFlashDataChange.
        override fun onFlashHasData() {
            if (slotRunStreamLightState == 0) {
                for (index in 1..2) {
                    traversalStreamLight()
                }
            } else if (slotRunStreamLightState != 0 && slotRunStreamLightState != SlotIsFull) {
                traversalStreamLight()
            }
        }

        // When both slots are busy a change still traverses, so a newly queued gift can displace a
        // lower-ranked running stream; otherwise it fills free slots as onFlashHasData does.
        override fun onFlashDataChange(gfl: GiftContainer.GiftFlashLevel?) {
            if (slotRunStreamLightState == SlotIsFull) {
                traversalStreamLight()
            } else {
                onFlashHasData()
            }
        }

        // For a non-tail gift after the small combo has timed out, with isSend false, the last
        // gift type and count from IGiftCore are posted on the default bus; the binder routes that
        // event back to onNormalComboInfo.
        override fun onGiftType(isTail: Boolean, isSend: Boolean) {
            if (!isTail && GiftComboController.getInstance().checkSmallComboTimeOut()) {
                if (!isSend) {
                    RxBus.getDefault().post(NormalComboInfo(ICoreManagerBase.getCore(IGiftCore::class.java).lastType,
                        ICoreManagerBase.getCore(IGiftCore::class.java).lastNum))
                }
            }
        }
    }

    private var mHeyTapStreamLightViewModelSniperEventBinder: EventBinder<HeyTapStreamLightViewModel>? = null

    init {
        onEventBind()
        mStreamLightModel = GiftSreamLightModel()
        // The need-put-gift flag starts on here and is toggled again by onJoinChannelSuccess and
        // leaveCurrentChannel.
        mStreamLightModel.setIsNeedPutGift(true)
        mStreamLightModel.setOnSmallGiftChangeListener(onSmallGiftChangeListener)
        val selfBigStreamSize = mStreamLightModel.getMyBigGifts().size
        val selfSmallStreamSize = mStreamLightModel.getSmallGiftSelfHashMap().size
        val bigStreamSize = mStreamLightModel.getBigGifts().size
        val smallStreamSize = mStreamLightModel.getSmallGiftHashMap().size
        // Starts traversal for gifts already queued when the model is created, rather than waiting
        // for the listener's next callback.
        if (selfBigStreamSize + selfSmallStreamSize + bigStreamSize + smallStreamSize > 0) {
            onSmallGiftChangeListener.onFlashHasData()
        }
    }

    override fun onEventBind() {
        if (mHeyTapStreamLightViewModelSniperEventBinder == null) {
            mHeyTapStreamLightViewModelSniperEventBinder = `HeyTapStreamLightViewModel$$EventBinder`()
        }
        // The binder is created once and reused; its own guard makes repeated binds register
        // nothing new.
        mHeyTapStreamLightViewModelSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mHeyTapStreamLightViewModelSniperEventBinder != null) {
            mHeyTapStreamLightViewModelSniperEventBinder?.let { it.unBindEvent() }
        }
    }

    override fun onCleared() {
        super.onCleared()
        onEventUnBind()
        mStreamLightModel.destoryGiftFlashListener()
        MLog.info(TAG, "HeyTapStreamLightViewModel onCleared")
    }

    /**
     * State changes only when runningSlot is Slot1 or Slot2. On reset, the slot's bits are cleared
     * and its level is removed. Otherwise its running bit is set and its level is stored. With
     * currentUserSeted true, the slot is added to the current user's mask. With false, only this
     * slot's bit is cleared from that mask.
     */
    fun setStreamLightState(runningSlot: Int, priority: GiftContainer.GiftFlashLevel, isReset: Boolean = false, currentUserSeted: Boolean = false) {
        // Example: with state 1, runningSlot 2, no reset and currentUserSeted true,
        // slotRunStreamLightState becomes 3, currentUserSlotState gains bit 2, and
        // slotPriorityMap[2] becomes priority. Resetting slot 1 from state 3 ANDs it with
        // keepSlot(1) = 2, leaving 2.
        if (runningSlot in Slot1..Slot2) {
            if (isReset) {
                currentUserSlotState = currentUserSlotState and keepSlot(runningSlot)
            } else if (!isReset) {
                if (currentUserSeted) {
                    currentUserSlotState = currentUserSlotState or runningSlot
                } else {
                    // Starting a slot for a gift not marked as the user's clears any own-gift bit
                    // left over from that slot's previous stream.
                    currentUserSlotState = currentUserSlotState and keepSlot(runningSlot)
                }
            }

            slotRunStreamLightState = if (!isReset) {
                slotRunStreamLightState or runningSlot
            } else {
                slotRunStreamLightState and keepSlot(runningSlot)
            }
            if (isReset) {
                if (slotPriorityMap[runningSlot] != null) {
                    slotPriorityMap[runningSlot] = null
                }
            } else {
                slotPriorityMap[runningSlot] = priority
            }
        }
        // A reset re-enters traversalStreamLight, which now finds that slot free and can fill it;
        // the replacement branches rely on this to launch the gift they freed the slot for.
        // Re-entry happens on the same thread, which already holds the @Synchronized monitor.
        if (isReset) {
            traversalStreamLight()
        }
    }

    /**
     * Picks at most one gift per call, in this order: own big gifts (LEVEL_ONE), own small
     * (LEVEL_TWO), others' big (LEVEL_THREE), others' small (LEVEL_FOUR). With a free slot it
     * launches the first available gift there. With both slots busy it may instead end a running
     * stream through a reset, and the nested traversal then launches the waiting gift.
     */
    @Synchronized
    private fun traversalStreamLight() {
        MLog.info(TAG, "traversalStreamLight  slotRunStreamLightState = $slotRunStreamLightState")
        // With both slots busy, the branches below that replace a running stream run only while
        // the current user has gifts of their own queued.
        if (slotRunStreamLightState == SlotIsFull && mStreamLightModel.getMyBigGifts().isNullOrEmpty() && mStreamLightModel.getSmallGiftSelfHashMap().isEmpty()) {
            return
        }
        var giftPopInfo: GiftContainer.GiftItem? = null
        // Slot for the final launch. When it is SlotIsFull, only the replacement branches can act,
        // and the final launch is skipped.
        val freeSlot = slotRunStreamLight()
        var currentRunStreamSelf = false
        var priority = GiftContainer.GiftFlashLevel.LEVEL_ONE
        if (!mStreamLightModel.getMyBigGifts().isNullOrEmpty()) {
            currentRunStreamSelf = true
            priority = GiftContainer.GiftFlashLevel.LEVEL_ONE
            //如果正在跑的动画中不存在自己的流，那么就优先替换其他用户的流，如果都没替换成功那么直接抛出一个自己的流
            if (slotRunStreamLightState == SlotIsFull) {
                // When both slots show own gifts, the first slot whose level has a larger index()
                // than LEVEL_ONE is ended. A slot with no stored level counts as LEVEL_ONE and is
                // never chosen. If no slot qualifies, the call simply ends. The true passed for
                // currentUserSeted has no effect on a reset.
                if (currentUserSlotState == SlotIsFull) {
                    for (index in 1..2) {
                        val slotPriority = slotPriorityMap[index]?.index() ?: GiftContainer.GiftFlashLevel.LEVEL_ONE.index()
                        if (slotPriority > GiftContainer.GiftFlashLevel.LEVEL_ONE.index()) {
                            launcherStreamLightLiveData.value = StreamLightInfo(true, index, slotPriorityMap[index]!!, null)
                            setStreamLightState(index, slotPriorityMap[index]!!, true, true)
                            break;
                        }
                    }
                    return
                } else {
                    // At least one slot is not marked as the user's, so isNotMeInStreamLightSlot
                    // returns it, and that stream is ended whatever its level.
                    val notMeSlot = isNotMeInStreamLightSlot()
                    if (notMeSlot in 1..2) {
                        launcherStreamLightLiveData.value = StreamLightInfo(true, notMeSlot, slotPriorityMap[notMeSlot]!!, null)
                        setStreamLightState(notMeSlot, slotPriorityMap[notMeSlot]!!, true, false)
                        return
                    }
                }
            } else {
                // A slot is free, so the big gift is taken off the queue now and launched at the
                // end.
                giftPopInfo = mStreamLightModel.getMyBigGifts()?.poll()
            }
        }
        if (giftPopInfo == null) {
            if (mStreamLightModel.getSmallGiftSelfHashMap().isNotEmpty()) {
                currentRunStreamSelf = true
                priority = GiftContainer.GiftFlashLevel.LEVEL_TWO
                //如果正在跑的动画中不存在自己的流，那么就优先替换其他用户的流，如果都没替换成功那么直接抛出一个自己的流
                if (slotRunStreamLightState != SlotIsFull) {
                    val iterator = mStreamLightModel.getSmallGiftSelfHashMap().keys.iterator()
                    var cacheKey: String
                    var tempGiftItem: GiftContainer.GiftItem
                    while (iterator.hasNext()) {
                        cacheKey = iterator.next()
                        tempGiftItem = mStreamLightModel.getSmallGiftSelfHashMap().get(cacheKey)!!
                        if (!tempGiftItem.isRunning) {
                            giftPopInfo = tempGiftItem
                            mStreamLightModel.runingStateChange(cacheKey, currentRunStreamSelf, true)
                            break
                        }
                    }

                } else {
                    if (currentUserSlotState == SlotIsFull) {
                        return
                    }
                    // Only a slot not marked as the user's may be taken. The chosen entry is not
                    // passed to runingStateChange here; the nested traversal from the reset finds
                    // a free slot, selects an entry in the branch above and does it then.
                    val notMeSlot = isNotMeInStreamLightSlot()
                    if (notMeSlot in 1..2) {
                        val iterator = mStreamLightModel.getSmallGiftSelfHashMap().keys.iterator()
                        var cacheKey: String
                        var tempGiftItem: GiftContainer.GiftItem
                        while (iterator.hasNext()) {
                            cacheKey = iterator.next()
                            tempGiftItem = mStreamLightModel.getSmallGiftSelfHashMap().get(cacheKey)!!
                            if (!tempGiftItem.isRunning) {
                                giftPopInfo = tempGiftItem
                                break
                            }
                        }
                        if (giftPopInfo != null) {
                            launcherStreamLightLiveData.value = StreamLightInfo(true, notMeSlot, slotPriorityMap[notMeSlot]!!, null)
                            setStreamLightState(notMeSlot, slotPriorityMap[notMeSlot]!!, true, false)
                            return
                        }
                    }
                }
            }
        }
        if (giftPopInfo == null) {
            if (mStreamLightModel.getBigGifts().isNotEmpty()) {
                priority = GiftContainer.GiftFlashLevel.LEVEL_THREE
                // Other users' big gifts never take a slot while both slots are marked as the
                // user's. Otherwise the first slot whose level has a larger index() than LEVEL_ONE
                // is ended, with LEVEL_THREE assumed when no level is stored. The call returns
                // whether or not a slot was ended.
                if (slotRunStreamLightState == SlotIsFull) {
                    if (currentUserSlotState == SlotIsFull) {
                        return
                    }
                    for (index in 1..2) {
                        val slotPriority = slotPriorityMap[index]?.index() ?: GiftContainer.GiftFlashLevel.LEVEL_THREE.index()
                        if (slotPriority > GiftContainer.GiftFlashLevel.LEVEL_ONE.index()) {
                            launcherStreamLightLiveData.value = StreamLightInfo(true, index, slotPriorityMap[index]!!, null)
                            setStreamLightState(index, slotPriorityMap[index]!!, true, false)
                            break;
                        }
                    }
                    return
                } else {
                    giftPopInfo = mStreamLightModel.getBigGifts().poll()
                }
            }
        }
        if (giftPopInfo == null) {
            if (mStreamLightModel.getSmallGiftHashMap().isNotEmpty()) {
                priority = GiftContainer.GiftFlashLevel.LEVEL_FOUR
                // Other users' small gifts never preempt; with both slots busy they wait until a
                // slot frees.
                val iterator = if (slotRunStreamLightState == SlotIsFull) {
                    return
                } else {
                    mStreamLightModel.getSmallGiftHashMap().keys.iterator()
                }
                var cacheKey: String
                var tempGiftItem: GiftContainer.GiftItem
                while (iterator.hasNext()) {
                    cacheKey = iterator.next()
                    tempGiftItem = mStreamLightModel.getSmallGiftHashMap().get(cacheKey)!!
                    if (!tempGiftItem.isRunning) {
                        giftPopInfo = tempGiftItem
                        mStreamLightModel.runingStateChange(cacheKey, currentRunStreamSelf, true)
                        break
                    }
                }
            }
        }
        // A gift marked undisplayable by IGiftCore is still shown when the logged-in user sent it.
        // A rejected gift is ended in the model only when its grade is 0; any other grade is left
        // untouched.
        if (giftPopInfo != null && freeSlot != SlotIsFull) {
            val unDisType = giftPopInfo.unDisplayType
            var undis = ICoreManagerBase.getCore(IGiftCore::class.java).isUnDisplay(unDisType, 1)
            if (!undis || undis && LoginUtil.getUid() == giftPopInfo.fromUid) {
                // State and level are recorded before posting, which makes the
                // slotPriorityMap[freeSlot]!! below non-null.
                setStreamLightState(freeSlot, priority, false, currentRunStreamSelf)
                val currentGiftConfigItem = GiftConfigParser.getInstance().getGiftConfigItemByType(giftPopInfo.type)
                giftPopInfo.giftName = currentGiftConfigItem.name
                MLog.info(TAG, "$freeSlot ===> $giftPopInfo")
                launcherStreamLightLiveData.value = StreamLightInfo(false, freeSlot, slotPriorityMap[freeSlot]!!, giftPopInfo);
            } else {
                if (giftPopInfo.grade == 0) {
                    mStreamLightModel.endStreamLight(giftPopInfo.cachedKey, currentRunStreamSelf)
                }
            }
        }
    }

    /**
     * 获取第一个空闲的槽位，都被占用时返回 SlotIsFull
     */
    private fun slotRunStreamLight(): Int {
        // Example: state 0 gives Slot1, state 1 gives Slot2, state 2 gives Slot1, and state 3
        // gives SlotIsFull.
        if ((slotRunStreamLightState and Slot1) != Slot1) {
            return Slot1
        }
        if ((slotRunStreamLightState and Slot2) != Slot2) {
            return Slot2
        }
        return SlotIsFull
    }


    /**
     * Returns the first slot not marked as the current user's, or 0 when both are; for example,
     * currentUserSlotState 1 gives Slot2. Callers use it only while both slots are running, so the
     * slot returned holds another user's stream.
     */
    private fun isNotMeInStreamLightSlot(): Int {
        if ((currentUserSlotState and Slot1) != Slot1) {
            return Slot1
        }
        if ((currentUserSlotState and Slot2) != Slot2) {
            return Slot2
        }
        return 0
    }

    /**
     * Mask of the other slot, so ANDing with it clears the given slot's bit: 3 and keepSlot(2) =
     * 1. Any other argument gives 0, which would clear every bit; setStreamLightState passes only
     * Slot1 or Slot2.
     */
    private fun keepSlot(slot: Int): Int {
        return when (slot) {
            Slot1 -> Slot2
            Slot2 -> Slot1
            else -> 0
        }
    }

    @BusEvent
    fun onChatInputSwitch(eventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        var isShow = eventArgs.chatInputSwitch
        chatInputSwitchLiveData.value = isShow
    }
//================================== event ====================================================

    @BusEvent
    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Turns back on the need-put-gift flag that leaveCurrentChannel clears.
        mStreamLightModel.setIsNeedPutGift(true)
    }

    @BusEvent
    fun leaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Both masks are zeroed, so the next traversal treats both slots as free. slotPriorityMap
        // keeps its entries, and each one is overwritten when its slot is next started.
        mStreamLightModel.setIsNeedPutGift(false)
        leaveChannelLiveData.value = true
        slotRunStreamLightState = 0
        currentUserSlotState = 0
    }


    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onSendComboGift(eventArgs: IGiftClient_onSendComboGift_EventArgs) {
        MLog.debug("xs", "onSendComboGift=" + eventArgs.mNum)
        // Both plugin combo events are flattened into the private overload, which sets true in the
        // last ComboInfo field.
        onSendComboGift(eventArgs.mNowCombo, eventArgs.mType, eventArgs.mNum, eventArgs.mGroup, eventArgs.mGroupTotal,
            eventArgs.mNextCombo, eventArgs.mBcType, eventArgs.mBcBar)
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onSendNewComboGift(eventArgs: IGiftClient_onSendNewComboGift_EventArgs) {
        onSendComboGift(eventArgs.mNowCombo, eventArgs.mType, eventArgs.mNum, eventArgs.mGroup, eventArgs.mGroupTotal,
            eventArgs.mNextCombo, eventArgs.mBcType, eventArgs.mBcBar)
    }

    @BusEvent(sync = true)
    fun onNormalComboInfo(normalComboInfo: NormalComboInfo) {
         // Combo info built locally carries only type and num, with zeros elsewhere and false in
         // the last field, unlike the plugin combo events.
         comboInfoLiveData.value = ComboInfo(0, normalComboInfo.type, normalComboInfo.num, 0, 0, 0, 0, 0, false);
    }

    @BusEvent(sync = true)
    fun onHideImmediately(dataArgs: IGiftUIListener_onHideImmediately_EventArgs) {
        closeComboLiveData.value = true
    }

    private fun onSendComboGift(nowCombo: Int, type: Int, num: Int, group: Int, groupTotal: Int, nextCombo: Int, bcType: Int, bcBar: Int) {
        MLog.info(TAG, "onSendComboGift:group=$group,nowCombo=$nowCombo,groupTotal=$groupTotal, bctype=$bcType, bcBar=$bcBar")
        comboInfoLiveData.value = ComboInfo(nowCombo, type, num, group, groupTotal, nextCombo, bcType, bcBar, true)
    }

//================================== pub method ================================================================================

    fun endStreamLight(giftItem: GiftContainer.GiftItem?, currentRunStreamSelf: Boolean) {
        // Only items with grade 0 are ended in the model; a null item or any other grade is
        // ignored, matching the rejected-gift path in traversalStreamLight.
        if (giftItem != null && giftItem.grade == 0) {
            mStreamLightModel.endStreamLight(giftItem.cachedKey, currentRunStreamSelf)
        }
    }
}
