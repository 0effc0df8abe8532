// Stand-in for the host's event posted on a vertical swipe in the room.
package com.duowan.mobile.entlive.events;

public class ITouchComponentClient_onSwipeVertical_EventArgs {
}
