// Stand-in for the host's event posted when the channel's online count changes.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs {
}
