// Stand-in for the host's AdminInfo: a user's channel role change.
package com.yymobile.core.channel;

public class AdminInfo {
    public int role;
    public int preRole;
    public String userName;
}
