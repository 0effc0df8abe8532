// Stand-in for the host's rich-top protocol: the week-rank, my-gift and weekly-contribution requests and their answers.
package com.yy.mobile.ui.richtop.core;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.protos.EntProtocolAdapter;

public final class RichTopProtocol {
    public static final Uint32 MAX_TYPE = new Uint32(8820);
    public static final Uint32 MIN_WEEK_RANK_REQ = new Uint32(1);
    public static final Uint32 MIN_MY_GIFT_REQ = new Uint32(3);
    public static final Uint32 MIN_WEEK_CONTRIBUTION_REQ = new Uint32(5);
    public static final Uint32 MIN_WEEK_CONTRIBUTION_RSP = new Uint32(6);

    private RichTopProtocol() {
    }

    /** A page of the channel's weekly rank (topSid/subSid 0: the current channel). */
    public static class WeekRankReq extends EntProtocolAdapter {
        public int start;
        public int count;
        public long topSid;
        public long subSid;

        public WeekRankReq() {
            super(MAX_TYPE, MIN_WEEK_RANK_REQ);
        }

        @Override
        public void toString(ByteString bs) {
            bs.setBytes(new Pack().push(start).push(count).push(String.valueOf(topSid)).push(String.valueOf(subSid)).toBytes());
        }

        @Override
        public String toString() {
            return "WeekRankReq{start=" + start + ", count=" + count + ", topSid=" + topSid + ", subSid=" + subSid + "}";
        }
    }

    /** A page of the gifts the user gave in the channel this week. */
    public static class MyGiftReq extends EntProtocolAdapter {
        public int start;
        public int count;
        public long topSid;
        public long subSid;

        public MyGiftReq() {
            super(MAX_TYPE, MIN_MY_GIFT_REQ);
        }

        @Override
        public void toString(ByteString bs) {
            bs.setBytes(new Pack().push(start).push(count).push(String.valueOf(topSid)).push(String.valueOf(subSid)).toBytes());
        }

        @Override
        public String toString() {
            return "MyGiftReq{start=" + start + ", count=" + count + ", topSid=" + topSid + ", subSid=" + subSid + "}";
        }
    }

    public static class WeekContributionReq extends EntProtocolAdapter {
        public long uid;

        public WeekContributionReq() {
            super(MAX_TYPE, MIN_WEEK_CONTRIBUTION_REQ);
        }

        @Override
        public void toString(ByteString bs) {
            bs.setBytes(new Pack().push(String.valueOf(uid)).toBytes());
        }

        @Override
        public String toString() {
            return "WeekContributionReq{uid=" + uid + "}";
        }
    }

    /** The user's contribution this week: result 0 is success. */
    public static class WeekContributionRsp extends EntProtocolAdapter {
        public int result;
        public long uid;
        public long total;

        public WeekContributionRsp() {
            super(MAX_TYPE, MIN_WEEK_CONTRIBUTION_RSP);
        }

        @Override
        public void toString(ByteString bs) {
            bs.setBytes(new Pack().push(result).push(String.valueOf(uid)).push(String.valueOf(total)).toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popInt();
            uid = parse(unpack.popString());
            total = parse(unpack.popString());
        }

        private static long parse(String s) {
            try {
                return Long.parseLong(s);
            } catch (RuntimeException e) {
                return 0L;
            }
        }

        @Override
        public String toString() {
            return "WeekContributionRsp{result=" + result + ", uid=" + uid + ", total=" + total + "}";
        }
    }
}
