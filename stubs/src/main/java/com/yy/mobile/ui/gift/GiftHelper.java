// Stand-in for the host's GiftHelper: the result codes of a free-gift send.
package com.yy.mobile.ui.gift;

public final class GiftHelper {
    public static final int FREE_GIFT_PROPS_SUCCESSFUL = 0;
    public static final int FREE_GIFT_PROPS_SENDTOONESELF = 1;
    public static final int FREE_GIFT_PROPS_NOTONFIRSTMIC = 2;
    public static final int FREE_GIFT_PROPS_TICKET_NOTASINGER = 3;
    public static final int FREE_GIFT_PROPS_NO_BINDING = 4;
    public static final int FREE_GIFT_PROPS_PC_LIMIT = 5;
    public static final int FREE_GIFT_PROPS_TIME_LIMIT = 6;
    public static final int FREE_GIFT_PROPS_VOTE_PAUSE = 7;
    public static final int FREE_GIFT_PROPS_ACT_END = 8;
    public static final int FREE_GIFT_PROPS_NOT_ENOUGH = 9;

    private GiftHelper() {
    }
}
