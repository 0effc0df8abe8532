// Stand-in for the host's event asking for the audience list view.
package com.duowan.mobile.entlive.events;

public class IMicAudienceClient_addAudienceListView_EventArgs {
}
