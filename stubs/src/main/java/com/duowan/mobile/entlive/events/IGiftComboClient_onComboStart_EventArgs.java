// Stand-in for the event posted when a gift combo starts.
package com.duowan.mobile.entlive.events;

public class IGiftComboClient_onComboStart_EventArgs {
}
