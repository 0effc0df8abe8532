// Stand-in for the host's per-config placement of a component: its build priority and container view id.
package com.duowan.mobile.basemedia.watchlive.template.generate;

public class InitConfig {
    public final int priority;
    public final int containerId;

    public InitConfig(int priority, int containerId) {
        this.priority = priority;
        this.containerId = containerId;
    }
}
