/*
 * Shows a full-width bottom dialog that hosts the turntable web page inside a child web-view
 * fragment. onCreateDialog sizes the window to the screen height minus an estimated status bar and
 * wires the back key. onViewCreated sizes the web container from the screen width and attaches the
 * fragment obtained from WebViewFragmentApi. The canOutsideCancel flag, updated by
 * TurntableComponentState events, decides whether outside taps and back dismiss the dialog or are
 * held back while a draw runs. A TurntableComponentClose event dismisses the dialog.
 */
package com.teldafen.mobile.heytap.turntable

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentState
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentClose
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.UriProvider

class TurntableComponent : BasePopupComponent() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full-screen, no-title theme; onCreateDialog then shrinks and repositions the window.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        //点击边缘不退出
        dialog!!.setCanceledOnTouchOutside(false)

        // Transparent background, bottom gravity and the DialogAnimation style make the panel sit
        // on the bottom edge over visible content.
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // Requires an attached context; the density feeds the status-bar estimate below.
        val density = this.context?.resources?.displayMetrics?.density!!
        // Estimates the status bar as 25dp rounded up, e.g. density 3.0 gives 75px.
        val statusBarHeight = Math.ceil((25 * density).toDouble())
        // Window height is screen height minus that estimate, e.g. 1920 − 75 = 1845px, so the
        // dialog stops below the status bar.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ResolutionUtils.getScreenHeight(BasicConfig.getInstance().appContext) - statusBarHeight.toInt())
        //主动设置View的dimmaio
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Returning true consumes the key. While canOutsideCancel is true the listener returns
        // false, so back dismisses as usual. While a draw runs, back events with repeatCount 0 are
        // consumed and the dialog stays open.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (canOutsideCancel) {
                return@setOnKeyListener false
            }
            keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0
        }
        return dialog
    }

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The stored rootView is also checked in onViewCreated before the web fragment is
        // attached.
        rootView = LayoutInflater.from(context).inflate(R.layout.op_dialog_turntable_layout, container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val outsideView = requireView().findViewById<LinearLayout>(R.id.outsize_container)
        // Outside taps dismiss only when canOutsideCancel is true; otherwise a toast says a draw
        // is in progress.
        outsideView.setOnClickListener {
            if (canOutsideCancel) {
                dismissAllowingStateLoss()
            } else {
                ToastCompat.makeText(context!!, "正在抽奖中", Toast.LENGTH_SHORT).show()
            }
        }
        // Height is screen width divided by this ratio, plus 1 to cover truncation, e.g. 1080 /
        // 0.71022725 ≈ 1520.6, truncated to 1520, then 1521px.
        val ratio = 0.71022725f
        val webContainerHeight: Int = (ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext)/ratio).toInt() +1

        val layoutP = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webContainerHeight)
        // Replaces the container's params with full width, the computed height and bottom
        // alignment; requestLayout applies them.
        layoutP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        requireView().findViewById<RelativeLayout>(R.id.turntable_container).layoutParams = layoutP
        (requireView().findViewById<RelativeLayout>(R.id.turntable_container)).requestLayout()

        val url = UriProvider.OP_TURNTABLE_COMPONENT
        // Null when WebViewFragmentApi is not registered; in that case nothing is attached and
        // mWVFragment stays null.
        val baseLinkFragment = createWebViewFragment(url)
        if (baseLinkFragment != null) {
            mWVFragment = baseLinkFragment as IWebViewFragmentInterface?

            if (!this.isDetached && rootView != null) {
                val ft = childFragmentManager.beginTransaction()
                if (baseLinkFragment.isDetached) {
                    ft.attach(baseLinkFragment)
                } else if (!baseLinkFragment.isAdded) (ft.add(R.id.turntable_container, baseLinkFragment, TAG))
                // commitAllowingStateLoss avoids an exception if state was already saved, at the
                // cost of possibly losing this transaction.
                ft.commitAllowingStateLoss()
            } else {
                MLog.warn(TAG, "[initView],Can't not show mWVFragment")
            }

        }
    }

    private var mWVFragment: IWebViewFragmentInterface? = null
    private fun createWebViewFragment(url: String): BaseLinkFragment<MvpPresenter<*>, *>? {
        var wvFragment: BaseLinkFragment<MvpPresenter<*>, *>? = null
        // Overrides nothing, so the web view gets no custom callbacks from this dialog.
        val listener = object : IWebViewEventListener {
        }
        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java) != null) {
            wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java).createWebViewFragment(url, true, listener, false)
        }
        return wvFragment
    }

    /**
     * Starts true, so outside taps and back dismiss the dialog until a TurntableComponentState
     * reports a running draw.
     */
    private var canOutsideCancel = true


    @BusEvent
    fun onCloseComponent(event: TurntableComponentClose) {
        if (event.isClose) {
            // Uses dismissAllowingStateLoss so a close event that arrives after state is saved
            // does not throw.
            dismissAllowingStateLoss()
        }


    }

    /**
     * 是有抽奖还是结束状态，抽奖中点击外部不关闭，只提示正在抽奖中
     */
    @BusEvent
    fun onTurntableComponentState(event: TurntableComponentState) {
        // For example, isRunningTurntable true makes this false, which blocks outside-tap and back
        // dismissal until a later event with false clears it.
        canOutsideCancel = !event.isRunningTurntable
    }

    private var mTurntableComponentSniperEventBinder: EventBinder<TurntableComponent>? = null

    override fun onEventBind() {
        super.onEventBind()
        // Created once and reused; the bus handlers above receive events only between onEventBind
        // and onEventUnBind.
        if (mTurntableComponentSniperEventBinder == null) {
            mTurntableComponentSniperEventBinder = `TurntableComponent$$EventBinder`()
        }
        mTurntableComponentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mTurntableComponentSniperEventBinder != null) {
            mTurntableComponentSniperEventBinder!!.unBindEvent()
        }
    }

    companion object {

        const val TAG = "TurntableComponent"

        @JvmStatic
        fun newInstance(): TurntableComponent {
            // Plain no-argument construction; TurntableBead calls this only when no instance is
            // found under TAG.
            return TurntableComponent()
        }
    }


}
