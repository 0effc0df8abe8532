// Stand-in for the event posted when the gift panel closes.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftUIHide_EventArgs {
}
