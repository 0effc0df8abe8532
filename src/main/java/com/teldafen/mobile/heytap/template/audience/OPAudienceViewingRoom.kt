/*
 * Wires a viewing room to channel lifecycle, swipe and week-star events, and drives reporting,
 * stream-address requests, the channel heartbeat and the swipe touch component. The constructor
 * binds the bus handlers through the generated binder and adds a component factory. onCreate
 * starts the helpers and, if a channel is already joined, replays the join path; onDestroy tears
 * the same helpers down and unbinds. joinChannelTime is shared by the foreground listener and the
 * join and leave handlers to report how long a stay lasted. A join starts a video-info query whose
 * result, or failure, starts the heartbeat, and leaving stops it.
 */
package com.teldafen.mobile.heytap.template.audience

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.WindowManager
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_heytap
import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs
import com.teldafen.mobile.heytap.component.OPTouchComponent
import com.teldafen.mobile.heytap.component.revenue.richtop.CloseWeekStarFragment
import com.teldafen.mobile.heytap.core.live.OPChannelHeartBeat
import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.teldafen.mobile.heytap.core.livestream.LiveStreamAddrRequester
import com.teldafen.mobile.heytap.core.modifyguide.OPModifyInfoGuideRegister
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.teldafen.mobile.heytap.liveover.OPLiveOverComponent
import com.teldafen.mobile.heytap.liveover.OPLiveOverReceiver
import com.teldafen.mobile.heytap.login.OPAudienceMultiLoginChecker
import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.common.YYAppInfoHolder
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.banner.model.BannerBroadcastReceiver
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.gift.IGiftCore
import com.yymobile.core.slipchannel.SlipChannel
import com.yymobile.core.statistic.OPHiidoReport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean

class OPAudienceViewingRoom(private val parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom), EventCompat {
    companion object {
        private const val TAG = "OPAudienceViewingRoom"
    }

    private val multiLoginChecker = OPAudienceMultiLoginChecker()
    private val disposableList = CompositeDisposable()
    private val liveOverReceiver = OPLiveOverReceiver()
    /**
     * This is created only in onCreate. Handlers are bound in the constructor, so the null-safe
     * calls turn an early updateCurrentChannelInfo or leave into a no-op.
     */
    private var addrRequester: LiveStreamAddrRequester? = null
    private var modifyInfoRegister: OPModifyInfoGuideRegister? = null
    /**
     * Holds the time in milliseconds of the last join or return to foreground. Leave and
     * background reports subtract it: for example, a join at 1000 and a leave at 61000 report
     * 60000.
     */
    private var joinChannelTime = 0L
    /**
     * Set by week-star close events and consumed at most once in onResume.
     */
    private var showGiftComponent = AtomicBoolean(false)

    /**
     * Returning to the foreground restarts timing and reports a join only while in a channel.
     * Going to the background always reports the elapsed time.
     */
    private val foregroundChangeListener = object : YYAppInfoHolder.OnForegroundChangeListener {
        override fun back2Forground() {
            if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel) {
                MLog.info(TAG, "onActivityBack2Foreground")
                joinChannelTime = System.currentTimeMillis()
                OPDataReport.reportOnJoinChannel(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                OPHiidoReport.reportJoinChannel(ICoreManagerBase.getChannelLinkCore().currentTopMicId, 2)  // 主播 id
            }
        }

        override fun fore2Background() {
            MLog.info(TAG, "onActivityFore2Background")
            OPDataReport.reportOnLeaveChannel(System.currentTimeMillis() - joinChannelTime)
        }
    }

    private val roomStatus = AtomicBoolean(false)

    private var mOPAudienceViewingRoomSniperEventBinder: EventBinder<OPAudienceViewingRoom>? = null

