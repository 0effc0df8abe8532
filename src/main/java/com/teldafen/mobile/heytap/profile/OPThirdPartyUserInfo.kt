/*
 * Holds a uid with an optional nickname and avatar from the pull.
 */
package com.teldafen.mobile.heytap.profile

data class OPThirdPartyUserInfo(
    val yyUid: Long,
    val nick: String?,
    val avatar: String?
)
