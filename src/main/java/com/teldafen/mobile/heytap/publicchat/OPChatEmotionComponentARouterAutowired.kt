/*
 * Fills OPChatEmotionComponent's two display flags from its fragment arguments, keeping each
 * current value when its key is absent. It must run before the component's onCreateView for the
 * flags to change which buttons are shown.
 */
package com.teldafen.mobile.heytap.publicchat

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

open class `OPChatEmotionComponent$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        val substitute = target as OPChatEmotionComponent
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
        substitute.showBtnEmotion = substitute.getArguments().getBoolean("showBtnEmotion", substitute.showBtnEmotion)
        substitute.showHotWords = substitute.getArguments().getBoolean("showHotWords", substitute.showHotWords)
    }
}
