// Stand-in for the host's task core interface: the user's medal wall.
package com.yymobile.core.cavalier;

public interface ITaskCore {
    UserMedalInfo getCurrentUserMedalInfo();

    class UserMedalInfo {
        public int count;
        public int maxPriorityMedalId;
    }
}
