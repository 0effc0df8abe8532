/*
 * The callback comes wrapped in a WeakReference, so an implementer has to check that get() still
 * returns it before answering.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity
import com.yy.mobile.baseapi.YY2OPQueryBalanceCallBack
import java.lang.ref.WeakReference

/**
 * Implemented by the HeyTap app: the user's balance.
 */
interface YY2OPRechargeAction {
    fun queryBalances(activity: Activity, callback: WeakReference<YY2OPQueryBalanceCallBack>)
}
