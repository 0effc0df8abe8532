// Stand-in for the host's task core: the medal wall the host set, none by default.
package com.yymobile.core.cavalier;

public class TaskCore implements ITaskCore {
    public static final TaskCore INSTANCE = new TaskCore();
    private volatile UserMedalInfo medalInfo;

    public void setCurrentUserMedalInfo(UserMedalInfo info) {
        medalInfo = info;
    }

    @Override
    public UserMedalInfo getCurrentUserMedalInfo() {
        return medalInfo;
    }
}
