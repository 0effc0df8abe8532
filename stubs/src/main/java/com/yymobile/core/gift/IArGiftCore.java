// Stand-in for the host's AR gift core interface.
package com.yymobile.core.gift;

public interface IArGiftCore {
    void queryArGiftLockStatus(long anchorUid, int giftType);
}
