/*
 * Keeps two positions in the paged gift panel, each made of page index, position in the page and
 * page size: the last selection and the last send. recordSelectPosition sets the selection.
 * recordSendPosition copies the selection into the send position. So the send position is only as
 * current as the last recordSelectPosition call, and every value stays 0 until the first record.
 */
package com.teldafen.mobile.heytap.gift;

/**
 * Remembers where a gift was last selected and last sent in the paged gift panel: page index,
 * position in the page and page size.
 */
public class OPGiftSelectRecorder {
    private int lastSelectIndex = 0;
    private int lastSelectPosition = 0;
    private int lastSelectPagerCount = 0;
    private int lastSendPageIndex = 0;
    private int lastSendPosition = 0;
    private int lastSendPagerCount = 0;

    /**
     * Overwrites all three values together, so the page index, position and page size always come
     * from the same selection.
     */
    public void recordSelectPosition(int pageIndex, int position, int pagerCount) {
        lastSelectIndex = pageIndex;
        lastSelectPosition = position;
        lastSelectPagerCount = pagerCount;
    }

    /**
     * The send position is the current select position.
     */
    public void recordSendPosition() {
        // The copy takes only the three values current at call time; a later selection does not
        // change the send position until this is called again.
        lastSendPageIndex = lastSelectIndex;
        lastSendPosition = lastSelectPosition;
        lastSendPagerCount = lastSelectPagerCount;
    }

    public int getLastSelectIndex() {
        return lastSelectIndex;
    }

    public int getLastSelectPosition() {
        return lastSelectPosition;
    }

    public int getLastSelectPagerCount() {
        return lastSelectPagerCount;
    }

    public int getLastSendPageIndex() {
        return lastSendPageIndex;
    }

    public int getLastSendPosition() {
        return lastSendPosition;
    }

    public int getLastSendPagerCount() {
        return lastSendPagerCount;
    }

    @Override
    public String toString() {
        // Prints each position as index/position/size, for example "select=1/3/8, send=0/0/0"
        // after a selection but before any send.
        return "OPGiftSelectRecorder{select=" + lastSelectIndex + "/" + lastSelectPosition + "/" + lastSelectPagerCount
                + ", send=" + lastSendPageIndex + "/" + lastSendPosition + "/" + lastSendPagerCount + "}";
    }
}
