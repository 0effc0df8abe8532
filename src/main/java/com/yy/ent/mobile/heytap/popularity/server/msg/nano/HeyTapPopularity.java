/*
 * Four protobuf-nano message classes share one life cycle. The constructor calls clear() to set
 * zero or empty defaults. writeTo() emits only the non-default fields in ascending field number
 * and then the superclass part, and computeSerializedSize() adds up the same fields under the same
 * tests. mergeFrom() reads tagged fields until the input ends. Two broadcasts carry channel
 * popularity figures and log text, and a request/response pair sends an anchor ID and returns a
 * popularity value and position. All four share max 7655 and differ only in min (1001 to 1004),
 * which getMaxType() and getMinType() hand out as Uint32 values.
 */
package com.yy.ent.mobile.heytap.popularity.server.msg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface HeyTapPopularity {

    /**
     * <pre>
     * 人气值变化广播
     * </pre>
     */
    public static final class PopularityBroadcast extends EntMessageNano {

        /**
         * max and min are what getMaxType and getMinType return wrapped in Uint32. max is 7655 in
         * every message of this interface, so only min (1001 here) differs between their pairs.
         */
        public static final int none = 0;
        public static final int max = 7655;
        public static final int min = 1001;

        /**
         * Lazily created shared zero-length array. The volatile read skips the lock once the array
         * is set, and the second null check inside the library lock makes racing first callers all
         * get the same instance.
         */
        private static volatile PopularityBroadcast[] _emptyArray;
        public static PopularityBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopularityBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 头牌频道
        // </pre>
        public long sid;

        // <pre>
        // 头牌子频道
        // </pre>
        public long ssid;

        // <pre>
        // 人气值
        // </pre>
        public int popularity;

        // <pre>
        // 同个频道中次序值
        // </pre>
        public int times;

        public PopularityBroadcast() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1 so a size cached before the
         * reset is not reused; returns this for chaining. Call it before reusing an instance with
         * mergeFrom, since mergeFrom leaves fields missing from the new input unchanged.
         */
        public PopularityBroadcast clear() {
            sid = 0L;
            ssid = 0L;
            popularity = 0;
            times = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Zero is the default and is not written, so a reader cannot tell sid = 0 from an
            // absent sid. Example: sid = 5 writes tag byte 8 (field 1, varint) and then 5, two
            // bytes in all.
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.ssid != 0L) {
                output.writeInt64(2, this.ssid);
            }
            // writeInt32 sign-extends, so a negative popularity or times costs ten varint bytes
            // instead of the one to five of a non-negative value.
            if (this.popularity != 0) {
                output.writeInt32(3, this.popularity);
            }
            if (this.times != 0) {
                output.writeInt32(4, this.times);
            }
            // The superclass part follows this message's own fields. computeSerializedSize starts
            // from the superclass size, so both methods must keep the same field tests.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test exactly the conditions writeTo tests, or the computed size and the written
            // bytes disagree. Example: sid = 5, ssid = 300 and the rest zero gives super size + 2
            // + 3 (a tag byte plus two varint bytes for 300).
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.sid);
            }
            if (this.ssid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.ssid);
            }
            if (this.popularity != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.popularity);
            }
            if (this.times != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.times);
            }
            return size;
        }

        @Override
        public PopularityBroadcast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Each tag is field number << 3 | wire type, so 8, 16, 24 and 32 are fields 1 to 4
            // with varint type 0, matching the numbers writeTo uses. readTag returns 0 at the end
            // of input, which ends the loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Each case overwrites one field only. A field that appears twice keeps
                        // its last value, and fields absent from the input keep whatever the
                        // instance held.
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.ssid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.popularity = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.times = input.readInt32();
                        break;
                    }
                    default: {
                        // Tags with another field number or wire type are skipped so that extra
                        // fields do not halt parsing. When parseUnknownField returns false,
                        // parsing ends and the fields read so far are kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Converts the constant through Uint32.toUInt on every call; getMinType does the same for
         * min.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            // Falls back to the class name when the superclass yields null or an empty string, so
            // the result is never empty.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "PopularityBroadcast";
            }
            return result;
        }
    }

    /**
     * <pre>
     * 日志广播
     * </pre>
     */
    public static final class LogBroadcast extends EntMessageNano {

        public static final int none = 0;
        public static final int max = 7655;
        public static final int min = 1002;

        private static volatile LogBroadcast[] _emptyArray;
        public static LogBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LogBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 日志
        // </pre>
        public String log;

        public LogBroadcast() {
            clear();
        }

        public LogBroadcast clear() {
            // log starts as "" rather than null. writeTo and computeSerializedSize call
            // log.equals, so assigning null makes both throw NullPointerException.
            log = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // An empty log is omitted. A non-empty one is written as tag 10 (field 1,
            // length-delimited), a length varint and the UTF-8 bytes; for example, "ok" takes 4
            // bytes.
            if (!this.log.equals("")) {
                output.writeString(1, this.log);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.log.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.log);
            }
            return size;
        }

        @Override
        public LogBroadcast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2. A field 1 sent as a varint (tag 8) goes
                    // to the default branch instead.
                    case 10: {
                        this.log = input.readString();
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
                result = "LogBroadcast";
            }
            return result;
        }
    }

    /**
     * <pre>
     * 请求主播人气值
     * </pre>
     */
    public static final class PopularityReq extends EntMessageNano {

        public static final int none = 0;
        public static final int max = 7655;
        public static final int min = 1003;

        private static volatile PopularityReq[] _emptyArray;
        public static PopularityReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopularityReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 主播ID
        // </pre>
        public long aid;

        public PopularityReq() {
            clear();
        }

        public PopularityReq clear() {
            aid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // An aid of 0 is not written, so a request built without setting aid carries only the
            // superclass part.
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
        public PopularityReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "PopularityReq";
            }
            return result;
        }
    }

    /**
     * <pre>
     * 返回主播人气值
     * </pre>
     */
    public static final class PopularityResp extends EntMessageNano {

        public static final int none = 0;
        public static final int max = 7655;
        public static final int min = 1004;

        private static volatile PopularityResp[] _emptyArray;
        public static PopularityResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopularityResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // <pre>
        // 人气值
        // </pre>
        public int popularity;

        // <pre>
        // 位次
        // </pre>
        public int times;

        public PopularityResp() {
            clear();
        }

        public PopularityResp clear() {
            popularity = 0;
            times = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Here popularity and times are fields 1 and 2, not 3 and 4 as in PopularityBroadcast,
            // so the same values produce tags 8 and 16 instead of 24 and 32.
            if (this.popularity != 0) {
                output.writeInt32(1, this.popularity);
            }
            if (this.times != 0) {
                output.writeInt32(2, this.times);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.popularity != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.popularity);
            }
            if (this.times != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.times);
            }
            return size;
        }

        @Override
        public PopularityResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.popularity = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.times = input.readInt32();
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
            // Same fallback as the other messages, using this class's name.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "PopularityResp";
            }
            return result;
        }
    }
}
