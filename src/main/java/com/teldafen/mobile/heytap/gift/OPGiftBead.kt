/*
 * A necklace bead for the gift button that opens the HeyTapGiftComponent dialog. A tap is reported
 * first, then opens the dialog only once the paid gift configuration has entries, otherwise
 * showing a toast. An OpentGiftComponent bus event also opens it and can ask for the package tab.
 * The event binder is created once, bound in onEventBind and unbound in onEventUnBind, so events
 * reach onOpenGiftComponent only between those calls. Factory builds beads that share one
 * GiftContext.
 */
package com.teldafen.mobile.heytap.gift

import android.arch.lifecycle.Lifecycle
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPBeadUtil
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.profile.bead.GiftBead
import com.yy.mobile.ui.profile.ui.GiftContext
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.statistic.OPHiidoReport

/**
 * 脖子上的礼物btn
 */
class OPGiftBead(giftContext: GiftContext, lifecycle: Lifecycle, necklace: NecklaceContext) :
        GiftBead(giftContext, lifecycle, necklace) {
    /**
     * Created lazily on the first bind and reused on later binds.
     */
    private var mOPGiftBeadSniperEventBinder: EventBinder<OPGiftBead>? = null

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Runs after super so the icon exists before it is resized.
        OPBeadUtil.setSize(getIcon())
    }

    override fun showGift(loadBagFirst: Boolean, initTagIndex: Int) {
        // Reported before the configuration check, so taps that only show the toast are counted
        // too.
        OPHiidoReport.reportClickGiftIcon()

        /**
         * 礼物配置还没有拿到 弹出toast
         */
        if (GiftConfigParser.getInstance().getPaidPropsList("1").size > 0) {
            // A tap always opens to the non-package tab.
            openGiftComponent(false)
        } else {
            Toast.makeText(
                    BasicConfig.getInstance()
                            .appContext, "礼物配置加载中，请稍后再试", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * 是否打开礼物弹窗
     */
    @BusEvent
    fun onOpenGiftComponent(event: OpentGiftComponent) {
        // Events with isOpen false are dropped.
        if (event.isOpen) {
            openGiftComponent(event.toGiftPackageTab)
        }
    }

    /**
     * Does nothing without a fragment manager, when the dialog is already added, or when the login
     * check fails; a fragment found by tag is reused, so openToPackageTag only affects a newly
     * created one.
     */
    private fun openGiftComponent(openToPackageTag: Boolean) {
        val childFragmentManager = giftContext.childFragmentManager
        if (childFragmentManager != null) {
            var fragment =
                    childFragmentManager.findFragmentByTag("HeyTapGiftComponent") as HeyTapGiftComponent?
            if (fragment == null) {
                fragment = HeyTapGiftComponent.newInstance(openToPackageTag)
            }
            if (fragment != null) {
                if (!fragment.isAdded) {
                    if (!LoginUtil.checkLoginStatus(fragment.context)) {
                        return
                    }
                    fragment.show(childFragmentManager, "HeyTapGiftComponent")
                }
            }
        }
    }

    class Factory(private val giftContext: GiftContext) : BeadFactory {
        override fun create(
                necklace: NecklaceContext,
                lifecycle: Lifecycle,
                beadsConfig: BeadsConfig
        ): Bead {
            return OPGiftBead(giftContext, lifecycle, necklace)
        }
    }

    override fun giftIconResId(): Int = R.drawable.op_ic_gift_mi

    /**
     * 坐席状态icon
     */
    override fun supportIconState() {
        OPFontUtil.setFont(supportIcon, true)
        // Visibility is written only when it is not already VISIBLE.
        supportIcon?.takeIf {
            it.visibility != View.VISIBLE
        }?.let {
            it.visibility = View.VISIBLE
        }
        // Fixed 66 by 32 dp box, converted to pixels with the application context.
        supportIcon?.layoutParams = FrameLayout.LayoutParams(
                ResolutionUtils.convertDpToPixel(66f, BasicConfig.getInstance().appContext).toInt(),
                ResolutionUtils.convertDpToPixel(32f, BasicConfig.getInstance().appContext).toInt()
        )
        supportIcon?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.parseColor("#ffffff"))
            setBackgroundResource(R.drawable.op_icon_support_sel)
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        (mOPGiftBeadSniperEventBinder ?: `OPGiftBead$$EventBinder`().also {
            mOPGiftBeadSniperEventBinder = it
        }).bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // No-op if the bead was never bound.
        mOPGiftBeadSniperEventBinder?.unBindEvent()
    }
}
