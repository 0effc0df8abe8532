// Stand-in for the host's BroadCastEntity: an item of the broadcast queue; an entity with end set
// tells that the queue has nothing more to show.
package com.yymobile.core.messagequeue;

public class BroadCastEntity {
    public boolean end;
    public int time;
}
