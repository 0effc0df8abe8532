// Stand-in for the event posted when a gift combo ends.
package com.duowan.mobile.entlive.events;

public class IGiftComboClient_onComboFinish_EventArgs {
}
