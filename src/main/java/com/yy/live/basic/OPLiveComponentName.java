/*
 * Holds string constants that serve as component and module identifiers: All is a single-asterisk
 * wildcard, and the other three are fully qualified class-style names.
 */
package com.yy.live.basic;

/**
 * 这是组件的ID
 */
public final class OPLiveComponentName {
    public final static String Component = "com.teldafen.mobile.heytap.component.revenue.livetemplate.OPLiveComponent";
    /**
     * A single asterisk, distinct from the dotted names beside it.
     */
    public final static String All = "*";
    public final static String HeyTapFullServiceBroadcastModule = "com.teldafen.mobile.heytap.gift.broadcast.HeyTapFullServiceBroadcastModule";
    public final static String HeyTapRichTopModule = "com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapRichTopModule";
}
