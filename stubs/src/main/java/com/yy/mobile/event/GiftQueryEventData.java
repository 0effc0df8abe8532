// Stand-in for the event with the queried gift balance.
package com.yy.mobile.event;

public class GiftQueryEventData {
    private final long balance;

    public GiftQueryEventData(long balance) {
        this.balance = balance;
    }

    public long getBalance() {
        return balance;
    }
}
