/*
 * Drives the stream-light and gift-combo overlays of a fragment from the LiveData of one
 * HeyTapStreamLightViewModel, which heyTapStreamLight fetches once and must have fetched before
 * onPause or onResume run. Light updates go to a ViewManager of slots, and combo updates go to a
 * HeyTapComboView. Both are built lazily inside the base layout and dropped in onDestroyView, so
 * the next update builds them again in the new view. A main-looper handler hides and re-shows the
 * layout around the chat input, and an RxBus subscription resets the combo.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.duowan.mobile.entlive.events.IGiftComboClient_resetCombo_EventArgs
import com.teldafen.mobile.heytap.gift.streamlight.combo.HeyTapComboView
import com.teldafen.mobile.heytap.gift.streamlight.vm.HeyTapStreamLightViewModel
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.streamlight.StreamLightComponent
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.log.MLog
import com.yymobile.core.gift.GiftConfigParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class OPStreamLightComponent : StreamLightComponent() {

    private lateinit var mHeyTapStreamLightViewModel: HeyTapStreamLightViewModel
    /**
     * Handles only message 1, which makes the layout visible again; the chat-input observer posts
     * it with a delay or cancels it.
     */
    private val safeDispatchHandler = object : SafeDispatchHandler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                // show the stream light layout again
                showStreamLiveViewMessageType -> {
                    if (layout.visibility != View.VISIBLE) {
                        layout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
    /**
     * Null until the first light update of the current view, and set back to null in
     * onDestroyView.
     */
    private var viewManager: ViewManager? = null
    private var comboView: HeyTapComboView? = null
    private var comboContainer: RelativeLayout? = null
    /**
     * The reset-combo subscription made in onViewCreated and disposed in onDestroyView, so at most
     * one is active per view.
     */
    private var comboResetDisposable: Disposable? = null

    companion object {
        const val TAG = "OPStreamLightComponent"
        const val OPPOPUBLICCHAT_HEIGHT = 210
        const val showStreamLiveViewMessageType = 1
    }

    /**
     * Gives the base class the fixed value 210; how that value is used is decided by
     * StreamLightComponent.
     */
    override fun bottomValueConfig(): Int {
        return OPPOPUBLICCHAT_HEIGHT
    }

    override fun heyTapStreamLight() {
        MLog.info("OPStreamLightComponent", "OPStreamLightComponent => heyTapStreamLight")
        // The observers live as long as the fragment, so a recreated view keeps them rather than
        // adding more, which would replay the last light and combo.
        if (::mHeyTapStreamLightViewModel.isInitialized) return
        mHeyTapStreamLightViewModel = ViewModelProviders.of(this).get(HeyTapStreamLightViewModel::class.java)
        liveDataObserve()
    }


    private fun liveDataObserve() {
        mHeyTapStreamLightViewModel.launcherStreamLightLiveData.observe(this, Observer {
            // Null updates are ignored. One flagged isEndAnimator starts no animation; it only
            // frees the replaced gift of its slot from the queue, as that light never ends itself.
            if (it != null && !it.isEndAnimator) {
                // Built on the first live update in a view, and reused for every later one.
                if (viewManager == null) {
                    // The ViewManager calls this lambda with a slot. It marks that slot and
                    // priority state true and ends the light in the ViewModel. isSelf is true only
                    // when the gift's fromUid equals the logged-in uid; a null giftItem or fromUid
                    // gives false.
                    viewManager = ViewManager(context, layout, fragmentManager) {
                        it?.run {
                            val isSelf = this.giftItem?.fromUid?.let {
                                it == LoginUtil.getUid()
                            } ?: let { false }
                            streamLightInfo?.run {
                                mHeyTapStreamLightViewModel.setStreamLightState(this.slot, this.priority, true, isSelf)
                                mHeyTapStreamLightViewModel.endStreamLight(this.info, isSelf)
                            }
                        }
                    }
                    // Called once, right after construction, so the slots exist before the first
                    // runAnimation.
                    viewManager?.addView()
                }
                viewManager?.run {
                    // An update with null info, or one whose slot index is not in slotMap, is
                    // dropped. The data is stored on the slot before runAnimation, so the end
                    // callback later reads this update's slot, priority and gift.
                    it.info?.let { item ->
                        slotMap.get(it.slot)?.apply {
                            initData(item)
                            streamLightInfo = it
                            this@run.runAnimation(it.slot)
                        }
                    }
                }
            } else if (it != null) {
                // Ends the gift the slot currently holds, not it.info. Nothing happens if no
                // ViewManager exists yet or the slot holds no gift.
                viewManager?.slotMap?.get(it.slot)?.giftItem?.let { item ->
                    mHeyTapStreamLightViewModel.endStreamLight(item, item.fromUid == LoginUtil.getUid())
                }
            }
        })
        // Only true stops the animations: every slot animation and the combo. False or null does
        // nothing.
        mHeyTapStreamLightViewModel.leaveChannelLiveData.observe(this, Observer {
            if (it == true) {
                viewManager?.endAnimation()
                comboView?.endAnimator()
            }
        })

        // True hides the layout at once and cancels any pending re-show. False or null shows it
        // 500 ms later, so closing the input at t reveals the layout at t+500 ms unless it reopens
        // first.
        mHeyTapStreamLightViewModel.chatInputSwitchLiveData.observe(this, Observer {
            if (it == true) {
                safeDispatchHandler.removeMessages(showStreamLiveViewMessageType)
                if (layout.visibility != View.GONE) {
                    layout.visibility = View.GONE
                }
                comboView?.endAnimator()
            } else {
                safeDispatchHandler.sendEmptyMessageDelayed(showStreamLiveViewMessageType, 500)
            }
        })
        mHeyTapStreamLightViewModel.closeComboLiveData.observe(this, Observer {
            if (it == true) {
                comboView?.endAnimator()
            }
        })
        // Every emission builds the combo view if it is missing, even a null one. A gift type with
        // no config item shows nothing. isGrade selects the graded combo with its combo levels and
        // banner data.
        mHeyTapStreamLightViewModel.comboInfoLiveData.observe(this, Observer {
            createGiftComboView()
            it?.run {
                GiftConfigParser.getInstance().getGiftConfigItemByType(type)?.run {
                    if (isGrade) {
                        comboView?.showGradeCombo(this, it.num, nowCombo, nextCombo, bcType, bcBar)
                    } else {
                        comboView?.showCombo(this, it.num)
                    }
                }
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        comboResetDisposable = RxBus.getDefault().register(IGiftComboClient_resetCombo_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    comboView?.reset()
                }, RxUtils.errorConsumer("OPStreamLightComponent"))
    }


    override fun onPause() {
        super.onPause()
        // While paused, the model is told not to take in gifts; onResume turns this back on.
        mHeyTapStreamLightViewModel.mStreamLightModel.setIsNeedPutGift(false)
    }

    override fun onResume() {
        super.onResume()
        mHeyTapStreamLightViewModel.mStreamLightModel.setIsNeedPutGift(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewManager?.onDisponse()
        // Both were built in this view's layout; the next update builds them in the new one.
        viewManager = null
        comboView = null
        // Drops any pending re-show, so the handler never touches the layout of a destroyed view.
        safeDispatchHandler.removeCallbacksAndMessages(null)
        comboResetDisposable?.dispose()
    }

    private fun createGiftComboView() {
        if (comboView == null) {
            comboContainer = RelativeLayout(context)
            // Needs the fragment to be attached, because a null context throws here.
            comboView = HeyTapComboView(context!!)
            // The combo view's own size is used; the 0 fallbacks never apply, since comboView was
            // just assigned.
            val params = RelativeLayout.LayoutParams(comboView?.comboWidth
                    ?: 0, comboView?.comboHeight ?: 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.rightMargin = ResolutionUtils.convertDpToPixel(20f, BasicConfig.getInstance().appContext).toInt()
            // Both calls receive the container before comboView is added to it.
            comboView?.loadAirPlaneBCBanner(comboContainer!!)
            comboView?.onLoadedClickView(comboContainer!!, params)
            comboContainer?.addView(comboView, params)
            val parentLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // Pins the container to the bottom of the layout, 74 dp up, spanning its full width,
            // with the combo 20 dp from the right edge.
            parentLayoutParams.bottomMargin = ResolutionUtils.convertDpToPixel(74f, BasicConfig.getInstance().appContext).toInt()
            layout.addView(comboContainer, parentLayoutParams)
        }
    }
}
