/*
 * Fills the showAudienceMic field of an OPOnlineAudienceComponent from its arguments bundle, and
 * keeps the field's current value when the key is absent.
 */
package com.teldafen.mobile.heytap.onlineaudience

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `OPOnlineAudienceComponent$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        val substitute: OPOnlineAudienceComponent = target as OPOnlineAudienceComponent
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws if the component has no arguments bundle; newInstance always sets an empty one.
        substitute.showAudienceMic = substitute.arguments!!.getBoolean("showAudienceMic", substitute.showAudienceMic)
    }
}
