/*
 * Replay leave screen that, after the parent's setup, logs the leave info and makes the window fit
 * the system bars with R.color.black.
 */
package com.teldafen.mobile.heytap.replay

import android.os.Bundle
import android.os.Parcelable

import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.mobilelive.MobileLiveReplayLeaveActivity
import com.yy.mobile.util.log.MLog

/**
 * @description 定制版回放离开页
 */
class OPMobileLiveReplayLeaveActivity : MobileLiveReplayLeaveActivity() {

    companion object {
        private const val TAG = "OPMobileLiveReplayLeaveActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read only for the log; if it is missing, null is logged.
        val info = intent.getParcelableExtra<Parcelable>(MobileLiveReplayLeaveActivity.MOBILE_LIVE_LEAVE_INFO_KEY)
        MLog.info(TAG, "leave info = $info")
        ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.black)
                .init()
    }
}
