// Stand-in for the host's my-gift entry of the rich top: one gift kind the user gave this week.
package com.yy.mobile.ui.richtop.core;

public class RichTopGiftInfo {
    public int giftType;
    public String giftName = "";
    public String giftIcon = "";
    public int count;

    @Override
    public String toString() {
        return "RichTopGiftInfo{giftType=" + giftType + ", giftName=" + giftName + ", count=" + count + "}";
    }
}
