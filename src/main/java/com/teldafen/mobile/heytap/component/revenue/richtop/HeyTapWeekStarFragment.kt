/*
 * Shows the week-star page as a full-screen component with an embedded web view fragment whose URL
 * is built from the current top mic id. The companion show() adds the page to an activity
 * container or reveals it again. onViewCreated then wires the header buttons and font and embeds
 * the web page. Night mode darkens the header both when the view is created and on configuration
 * changes. The page closes through the back arrow or a CloseWeekStarFragment bus event, which only
 * reaches onCloseWeekStarFragment between onEventBind and onEventUnBind.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.teldafen.mobile.heytap.utils.UrlUtils
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.memoryrecycle.views.YYImageView
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore

class HeyTapWeekStarFragment : PopupComponent() {
    /**
     * Created lazily in onEventBind and kept, so the same binder instance both subscribes and
     * later unbinds.
     */
    private var mHeyTapWeekStarFragmentSniperEventBinder: EventBinder<HeyTapWeekStarFragment>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.op_weekstar_ly, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // true when the system is in night mode
        val isNightMode = context?.run {
            // Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES counts as night, and a
            // null context yields false.
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } ?: false
        // Only night is handled here; in day mode the header keeps its layout background, while
        // onConfigurationChanged sets both cases.
        if (isNightMode) {
            this.view!!.findViewById<YYRelativeLayout>(R.id.list_contribution_top)
                    .setBackgroundColor(Color.BLACK)
        }
        this.view!!.findViewById<ImageView>(R.id.ws_iv_notice).setOnClickListener { onShowWeekStarRuleFragment() }
        // The back arrow finishes the whole host activity rather than removing just this fragment.
        this.view!!.findViewById<YYImageView>(R.id.ws_back_nav).setOnClickListener { activity?.finish() }
        OPFontUtil.setFont(this.view!!.findViewById<TextView>(R.id.ws_tab), true)
        showWebBaseLinkFragment()
    }

    private fun showWebBaseLinkFragment() {
        // currentTopMicId is read only when the view is created, so later top-mic changes need a
        // new view to show up.
        val url = UrlUtils.weekStarPageUrl(ICoreManagerBase.getCore(IChannelLinkCore::class.java).currentTopMicId)
        if (MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"url::$url")
        }
        // If getApi returns null, webFragment is null, the when below takes its empty branch and
        // an empty transaction is committed.
        val webFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
            ?.createWebViewFragment(url, true, true, null, true)
        childFragmentManager.beginTransaction().run {
            when {
                // A detached web fragment is re-attached; otherwise it is added into web_container
                // under this class's TAG in the child manager.
                webFragment?.isDetached == true -> this.attach(webFragment as Fragment)
                webFragment?.isDetached == false -> this.add(
                    R.id.web_container, webFragment as Fragment,
                    TAG
                )
                else -> {
                }
            }
            // commitAllowingStateLoss lets this run after state is saved, at the cost of the
            // change not surviving a restore.
            this.commitAllowingStateLoss()
        }
    }

    private fun onShowWeekStarRuleFragment() {
        HeyTapWeekStarRuleFragment.show(activity, R.id.root_week_star)
    }

    @BusEvent
    fun onCloseWeekStarFragment(event: CloseWeekStarFragment) {
        // Events with isClose false are ignored.
        if (event.isClose){
            activity?.finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // true when the system is in night mode
        val isNightMode = context?.run {
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } ?: false
        // Unlike onViewCreated, the day branch is set too, so switching back from night restores
        // live_common_color_9.
        if (isNightMode) {
            view!!.findViewById<YYRelativeLayout>(R.id.list_contribution_top)
                    .setBackgroundColor(Color.BLACK)
        } else {
            view!!.findViewById<YYRelativeLayout>(R.id.list_contribution_top)
                    .setBackgroundColor(resources.getColor(R.color.live_common_color_9))
        }
    }

    companion object{
        const val TAG ="HeyTapWeekStarFragment"
        /**
         * Returns a new, unattached instance; show() is what places a fragment into a container.
         */
        fun instance() =HeyTapWeekStarFragment()


        /**
         * Reuses whatever is registered under TAG: a new instance is added, a detached one
         * re-attached, a removed one re-added, a hidden one shown; a visible one leaves an empty
         * commit. Nothing happens when activity is null.
         */
        fun show(activity: FragmentActivity?, containerId: Int) {
            activity?.supportFragmentManager?.run {
                beginTransaction().run {
                    var fragment = findFragmentByTag(TAG)
                    if (fragment == null) {
                        fragment = HeyTapWeekStarFragment()
                        // No back-stack entry is added, unlike the rules page, so the back arrow
                        // closes the activity instead.
                        add(containerId, fragment, TAG)
                    } else {
                        when {
                            fragment.isDetached -> attach(fragment)
                            !fragment.isAdded -> add(containerId, fragment, TAG)
                            fragment.isHidden -> show(fragment)
                            else -> {
                            }
                        }
                    }
                    commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // Created once per fragment instance; later binds reuse it.
        if (mHeyTapWeekStarFragmentSniperEventBinder == null){
            mHeyTapWeekStarFragmentSniperEventBinder =`HeyTapWeekStarFragment$$EventBinder`()
        }
        mHeyTapWeekStarFragmentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // If onEventBind never ran, the binder is null and nothing is unbound.
        mHeyTapWeekStarFragmentSniperEventBinder?.unBindEvent()
    }

}
