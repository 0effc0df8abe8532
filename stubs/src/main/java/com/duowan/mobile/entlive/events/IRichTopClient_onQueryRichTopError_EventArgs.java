// Stand-in for the host's event posted when a rich-top query fails.
package com.duowan.mobile.entlive.events;

public class IRichTopClient_onQueryRichTopError_EventArgs {
}
