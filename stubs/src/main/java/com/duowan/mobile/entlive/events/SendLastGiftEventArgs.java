// Stand-in for the host's event posted when the last gift is sent again.
package com.duowan.mobile.entlive.events;

public class SendLastGiftEventArgs {
    private final int type;
    private final int amount;

    public SendLastGiftEventArgs(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
