/*
 * Copies the two Boolean flags from the component's fragment arguments into its fields, keeping
 * each field's current value when its key is missing.
 */
package com.teldafen.mobile.heytap.component

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `OPInteractiveExpandComponent$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        val substitute = target as OPInteractiveExpandComponent
        // The serialization service is looked up, but only Boolean values are read below.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        substitute.enableNecklace = substitute.arguments!!.getBoolean("enableNecklace", substitute.enableNecklace)

        substitute.enableEncourageGift = substitute.arguments!!.getBoolean("enableEncourageGift", substitute.enableEncourageGift)
    }
}
