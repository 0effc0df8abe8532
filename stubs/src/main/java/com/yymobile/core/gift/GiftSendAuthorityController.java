// Stand-in for the host's GiftSendAuthorityController: the privilege grade a gift needs (none
// unless the host set one).
package com.yymobile.core.gift;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GiftSendAuthorityController {
    private static final Map<Integer, Integer> LIMITS = new ConcurrentHashMap<>();

    private GiftSendAuthorityController() {
    }

    public static void setSendGradeLimit(int giftType, int grade) {
        LIMITS.put(giftType, grade);
    }

    public static int getSendGradeLimit(Integer giftType) {
        Integer grade = giftType == null ? null : LIMITS.get(giftType);
        return grade != null ? grade : 0;
    }

    /** Empty when the level reaches the grade the gift needs, else why it can't be sent. */
    public static String getAuthorityDescription(Integer giftType, int level) {
        if (level >= getSendGradeLimit(giftType)) {
            return "";
        }
        return "level " + getSendGradeLimit(giftType) + " needed, current " + level;
    }
}
