// Stand-in for the event asking the gift panel to open.
package com.yy.mobile.event;

public class OpentGiftComponent {
    private final boolean open;
    private final boolean toGiftPackageTab;

    public OpentGiftComponent(boolean open, boolean toGiftPackageTab) {
        this.open = open;
        this.toGiftPackageTab = toGiftPackageTab;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean getToGiftPackageTab() {
        return toGiftPackageTab;
    }
}
