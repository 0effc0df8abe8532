/*
 * Provides a necklace bead that shows a 32dp turntable icon and opens the turntable popup when it
 * is tapped. On create the bead hides itself and announces itself over RxBus with
 * TurntableBeadIsCreated. A later TurntableEnterStateEvent shows or hides it. A tap reports a
 * click and checks the network, then calls openTurntableUI. If logged in, that shows the
 * TurntableComponent dialog, reusing one found by tag. If logged out, it asks BaseFragmentApi for
 * a login dialog. A TurntableComponentOpen event takes the same openTurntableUI path. The bus
 * handlers only work between onEventBind and onEventUnBind, which attach and detach an
 * EventBinder.
 */
package com.teldafen.mobile.heytap.turntable

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.teldafen.mobile.heytap.turntable.core.TurntableBeadIsCreated
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentOpen
import com.teldafen.mobile.heytap.turntable.core.TurntableEnterStateEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.profile.bead.DefaultBead
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yymobile.core.statistic.OPHiidoReport

open class TurntableBead(necklace: NecklaceContext, contextContainer: InteractiveExpandContext, beadsConfig: BeadsConfig)
    : DefaultBead(necklace, contextContainer, beadsConfig) {


    /**
     * Carries the InteractiveExpandContext so each bead the necklace asks for is built against the
     * same container; lifecycle is ignored.
     */
    class Factory(private val context: InteractiveExpandContext) : BeadFactory {

        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): TurntableBead {
            return TurntableBead(necklace, context, beadsConfig)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Starts hidden, so the icon stays out of the necklace until a TurntableEnterStateEvent
        // with enterIconIsOpen true calls requestShowSelf.
        necklace.requestHideSelf()
        RxBus.getDefault().post(TurntableBeadIsCreated(true))

    }

    override fun onCreateView(): View? {
        // Returns null when the container has no activity, so no view is built; otherwise it
        // returns an ImageView filled with beadsConfig.img through Glide.
        return contextContainer.activity?.run {
            val ctx = this

            ImageView(ctx).apply {
                // A 32dp square converted to pixels with the activity's density, e.g. 96px at
                // density 3.0.
                layoutParams = ViewGroup.LayoutParams(DimenConverter.dip2px(contextContainer.activity, 32f),
                        DimenConverter.dip2px(contextContainer.activity, 32f))
                Glide.with(ctx)
                        .load(beadsConfig.img)
                        .into(this)
                this.setOnClickListener {
                    OPHiidoReport.reportClickTurnTableIcon()
                    // Without network the popup is not opened and only a short toast is shown; the
                    // click is reported either way.
                    if (NetworkUtils.isNetworkAvailable(contextContainer.activity)){
                        openTurntableUI()
                    } else {
                        ToastCompat.makeText(contextContainer.activity as Context, "网络异常", Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
    }

    /**
     * 根据入口图标状态显示或隐藏
     */
    @BusEvent
    fun onTurntableEnterIconChange(event: TurntableEnterStateEvent) {
        MLog.info(TAG, "onTurntableEnterIconChange " + event.enterIconIsOpen)
        val enterIconIsOpen = event.enterIconIsOpen
        if (!enterIconIsOpen) {
            necklace.requestHideSelf()
        } else if (enterIconIsOpen) {
            necklace.requestShowSelf()
        }
    }


    private fun openTurntableUI() {
        if (LoginUtil.isLogined()){
            var fragment: Fragment? = null
            // Looks up an existing dialog by tag first, so repeated taps reuse one instance, and
            // show is skipped while it is already added.
            fragment = contextContainer.childFragmentManager?.findFragmentByTag(TurntableComponent.TAG)
            if (fragment == null) {
                fragment = TurntableComponent.newInstance()
            }
            var turntableComponent: TurntableComponent = fragment as TurntableComponent
            if (!turntableComponent.isAdded) {
                turntableComponent.show(contextContainer.childFragmentManager, TurntableComponent.TAG)
            }
        } else {
            // When logged out, the login dialog appears only if BaseFragmentApi is registered;
            // otherwise the tap has no visible effect.
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java).showLoginDialog(contextContainer.activity!!)
            }

        }

    }


    /**
     * Lets other code request the turntable; this path goes through the login check in
     * openTurntableUI but skips the network check done on tap.
     */
    @BusEvent
    fun onOpenTurntableComponent(event: TurntableComponentOpen) {
        if (event.isOpen) {
            openTurntableUI()
        }
    }

    /**
     * Created lazily on the first bind and reused on later binds.
     */
    private var mTurntableBeadSniperEventBinder: EventBinder<TurntableBead>? = null

    override fun onEventBind() {
        super.onEventBind()
        if (mTurntableBeadSniperEventBinder == null) {
            mTurntableBeadSniperEventBinder = `TurntableBead$$EventBinder`()
        }
        mTurntableBeadSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinds only if a binder was ever created, so an unbind before any bind is a no-op.
        if (mTurntableBeadSniperEventBinder != null) {
            mTurntableBeadSniperEventBinder!!.unBindEvent()
        }
    }

    companion object {

        const val TAG = "TurntableBead"

    }
}
