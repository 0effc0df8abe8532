/*
 * Wraps the replay control fragment for the watch-live template base class. The constructor fills
 * mConfigs with a single entry that ties the replay container config to the
 * op_replay_control_component view id. creatInstance builds the fragment on each call. Neither
 * getConfigBundle overload adds any arguments of its own.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.replay.OPReplayControlFragment;
import com.teldafen.mobile.heytap.template.replay.OPReplayContainerConfig;

import java.util.HashMap;

/**
 * Builds OPReplayControlFragment. Its only config entry is OPReplayContainerConfig.
 */
public class OPReplayControlFragmentWrapper extends AbstractComponentWrapper<OPReplayControlFragment> {
    public OPReplayControlFragmentWrapper() {
        super(400);
        // mConfigs is inherited. It is replaced here with a fresh map, so the entry below is the
        // only one it holds.
        mConfigs = new HashMap<>();
        // The InitConfig pairs the same 400 passed to super with the op_replay_control_component
        // id.
        mConfigs.put(OPReplayContainerConfig.class, new InitConfig(400,R.id.op_replay_control_component));
    }

    /**
     * Makes a new component on every call and passes oldBundle to setArguments unchanged.
     */
    @Override
    public final OPReplayControlFragment creatInstance(Bundle oldBundle) {
        OPReplayControlFragment result;
        result = new OPReplayControlFragment();
        result.setArguments(oldBundle);
        return result;
    }

    /**
     * Always returns null, whatever class is passed.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        return null;
    }

    /**
     * Ignores containerConfig, so null is accepted. Always returns a new empty bundle.
     */
    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle mergeBundle = new Bundle();

        return mergeBundle;
    }

}
