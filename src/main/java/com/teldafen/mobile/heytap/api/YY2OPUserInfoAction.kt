/*
 * Neither call returns a value. Each answers through its own callback, which carries a single
 * hasModified Boolean.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity

/**
 * Implemented by the HeyTap app: whether the user has edited their profile, and its edit dialog.
 */
interface YY2OPUserInfoAction {
    fun queryUserModifiedInfo(callback: QueryUserModifiedCallback)

    fun showModifyInfoDialog(activity: Activity, callback: ModifyInfoCallback)
}

interface QueryUserModifiedCallback {
    fun onQueryResult(hasModified: Boolean)
}

interface ModifyInfoCallback {
    fun onModifyResult(hasModified: Boolean)
}
