/*
 * Adds two medal model types after the base factory setup: type 12 maps to OPPrivilegeModel and
 * type 13 to HeytapFansclubModel.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import com.yy.mobile.publicchat.HeytapFansclubModel
import com.yy.mobile.ui.publicchat.model.medal.PublicChatMedalParseManage

open class OPPublicChatMedalParseManage: PublicChatMedalParseManage() {
    override fun initModelType() {
        super.initModelType()
        mPublicChatModelFactory.injectMedalModel(12,OPPrivilegeModel::class.java)
        mPublicChatModelFactory.injectMedalModel(13,HeytapFansclubModel::class.java)
    }
}
