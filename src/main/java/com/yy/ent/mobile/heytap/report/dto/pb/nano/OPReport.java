/*
 * Defines the wire form of a report request and its reply as nano protobuf messages. In each class
 * the constructor calls clear(), which sets every field to its proto default and cachedSize to -1.
 * writeTo emits only the fields that differ from those defaults, in field-number order, and
 * computeSerializedSize adds up the same bytes under the same conditions. mergeFrom reads tags in
 * a loop until tag 0, or until the unknown-field skipper returns false. The max and min constants
 * are returned as Uint32 by getMaxType and getMinType; request and reply share max 1029 and differ
 * in min (1 and 2).
 */
package com.yy.ent.mobile.heytap.report.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

/**
 * heytap
 * 怪兽测试协议
 */
public interface OPReport {

    /**
     * 举报
     * <p>
     * {@link #getMaxType}<br>
     * {@link #getMinType}
     */
    static final class PReportReq extends
            EntMessageNano {

        /**
         * Shared zero-length array. It is volatile so that a thread which sees it non-null also
         * sees the fully constructed array.
         */
        private static volatile PReportReq[] _emptyArray;

        public static PReportReq[] emptyArray() {


            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The second check under the shared nano lock stops two threads that both saw null
                // from each creating an array. The first check keeps later calls free of the lock.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 未使用; [0]
         */
        public static final int none = 0;

        /**
         * 消息最大值; [1029]
         *
         * @see #getMaxType
         */
        public static final int max = 1029;

        /**
         * 消息最小值; [1]
         *
         * @see #getMinType
         */
        public static final int min = 1;

        /**
         * 被举报人的uid
         * <pre>
         * 必填
         * </pre>
         *
         * <code>optional uint64 reportedUid = 1;</code>
         */
        public long reportedUid;

        /**
         * 被举报类型
         * <pre>
         * 必填
         * 1 语音房被举报
         * 2 找伙伴 被举报
         * 3 排麦 被举报
         * 4 怪兽派对自整理的类型
         * 5 yy语音  被举报
         * 6 陌声 被举报
         * 7 陌声猜歌  被举报
         * 8 听歌   被举报
         * 9 视频直播点歌   被举报
         * 10 视频直播支付送礼   被举报
         * </pre>
         *
         * <code>optional uint32 type = 2;</code>
         */
        public int type;

        /**
         * report_type 举报的人员类型
         * <pre>
         * 必填
         * 1 普通举报
         * 2 歌嗨通 算法对接
         * 3 yy内部 算法对接
         * </pre>
         *
         * <code>optional uint32 reportType = 3;</code>
         */
        public int reportType;

        /**
         * 举报人的说话text信息
         * <pre>
         * 必填
         * </pre>
         *
         * <code>repeated string speaks = 4;</code>
         */
        public java.lang.String[] speaks;

        /**
         * 举报原因
         * <pre>
         * 必填
         * </pre>
         *
         * <code>optional string reason = 5;</code>
         */
        public java.lang.String reason;

        /**
         * 举报视频id
         * <pre>
         * 必填
         * </pre>
         *
         * <code>optional string videoId = 6;</code>
         */
        public java.lang.String videoId;

        /**
         * 举报视频标题
         * <pre>
         * 必填
         * </pre>
         *
         * <code>optional string videoTitle = 7;</code>
         */
        public java.lang.String videoTitle;

        /**
         * 举报内容音频
         * <pre>
         * 必填
         * </pre>
         *
         * <code>optional string voiceUrl = 8;</code>
         */
        public java.lang.String voiceUrl;

        /**
         * 扩展信息
         * <pre>
         * 必填
         * </pre>
         *
         * <code>map&lt;string, string&gt; extendInfo = 9;</code>
         */
        public java.util.Map<java.lang.String, java.lang.String> extendInfo;

        /**
         * Starts from the cleared state, so the String fields hold "" rather than null; writeTo
         * and computeSerializedSize rely on this when they call equals on them.
         */
        public PReportReq() {
            clear();
        }

        public PReportReq clear() {
            reportedUid = 0L;
            type = 0;
            reportType = 0;
            // Holds a shared empty array rather than null, because mergeFrom appends to whatever
            // speaks already holds.
            speaks = WireFormatNano.EMPTY_STRING_ARRAY;
            reason = "";
            videoId = "";
            videoTitle = "";
            voiceUrl = "";
            // The map stays null until the first entry is parsed or the caller assigns one.
            // writeTo and computeSerializedSize skip it while it is null.
            extendInfo = null;
            // -1 marks the cached serialized size as not yet computed, so it is worked out again
            // after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Zero is the proto default and is left off the wire; a reader that starts from
            // clear() gets it back as 0.
            if (reportedUid != 0L) {
                output.writeUInt64(1, reportedUid);
            }
            if (type != 0) {
                output.writeUInt32(2, type);
            }
            if (reportType != 0) {
                output.writeUInt32(3, reportType);
            }
            // Each non-null element goes out as its own field-4 record. Null elements are dropped,
            // so the array read back can be shorter than the one written.
            if (speaks != null && speaks.length > 0) {
                for (int i = 0; i < speaks.length; i++) {
                    java.lang.String element = speaks[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            // Empty strings are skipped like the other defaults and read back as "" from a cleared
            // message.
            if (!reason.equals("")) {
                output.writeString(5, reason);
            }
            if (!videoId.equals("")) {
                output.writeString(6, videoId);
            }
            if (!videoTitle.equals("")) {
                output.writeString(7, videoTitle);
            }
            if (!voiceUrl.equals("")) {
                output.writeString(8, voiceUrl);
            }
            // Written with string keys and string values. Each entry becomes one field-9 record,
            // which is how mergeFrom reads it back, entry by entry.
            if (this.extendInfo != null) {
                com.google.protobuf.nano.InternalNano
                        .serializeMapField(
                                output, this.extendInfo,
                                9, com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must count the same fields under the same conditions as writeTo, or the declared
            // size will disagree with the bytes actually written.
            int size = super.computeSerializedSize();
            if (reportedUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, reportedUid);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, type);
            }
            if (reportType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, reportType);
            }
            if (speaks != null && speaks.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < speaks.length; i++) {
                    java.lang.String element = speaks[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                // Tag 34 (field 4, length-delimited) fits in one varint byte, which gives one tag
                // byte per written element. For example, {"hi", null, "abc"} gives dataSize
                // (1+2)+(1+3) = 7 and dataCount 2, so 9 bytes are added.
                size += dataSize;
                size += 1 * dataCount;
            }
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, reason);
            }
            if (!videoId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, videoId);
            }
            if (!videoTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, videoTitle);
            }
            if (!voiceUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, voiceUrl);
            }
            if (this.extendInfo != null) {
                size += com.google.protobuf.nano.InternalNano
                        .computeMapFieldSize(this.extendInfo,
                                9, com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            return size;
        }

        @Override
        public PReportReq mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Fetched once per call and passed to every map-entry merge, so the map can be created
            // when the first entry arrives.
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory
                    = com.google.protobuf.nano.MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // Each tag is the field number shifted left by 3, plus the wire type. Tags 8, 16
                // and 24 are fields 1 to 3 as varints; tags 34 to 74 are fields 4 to 9,
                // length-delimited (for example 74 = 9 << 3 | 2). Label order does not matter:
                // default catches only tags that are not listed.
                switch (tag) {
                    // Tag 0 means the input is exhausted, and the message is returned as filled so
                    // far.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped. A false return ends parsing and returns
                        // whatever has been read up to that point.
                        if (!WireFormatNano.parseUnknownField(input,
                                tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        reportedUid = input.readUInt64();
                        break;
                    }
                    case 16: {
                        type = input.readUInt32();
                        break;
                    }
                    case 24: {
                        reportType = input.readUInt32();
                        break;
                    }
                    case 34: {
                        // Counts how many field-4 records follow back to back, without consuming
                        // them, so the array grows only once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // New elements are appended after any existing ones, so merging twice
                        // accumulates both sets.
                        int i = speaks == null ? 0 : speaks.length;
                        java.lang.String[] newArray = new java.lang.String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(speaks, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a read of the next tag,
                        // which is known to be 34. The tag after the last element is left for the
                        // outer readTag. For example, with 1 existing and 3 incoming elements:
                        // length is 4, index 0 is copied, the loop reads indexes 1 and 2 with
                        // their tags, then index 3 is read alone.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        speaks = newArray;
                        break;
                    }
                    case 42: {
                        reason = input.readString();
                        break;
                    }
                    case 50: {
                        videoId = input.readString();
                        break;
                    }
                    case 58: {
                        videoTitle = input.readString();
                        break;
                    }
                    case 66: {
                        voiceUrl = input.readString();
                        break;
                    }
                    // Each tag-74 record holds one entry. 10 and 18 are the key and value tags
                    // inside the entry (fields 1 and 2, length-delimited), and null means the
                    // value is not a message type.
                    case 74: {
                        this.extendInfo = com.google.protobuf.nano.InternalNano
                                .mergeMapEntry(input, this.extendInfo,
                                        mapFactory, com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                        com.google.protobuf.nano.InternalNano.TYPE_STRING, null,
                                        10, 18);
                        break;
                    }
                }
            }
        }

        /**
         * 获得 消息最大值; value[1029]
         *
         * @see #max
         */
        public Uint32 getMaxType() {
            // Wraps the constant 1029 in the protocol's unsigned 32-bit type.
            return Uint32.toUInt(max);
        }

        /**
         * 获得 消息最小值; value[1]
         *
         * @see #min
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String json = super.toString();
            // Falls back to the class name when the parent produces null or empty text.
            if (json == null || json.isEmpty()) json = "PReportReq";
            return json;
        }
    }

    /**
     * Reply to PReportReq. It holds a result code and a string-to-string map, and shares max 1029
     * with the request but uses min 2.
     */
    static final class PReportResp extends
            EntMessageNano {

        private static volatile PReportResp[] _emptyArray;

        public static PReportResp[] emptyArray() {


            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PReportResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 未使用; [0]
         */
        public static final int none = 0;

        /**
         * 消息最大值; [1029]
         *
         * @see #getMaxType
         */
        public static final int max = 1029;

        /**
         * 消息最小值; [2]
         *
         * @see #getMinType
         */
        public static final int min = 2;

        /**
         * 0 成功
         * <pre>
         * 必填
         * </pre>
         *
         * <code>optional uint32 result = 1;</code>
         */
        public int result;

        /**
         * 扩展信息
         * <pre>
         * 必填
         * </pre>
         *
         * <code>map&lt;string, string&gt; extendInfo = 2;</code>
         */
        public java.util.Map<java.lang.String, java.lang.String> extendInfo;

        public PReportResp() {
            clear();
        }

        /**
         * Resets result to 0 and drops the map, so a reused instance keeps nothing from an earlier
         * parse. cachedSize is set to -1 so the size is counted afresh.
         */
        public PReportResp clear() {
            result = 0;
            extendInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A result of 0 is not written. Since the field's own comment gives 0 as success, a
            // successful reply carries no field 1 and decodes to 0 again.
            if (result != 0) {
                output.writeUInt32(1, result);
            }
            // Here the map is field 2, so its record tag is 18. That is the same number mergeFrom
            // passes as the value tag inside each entry.
            if (this.extendInfo != null) {
                com.google.protobuf.nano.InternalNano
                        .serializeMapField(
                                output, this.extendInfo,
                                2, com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
            }
            if (this.extendInfo != null) {
                size += com.google.protobuf.nano.InternalNano
                        .computeMapFieldSize(this.extendInfo,
                                2, com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            return size;
        }

        @Override
        public PReportResp mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory
                    = com.google.protobuf.nano.MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // Tag 8 is field 1 as a varint, and 18 is field 2, length-delimited (2 << 3 | 2).
                // Any other nonzero tag is skipped, and tag 0 ends the loop.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input,
                                tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        result = input.readUInt32();
                        break;
                    }
                    case 18: {
                        // Merges one entry per tag-18 record into extendInfo, with mapFactory
                        // supplied so the map can be made when extendInfo is still null. 10 and 18
                        // are the key and value tags inside the entry.
                        this.extendInfo = com.google.protobuf.nano.InternalNano
                                .mergeMapEntry(input, this.extendInfo,
                                        mapFactory, com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                        com.google.protobuf.nano.InternalNano.TYPE_STRING, null,
                                        10, 18);
                        break;
                    }
                }
            }
        }

        /**
         * 获得 消息最大值; value[1029]
         *
         * @see #max
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        /**
         * 获得 消息最小值; value[2]
         *
         * @see #min
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String json = super.toString();
            // Same fallback as the request, using this class's name.
            if (json == null || json.isEmpty()) json = "PReportResp";
            return json;
        }
    }
}
