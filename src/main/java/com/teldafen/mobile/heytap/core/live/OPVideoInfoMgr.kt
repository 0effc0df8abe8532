package com.teldafen.mobile.heytap.core.live

/**
 * Singleton that supplies its app id to VideoInfoMgr through getAppId.
 */
object OPVideoInfoMgr : VideoInfoMgr() {

    private const val appId = 0L // assigned app id goes here

    override fun getAppId(): Long {
        return appId
    }
}
