// Stand-in for the host's event posted when the user's gift package changes.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onUserPacketPropChangeNotify_EventArgs {
}
