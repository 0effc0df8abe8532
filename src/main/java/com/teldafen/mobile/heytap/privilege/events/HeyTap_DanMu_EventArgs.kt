package com.teldafen.mobile.heytap.privilege.events

/**
 * des:等级弹幕
 */
data class HeyTap_DanMu_EventArgs(val nick: String,
                                  val nickColor: Int,
                                  val level: Int,
                                  val levelColor: Int,
                                  val content: String,
                                  val contentColor: Int,
                                  val contentBackColor: Int,
                                  val isSelfDanMu: Boolean)
