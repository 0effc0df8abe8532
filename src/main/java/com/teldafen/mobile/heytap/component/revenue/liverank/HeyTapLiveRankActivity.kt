/*
 * Hosts a rank fragment selected by a "rank_type" extra. start() puts the type into the intent,
 * and onCreate reads it back. onCreate then reuses the fragment registered under TAG or creates
 * one, and places it into the root container. Status bar font and colour follow the night-mode
 * flag, both at creation and on configuration changes.
 */
package com.teldafen.mobile.heytap.component.revenue.liverank

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BaseActivity
import com.yy.mobile.util.log.MLog
import com.yymobile.baseapi.R as BaseR

class HeyTapLiveRankActivity : BaseActivity<MvpPresenter<MvpView>, MvpView>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_activity_liverank)

        // In night mode the dark status bar font is turned off and the bar is black; otherwise the
        // font is dark and the bar is white.
        ImmersionBar.with(this)
            .statusBarDarkFont(!((resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES),
                0.5f)
            .let { if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                it.statusBarColor(BaseR.color.black)
            } else {
                it.statusBarColor(BaseR.color.white)
            } }
            .init()


        MLog.debug(TAG, "create==HeyTapLiveRankActivity")
        // The extra may be null if the caller did not set it, and it is passed on unchecked.
        val type = intent.getStringExtra("rank_type")
        // After recreation the fragment manager may already hold the fragment under TAG, so it is
        // reused instead of creating a duplicate.
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(TAG)
        if (fragment == null) fragment = HeyTapLiveRankFragment.instance(type)
        supportFragmentManager.beginTransaction().replace(R.id.root_liverank, fragment!!, TAG).commitAllowingStateLoss()
    }

    /**
     * Reapplies the status bar styling, since the night-mode bit in uiMode may have changed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ImmersionBar.with(this)
            .statusBarDarkFont(!((resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES),
                0.5f)
            .let { if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                it.statusBarColor(BaseR.color.black)
            } else {
                it.statusBarColor(BaseR.color.white)
            } }
            .init()
    }

    companion object {
        private const val TAG = "HeyTapLiveRankActivity"

        @JvmStatic
        fun start(activity: Context?, type:String) {
            MLog.debug(TAG, "start==HeyTapLiveRankActivity")
            val i = Intent(activity, HeyTapLiveRankActivity::class.java).apply { putExtra("rank_type", type) }
            // With a null context, no activity is started and nothing is reported.
            activity?.startActivity(i)
        }
    }
}
