// Stand-in for the host's event for the anchor live-label reply.
package com.yy.mobile.plugin.main.events;

public class IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs {
}
