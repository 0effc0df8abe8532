package com.teldafen.mobile.heytap.gift.streamlight

/**
 * 连击状态包装类
 */
data class ComboInfo(
        var nowCombo: Int,
        var type: Int,
        var num: Int,
        var group: Int,
        var groupTotal: Int,
        var nextCombo: Int,
        var bcType: Int,
        var bcBar: Int,
        var isGrade: Boolean
)
