package com.teldafen.mobile.heytap.privilege.events

import com.teldafen.mobile.heytap.privilege.info.LevelChangeSVGAInfo

/**
 * des:升级动画
 */
class HeyTap_LevelUpSVGA_EventArgs(val info: LevelChangeSVGAInfo)
