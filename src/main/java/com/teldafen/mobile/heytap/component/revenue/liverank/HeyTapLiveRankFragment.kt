/*
 * Shows a live rank web page inside a child web-view fragment, under two tabs: anchor and guard.
 * onViewCreated builds the anchor URL from the "rank_type" argument through getTabCode, and
 * addFragment either creates the child fragment with that URL or reuses one already held by
 * childFragmentManager. Tab clicks swap the selected state and text colours, then call refreshUrl.
 * refreshUrl pushes the new URL into the child through IWebViewFragmentInterface and does not
 * replace the fragment. The guard URL is built only on the first guard-tab click and always uses
 * the weekly code. Night mode turns the container background black.
 */
package com.teldafen.mobile.heytap.component.revenue.liverank

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.UriProvider

class HeyTapLiveRankFragment : Component<MvpPresenter<MvpView>, MvpView>() {
    /**
     * Child web fragment that addFragment sets and refreshUrl reads; it is null until addFragment
     * runs.
     */
    private var baseLinkFragment: BaseLinkFragment<*, *>? = null

    /**
     * Built once in onViewCreated and reloaded whenever the anchor tab is chosen again.
     */
    private var currentAnchorUrl: String? = null

    /**
     * Stays null until the guard tab is first clicked, then is cached for later clicks.
     */
    private var currentUserUrl: String? = null

    companion object {
        public const val TAG = "HeyTapLiveRankFragment"
        public const val KEY_TYPE = "rank_type"

        /**
         * Stores the type under KEY_TYPE; onViewCreated later turns it into a tab code through
         * getTabCode.
         */
        public fun instance(type: String): HeyTapLiveRankFragment {
            var heyTapLiveRankFragment = HeyTapLiveRankFragment()
            var bundle = Bundle()
            bundle.putString(KEY_TYPE, type)
            heyTapLiveRankFragment.arguments = bundle
            return heyTapLiveRankFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.op_fragment_liverank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Masks uiMode with UI_MODE_NIGHT_MASK; a null context makes the comparison false, so the
        // default background stays.
        val isNightMode: Boolean = context?.getResources()?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isNightMode) {
            getView()!!.findViewById<RelativeLayout>(R.id.rl_container).setBackgroundColor(Color.BLACK)
        }
        // The anchor tab starts selected to match the anchor URL loaded at the end of this method.
        getView()!!.findViewById<TextView>(R.id.tab_anchor).setSelected(true)
        getView()!!.findViewById<TextView>(R.id.tab_anchor).setOnClickListener {
            // Clicking the tab that is already selected returns early, so the same page is not
            // reloaded.
            if (getView()!!.findViewById<TextView>(R.id.tab_anchor).isSelected) {
                return@setOnClickListener
            }
            getView()!!.findViewById<TextView>(R.id.tab_anchor).setSelected(true)
            getView()!!.findViewById<TextView>(R.id.tab_guard).setSelected(false)
            getView()!!.findViewById<TextView>(R.id.tab_anchor).setTextColor(resources.getColor(R.color.op_live_rank_tab_select))
            getView()!!.findViewById<TextView>(R.id.tab_guard).setTextColor(resources.getColor(R.color.common_color_14))
            refreshUrl(currentAnchorUrl)
        }
        getView()!!.findViewById<TextView>(R.id.tab_guard).setOnClickListener {
            if (getView()!!.findViewById<TextView>(R.id.tab_guard).isSelected) {
                return@setOnClickListener
            }
            getView()!!.findViewById<TextView>(R.id.tab_guard).setSelected(true)
            getView()!!.findViewById<TextView>(R.id.tab_anchor).setSelected(false)
            getView()!!.findViewById<TextView>(R.id.tab_guard).setTextColor(resources.getColor(R.color.op_live_rank_tab_select))
            getView()!!.findViewById<TextView>(R.id.tab_anchor).setTextColor(resources.getColor(R.color.common_color_14))
            // The elvis builds the URL once, always with the weekly code "1", whatever rank_type
            // was passed.
            currentUserUrl = currentUserUrl ?: String.format(UriProvider.RANK_GUARD_URL, getTabCode("week"))
            refreshUrl(currentUserUrl)
        }

        getView()!!.findViewById<ImageView>(R.id.rich_back_nav).setOnClickListener {
            activity?.finish();
        }

        // For example, type "day" gives code "0" formatted into RANK_ANCHOR_URL; a missing
        // argument reads as "" and gives "1".
        val url = String.format(UriProvider.RANK_ANCHOR_URL, getTabCode(arguments?.getString(KEY_TYPE, "")))
        currentAnchorUrl = url
        addFragment(url)

    }

