// Stand-in for the host's AR gift core: records the lock-status queries it is asked.
package com.yymobile.core.gift;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArGiftCore implements IArGiftCore {
    public static final ArGiftCore INSTANCE = new ArGiftCore();
    private final List<String> queries = new CopyOnWriteArrayList<>();

    public List<String> getQueries() {
        return queries;
    }

    @Override
    public void queryArGiftLockStatus(long anchorUid, int giftType) {
        queries.add(anchorUid + "/" + giftType);
    }
}
