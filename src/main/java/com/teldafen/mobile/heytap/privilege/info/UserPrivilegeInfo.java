/*
 * Mutable privilege values that UserPrivilegeCoreImpl stores as the latest state and compares by
 * level to decide on a level-up effect. The no-argument constructor leaves level 0, nickNameRed
 * null and canColorBarrage false.
 */
package com.teldafen.mobile.heytap.privilege.info;

/**
 * The logged-in user's privilege: level (0 for none), whether the nickname is shown red, and
 * whether colour barrage may be sent.
 */
public class UserPrivilegeInfo {
    private int level;
    /**
     * Boxed, unlike the other two fields, so it can be null, as the no-argument constructor leaves
     * it; code that unboxes getNickNameRed must allow for that.
     */
    private Boolean nickNameRed;
    private boolean canColorBarrage;

    public UserPrivilegeInfo() {
    }

    public UserPrivilegeInfo(int level, Boolean nickNameRed, boolean canColorBarrage) {
        this.level = level;
        this.nickNameRed = nickNameRed;
        this.canColorBarrage = canColorBarrage;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Boolean getNickNameRed() {
        return nickNameRed;
    }

    public void setNickNameRed(Boolean nickNameRed) {
        this.nickNameRed = nickNameRed;
    }

    public boolean getCanColorBarrage() {
        return canColorBarrage;
    }

    public void setCanColorBarrage(boolean canColorBarrage) {
        this.canColorBarrage = canColorBarrage;
    }

    @Override
    public String toString() {
        return "UserPrivilegeInfo{level=" + level + ", nickNameRed=" + nickNameRed
                + ", canColorBarrage=" + canColorBarrage + "}";
    }
}
