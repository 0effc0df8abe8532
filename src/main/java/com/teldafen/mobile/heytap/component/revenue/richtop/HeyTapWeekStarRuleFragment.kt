/*
 * Shows the week-star rules as a translucent component stacked over the week-star page, with a web
 * view fragment loaded from a fixed rules URL. The companion show() adds it with a back-stack
 * entry. The back arrow pops that entry at once and returns to the page beneath. Night mode
 * darkens the header at creation and is checked again on every configuration change.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.teldafen.mobile.heytap.utils.UrlUtils
import com.yy.mobile.memoryrecycle.views.YYImageView
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.plugin.pluginunionlive.R.style
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi

class HeyTapWeekStarRuleFragment : PopupComponent() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate because the style must be set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, style.translucent_micgragment)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.op_weekstar_rule_ly, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // true when the system is in night mode
        val isNightMode = context?.run {
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } ?: false
        // Only night is applied here; day mode keeps the header background from the layout until a
        // configuration change.
        if (isNightMode) {
            this.view!!.findViewById<YYRelativeLayout>(R.id.list_contribution_top)
                    .setBackgroundColor(Color.BLACK)
        }
        this.view!!.findViewById<YYImageView>(R.id.ws_back_nav).setOnClickListener {
            // popBackStackImmediate reverts the top back-stack entry synchronously; when show()
            // added this fragment, that entry is its own add.
            activity?.supportFragmentManager?.popBackStackImmediate()
        }
        OPFontUtil.setFont(this.view!!.findViewById<TextView>(R.id.ws_tab), true)
        showWebBaseLinkFragment()
    }

    private fun showWebBaseLinkFragment() {
        // Unlike the week-star page, the URL takes no mic id, and createWebViewFragment gets false
        // as its last argument.
        val url = UrlUtils.weekStarRuleUrl()
        // If getApi returns null, the when below takes its empty branch and an empty transaction
        // is committed.
        val webFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
                ?.createWebViewFragment(url, true, true, null,false)
        childFragmentManager.beginTransaction().run {
            when {
                // A detached web fragment is re-attached; otherwise it is added to web_container
                // under this class's TAG.
                webFragment?.isDetached == true -> this.attach(webFragment as Fragment)
                webFragment?.isDetached == false -> this.add(
                        R.id.web_container, webFragment as Fragment,
                        TAG
                )
                else -> {
                }
            }
            this.commitAllowingStateLoss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // true when the system is in night mode
        val isNightMode = context?.run {
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } ?: false
        // Both branches are set, so leaving night mode restores live_common_color_9.
        if (isNightMode) {
            view!!.findViewById<YYRelativeLayout>(R.id.list_contribution_top)
                    .setBackgroundColor(Color.BLACK)
        } else {
            view!!.findViewById<YYRelativeLayout>(R.id.list_contribution_top)
                    .setBackgroundColor(resources.getColor(R.color.live_common_color_9))
        }
    }

    companion object{
        const val TAG ="HeyTapWeekStarRuleFragment"

        /**
         * Looks up an existing instance by TAG: a new one is added, a detached one re-attached, a
         * removed one re-added, a hidden one shown; if it is already visible, an empty transaction
         * is committed.
         */
        fun show(activity: FragmentActivity?, containerId: Int) {
            activity?.supportFragmentManager?.run {
                beginTransaction().run {
                    var fragment = findFragmentByTag(TAG)
                    if (fragment == null) {
                        fragment = HeyTapWeekStarRuleFragment()
                        // The back-stack entry is what lets the back arrow's popBackStackImmediate
                        // remove this page.
                        add(containerId, fragment, TAG).addToBackStack(null)
                    } else {
                        when {
                            // Re-attaching adds no back-stack entry, so a later back press pops
                            // whatever entry is on top.
                            fragment.isDetached -> attach(fragment)
                            !fragment.isAdded -> add(containerId, fragment, TAG).addToBackStack(null)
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
}
