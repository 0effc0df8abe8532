/*
 * Full-screen page that hosts a HeyTapRichTopFragment. The static start method checks the context
 * and the network, then launches the activity with topCid and subCid as intent extras. onCreate
 * reads them back and hands them to the fragment. Status-bar styling follows the system night mode
 * at creation and on each configuration change the activity receives.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BasePluginEntLiveActivity
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.baseapi.R.color

class HeyTapRichTopActivity : BasePluginEntLiveActivity<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Both ids default to 0 and are filled from the launching intent in onCreate, where a missing
     * extra also gives 0.
     */
    var topCid : Long = 0
    var subCid: Long = 0

    companion object {
        private const val TAG = "HeyTapRichTopActivity"

        @JvmStatic
        fun start(activity: Context?, topCid: Long = 0, subCid: Long = 0) {

            // A null context or no network ends the call with no activity started, and only the
            // no-network case shows a toast.
            if (activity == null) return

            if (!NetworkUtils.isNetworkAvailable(activity)) {
                SingleToastUtil.showToast("网络不给力，检查您的网络")
                return
            }

            MLog.debug(TAG, "start==${TAG}")

            val intent = Intent(activity, HeyTapRichTopActivity::class.java)
            // The extra keys must match those read by getLongExtra in onCreate.
            intent.putExtra("subCid", subCid)
            intent.putExtra("topCid", topCid)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_activity_liverank)
        // Dark status-bar icons are used unless night mode is active. In day mode the bar is also
        // painted white, while in night mode its color is left unchanged.
        ImmersionBar.with(this)
                .statusBarDarkFont(if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) false else true, 0.5f)
                .apply {
                    if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                    } else {
                        statusBarColor(color.white)
                    }
                }
                .init()

        MLog.debug(TAG, "create==${TAG}>>")

        topCid = intent.getLongExtra("topCid", 0)
        subCid = intent.getLongExtra("subCid", 0)

        // A restored activity gets its page back from the fragment manager, so it is added only
        // on a fresh start. commitAllowingStateLoss avoids an IllegalStateException if state was
        // already saved, but the add can then be lost on restore.
        if (savedInstanceState == null) {
            val fragment = HeyTapRichTopFragment.newInstance(topCid, subCid)
            supportFragmentManager.beginTransaction()
                    .add(R.id.root_liverank, fragment)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Repeats the onCreate status-bar setup so the bar follows a switch between day and night mode
     * when the activity handles that change itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ImmersionBar.with(this)
                .statusBarDarkFont(if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) false else true, 0.5f)
                .apply {
                    if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                    } else {
                        statusBarColor(color.white)
                    }
                }.init()
    }
}
