// Stand-in for the host's medal model registry: medal parser type to model class, instantiated on demand.
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;

import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

public class PublicChatModelFactory {
    private final Map<Integer, Class<? extends BasePublicChatMedalModel>> models = new HashMap<>();

    public void injectMedalModel(int parserType, Class<? extends BasePublicChatMedalModel> cls) {
        models.put(parserType, cls);
    }

    public BasePublicChatMedalModel create(int parserType, Context context) {
        Class<? extends BasePublicChatMedalModel> cls = models.get(parserType);
        if (cls == null) {
            return null;
        }
        try {
            BasePublicChatMedalModel model = cls.newInstance();
            model.setContext(context);
            return model;
        } catch (ReflectiveOperationException e) {
            MLog.error("PublicChatModelFactory", e);
            return null;
        }
    }
}
