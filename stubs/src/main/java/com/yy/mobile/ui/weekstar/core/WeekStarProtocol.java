// Stand-in for the host's week-star protocol: the anchor's week-star rank request and the weekly gifts request.
package com.yy.mobile.ui.weekstar.core;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntProtocolAdapter;

public final class WeekStarProtocol {
    public static final Uint32 MAX_TYPE = new Uint32(8817);
    public static final Uint32 MIN_WEEK_STAR_RANK_REQ = new Uint32(1);
    public static final Uint32 MIN_WEEKLY_GIFT_REQ = new Uint32(3);

    private WeekStarProtocol() {
    }

    public static class WeekStarRankReq extends EntProtocolAdapter {
        public long anchorUid;

        public WeekStarRankReq() {
            super(MAX_TYPE, MIN_WEEK_STAR_RANK_REQ);
        }

        @Override
        public void toString(ByteString bs) {
            bs.setBytes(new Pack().push(String.valueOf(anchorUid)).toBytes());
        }

        @Override
        public String toString() {
            return "WeekStarRankReq{anchorUid=" + anchorUid + "}";
        }
    }

    public static class PMobGetWeeklyGiftReq extends EntProtocolAdapter {
        public PMobGetWeeklyGiftReq() {
            super(MAX_TYPE, MIN_WEEKLY_GIFT_REQ);
        }

        @Override
        public String toString() {
            return "PMobGetWeeklyGiftReq{}";
        }
    }
}
