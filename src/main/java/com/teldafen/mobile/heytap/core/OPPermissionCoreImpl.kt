/*
 * Runs the app's runtime permission checks through AndPermission. The permission list is turned
 * into an array, onPass is called from the granted callback and onFail from the denied one.
 */
package com.teldafen.mobile.heytap.core

import android.content.Context
import com.yanzhenjie.permission.AndPermission
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.permission.AndroidPermission

@DartsRegister(dependent = AndroidPermission::class)
class OPPermissionCoreImpl : AndroidPermission {

    override fun checkPermission(context: Context, permissions: List<String>, onPass: () -> Unit, onFail: () -> Unit) {
        AndPermission.with(context)
            .runtime()
            .permission(permissions.toTypedArray())
            .onGranted {
                onPass()
            }
            .onDenied {
                onFail()
            }
            .start()
    }
}
