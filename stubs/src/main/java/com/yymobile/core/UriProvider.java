// Stand-in for the host's UriProvider: web addresses (placeholder hosts).
package com.yymobile.core;

public final class UriProvider {
    public static final String OPPO_AR_GIFT_DESC = "https://web.example/ar-gift-desc.html";
    public static final String OPPO_SLIP_CHANNEL = "https://data.example/slip/channels";
    public static final String OP_TURNTABLE_COMPONENT = "https://web.example/turntable.html";
    public static final String RANK_ANCHOR_URL = "https://web.example/rank/anchor.html?type=%s";
    public static final String RANK_GUARD_URL = "https://web.example/rank/guard.html?type=%s";

    private UriProvider() {
    }
}
