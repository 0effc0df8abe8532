package com.teldafen.mobile.heytap.privilege.info

/**
 * 进频道特效：who entered, and the privilege level shown with the nickname.
 */
data class JoinChannelSVGAInfo(val uid: Long, val nick: String, val level: Int)
