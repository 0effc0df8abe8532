// Stand-in for the host's rich-top rank entry: one user of the weekly rank.
package com.yy.mobile.ui.richtop.core;

public class RichTopInfo {
    public int rank;
    public long uid;
    public String nick = "";
    public String portrait = "";
    public long contribution;
    public int level;
    public int sex;

    @Override
    public String toString() {
        return "RichTopInfo{rank=" + rank + ", uid=" + uid + ", nick=" + nick + ", contribution=" + contribution + "}";
    }
}
