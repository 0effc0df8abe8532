// Stand-in for the event asking the gift UI to hide at once.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onHideImmediately_EventArgs {
}