    /**
     * Binding happens at construction, so bus events can reach the handlers before onCreate has
     * run.
     */
    init {
        onEventBind()
        root.maker.addFactory(ComponentsFactoryIpml_heytap())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "onCreate")
        roomStatus.set(true)
        OPProfileSyner.init()
        multiLoginChecker.start()
        OPLiveOverComponent.setLiveRoom(parent)
        liveOverReceiver.register(this)
        modifyInfoRegister = OPModifyInfoGuideRegister(activity)
        modifyInfoRegister?.register()
        BannerBroadcastReceiver.get(activity as FragmentActivity).start()
        addrRequester = LiveStreamAddrRequester()
        val channelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // If the room is created after the channel was already joined, the join event has already
        // passed. The join path is therefore run directly with the current channel info.
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel && channelInfo != null) {
            onJoinChannelSuccess(channelInfo)
        }

        // The listener is added last here and removed first in onDestroy.
        YYAppInfoHolder.addOnForegroundChangeListener(foregroundChangeListener)
    }

    override fun onResume() {
        super.onResume()
        // The compareAndSet clears the flag while posting, so one close event opens the gift
        // component only once.
        if (showGiftComponent.compareAndSet(true, false)) {
            RxBus.getDefault().post(OpentGiftComponent(true, false))
        }
    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(arg: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        onJoinChannelSuccess(arg.info)
    }

    @SuppressLint("CheckResult")
    private fun onJoinChannelSuccess(channelInfo: ChannelInfo) {
        MLog.info(TAG, "onJoinChannelSuccess: channelInfo = $channelInfo")

        val chatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java)
        // The keyboard is hidden if either the text input or the emotion panel is showing; both
        // branches do the same thing.
        if (chatEmotionCore.chatInputState) {
            // keyboard is shown
            MLog.info(TAG, "close keyboard")
            ImeUtil.hideIME(activity)
        } else {
            val giftCore = ICoreManagerBase.getCore(IGiftCore::class.java)
            if (giftCore.isChatEmotionShown()) {
                // emotion keyboard is shown
                MLog.info(TAG, "close keyboard")
                ImeUtil.hideIME(activity)
            }
        }

        OPVideoInfoMgr.onJoinChannelSuccess(channelInfo.topSid, channelInfo.subSid)
        // The heartbeat starts only after the asynchronous video-info query returns; see
        // startChannelHeartBeat.
        startChannelHeartBeat(channelInfo)
        // The join path also wires the touch component, alongside onAllUIComponentDone, so
        // whichever of the two finds the fragment sets its swipe images.
        updateTouchComponentPic(getOppoTouchComponent())
        modifyInfoRegister?.start()
    }

    @BusEvent(sync = true)
    fun updateCurrentChannelInfo(eventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.info(TAG, "updateCurrentChannelInfo: channelInfo = $eventArgs")
        // The stream address is requested for the channel's sitOwner. The join timer is then
        // reset, and both join reports use the current top mic id.
        addrRequester?.requestAddr(eventArgs.channelInfo.sitOwner)
        joinChannelTime = System.currentTimeMillis()
        OPDataReport.reportOnJoinChannel(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
        OPDataReport.reportOnJoinChannelSuccess(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }

    @BusEvent(sync = true)
    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        addrRequester?.dispose()
        // The stay length is reported before the heartbeat and video-info state are stopped.
        OPDataReport.reportOnLeaveChannel(System.currentTimeMillis() - joinChannelTime)
        OPChannelHeartBeat.stopHeartBeat()
        OPVideoInfoMgr.onLeaveChannel()
        modifyInfoRegister?.stop()
    }

    @BusEvent(sync = true)
    fun onSwipeVertical(event: ITouchComponentClient_onSwipeVertical_EventArgs) {
        MLog.info(TAG, "onSwipeVertical")
        OPDataReport.reportOnSlideChannel()
    }

    @BusEvent
    fun onSwipeStart(args: ISlipChannel_onSlipStart_EventArgs) {
        MLog.info(TAG, "onSwipeStart: args = $args")
        // This reports the destination anchor id with the same second argument, 2, as the
        // foreground path.
        OPHiidoReport.reportJoinChannel(args.toAnchorId, 2)

    }

    @BusEvent
    fun onCloseWeekStarFragment(event: CloseWeekStarFragment) {
        // A close value of true arms the gift component for the next onResume, and false disarms
        // it.
        showGiftComponent.set(event.isClose)
    }

    override fun onAllUIComponentDone() {
        super.onAllUIComponentDone()
        initSwipeListener()
    }

    private fun initSwipeListener() {
        val opTouchComponent = getOppoTouchComponent()
        updateTouchComponentPic(opTouchComponent)
    }

    private fun updateTouchComponentPic(opTouchComponent: OPTouchComponent?) {
        val parentRoom = parent
        // Only an AudienceLiveViewingRoom parent provides the slip channel; for any other parent
        // nothing is wired.
        if (parentRoom !is AudienceLiveViewingRoom) {
            return
        }
        parentRoom.setTouchComponent(opTouchComponent)
        //初始化滑台图片
        val slipChannel = parentRoom.getmSlipChannel()
        // The callback refreshes the swipe images when slip data arrives later, and the block
        // below applies any data that is already present. The callback keeps the component
        // captured here, even if it is null.
        slipChannel.setDataSetNotifyCallback(object : SlipChannel.DataSetNotifyCallback {
            override fun whenDataReady() {
                if (opTouchComponent != null) {
                    // A missing neighbour yields an empty URL. Note the argument order: next
                    // first, then previous.
                    val prevUrl = (slipChannel.infoShareStack.prev as SlipChannelInfo?)?.thumb ?: ""
                    val nextUrl = (slipChannel.infoShareStack.next as SlipChannelInfo?)?.thumb ?: ""
                    opTouchComponent.setSwipeDrawables(nextUrl, prevUrl);
                }
            }
        })

        if (opTouchComponent != null) {
            val prevUrl = (slipChannel.infoShareStack.prev as SlipChannelInfo?)?.thumb ?: ""
            val nextUrl = (slipChannel.infoShareStack.next as SlipChannelInfo?)?.thumb ?: ""
            opTouchComponent.setSwipeDrawables(nextUrl, prevUrl);
        }
    }

    private fun getOppoTouchComponent(): OPTouchComponent? {
        val touchComponent: OPTouchComponent?
        val act = activity
        if (act is LiveTemplateActivity) {
            // The fragment is found by tag. The safe cast gives null if the fragment is absent or
            // of another type.
            touchComponent = act.supportFragmentManager.findFragmentByTag("SpdtTouchComponent") as? OPTouchComponent
        } else {
            touchComponent = null
        }
        MLog.info(TAG, "get TouchComponent = $touchComponent")
        return touchComponent
    }

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        // Helpers are torn down in roughly the reverse order of onCreate.
        YYAppInfoHolder.removeOnForegoundChangeListener(foregroundChangeListener)
        modifyInfoRegister?.unregister()
        liveOverReceiver.unregister()
        multiLoginChecker.stop()
        OPProfileSyner.unInit()
        // clear disposes a pending video-info query, so its callbacks cannot start a heartbeat
        // after destroy.
        disposableList.clear()
        // The event binder is unbound before super.onDestroy.
        onEventUnBind()
        super.onDestroy()
    }

    private fun startChannelHeartBeat(channelInfo: ChannelInfo) {
        disposableList.add(
            OPVideoInfoMgr.queryVideoInfo(channelInfo.topSid, channelInfo.subSid)
                .subscribe(
                    Consumer<VideoList.MobVideoInfo> { rsp ->
                        MLog.info(TAG, "requestVideoInfo: rsp = $rsp")

                        // On success the heartbeat carries the response's actid. The error branch
                        // below passes an empty actid, so the heartbeat starts either way.
                        OPChannelHeartBeat.startHeartBeat(channelInfo.topSid, channelInfo.subSid, rsp.actid)
                    },
                    Consumer<Throwable> { error ->
                        MLog.error(TAG, "requestVideoInfo: error = ${error.message}")

                        OPChannelHeartBeat.startHeartBeat(channelInfo.topSid, channelInfo.subSid, "")
                    }
                )
        )
    }

    override fun onEventBind() {
        // The binder is created lazily once and reused. A repeated bindEvent is ignored by the
        // binder's own flag.
        if (mOPAudienceViewingRoomSniperEventBinder == null) {
            mOPAudienceViewingRoomSniperEventBinder = `OPAudienceViewingRoom$$EventBinder`()
        }
        mOPAudienceViewingRoomSniperEventBinder!!.bindEvent(this)
    }


    override fun onEventUnBind() {
        // If onEventBind never ran, the binder is null and unbinding is skipped.
        if (mOPAudienceViewingRoomSniperEventBinder != null) {
            mOPAudienceViewingRoomSniperEventBinder!!.unBindEvent()
        }
    }


}
