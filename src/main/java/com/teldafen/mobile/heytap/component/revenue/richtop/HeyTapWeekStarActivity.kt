/*
 * Hosts the week-star screen: it inflates a container layout, places HeyTapWeekStarFragment into
 * it and colours the status bar to match the system night mode. While the activity is alive it
 * listens for the live-finish broadcast and closes itself when one arrives. The subscription is
 * held in liveFinishDisposable and disposed in onDestroy, so no callback reaches a destroyed
 * activity.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.yy.ent.mobile.anchor.startlive.pb.nano.ClientVideo
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BaseActivity
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class HeyTapWeekStarActivity: BaseActivity<MvpPresenter<MvpView>, MvpView>(){
    private var liveFinishDisposable: Disposable? = null

    companion object {
        private const val TAG = "HeyTapWeekStarActivity"

        /**
         * A null context is ignored silently. Otherwise the activity is launched with a plain
         * explicit intent that carries no extras.
         */
        @JvmStatic
        fun start(activity: Context?) {
            MLog.debug(TAG, "start==$TAG")
            activity?.apply {
                val intent = Intent(this, HeyTapWeekStarActivity::class.java)
                startActivity(intent)
            }
        }
    }

    // 系统当前是否处于深色模式
    private fun isDarkMode(): Boolean {
        // uiMode packs several flags, so the night bits are masked out before comparing; a night
        // value of NO or UNDEFINED yields false.
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_activity_weekstar)
        ImmersionBar.with(this).apply {
            // Dark status-bar icons go with the white bar in light mode, and light icons with the
            // black bar in dark mode. init then applies the settings.
            statusBarDarkFont(!this@HeyTapWeekStarActivity.isDarkMode(), 0.5f)
            if (this@HeyTapWeekStarActivity.isDarkMode()) {
                statusBarColor(com.yymobile.baseapi.R.color.black)
            } else {
                statusBarColor(com.yymobile.baseapi.R.color.white)
            }
            init()
        }

        MLog.debug(TAG, "create==$TAG")
        HeyTapWeekStarFragment.show(this, R.id.root_week_star)

        // Results are delivered on the main thread, so finish runs on the UI thread. Any
        // LiveFinishNotify, whatever its contents, closes the screen. An error is only logged, and
        // it ends the subscription.
        liveFinishDisposable = ICoreManagerBase.getEntCore().registerBroadcast(ClientVideo.LiveFinishNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp: ClientVideo.LiveFinishNotify? ->
                    MLog.info(TAG, "LiveFinishNotify: resp = $resp")
                    finish()
                }) { error: Throwable ->
                    MLog.error(TAG, "LiveFinishNotify: error = ${error.message}")
                }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Repeats the onCreate status-bar styling, so a theme switch delivered to this activity as
        // a configuration change updates the bar without recreating it.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(!this@HeyTapWeekStarActivity.isDarkMode(), 0.5f)
            if (this@HeyTapWeekStarActivity.isDarkMode()) {
                statusBarColor(com.yymobile.baseapi.R.color.black)
            } else {
                statusBarColor(com.yymobile.baseapi.R.color.white)
            }
            init()
        }
    }

    override fun onDestroy() {
        // Disposing before the base teardown stops a late broadcast from calling finish on an
        // activity being destroyed.
        liveFinishDisposable?.dispose()
        super.onDestroy()
    }
}
