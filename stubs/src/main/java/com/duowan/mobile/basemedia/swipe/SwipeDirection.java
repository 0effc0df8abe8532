// Stand-in for the host's swipe direction: which way the user drags the room.
package com.duowan.mobile.basemedia.swipe;

public enum SwipeDirection {
    TOP, BOTTOM, LEFT, RIGHT
}
