/*
 * Six protobuf-nano message classes for rank and user-level traffic follow one pattern. The
 * constructor calls clear() for zero or empty defaults. writeTo() emits non-default fields by
 * ascending field number and then the superclass part, computeSerializedSize() sums the same
 * fields under the same tests, and mergeFrom() reads tags until the input ends. UpRankBroadcast
 * and AnchorRankChangeBroadcast carry channel, sub-channel and anchor IDs with a text or rank
 * entry, while AnchorRankNumReq/AnchorRankNumResp and UserLevelReq/UserLevelResp are request and
 * reply pairs. Every class uses max 7666, and where a class comment gives a command word, its min
 * equals it; getMaxType() and getMinType() return both as Uint32.
 */
package com.yy.ent.mobile.heytap.rank.domain.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface OPRank {

    /**
     * <pre>
     * 抬榜广播
     *  命令字:1001
     * </pre>
     */
    public static final class UpRankBroadcast extends EntMessageNano {

        /**
         * max stays 7666 for all six messages here, unlike the 7655 of the popularity messages,
         * while min steps from 1001 to 1006. getMaxType and getMinType return exactly these two
         * values.
         */
        public static final int none = 0;
        public static final int max = 7666;
        public static final int min = 1001;

        /**
         * Double-checked lazy creation of one shared zero-length array. The volatile read skips
         * the lock once the array is set, and the inner check stops two racing callers from each
         * storing a new array.
         */
        private static volatile UpRankBroadcast[] _emptyArray;
        public static UpRankBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpRankBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 频道ID
        // </pre>
        public long sid;

        // <pre>
        // 子频道ID
        // </pre>
        public long ssid;

        // <pre>
        // 主播ID
        // </pre>
        public long aid;

        // <pre>
        // 抬榜 文本内容
        // </pre>
        public String content;

        public UpRankBroadcast() {
            clear();
        }

        /**
         * Strings reset to "" and numbers to 0, and cachedSize = -1 discards any size computed
         * before the reset. mergeFrom depends on this state, since it overwrites only the fields
         * it finds.
         */
        public UpRankBroadcast clear() {
            sid = 0L;
            ssid = 0L;
            aid = 0L;
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields 1 to 3 are int64 varints: an ID of 300 takes a tag byte plus two bytes, while
            // a negative ID takes ten.
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.ssid != 0L) {
                output.writeInt64(2, this.ssid);
            }
            if (this.aid != 0L) {
                output.writeInt64(3, this.aid);
            }
            // content must not be null, since equals is called on it. An empty string is left out,
            // so empty and absent content read back the same.
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            // Own fields go first in order 1 to 4, then the superclass part.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Follows writeTo's tests one for one. Example: sid = 1, ssid = 2, aid = 300 and
            // content = "ab" gives super size + 2 + 2 + 3 + 4, the string costing a tag, a length
            // byte and two UTF-8 bytes.
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.sid);
            }
            if (this.ssid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.ssid);
            }
            if (this.aid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.aid);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.content);
            }
            return size;
        }

        @Override
        public UpRankBroadcast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16 and 24 are fields 1 to 3 as varints, and 34 is field 4 (4 << 3 |
                    // 2) as a length-delimited string.
                    case 8: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.ssid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.aid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.content = input.readString();
                        break;
                    }
                    default: {
                        // Any other tag is skipped, including a known field number sent with a
                        // different wire type. A false result stops parsing and returns what has
                        // been read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Wraps max through Uint32.toUInt on every call; getMinType does the same for min.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            // Falls back to the class name when the superclass string is null or empty.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "UpRankBroadcast";
            }
            return result;
        }
    }

    /**
     * <pre>
     * 获取主播排行榜个数
     *  命令字:1002
     * </pre>
     */
    public static final class AnchorRankNumReq extends EntMessageNano {

        public static final int none = 0;
        public static final int max = 7666;
        public static final int min = 1002;

        private static volatile AnchorRankNumReq[] _emptyArray;
        public static AnchorRankNumReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorRankNumReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 主播ID
        // </pre>
        public long aid;

        public AnchorRankNumReq() {
            clear();
        }

        /**
         * aid is the only field to reset, and the constructor runs this, so a fresh request has
         * aid 0.
         */
        public AnchorRankNumReq clear() {
            aid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Example: aid = 1 writes the bytes 8, 1; aid = 0 writes nothing from this class.
            if (this.aid != 0L) {
                output.writeInt64(1, this.aid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.aid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.aid);
            }
            return size;
        }

        @Override
        public AnchorRankNumReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Only tag 8 fills aid, and a later tag 8 in the same input overwrites the
                    // first.
                    case 8: {
                        this.aid = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            // Same fallback as the other classes, using this class's name.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "AnchorRankNumReq";
            }
            return result;
        }
    }

    /**
     * <pre>
     * 获取主播排行榜个数的返回
     *  命令字:1003
     * </pre>
     */
    public static final class AnchorRankNumResp extends EntMessageNano {

        public static final int none = 0;
        public static final int max = 7666;
        public static final int min = 1003;

        private static volatile AnchorRankNumResp[] _emptyArray;
        public static AnchorRankNumResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorRankNumResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 客户端显示榜单状态
        // </pre>
        public int rankListStatus;

        // <pre>
        // 榜单名字
        // </pre>
        public String rankListType;

        // <pre>
        // 榜单为第几名
        // </pre>
        public int rankNum;

        public AnchorRankNumResp() {
            clear();
        }

        public AnchorRankNumResp clear() {
            rankListStatus = 0;
            rankListType = "";
            rankNum = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field order on the wire is status (1), list type (2), rank number (3), the same
            // order mergeFrom handles.
            if (this.rankListStatus != 0) {
                output.writeInt32(1, this.rankListStatus);
            }
            // rankListType is written as tag 18 (field 2, length-delimited) unless it is empty.
            // The length prefix counts UTF-8 bytes rather than chars, so a two-character Chinese
            // name takes 1 + 1 + 6 bytes.
            if (!this.rankListType.equals("")) {
                output.writeString(2, this.rankListType);
            }
            if (this.rankNum != 0) {
                output.writeInt32(3, this.rankNum);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A rankListStatus or rankNum of 0 adds nothing, so a response whose fields are all
            // default has just the superclass size.
            if (this.rankListStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.rankListStatus);
            }
            if (!this.rankListType.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.rankListType);
            }
            if (this.rankNum != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.rankNum);
            }
            return size;
        }

        @Override
        public AnchorRankNumResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 comes back only at the end of input, so an empty buffer leaves a new
                    // response in its cleared state.
                    case 0:
                        return this;
                    case 8: {
                        this.rankListStatus = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2.
                    case 18: {
                        this.rankListType = input.readString();
                        break;
                    }
                    case 24: {
                        this.rankNum = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "AnchorRankNumResp";
            }
            return result;
        }
    }

    /**
     * <pre>
     * 获取用户等级请求
     *  命令字:1004
     * </pre>
     */
    public static final class UserLevelReq extends EntMessageNano {

        public static final int none = 0;
        public static final int max = 7666;
        public static final int min = 1004;

        private static volatile UserLevelReq[] _emptyArray;
        public static UserLevelReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserLevelReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 用户ID
        // </pre>
        public long yyUid;

        public UserLevelReq() {
            clear();
        }

        public UserLevelReq clear() {
            yyUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // yyUid travels as a field 1 varint. It is the only field, so an unset id leaves
            // nothing but the superclass part.
            if (this.yyUid != 0L) {
                output.writeInt64(1, this.yyUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.yyUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.yyUid);
            }
            return size;
        }

        @Override
        public UserLevelReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.yyUid = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "UserLevelReq";
            }
            return result;
        }
    }

    /**
     * <pre>
     * 返回用户等级信息
     *  命令字:1005
     * </pre>
     */
    public static final class UserLevelResp extends EntMessageNano {

        public static final int none = 0;
        public static final int max = 7666;
        public static final int min = 1005;

        private static volatile UserLevelResp[] _emptyArray;
        public static UserLevelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserLevelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 用户等级
        // </pre>
        public int grade;

        // <pre>
        // 本等级头衔称谓
        // </pre>
        public String name;

        // <pre>
        // 本等级用户称谓
        // </pre>
        public String title;

        // <pre>
        // 背景图片
        // </pre>
        public String background;

        public UserLevelResp() {
            clear();
        }

        /**
         * grade resets to 0 and the three strings to "". Each string is then compared with equals
         * during writing and sizing, so none may be set to null.
         */
        public UserLevelResp clear() {
            grade = 0;
            name = "";
            title = "";
            background = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Written in the order grade, name, title, background as fields 1 to 4. Each empty
            // string and a zero grade are skipped.
            if (this.grade != 0) {
                output.writeInt32(1, this.grade);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.background.equals("")) {
                output.writeString(4, this.background);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: grade = 3, name = "a" and empty title and background give super size + 2 +
            // 3.
            if (this.grade != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.grade);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.name);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.title);
            }
            if (!this.background.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.background);
            }
            return size;
        }

        @Override
        public UserLevelResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint, and 18, 26 and 34 are fields 2, 3 and 4 as
                    // length-delimited strings.
                    case 8: {
                        this.grade = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.background = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            // Parsing stops here on a false result, and a grade or strings read
                            // before that point stay set.
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "UserLevelResp";
            }
            return result;
        }
    }

    /**
     * <pre>
     * 榜单变化广播
     * </pre>
     */
    public static final class AnchorRankChangeBroadcast extends EntMessageNano {

        public static final int none = 0;
        public static final int max = 7666;
        public static final int min = 1006;

        private static volatile AnchorRankChangeBroadcast[] _emptyArray;
        public static AnchorRankChangeBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorRankChangeBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 频道ID
        // </pre>
        public long sid;

        // <pre>
        // 子频道ID
        // </pre>
        public long ssid;

        // <pre>
        // 主播ID
        // </pre>
        public long aid;

        // <pre>
        // 榜单名字
        // </pre>
        public String rankListType;

        // <pre>
        // 榜单名次
        // </pre>
        public int rankNum;

        public AnchorRankChangeBroadcast() {
            clear();
        }

        /**
         * Resets all five fields and the cached size. A reused instance must pass through here
         * before mergeFrom, or fields missing from the new input keep the previous broadcast's
         * values.
         */
        public AnchorRankChangeBroadcast clear() {
            sid = 0L;
            ssid = 0L;
            aid = 0L;
            rankListType = "";
            rankNum = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.ssid != 0L) {
                output.writeInt64(2, this.ssid);
            }
            if (this.aid != 0L) {
                output.writeInt64(3, this.aid);
            }
            // Fields 1 to 3 match UpRankBroadcast's IDs, but field 4 here is the list name and
            // field 5 the position, written as tag 40 (5 << 3 | 0).
            if (!this.rankListType.equals("")) {
                output.writeString(4, this.rankListType);
            }
            if (this.rankNum != 0) {
                output.writeInt32(5, this.rankNum);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.sid);
            }
            if (this.ssid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.ssid);
            }
            if (this.aid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.aid);
            }
            if (!this.rankListType.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.rankListType);
            }
            // Example: with only rankNum = 2 set, the size is super size + 2 (tag 40 and one value
            // byte).
            if (this.rankNum != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.rankNum);
            }
            return size;
        }

        @Override
        public AnchorRankChangeBroadcast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.ssid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.aid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.rankListType = input.readString();
                        break;
                    }
                    // Tag 40 reads field 5. Tag 34 above fills rankListType, the same tag
                    // UpRankBroadcast uses for content.
                    case 40: {
                        this.rankNum = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            // Falls back to this class's name when the superclass string is null or empty.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "AnchorRankChangeBroadcast";
            }
            return result;
        }
    }
}