    /**
     * Maps "day", "week", "month" and "all" to "0" through "3"; any other value, including null or
     * empty, falls back to "1", the same as "week".
     */
    private fun getTabCode(type: String?): String {
        when (type) {
            "day" -> return "0"
            "week" -> return "1"
            "month" -> return "2"
            "all" -> return "3"
        }
        return "1"
    }

    private fun addFragment(url: String?) {
        MLog.debug(TAG, "addFragment==url==" + url)
        var manager = childFragmentManager;
        var ft = manager.beginTransaction();
        // The child is looked up by TAG, so a fragment the manager restored after recreation takes
        // the reuse branch instead of being added twice.
        var existingFragment = manager.findFragmentByTag(TAG);
        if (null == existingFragment) {
            // The new fragment is created already pointing at url, so this branch needs no
            // refreshUrl.
            baseLinkFragment = getBaseLinkFragment(url ?: "")
            baseLinkFragment?.let {
                ft.add(R.id.layout_liverank_container, it, TAG)
            }
            ft.commitAllowingStateLoss();
            MLog.debug(TAG, "addFragment");
        } else {
            // Reattaches the child if it is detached or shows it if it is hidden, then loads url,
            // since the reused fragment may still show an older page.
            baseLinkFragment = existingFragment as BaseLinkFragment<*, *>?;
            baseLinkFragment?.let {
                if (it.isDetached()) {
                    ft.attach(it)
                } else if (it.isHidden()) {
                    ft.show(it)
                } else {
                    MLog.info(TAG, "baseLinkFragment")
                }
            }
            ft.commitAllowingStateLoss();
            refreshUrl(url)
        }
    }


    private fun getBaseLinkFragment(url: String): BaseLinkFragment<*, *> {
        // The !! throws if no WebViewFragmentApi is registered with CoreApiManager.
        var webViewFragmentApi = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)!!
        // The cast on the next line throws if the created fragment does not implement
        // IWebViewFragmentInterface; load-more is turned off for the rank page.
        var baseLinkFragment = webViewFragmentApi.createWebViewFragment(url, true, true, null, true)
        (baseLinkFragment as IWebViewFragmentInterface).setEnableLoadMore(false)
        return baseLinkFragment
    }

    private fun refreshUrl(url: String?) {
        // A null or empty url is ignored, so the tab click handlers can pass an unset URL.
        if (TextUtils.isEmpty(url)) return
        MLog.debug(TAG, "refrshUrl==url==" + url)
        // The URL is set only when the child implements IWebViewFragmentInterface; otherwise the
        // failure is just logged.
        if (baseLinkFragment != null && baseLinkFragment is IWebViewFragmentInterface) {
            (baseLinkFragment as IWebViewFragmentInterface).setUrl(url, true)
        } else
            MLog.debug(TAG, "update url failed")
    }

    override fun onResume() {
        super.onResume()
        MLog.debug(TAG, TAG + "====resume====" + arguments?.get(KEY_TYPE))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Unlike onViewCreated, this also sets white in day mode, so switching back from night
        // mode restores the background; getView()!! throws if there is no view.
        val isNightMode: Boolean = context?.getResources()?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isNightMode) {
            getView()!!.findViewById<RelativeLayout>(R.id.rl_container).setBackgroundColor(Color.BLACK)
        } else {
            getView()!!.findViewById<RelativeLayout>(R.id.rl_container).setBackgroundColor(Color.WHITE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the cached URLs; a new view rebuilds the anchor URL in onViewCreated and the
        // guard URL on its next click.
        currentAnchorUrl = null
        currentUserUrl = null
    }
}
