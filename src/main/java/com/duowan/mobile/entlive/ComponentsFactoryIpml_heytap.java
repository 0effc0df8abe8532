/*
 * Registers which wrapper class builds each component, which components belong to each container
 * config, which config the replay container uses, and which extension config is paired with each
 * base config. All of this happens in initClzMap, which only fills maps held by the
 * ComponentsFactory superclass. The wrapper classes in this package are the other half: each one
 * creates its component and supplies per-config setup and argument bundles.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.OPOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.heytap.barrage.basic.OPBarrageComponent;
import com.teldafen.mobile.heytap.component.OPBasicFunctionComponent;
import com.teldafen.mobile.heytap.component.OPBottomExpandFunctionsComponent;
import com.teldafen.mobile.heytap.component.OPInteractiveExpandComponent;
import com.teldafen.mobile.heytap.component.OPProgramInfoComponent;
import com.teldafen.mobile.heytap.component.OPTouchComponent;
import com.teldafen.mobile.heytap.component.revenue.livetemplate.OPLiveComponent;
import com.teldafen.mobile.heytap.liveover.OPLiveOverComponent;
import com.teldafen.mobile.heytap.onlineaudience.OPOnlineAudienceComponent;
import com.teldafen.mobile.heytap.privatechat.OPPrivateChatComponent;
import com.teldafen.mobile.heytap.privilege.UserPrivilegeComponent;
import com.teldafen.mobile.heytap.publicchat.OPChatEmotionComponent;
import com.teldafen.mobile.heytap.replay.OPReplayControlFragment;
import com.teldafen.mobile.heytap.template.audience.OPAudienceEndPluginConfig;
import com.teldafen.mobile.heytap.template.audience.OPAudiencePluginConfig;
import com.teldafen.mobile.heytap.template.replay.OPReplayContainer;
import com.teldafen.mobile.heytap.template.replay.OPReplayContainerConfig;
import com.teldafen.mobile.heytap.vavany.OPExtensibleVacancyComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

/**
 * @Description Component factory
 */
public final class ComponentsFactoryIpml_heytap extends ComponentsFactory {
    /**
     * Nothing in this method reads the maps, so the order of the put calls across different maps
     * does not matter. Only the order of entries inside each ArrayList is kept as written.
     */
    public final void initClzMap() {
        // Each key is a component class and each value is the wrapper that constructs it.
        // OPTouchComponent is the only registered component that appears in none of the three
        // config lists below.
        mComponentWrappers.put(OPBasicFunctionComponent.class, OPBasicFunctionComponentWrapper.class);
        mComponentWrappers.put(OPInteractiveExpandComponent.class, OPInteractiveExpandComponentWrapper.class);
        mComponentWrappers.put(OPExtensibleVacancyComponent.class, OPExtensibleVacancyComponentWrapper.class);
        mComponentWrappers.put(OPOnlineAudienceComponent.class, OPOnlineAudienceComponentWrapper.class);
        mComponentWrappers.put(OPProgramInfoComponent.class, OPProgramInfoComponentWrapper.class);
        mComponentWrappers.put(OPBottomExpandFunctionsComponent.class, OPBottomExpandFunctionsComponentWrapper.class);
        mComponentWrappers.put(OPLiveComponent.class, OPLiveComponentWrapper.class);
        mComponentWrappers.put(OPReplayControlFragment.class, OPReplayControlFragmentWrapper.class);
        mComponentWrappers.put(OPBarrageComponent.class, OPBarrageComponentWrapper.class);
        mComponentWrappers.put(OPPrivateChatComponent.class, OPPrivateChatComponentWrapper.class);
        mComponentWrappers.put(OPTouchComponent.class, OPTouchComponentWrapper.class);
        mComponentWrappers.put(OPChatEmotionComponent.class, OPChatEmotionComponentWrapper.class);
        mComponentWrappers.put(UserPrivilegeComponent.class, UserPrivilegeComponentWrapper.class);
        mComponentWrappers.put(OPLiveOverComponent.class, OPLiveOverComponentWrapper.class);
        // Eleven components are listed for OPBaseConfig, in the order given by the numbered
        // comments. ArrayList keeps insertion order, so moving an add call changes the order in
        // which the list yields them.
        ArrayList<Class<? extends IComponent>> basicLiveConfigList = new ArrayList<>();
        //1.bottom
        basicLiveConfigList.add(OPBottomExpandFunctionsComponent.class);
        //2.audience
        basicLiveConfigList.add(OPOnlineAudienceComponent.class);
        //3.chat
        basicLiveConfigList.add(OPChatEmotionComponent.class);
        // Fourth entry, between the chat emotion and user privilege components.
        basicLiveConfigList.add(OPLiveComponent.class);
        //5.user privilege
        basicLiveConfigList.add(UserPrivilegeComponent.class);
        //6.barrage
        basicLiveConfigList.add(OPBarrageComponent.class);
        // Seventh entry, after the barrage component.
        basicLiveConfigList.add(OPInteractiveExpandComponent.class);
        //8.program
        basicLiveConfigList.add(OPProgramInfoComponent.class);
        //9.private chat
        basicLiveConfigList.add(OPPrivateChatComponent.class);
        // Tenth entry, after the private chat component.
        basicLiveConfigList.add(OPExtensibleVacancyComponent.class);
        //11.basic function component
        basicLiveConfigList.add(OPBasicFunctionComponent.class);
        // Each of the eleven wrappers for these components has an InitConfig keyed by this same
        // OPBaseConfig class in its own mConfigs.
        mConfigToComponentMap.put(OPBaseConfig.class, basicLiveConfigList);
        // The replay list holds a single entry, the replay control fragment.
        ArrayList<Class<? extends IComponent>> replayConfigList = new ArrayList<>();
        //1.replay player
        replayConfigList.add(OPReplayControlFragment.class);
        mConfigToComponentMap.put(OPReplayContainerConfig.class, replayConfigList);
        // The end list holds only OPLiveOverComponent, whose wrapper keys its InitConfig by
        // OPOverBaseConfig, the same key used here.
        ArrayList<Class<? extends IComponent>> basicEndConfigList = new ArrayList<>();
        //1.end function
        basicEndConfigList.add(OPLiveOverComponent.class);
        mConfigToComponentMap.put(OPOverBaseConfig.class, basicEndConfigList);
        // Only OPReplayContainer is given a config class. The two mConfigExtendMap entries that
        // follow pair OPBaseConfig with OPAudiencePluginConfig, the type the chat emotion and
        // online audience wrappers test for in getConfigBundle, and OPOverBaseConfig with
        // OPAudienceEndPluginConfig.
        mContainerToConfigMap.put(OPReplayContainer.class, OPReplayContainerConfig.class);
        //add extend config
        mConfigExtendMap.put(OPBaseConfig.class, OPAudiencePluginConfig.class);
        //add end config
        mConfigExtendMap.put(OPOverBaseConfig.class, OPAudienceEndPluginConfig.class);
    }
}
