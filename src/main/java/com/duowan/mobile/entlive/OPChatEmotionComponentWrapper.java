/*
 * Creates the chat emotion component and fills its config bundle from the container config: when
 * that config is an OPAudiencePluginConfig, the bundle returned by showHotWords is merged in.
 * OPBaseConfig maps to an InitConfig of 400 and the basic_live_chat_emotion_component resource id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.publicchat.OPChatEmotionComponent;
import com.teldafen.mobile.heytap.template.audience.OPAudiencePluginConfig;

import java.util.HashMap;

public class OPChatEmotionComponentWrapper extends AbstractComponentWrapper<OPChatEmotionComponent> {
    public OPChatEmotionComponentWrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(OPBaseConfig.class, new InitConfig(400,R.id.basic_live_chat_emotion_component));
    }

    @Override
    public final OPChatEmotionComponent creatInstance(Bundle oldBundle) {
        OPChatEmotionComponent result;
        result = new OPChatEmotionComponent();
        result.setArguments(oldBundle);
        return result;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle mergeBundle = new Bundle();
        // Any other config type, including null, fails the instanceof test and yields an empty
        // Bundle.
        if(containerConfig instanceof OPAudiencePluginConfig){
            Bundle hotWordsBundle = ((OPAudiencePluginConfig)containerConfig).showHotWords();
            // A null result is skipped rather than passed to putAll; otherwise its entries are
            // copied into the fresh bundle.
            if(hotWordsBundle != null ){
                mergeBundle.putAll(hotWordsBundle);
            }
        }
        return mergeBundle;
    }

}
