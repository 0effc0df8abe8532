/*
 * Builds a small JSON object holding an anchor's name, sex label and avatar from an OPEntUserInfo,
 * escaping the two text fields by hand.
 */
package com.teldafen.mobile.heytap.utils

import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.yymobile.core.profile.EntUserInfo

object OPUserInfoUtil {
    fun genUserExtendInfoJson(userInfo: EntUserInfo?): String {
        if (userInfo is OPEntUserInfo) {
            val buffer = StringBuilder()
            buffer.append("{")
            buffer.append("\"anchorName\":\"${escape(userInfo.nickName)}\",")
            // Gender 1 maps to 男; any other value, including 0, maps to 女.
            buffer.append("\"anchorSex\":\"${if (userInfo.gender == 1) "男" else "女"}\",")
            buffer.append("\"anchorAvatar\":\"${escape(userInfo.logo)}\"")
            buffer.append("}")
            return buffer.toString()
        }
        // A null argument or any other EntUserInfo subtype yields an empty string, not an empty
        // JSON object.
        return ""
    }

    // Escapes backslashes and quotes so user text stays inside its JSON string
    private fun escape(value: Any?): String {
        return value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
    }
}
