// Stand-in for the host's profile protocol: user-info and fans-number messages of the ent channel.
package com.yymobile.core.profile;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public final class ProfileProtocol {
    private ProfileProtocol() {
    }

    public static final class MsgMaxType {
        public static final Uint32 MOBENT_MAX = new Uint32(3100);
    }

    public static class UserInfoReq extends EntProtocolAdapter {
        public static final Uint32 sMinType = new Uint32(1);
        public Uint32 uid = new Uint32(0);

        public UserInfoReq() {
            super(MsgMaxType.MOBENT_MAX, sMinType);
        }

        @Override
        public void toString(ByteString bs) {
            bs.setBytes(new Pack().push(uid).toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            uid = new Unpack(bs.getBytes()).popUint32();
        }

        @Override
        public String toString() {
            return "UserInfoReq{uid=" + uid + "}";
        }
    }

    public static class UserInfoRsp extends EntProtocolAdapter {
        public static final Uint32 sMinType = new Uint32(2);
        public Uint32 result = new Uint32(0);
        public Uint32 isAnchor = new Uint32(0);
        public Map<String, String> userinfo = new HashMap<>();

        public UserInfoRsp() {
            super(MsgMaxType.MOBENT_MAX, sMinType);
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack().push(result).push(isAnchor);
            MarshalContainer.marshalMapStringString(pack, userinfo);
            bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            isAnchor = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, userinfo);
        }

        @Override
        public String toString() {
            return "UserInfoRsp{result=" + result + ", isAnchor=" + isAnchor + ", userinfo=" + userinfo + "}";
        }
    }

    public static class FansNumReq extends EntProtocolAdapter {
        public static final Uint32 sMinType = new Uint32(3);
        public Uint32 anchorId = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public FansNumReq() {
            super(MsgMaxType.MOBENT_MAX, sMinType);
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack().push(anchorId);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            anchorId = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "FansNumReq{anchorId=" + anchorId + ", extendInfo=" + extendInfo + "}";
        }
    }

    public static class FansNumRsp extends EntProtocolAdapter {
        public static final Uint32 sMinType = new Uint32(4);
        public Uint32 result = new Uint32(0);
        public Uint32 anchorId = new Uint32(0);
        public Uint32 count = new Uint32(0);

        public FansNumRsp() {
            super(MsgMaxType.MOBENT_MAX, sMinType);
        }

        @Override
        public void toString(ByteString bs) {
            bs.setBytes(new Pack().push(result).push(anchorId).push(count).toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            anchorId = unpack.popUint32();
            count = unpack.popUint32();
        }

        @Override
        public String toString() {
            return "FansNumRsp{result=" + result + ", anchorId=" + anchorId + ", count=" + count + "}";
        }
    }
}
