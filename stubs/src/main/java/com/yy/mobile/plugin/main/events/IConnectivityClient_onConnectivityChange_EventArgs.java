// Stand-in for the host's event posted when the network state changes.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.utils.IConnectivityCore.ConnectivityState;

public class IConnectivityClient_onConnectivityChange_EventArgs {
    private final ConnectivityState previousState;
    private final ConnectivityState currentState;

    public IConnectivityClient_onConnectivityChange_EventArgs(ConnectivityState previousState, ConnectivityState currentState) {
        this.previousState = previousState;
        this.currentState = currentState;
    }

    public ConnectivityState getPreviousState() {
        return previousState;
    }

    public ConnectivityState getCurrentState() {
        return currentState;
    }
}
