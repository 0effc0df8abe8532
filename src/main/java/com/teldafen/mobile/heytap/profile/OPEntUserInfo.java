/*
 * Plain profile holder that adds fields to EntUserInfo. Values are returned exactly as set, except
 * for the null handling of the string setters. nick and sex are separate from the base's nickName
 * and gender, so setting one leaves the other unchanged.
 */
package com.teldafen.mobile.heytap.profile;

import com.yymobile.core.profile.EntUserInfo;

/**
 * The profile the plug-in builds from the server's user-info map; uid, nickName and gender are the base's.
 */
public class OPEntUserInfo extends EntUserInfo {
    private int age;
    /**
     * The three string fields start empty, and their setters turn null into an empty string, so
     * getNick, getSign and getLogo never return null.
     */
    private String nick = "";
    private int isLiving;
    /**
     * Plain longs defaulting to 0; this class enforces no relation between the room id and the two
     * channel ids.
     */
    private long roomIdLong;
    private long topId;
    private long subId;
    private int sex;
    private int grade;
    private int userType;
    private String sign = "";
    private String logo = "";

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick == null ? "" : nick;
    }

    public int getIsLiving() {
        return isLiving;
    }

    public void setIsLiving(int isLiving) {
        this.isLiving = isLiving;
    }

    public long getRoomIdLong() {
        return roomIdLong;
    }

    public void setRoomIdLong(long roomIdLong) {
        this.roomIdLong = roomIdLong;
    }

    public long getTopId() {
        return topId;
    }

    public void setTopId(long topId) {
        this.topId = topId;
    }

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign == null ? "" : sign;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo == null ? "" : logo;
    }

    @Override
    public String toString() {
        // uid, nickName and gender are read directly from the base class, so both the base and the
        // plug-in names appear side by side.
        return "OPEntUserInfo{uid=" + uid + ", nick='" + nick + "', nickName='" + nickName
                + "', sex=" + sex + ", gender=" + gender + ", grade=" + grade + ", userType=" + userType + ", isLiving=" + isLiving
                + ", topId=" + topId + ", subId=" + subId + ", roomIdLong=" + roomIdLong + ", logo='" + logo + "'}";
    }
}
