/*
 * Builds version strings from the fixed "1.5.0". getVersion parses it once into the companion's
 * localVer, shared by all instances; feedbackVersionName fills that cache through getVersion when
 * empty, then adds the host app's version name, plus "-dev" in debuggable builds.
 */
package com.teldafen.mobile.heytap.spdt

import android.content.Context
import android.content.pm.PackageManager
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.VersionUtil
import com.yymobile.core.ent.protos.SpdtVersion

@SpdtActual(HEYTAP::class)
class OPVersion : SpdtVersion {

    override fun getVersion(): String {
        return getVerFromStr("1.5.0")
    }

    override fun feedbackVersionName(context: Context): String {
        // Fills the cache; if parsing failed, localVer stays null and this returns "0.0.0".
        if (localVer == null) {
            getVersion()
        }
        return if (localVer != null) {
            // localVer is a mutable volatile property, so it cannot be smart-cast.
            feedbackVersionName(context, localVer!!)
        } else "0.0.0"
    }


    private fun feedbackVersionName(context: Context, ver: VersionUtil.Ver): String {
        var hostVersion = ""
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            hostVersion = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Missing package info for the app's own package becomes an unchecked exception rather
            // than a fallback string.
            throw RuntimeException("Local Ver Package Error")
        }

        if (BasicConfig.getInstance().isDebuggable) {
            // Example: version 1.5.0 with host version name 7.2.1 gives "1.5.0-(7.2.1)-dev" here
            // and "1.5.0-(7.2.1)" below.
            return String.format("%d.%d.%d-(%s)-dev", ver.mMajor, ver.mMinor, ver.mBuild, hostVersion)
        } else {
            return String.format("%d.%d.%d-(%s)", ver.mMajor, ver.mMinor, ver.mBuild, hostVersion)
        }
    }

    private fun getVerFromStr(version: String): String {
        // Cached after the first successful parse, so the argument is ignored on later calls.
        if (localVer != null) return localVer.toString()

        // 去除-SNAPSHOT，完成本地版本到正式版版本映射
        var normalVer = version
        if (normalVer.contains(SNAPSHOT)) {
            val pos = normalVer.indexOf(SNAPSHOT)
            normalVer = normalVer.substring(0, pos)
        }
        val reg = "\\d{1,}.\\d{1,}.\\d{1,}\\w*"
        if (normalVer.matches(reg.toRegex())) {
            val ver = VersionUtil.Ver()
            var posStart = 0
            val firstDot = normalVer.indexOf(DOT)
            // For "1.5.0": dots at 1 and 3 give major 1, minor 5, and build 0 from the rest.
            ver.mMajor = Integer.parseInt(normalVer.substring(posStart, firstDot))
            posStart = firstDot + 1
            val secondDot = normalVer.indexOf(DOT, posStart)
            ver.mMinor = Integer.parseInt(normalVer.substring(posStart, secondDot))
            posStart = secondDot + 1
            ver.mBuild = Integer.parseInt(normalVer.substring(posStart).split("\\D").toTypedArray()[0])
            ver.isSnapshot = version.contains(SNAPSHOT)
            localVer = ver
            return ver.toString()
        }
        // No match leaves localVer unset, so the next call parses again.
        return "0.0.0"
    }


    companion object {
        private val SNAPSHOT = "-SNAPSHOT"
        private val DOT = "."
        @Volatile var localVer: VersionUtil.Ver? = null
    }
}
