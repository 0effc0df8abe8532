// Stand-in for the host's event asking the combo view to reset.
package com.duowan.mobile.entlive.events;

public class IGiftComboClient_resetCombo_EventArgs {
}
