/*
 * Extends the base interactive expand component with its own layout, a switchable row of bottom
 * icons and a public-chat guide popup that is shown at most once. Route arguments decide whether
 * the icon row is registered and shown or unregistered and hidden. An event binder is bound when
 * the view is created and unbound when it is destroyed, and in between bus events update the
 * clear-screen and gift-panel flags. The guide check runs at view creation and on each channel
 * join, and it reads those flags after an 8-second delay. Pending guide timers share one
 * container, which is cleared on channel leave and view destruction.
 */
package com.teldafen.mobile.heytap.component

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.View

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.guide.OPPublicChatGuideWindow
import com.teldafen.mobile.heytap.gift.OPDanmuBead
import com.teldafen.mobile.heytap.gift.OPDynamicBead
import com.teldafen.mobile.heytap.gift.OPGiftBead
import com.teldafen.mobile.heytap.gift.OPMenuBead
import com.teldafen.mobile.heytap.gift.OPSceneGiftBead
import com.teldafen.mobile.heytap.gift.OPShenYouBead
import com.teldafen.mobile.heytap.gift.OPSpecialConfigGiftBead
import com.teldafen.mobile.heytap.gift.OPTurnableBead
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.liveapi.necklace.BeadsId
import com.yy.mobile.liveapi.necklace.Necklace
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.ui.profile.InteractiveExpandComponent
import com.yy.mobile.ui.profile.bead.RotationBead
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.OPHiidoReport

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class OPInteractiveExpandComponent : InteractiveExpandComponent() {

    /**
     * Read by registerNecklace; the injector overwrites this default only when the fragment
     * arguments carry the key.
     */
    @Autowired(name = "enableNecklace", desc = "是否要有底部按钮")
    var enableNecklace = true

    /**
     * Defaults to true when the fragment arguments do not carry the key.
     */
    @Autowired(name = "enableEncourageGift", desc = "是否需要送礼引导关注提示")
    var enableEncourageGift = true

    /**
     * Set by onClearScreen; while true, the delayed guide check answers false.
     */
    private var isClearScreen = false

    /**
     * Set on gift panel show and cleared on hide; while true, the guide check answers false.
     */
    private var isGiftComponentShow = false

    /**
     * clear() disposes the pending timers but keeps the container usable, so later guide checks
     * can add to it again.
     */
    private val disposableList = CompositeDisposable()

    override fun getRootViewResId(): Int {
        return R.layout.op_interative_expand_component
    }

    /**
     * Created once and reused when the view is rebuilt; its bindEvent subscribes only when not
     * already bound.
     */
    private var mOPInteractiveExpandComponentSniperEventBinder: EventBinder<OPInteractiveExpandComponent>? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mOPInteractiveExpandComponentSniperEventBinder == null) {
            mOPInteractiveExpandComponentSniperEventBinder = `OPInteractiveExpandComponent$$EventBinder`()
        }
        mOPInteractiveExpandComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        // Runs the guide check for this view even if no join event arrives; the handler ignores
        // its argument, so null is passed.
        onJoinChannelSuccess(null)
    }

    override fun registerNecklace() {
        MLog.info(TAG, "enableNecklace = $enableNecklace")
        if (enableNecklace) {
            val activity: FragmentActivity = this.activity ?: return
            // Each register pairs a bead factory with its id, and the safe-call chain stops if a
            // step returns null; the turntable, special-gift and default beads get a plain
            // BaseIconDelegate.
            Necklace.of(activity)?.register(RotationBead.Factory(this.RotationIcon()), BeadsId.ROTATION_ICON)
                    ?.register(OPDanmuBead.Factory(this.DanmuIcon()), BeadsId.DANMU_ICON)
                    ?.register(OPShenYouBead.Factory(this.ShenYouIcon()), BeadsId.SHENYOU_ICON)
                    ?.register(OPSceneGiftBead.Factory(this.SceneGiftIcon()), BeadsId.SCENE_GIFT_ICON)
                    ?.register(OPGiftBead.Factory(this.GiftIcon()), BeadsId.GIFT_ICON)
                    ?.register(OPTurnableBead.Factory(this.BaseIconDelegate()), BeadsId.TURN_TABLE_ICON)
                    ?.register(OPMenuBead.Factory(this.MenuIcon()), BeadsId.MENU_ICON)
                    ?.register(OPSpecialConfigGiftBead.Factory(this.BaseIconDelegate()), BeadsId.SPECIAL_GIFT_ICON)
                    ?.register(OPDynamicBead.Factory(this.BaseIconDelegate()), BeadsId.DEFAULT_ICON)
            // Visibility is set only when it differs, for both this branch and the hide branch.
            if (this.necklaceView.visibility != View.VISIBLE) {
                this.necklaceView.visibility = View.VISIBLE
            }
        } else {
            // With no activity attached, this returns without unregistering or hiding the view.
            val activity: FragmentActivity = this.activity ?: return
            Necklace.of(activity)?.unregister()
            if (this.necklaceView.visibility != View.GONE) {
                this.necklaceView.visibility = View.GONE
            }
        }
    }

    @BusEvent
    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs?) {
        checkToShowPublicChatGuide()
    }

    @BusEvent
    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Cancels a pending guide check and a pending auto-dismiss alike.
        disposableList.clear()
    }

    private fun checkToShowPublicChatGuide() {
        // Once showPublicChatGuide has stored true, every later check returns here.
        val hasShown = CommonPref.instance().getBoolean(OP_HAS_SHOWN_PUBLIC_CHAT_GUIDE_WINDOW, false)
        MLog.info(TAG, "checkToShowPublicChatGuide: hasShown = $hasShown")
        if (hasShown) {
            return
        }
        // Single.timer emits on RxJava's computation scheduler, so the conditions are read off the
        // main thread and only the result moves to the main thread; a false result does not set
        // the flag, so the next join checks again.
        val disposable = Single.timer(8, TimeUnit.SECONDS).map {
            // A last send time of 0 means no chat has been sent, for example a user who has only
            // watched.
            val hasSentChat = ICoreManagerBase.getCore(IChatEmotionCore::class.java).lastSendTime != 0L
            MLog.info(TAG, "hasSentChat = $hasSentChat, visible = ${necklaceView.visibility == View.VISIBLE}, isClearScreen = $isClearScreen, " +
                    "chatInputSwitch = ${this.chatInputSwitch} isResumed = ${isResumed}, isGiftComponentShow = $isGiftComponentShow")
            !hasSentChat && necklaceView.visibility == View.VISIBLE && !isClearScreen && !this.chatInputSwitch && isResumed && !isGiftComponentShow
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Boolean> {
            MLog.info(TAG, "onShowPublicChatGuide: shouldShow = $it")
            // Both the view-created check and a join's check may fire: only the first shows.
            if (!it || CommonPref.instance().getBoolean(OP_HAS_SHOWN_PUBLIC_CHAT_GUIDE_WINDOW, false)) {
                return@Consumer
            }
            showPublicChatGuide()
        }, RxUtils.errorConsumer(TAG))
        disposableList.add(disposable)
    }

    private fun showPublicChatGuide() {
        // Does nothing when the fragment has no context.
        context?.let { it ->
            val publicChatGuideWindow = OPPublicChatGuideWindow(it)
            val dm = android.content.res.Resources.getSystem().displayMetrics
            // The x offset is 5dp, taken from the system display density.
            val xOffset = (5f * dm.density).toInt()
            val sendPublicChatView = view!!.findViewById<OPSendPublicChatView>(R.id.sendPublicChatView)
            // Places the window's bottom edge 3.33dp below the send view's top, plus the status
            // bar height; with density 3, top 1200, window height 150 and status bar 72, 1200 +
            // 9.99 − 150 + 72 = 1131.99, truncated to 1131.
            val yOffset = (sendPublicChatView.top + 3.33f * dm.density - publicChatGuideWindow.height + ImmersionBar.getStatusBarHeight(this)).toInt()
            publicChatGuideWindow.showAtLocation(necklaceView, Gravity.START or Gravity.TOP, xOffset, yOffset)
            OPHiidoReport.reportChatGuideShow()
            // The flag is stored when the window is shown, so a later dismissal does not affect
            // it.
            CommonPref.instance().putBoolean(OP_HAS_SHOWN_PUBLIC_CHAT_GUIDE_WINDOW, true)
            // Auto-dismisses after 3 seconds; because this timer shares the container, leaving the
            // channel or destroying the view cancels it.
            val disposable = Single.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        publicChatGuideWindow.dismiss()
                    }, RxUtils.errorConsumer(TAG))
            disposableList.add(disposable)

            // Kept so onDestroy can dismiss the window if it is still showing.
            this.publicChatGuideWindow = publicChatGuideWindow
        }
    }

    @BusEvent
    fun onClearScreen(args: ITouchClearScreen_EventArgs) {
        val screen = args.cleanSceen
        MLog.info(TAG, "isClearScreen = $screen")
        isClearScreen = screen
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
    }

    private var publicChatGuideWindow: OPPublicChatGuideWindow? = null

    override fun onDestroy() {
        // Dismisses a still-showing guide before the base class tears down.
        publicChatGuideWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops event delivery and pending guide timers once the view is gone. onViewCreated binds
        // and checks again for a new view.
        mOPInteractiveExpandComponentSniperEventBinder?.unBindEvent()
        disposableList.clear()
    }

    companion object {
        private const val TAG = "OPInteractiveExpandComponent"
        /**
         * Preference key whose true value stops the guide from being shown again.
         */
        private const val OP_HAS_SHOWN_PUBLIC_CHAT_GUIDE_WINDOW = "op_has_show_public_chat_guide_window"
    }
}
