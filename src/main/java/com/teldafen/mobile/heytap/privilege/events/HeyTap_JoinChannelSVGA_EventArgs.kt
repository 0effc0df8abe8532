package com.teldafen.mobile.heytap.privilege.events

import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo

/**
 * des:进频道开通特权
 */
class HeyTap_JoinChannelSVGA_EventArgs(val info: JoinChannelSVGAInfo)
