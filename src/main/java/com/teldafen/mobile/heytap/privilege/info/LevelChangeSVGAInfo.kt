package com.teldafen.mobile.heytap.privilege.info

/**
 * 升级特效：the privilege level before and after the change.
 */
data class LevelChangeSVGAInfo(val oldLevel: Int, val newLevel: Int)
