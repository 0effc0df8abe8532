// Stand-in for the event posted when the gift panel shows.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftUIShow_EventArgs {
}
