/*
 * Fragment for a live room's program-info header. It styles the anchor name and online-count text,
 * feeds a popularity count into tvOnlineCount, runs a fans-club icon and dialog, and times two
 * follow prompts. Each join resets the per-channel flags and starts two timers: a guide under the
 * follow icon after 15 seconds, shown once per preference store, and a floating window after 2
 * minutes, or at once after a gift, shown at most twice per uid per day. Gift, combo, chat-input
 * and gift-panel events come through the event binder bound in onViewCreated. All timers share
 * disposableList, which is cleared on leave and on destroy.
 */
package com.teldafen.mobile.heytap.component

import android.arch.lifecycle.Observer
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboStart_EventArgs
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.guide.OPSubscribeFloatingWindow
import com.teldafen.mobile.heytap.component.guide.OPSubscribeGuideWindow
import com.teldafen.mobile.heytap.core.popularity.HeyTapPopularityModel
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.fansclub.FansClubMgr
import com.yy.mobile.fansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.ui.programinfo.ProgramInfoFragment
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.statistic.OPHiidoReport
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class OPProgramInfoComponent : ProgramInfoFragment() {

    companion object {
        private const val TAG = "OPProgramInfoComponent"
        private const val OP_HAS_SHOWN_SUBSCRIBE_GUIDE_WINDOW = "op_has_show_subscribe_guide_window"

        /**
         * Puts the uid under extra_uid and marks the fragment as a replay. A replay skips the
         * fans-club setup and keeps the popularity placeholder text.
         */
        fun newInstance(uid: Long): OPProgramInfoComponent? {
            val bundle = Bundle()
            bundle.putLong("extra_uid", uid)
            val fragment = OPProgramInfoComponent()
            fragment.arguments = bundle
            fragment.isReplay = true
            return fragment
        }
    }

    /**
     * Only newInstance sets this to true.
     */
    private var isReplay: Boolean = false

    /**
     * Holds the prompt timers. It is cleared rather than disposed, so it still accepts new timers
     * after a channel leave.
     */
    private val disposableList = CompositeDisposable()

    private val currentDay = Calendar.getInstance().run { get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR) }
    /**
     * Number of floating-window shows recorded today for the current uid. It is loaded by each
     * floating-window check and written back plus one when the window shows; it is -1 until the
     * first load.
     */
    private var recordTimes = -1
    /**
     * Set when a floating-window timer fires while the chat input or gift panel is open. Closing
     * either one then retries the window a single time.
     */
    private var hasIntercepted = false
    private var hasShowOnce = false
    private var floatingWindowType = OPSubscribeFloatingWindow.TYPE_WATCHING   // 0 表示 2min   1表示  立刻展示
    private var willShowGiftCombo = false //正在连击
    /**
     * Set once a check finds the user followed. It blocks further floating windows until the next
     * join resets it.
     */
    private var interceptBySubscribedOnce = false
    private var isGiftComponentShow = false

    /**
     * Kept on its own so that a new gift cancels the previous 500 ms wait before starting another.
     */
    private var waitComboDisposable: Disposable? = null
    private var subscribeGuideWindow: OPSubscribeGuideWindow? = null
    private var subscribeFloatingWindow: OPSubscribeFloatingWindow? = null


    /** 管理UI */
    private var mFansclubMgr = FansClubMgr()
    private var fansclubClickDis: Disposable? = null
    private var mOPProgramInfoComponentSniperEventBinder: `OPProgramInfoComponent$$EventBinder`? = null

    override fun getLayoutResId(): Int = R.layout.op_fragment_program_info

    override fun getDefaultPortraitResId(): Int = R.drawable.ic_default_portrait

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFollowed = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // One binder is reused across view recreations. It is bound on every onViewCreated and
        // unbound in onDestroyView.
        if (mOPProgramInfoComponentSniperEventBinder == null) {
            mOPProgramInfoComponentSniperEventBinder = `OPProgramInfoComponent$$EventBinder`()
        }
        mOPProgramInfoComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        OPFontUtil.setFont(mAnchorName, true)
        OPFontUtil.setFont(tvOnlineCount, false)
        // Runs the join routine with no channel, so the popularity query and both prompt timers
        // start with the view. A later real join runs it again, which is why both subscribe
        // callbacks recheck before showing.
        onJoinChannelSuccessAbstract(null)

        val mobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
        // The logged-in user counts as a viewer unless they are the mobile-live broadcaster; a
        // broadcaster always gets the fans-club icon made visible.
        val isViewer = mobileLiveCore.isLoginUserMobileLive().not()

        if (!isReplay) {
            mFansclubMgr.init(requireContext(), view.parent as View, isViewer)

            // Drops any earlier click subscription so that a recreated view does not stack
            // handlers.
            fansclubClickDis?.dispose()
            fansclubClickDis = requireView().findViewById<ImageView>(R.id.img_fansclub_icon)?.clicks()?.subscribe({
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastCompat.makeText(requireContext(), "网络有问题，请稍后重试", Toast.LENGTH_SHORT).show()
                } else {
                    // get extraInfo
                    val extraMap: MutableMap<String, Any?> = mutableMapOf()
                    // The dialog receives the current top-mic id as the anchor id, with blank name
                    // and avatar.
                    extraMap["param_anchor_id"] = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                    extraMap["param_anchor_name"] = "" // anchor名称
                    extraMap["param_anchor_avatar"] = "" // anchor头像
                    extraMap["param_anchor_liveId"] = "1" // 直播间类型,入口用type=1

                    mFansclubMgr.createFansClubDialog(extraMap)?.show(childFragmentManager, "OPProgramInfoComponent")
                }
            }, RxUtils.errorConsumer("OPProgramInfoComponent"))

            if (!isViewer) {
                // 是 主播  & 显示粉丝团icon
                requireView().findViewById<ImageView>(R.id.img_fansclub_icon)?.let {
                    if (it.visibility != View.VISIBLE) {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun initOnlineAudienceNum() {
        // Placeholder shown until the first popularity value arrives; in a replay it never
        // changes.
        tvOnlineCount.text = "...人气"
        HeyTapPopularityModel.get(this).popularityBroadcast.observe(this, Observer {
            // Null broadcasts are ignored.
            val popularity = it ?: return@Observer
            if (!isReplay) {
                // Values are cut to whole thousands before scaling, so 129999 becomes 129000 /
                // 10000 = 12.9 and shows "12.9w 人气", not 13.0.
                tvOnlineCount.text = if (popularity >= 100000) {
                    String.format("%.1fw 人气", ((popularity - popularity % 1000) / 10000f))
                } else {
                    "$popularity 人气"
                }
            }
        })
        HeyTapPopularityModel.get(this).start()
    }

    override fun onJoinChannelSuccessAbstract(channelInfo: ChannelInfo?) {
        // The query runs between a join and the next leave.
        HeyTapPopularityModel.get(this).startQuery()
        // Clears the per-channel prompt state before the checks below read it. Otherwise a window
        // shown in the previous channel would block this one.
        hasShowOnce = false
        willShowGiftCombo = false
        interceptBySubscribedOnce = false
        floatingWindowType = OPSubscribeFloatingWindow.TYPE_WATCHING
        checkToShowSubscribeGuideWindow()
        checkToShowSubscribeFloatingWindow()
    }

    override fun leaveCurrentChannelAbstract(channelInfo: ChannelInfo?) {
        HeyTapPopularityModel.get(this).cancelQuery()
        // Cancels pending prompt and dismiss timers, so a prompt cannot appear after leaving.
        disposableList.clear()
    }

    override fun onLeaveChannel(channelInfo: ChannelInfo?) {
        super.onLeaveChannel(channelInfo)
        isFollowed = false
    }

    override fun updateCurrentChannelOnlineCount(busEventArgs: IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs?) {
    }

    override fun updateChannelId(info: ChannelInfo?) {
    }

    override fun onAnchorLiveLabelResponse(busEventArgs: IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs?) {
        //屏蔽
    }

    private fun checkToShowSubscribeGuideWindow() {
        // Once the flag is stored, the guide never shows again from this preference store.
        val hasShown = CommonPref.instance().getBoolean(OP_HAS_SHOWN_SUBSCRIBE_GUIDE_WINDOW, false)
        MLog.info(TAG, "checkToShowSubscribeGuide: hasShown = $hasShown")
        if (hasShown) {
            return
        }
        // The map step runs on the timer's scheduler, not the main thread. Only the result is
        // moved to the main thread.
        disposableList.add(
                Single.timer(15, TimeUnit.SECONDS)
                        .map {
                            MLog.info(TAG, "isFollowed = $isFollowed, visible = ${mIvAttentionIcon.visibility == View.VISIBLE}, " +
                                    "isClearScreen = $isClearScreen, chatInputSwitch = $chatInputSwitch, isResumed = ${isResumed()}," +
                                    " isGiftComponentShow = $isGiftComponentShow")
                            // The guide shows only while the user is unfollowed, the follow icon
                            // is visible, the screen is not cleared, the chat input and gift panel
                            // are closed, and the fragment is resumed.
                            return@map !isFollowed
                                    && mIvAttentionIcon.visibility == View.VISIBLE
                                    && !isClearScreen
                                    && !chatInputSwitch
                                    && isResumed
                                    && !isGiftComponentShow
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ shouldShow ->
                            MLog.info(TAG, "showSubscribeGuide: shouldShow = $shouldShow")
                            // Both the view-created check and a join's check may fire: only the
                            // first shows.
                            if (shouldShow && !CommonPref.instance().getBoolean(OP_HAS_SHOWN_SUBSCRIBE_GUIDE_WINDOW, false)) {
                                showSubscribeGuide()
                            }
                        }, RxUtils.errorConsumer(TAG))
        )
    }

    private fun showSubscribeGuide() {
        // Does nothing once the fragment is detached from its context.
        context?.let { context ->
            val guideWindow = OPSubscribeGuideWindow(context)
            // The content is measured with unspecified size specs before the window width is read
            // for the offset.
            guideWindow.contentView.measure(0, 0)
            mIvAttentionIcon.run {
                // Centres the window under the icon: a 300 px window under a 100 px icon gets an x
                // offset of -100.
                guideWindow.showAsDropDown(this, -(guideWindow.width - width) / 2, 0)
                activity?.let { activity ->
                    subscribeIconVisible.observe(activity, Observer {
                        if (it == false && !activity.isFinishing) {
                            subscribeGuideWindow?.dismiss()
                        }
                    })
                }
            }
            OPHiidoReport.reportSubscribeGuideShow(mUid)
            // Stored as soon as the guide shows, so every later check returns early.
            CommonPref.instance().putBoolean(OP_HAS_SHOWN_SUBSCRIBE_GUIDE_WINDOW, true)
            disposableList.add(
                    Single.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                subscribeGuideWindow?.dismiss()
                            }, RxUtils.errorConsumer(TAG))
            )
            subscribeGuideWindow = guideWindow
        }
    }

    private fun checkToShowSubscribeFloatingWindow() {
        // Forgets any earlier combo start, so the next gift's 500 ms wait decides afresh.
        willShowGiftCombo = false
        // The preference key is the uid as a string. The value is "<day>_<times shown>", the day
        // as year * 1000 + day of year, for example "2026350_1". The default counts as today with
        // zero shows.
        val lastRecord = CommonPref.instance().getString("$mUid", "${currentDay}_0")
        var recordDay = -1
        try {
            val list = lastRecord.split("_".toRegex())
            recordDay = list[0].toInt()
            recordTimes = list[1].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 记录不是今天的，今天的次数从 0 开始
        if (recordDay != currentDay) {
            // For example, a stored "2026349_2" read on day 2026350 counts as zero shows today.
            recordTimes = 0
        }
        MLog.info(TAG, "uid = $mUid, currentDay = $currentDay, recordDay = $recordDay, recordTimes = $recordTimes")
        // The floating window is shown at most twice per uid per day. currentDay is fixed when
        // the fragment is created.
        val hasShownAll = (recordDay == currentDay && recordTimes >= 2)
        MLog.info(TAG, "checkToShowSubscribeFloatingWindow: hasShownAll = $hasShownAll")
        if (hasShownAll) {
            return
        }
        disposableList.add(
                Single.timer(if (floatingWindowType == OPSubscribeFloatingWindow.TYPE_WATCHING) 2 else 0, TimeUnit.MINUTES)
                        .map {
                            MLog.info(TAG, "isFollowed = $isFollowed, visible = ${mRootView.visibility == View.VISIBLE}, " +
                                    "isClearScreen = $isClearScreen, chatInputSwitch = $chatInputSwitch, interceptBySubscribedOnce " +
                                    "= $interceptBySubscribedOnce, hasShowOnce = $hasShowOnce, isResumed = ${isResumed()}," +
                                    " isGiftComponentShow = $isGiftComponentShow")
                            // Recorded whether or not the window then shows, so that closing the
                            // keyboard or gift panel can retry.
                            hasIntercepted = chatInputSwitch || isGiftComponentShow
                            if (isFollowed) {
                                // Sticky: once the user is seen as followed, this channel gets no
                                // more floating windows.
                                interceptBySubscribedOnce = true
                            }
                            return@map judgeShouldShow()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ shouldShow ->
                            MLog.info(TAG, "onShowSubscribeFloatingWindow: shouldShow = $shouldShow, type = $floatingWindowType")
                            // The view-created and the join's checks can pass together, so the
                            // flag is read again here and only the first window shows.
                            if (shouldShow && !hasShowOnce) {
                                showSubscribeFloatingWindow()
                            }
                        }, RxUtils.errorConsumer(TAG))
        )
    }

    /**
     * Shared by the timer path and the retries after the keyboard or gift panel close. hasShowOnce
     * limits showing to once per channel join.
     */
    private fun judgeShouldShow(): Boolean = !isFollowed
            && mRootView.visibility == View.VISIBLE
            && !isClearScreen
            && !chatInputSwitch
            && !interceptBySubscribedOnce
            && !hasShowOnce
            && isResumed
            && !isGiftComponentShow

    private fun showSubscribeFloatingWindow() {
        context?.let { context ->
            val floatingWindow = OPSubscribeFloatingWindow(context, mUid, iconUrlCache, floatingWindowType)
            // Placed 126 dp above the bottom plus the navigation bar height. At density 3.0 that
            // is 378 px plus the bar.
            floatingWindow.showAtLocation(mRootView, Gravity.START or Gravity.BOTTOM, 0,
                    (126 * Resources.getSystem().displayMetrics.density).toInt() + ImmersionBar.getNavigationBarHeight(this))
            hasShowOnce = true
            // Records one more show for today. Two recorded shows block the window for the rest of
            // the day.
            CommonPref.instance().putString("$mUid", "${currentDay}_${recordTimes + 1}")
            disposableList.add(
                    Single.timer(4000 + if (floatingWindow.hasShowAnimation) 500L else 0L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                subscribeFloatingWindow?.dismiss()
                            }, RxUtils.errorConsumer(TAG))
            )
            subscribeFloatingWindow = floatingWindow
        }
    }

    override fun dealWithUnionFansClub(isUserSurcribe: Boolean) {
        super.dealWithUnionFansClub(isUserSurcribe)
        if (isReplay) {
            return
        }
        // The fans-club icon is visible only while the user follows.
        if (isFollowed) {
            requireView().findViewById<ImageView>(R.id.img_fansclub_icon)?.let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            requireView().findViewById<ImageView>(R.id.img_fansclub_icon)?.let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }

        // Reports the follow to the fans-club manager, passing 2 when the user subscribed and 1
        // otherwise.
        if (isUserSurcribe) {
            // 行为上报： 关注粉丝团并确认
            mFansclubMgr.dealWithFollowOperator(isFollowed, 2)
        } else if (!isUserSurcribe) {
            // 行为上报： 关注粉丝团
            mFansclubMgr.dealWithFollowOperator(isFollowed, 1)
        }
    }

    override fun unionFansClubState(state: Boolean) {
        super.unionFansClubState(state)
        if (isReplay) {
            return
        }
        // Hides the icon only when no fans club is found and the icon is currently showing.
        if (!state && requireView().findViewById<ImageView>(R.id.img_fansclub_icon)?.visibility == View.VISIBLE) { //找不到粉丝团了，并在展示，需要隐藏
            requireView().findViewById<ImageView>(R.id.img_fansclub_icon)?.let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 粉丝团弹框入口
     */
    @BusEvent
    fun onFansClubOpenDialogEvent(event: FansClubOpenDialogEvent) {
        // Closed-dialog events are ignored.
        if (event.isOpen) {
            mFansclubMgr.createFansClubDialog(event.mutableExtendInfoMap)?.show(childFragmentManager, "OPProgramInfoComponent")
        }
    }

    override fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs?) {
        super.onChatInputSwitch(busEventArgs)
        // Runs on every input switch, but judgeShouldShow rejects it while the input is still
        // open. The flag is cleared first, so there is only one retry.
        if (hasIntercepted) {
            hasIntercepted = false
            MLog.info(TAG, "showSubscribeFloatingWindow after close keyboard")
            if (judgeShouldShow()) {
                showSubscribeFloatingWindow()
            }
        }
    }

    @BusEvent(sync = true, busName = "plugin_pluginunionlive", busType = 1)
    fun onComboStart(args: IGiftComboClient_onComboStart_EventArgs) {
        MLog.info(TAG, "onComboStart")
        // Tells the pending waitForCombo not to check; the combo's finish triggers the check
        // instead.
        willShowGiftCombo = true
    }

    @BusEvent(sync = true, busName = "plugin_pluginunionlive", busType = 1)
    fun onComboFinish(args: IGiftComboClient_onComboFinish_EventArgs) {
        MLog.info(TAG, "onComboFinish")
        // After a combo ends, the gift type makes the window check fire immediately.
        floatingWindowType = OPSubscribeFloatingWindow.TYPE_GIFT
        checkToShowSubscribeFloatingWindow()
    }

    @BusEvent(sync = true)
    fun onSendPaidGiftRsp(args: IGiftClientExternal_onSendPaidGiftRsp_EventArgs) {
        MLog.info(TAG, "onSendPaidGiftRsp: args = $args")
        // Only a result of 0 starts the wait.
        if (args.result == 0) {
            waitForCombo()
        }
    }

    @BusEvent(sync = true, busName = "plugin_pluginunionlive", busType = 1)
    fun onSendFreeGift(args: IGiftClient_onSendFreeGift_EventArgs) {
        MLog.info(TAG, "onSendFreeGift: args = $args")
        if (args.mResultCode == 0) {
            waitForCombo()
        }
    }

    /** 送礼成功后稍等片刻，若没有开始连击则立刻检查展示关注浮窗 */
    private fun waitForCombo() {
        waitComboDisposable?.dispose()
        // Gifts at 0 ms and 300 ms give a single check at 800 ms. A combo that starts within the
        // wait suppresses the check.
        waitComboDisposable = Single.timer(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    if (!willShowGiftCombo) {
                        floatingWindowType = OPSubscribeFloatingWindow.TYPE_GIFT
                        checkToShowSubscribeFloatingWindow()
                    }
                }, RxUtils.errorConsumer(TAG))
                .also { disposableList.add(it) }
    }

    @BusEvent
    fun onGiftUIShow(args: IGiftUIListener_onGiftUIShow_EventArgs) {
        MLog.info(TAG, "onGiftUIShow")
        isGiftComponentShow = true
    }

    @BusEvent
    fun onGiftUIHide(args: IGiftUIListener_onGiftUIHide_EventArgs) {
        MLog.info(TAG, "onGiftUIHide")
        isGiftComponentShow = false
        if (hasIntercepted) {
            hasIntercepted = false
            MLog.info(TAG, "showSubscribeFloatingWindow after close gift component")
            if (judgeShouldShow()) {
                showSubscribeFloatingWindow()
            }
        }
    }

    override fun onDestroy() {
        // Closes any window still on screen before the fragment goes away.
        subscribeGuideWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        subscribeFloatingWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        mFansclubMgr.onDestory()
        fansclubClickDis?.dispose()
        // Cancels all pending timers so none fires after destroy.
        disposableList.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops event delivery while there is no view; onViewCreated binds again.
        mOPProgramInfoComponentSniperEventBinder?.unBindEvent()
    }

}
