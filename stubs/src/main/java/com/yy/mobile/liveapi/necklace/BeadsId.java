// Stand-in for the host's bead ids: the slots of the necklace (icon bar), in bar order.
package com.yy.mobile.liveapi.necklace;

public enum BeadsId {
    ROTATION_ICON, DANMU_ICON, SHENYOU_ICON, SCENE_GIFT_ICON, GIFT_ICON, TURN_TABLE_ICON, MENU_ICON, SPECIAL_GIFT_ICON, DEFAULT_ICON
}
