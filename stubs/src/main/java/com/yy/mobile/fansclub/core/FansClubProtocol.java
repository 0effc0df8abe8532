// Stand-in for the host's fans-club protocol: the anchor fans-club messages of the ent channel.
package com.yy.mobile.fansclub.core;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.protos.EntProtocolAdapter;

public final class FansClubProtocol {
    private FansClubProtocol() {
    }

    public static final class MsgMaxType {
        public static final Uint32 FANS_CLUB_MAX = new Uint32(8840);
    }

    public static class PMpAnchorFanClubBasicReq extends EntProtocolAdapter {
        public static final Uint32 sMinType = new Uint32(1);
        public Uint32 uid = new Uint32(0);
        public Uint32 anchorUid = new Uint32(0);

        public PMpAnchorFanClubBasicReq() {
            super(MsgMaxType.FANS_CLUB_MAX, sMinType);
        }

        @Override
        public void toString(ByteString bs) {
            bs.setBytes(new Pack().push(uid).push(anchorUid).toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            uid = unpack.popUint32();
            anchorUid = unpack.popUint32();
        }

        @Override
        public String toString() {
            return "PMpAnchorFanClubBasicReq{uid=" + uid + ", anchorUid=" + anchorUid + "}";
        }
    }

    /** status 1: the user is in the anchor's fans club. */
    public static class PMpAnchorFanClubBasicRsp extends EntProtocolAdapter {
        public static final Uint32 sMinType = new Uint32(2);
        public int status;
        public int members;
        public String clubname = "";

        public PMpAnchorFanClubBasicRsp() {
            super(MsgMaxType.FANS_CLUB_MAX, sMinType);
        }

        @Override
        public void toString(ByteString bs) {
            bs.setBytes(new Pack().push(status).push(members).push(clubname).toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            status = unpack.popInt();
            members = unpack.popInt();
            clubname = unpack.popString();
        }

        @Override
        public String toString() {
            return "PMpAnchorFanClubBasicRsp{status=" + status + ", members=" + members + ", clubname=" + clubname + "}";
        }
    }
}
