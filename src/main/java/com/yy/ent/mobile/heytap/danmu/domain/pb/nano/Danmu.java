/*
 * Nano-protobuf message classes for danmu (bullet comment) traffic: requesting the colour
 * settings, the reply listing each level's colour, sending a danmu, the send result code, and the
 * broadcast of a danmu to viewers. Every class extends EntMessageNano and works the same way. The
 * constructor calls clear() to set the proto3 defaults and reset the cached size. writeTo and
 * computeSerializedSize skip fields that hold their default and must emit exactly the same bytes.
 * mergeFrom reads tags until 0 and switches on tag = field number << 3 | wire type. The top-level
 * messages carry min/max constants that getMinType/getMaxType expose as Uint32; DanmuPrivilege has
 * none and only travels inside DanmuColorSettingResp.
 */
package com.yy.ent.mobile.heytap.danmu.domain.pb.nano;

/**
* <pre>
 * 弹幕
 * </pre>
 */


public interface Danmu {
        /**
    * <pre>
     * 弹幕配色查看请求
     * 1001
     * </pre>
    */
    public final static class DanmuColorSettingReq extends
        com.yymobile.core.ent.protos.EntMessageNano {

        // default == null
        private static volatile DanmuColorSettingReq[] _emptyArray;
        /**
         * max is 7656 in every message class here, while min matches the number in each class
         * comment (1001 here, up to 1005 for DanmuBroadcast); getMaxType and getMinType return
         * these values wrapped as Uint32, and none is not read anywhere in this file.
         */
        public static final int none = 0;
        public static final int max = 7656;
        public static final int min = 1001;
        /**
         * Returns one shared zero-length array, created on first use, so callers such as clear()
         * can default a repeated field without allocating each time; the volatile field makes the
         * array published by one thread visible to the others.
         */
        public static DanmuColorSettingReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is the library-wide lazy-init lock, so every message type's emptyArray
                // contends on the same monitor, but only until its array exists.
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    // A second check is needed because another thread may have created the array
                    // while this one waited for the lock; without it two different empty arrays
                    // could be handed out.
                    if (_emptyArray == null) {
                        _emptyArray = new DanmuColorSettingReq[0];
                    }
                }
            }
            return _emptyArray;
        }


        public DanmuColorSettingReq() {
            // Calling clear() here puts the defaults in one place, so the constructor and later
            // reuse of the object reset the same state.
            clear();
        }

        public DanmuColorSettingReq clear() {
            // This message declares no fields, so clearing only marks the cached serialized size
            // as not yet computed (-1).
            cachedSize = -1;
            return this;
        }

        @Override
        public DanmuColorSettingReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
                    // With no declared fields every tag goes to the default branch; the loop ends
                    // when readTag returns 0 at end of input, and the same object is returned so
                    // calls can be chained.
                    int tag;
                    while ((tag = input.readTag()) != 0) {
                        switch (tag) {
                            default: {
                                // parseUnknownField skips over the field's payload; it returns
                                // false on an end-group tag, which stops parsing at that point,
                                // also returning this.
                                if (!com.google.protobuf.nano.WireFormatNano
                                        .parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                    return this;
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            // Uint32.toUInt wraps the int constant, here 7656, in the unsigned type used by the
            // yyprotocol layer.
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(max);
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String ret = super.toString();

            // The class name is the fallback only when the base class gives null or an empty
            // string; otherwise its text is returned unchanged.
            if (ret == null || ret.isEmpty()) {
                ret = "DanmuColorSettingReq";
            }
            return ret;
        }

    }


        /**
    * <pre>
     * 弹幕配色信息返回
     * 1002
     * </pre>
    */
    public final static class DanmuColorSettingResp extends
        com.yymobile.core.ent.protos.EntMessageNano {

        // default == null
        private static volatile DanmuColorSettingResp[] _emptyArray;
        public static final int none = 0;
        public static final int max = 7656;
        public static final int min = 1002;
        /**
         * <pre>
         * 权限配色列表
         * </pre>
         * <code>repeated DanmuPrivilege privileges = 1;</code>
         */
        public DanmuPrivilege[] privileges;
        public static DanmuColorSettingResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DanmuColorSettingResp[0];
                    }
                }
            }
            return _emptyArray;
        }


        public DanmuColorSettingResp() {
            clear();
        }

        public DanmuColorSettingResp clear() {
            // Resetting to the shared empty array rather than null lets writeTo and
            // computeSerializedSize see length 0 and write nothing.
            privileges = DanmuPrivilege.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Null slots are skipped, so an array with gaps serializes only its non-null entries;
            // computeSerializedSize applies the same check so the two stay in step.
            if (privileges != null && privileges.length > 0) {
                for (int i = 0; i < privileges.length; i++) {
                    DanmuPrivilege element = privileges[i];
                    if (element != null) {
                        // Each privilege is written as its own field-1 length-delimited record,
                        // which is the usual encoding for a repeated message field.
                        output.writeMessage(1, element);
                    }
                }
            }
            // The base class writes its part after the declared fields, and computeSerializedSize
            // likewise starts from the base size, so both sides count the same bytes.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The total must equal exactly what writeTo emits, because the library uses this value
            // for length prefixes when this message is nested or written out.
            int size = super.computeSerializedSize();
            if (privileges != null && privileges.length > 0) {
                for (int i = 0; i < privileges.length; i++) {
                    DanmuPrivilege element = privileges[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                        .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DanmuColorSettingResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
                    int tag;
                    while ((tag = input.readTag()) != 0) {
                        switch (tag) {
                            // 10 is field 1 (1 << 3 = 8) plus wire type 2 (length-delimited), the
                            // privileges list.
                            case 10: {
                                // The library counts how many consecutive tag-10 records follow,
                                // starting with the one just read, and rewinds the input, so the
                                // array can be sized once.
                                int arrayLength = com.google.protobuf.nano.WireFormatNano
                                        .getRepeatedFieldArrayLength(input, 10);
                                // New entries are appended after any existing ones, so merging
                                // twice accumulates. For example, 2 existing privileges and 3
                                // counted records give a new array of length 5, with the first 2
                                // copied across.
                                int i = privileges == null ? 0 : privileges.length;
                                DanmuPrivilege[] newArray = new DanmuPrivilege[i + arrayLength];
                                if (i != 0) {
                                    java.lang.System.arraycopy(privileges, 0, newArray, 0, i);
                                }
                                // Continuing the example, i runs 2 and 3: each reads one message,
                                // then readTag consumes the next tag-10 already counted. Index 4
                                // is read after the loop.
                                for (; i < newArray.length - 1; i++) {
                                    newArray[i] = new DanmuPrivilege();
                                    input.readMessage(newArray[i]);
                                    input.readTag();
                                }
                                // Last one without readTag.
                                newArray[i] = new DanmuPrivilege();
                                input.readMessage(newArray[i]);
                                // The field is replaced only after every element has been read, so
                                // an IOException thrown mid-run leaves the previous array in
                                // place.
                                privileges = newArray;
                                break;
                            }
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano
                                        .parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                    return this;
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(max);
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String ret = super.toString();

            if (ret == null || ret.isEmpty()) {
                ret = "DanmuColorSettingResp";
            }
            return ret;
        }

    }


        /**
    * <pre>
     * 具体权限和配色
     * </pre>
    */
    public final static class DanmuPrivilege extends
        com.yymobile.core.ent.protos.EntMessageNano {

        // default == null
        private static volatile DanmuPrivilege[] _emptyArray;
        /**
         * <pre>
         * 等级
         * </pre>
         * <code>int32 level = 1;</code>
         */
        public int level;
        /**
         * <pre>
         * 颜色
         * </pre>
         * <code>string color = 2;</code>
         */
        public String color;
        public static DanmuPrivilege[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DanmuPrivilege[0];
                    }
                }
            }
            return _emptyArray;
        }


        public DanmuPrivilege() {
            clear();
        }

        public DanmuPrivilege clear() {
            // A level of 0 and an empty colour are the defaults that writeTo leaves off the wire,
            // so a cleared privilege serializes to nothing beyond the base class part.
            level = 0;
            color = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A zero level is omitted; the reader then keeps its own default of 0, so the value
            // survives a round trip without being sent.
            if (this.level != 0) {
                output.writeInt32(1, this.level);
            }
            // Both writeTo and computeSerializedSize call color.equals, so color must be non-null
            // whenever the message is serialized; clear() sets it to "" for that reason.
            if (!this.color.equals("")) {
                output.writeString(2, this.color);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.level != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.level);
            }
            if (!this.color.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.color);
            }
            return size;
        }

        @Override
        public DanmuPrivilege mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
                    int tag;
                    while ((tag = input.readTag()) != 0) {
                        switch (tag) {
                            // 8 is field 1 with wire type 0 (varint) for level; 18 below is field
                            // 2 (16) plus wire type 2 for the colour string.
                            case 8: {
                                // If a field appears more than once in the input, each read
                                // overwrites the last, so the final occurrence wins.
                                this.level = input.readInt32();
                                break;
                            }
                            case 18: {
                                this.color = input.readString();
                                break;
                            }
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano
                                        .parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                    return this;
        }


        @Override
        public String toString() {
            String ret = super.toString();

            if (ret == null || ret.isEmpty()) {
                ret = "DanmuPrivilege";
            }
            return ret;
        }

    }


        /**
    * <pre>
     * 发送弹幕请求
     * 1003
     * </pre>
    */
    public final static class SendDanmuReq extends
        com.yymobile.core.ent.protos.EntMessageNano {

        // default == null
        private static volatile SendDanmuReq[] _emptyArray;
        public static final int none = 0;
        public static final int max = 7656;
        public static final int min = 1003;
        /**
         * <pre>
         * 颜色
         * </pre>
         * <code>string color = 1;</code>
         */
        public String color;
        /**
         * <pre>
         * 消息内容
         * </pre>
         * <code>string msg = 2;</code>
         */
        public String msg;
        /**
         * <pre>
         * 昵称
         * </pre>
         * <code>string nickName = 3;</code>
         */
        public String nickName;
        public static SendDanmuReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendDanmuReq[0];
                    }
                }
            }
            return _emptyArray;
        }


        public SendDanmuReq() {
            clear();
        }

        public SendDanmuReq clear() {
            // All three strings start as "", which writeTo skips, so a message with nothing set
            // serializes to only the base class part.
            color = "";
            msg = "";
            nickName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // An empty colour, message or nickname is not written, so the receiver cannot tell an
            // empty string from an unset field; a colour picked from DanmuPrivilege is sent as a
            // plain string here.
            if (!this.color.equals("")) {
                output.writeString(1, this.color);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (!this.nickName.equals("")) {
                output.writeString(3, this.nickName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each string's size includes its tag and length prefix as computed by the library,
            // mirroring the three checks in writeTo.
            if (!this.color.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.color);
            }
            if (!this.msg.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.msg);
            }
            if (!this.nickName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.nickName);
            }
            return size;
        }

        @Override
        public SendDanmuReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
                    int tag;
                    while ((tag = input.readTag()) != 0) {
                        switch (tag) {
                            // 10, 18 and 26 are fields 1, 2 and 3, each shifted left by 3 with
                            // wire type 2 for strings; for example, 3 << 3 = 24, plus 2 gives 26.
                            case 10: {
                                this.color = input.readString();
                                break;
                            }
                            case 18: {
                                this.msg = input.readString();
                                break;
                            }
                            case 26: {
                                this.nickName = input.readString();
                                break;
                            }
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano
                                        .parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                    return this;
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(max);
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String ret = super.toString();

            if (ret == null || ret.isEmpty()) {
                ret = "SendDanmuReq";
            }
            return ret;
        }

    }


        /**
    * <pre>
     * 返回码
     * 1004
     * </pre>
    */
    public final static class SendDanmuResp extends
        com.yymobile.core.ent.protos.EntMessageNano {

        // default == null
        private static volatile SendDanmuResp[] _emptyArray;
        /**
         * min 1004 marks this reply to SendDanmuReq, whose min is 1003.
         */
        public static final int none = 0;
        public static final int max = 7656;
        public static final int min = 1004;
        /**
         * <pre>
         * 错误码
         * </pre>
         * <code>int32 result = 1;</code>
         */
        public int result;
                /**
                 * <pre>
                 * 成功
                 * </pre>
                 */
                public static final int SUCCESS = 0;
                /**
                 * <pre>
                 * 违规
                 * </pre>
                 */
                public static final int VIOLATION = 1;
                public static final int FORBIDDEN = 2;
                public static final int PICK_COLOR_AGAIN = 3;
                public static final int NOT_IN_SERVICE = 4;
                /**
                 * <pre>
                 * 非实名认证
                 * </pre>
                 */
                public static final int NOT_CERTIFY = 5;
                /**
                 * <pre>
                 * 发送点数超过限制
                 * </pre>
                 */
                public static final int NUMS_LIMIT = 6;
                /**
                 * <pre>
                 * 失败
                 * </pre>
                 */
                public static final int FAIL = 500;
        public static SendDanmuResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendDanmuResp[0];
                    }
                }
            }
            return _emptyArray;
        }


        public SendDanmuResp() {
            clear();
        }

        public SendDanmuResp clear() {
            // 0 is SUCCESS, so a freshly cleared response reads as a success until a different
            // code is merged in.
            result = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Because SUCCESS is 0 it is never written; the receiver sees no field 1 and keeps its
            // default 0, which is again SUCCESS.
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // FAIL (500) still fits a varint but needs two bytes after the tag, while codes 1 to 6
            // need one, and computeInt32Size accounts for that.
            if (this.result != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.result);
            }
            return size;
        }

        @Override
        public SendDanmuResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
                    int tag;
                    while ((tag = input.readTag()) != 0) {
                        switch (tag) {
                            case 8: {
                                // 8 is field 1 as a varint, the result code.
                                int value = input.readInt32();
                                // Unknown result codes are ignored
                                switch (value) {
                                    case SUCCESS:
                                    case VIOLATION:
                                    case FORBIDDEN:
                                    case PICK_COLOR_AGAIN:
                                    case NOT_IN_SERVICE:
                                    case NOT_CERTIFY:
                                    case NUMS_LIMIT:
                                    case FAIL:
                                        // Every listed case falls through to this single
                                        // assignment, so adding a new code needs both a constant
                                        // and a case label here.
                                        this.result = value;
                                        break;
                                }
                                break;
                            }
                            default: {
                                if (!com.google.protobuf.nano.WireFormatNano
                                        .parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                    return this;
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(max);
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String ret = super.toString();

            if (ret == null || ret.isEmpty()) {
                ret = "SendDanmuResp";
            }
            return ret;
        }

    }


        /**
    * <pre>
     * 广播弹幕
     * 1005
     * </pre>
    */
    public final static class DanmuBroadcast extends
        com.yymobile.core.ent.protos.EntMessageNano {

        // default == null
        private static volatile DanmuBroadcast[] _emptyArray;
        /**
         * min 1005 identifies the broadcast; all five top-level message types here share max 7656.
         */
        public static final int none = 0;
        public static final int max = 7656;
        public static final int min = 1005;
        /**
         * <pre>
         * 消息来源
         * </pre>
         * <code>int64 uid = 1;</code>
         */
        public long uid;
        /**
         * <pre>
         * 用户名
         * </pre>
         * <code>string nick = 2;</code>
         */
        public String nick;
        /**
         * <pre>
         * 等级
         * </pre>
         * <code>int32 level = 3;</code>
         */
        public int level;
        /**
         * <pre>
         * 颜色
         * </pre>
         * <code>string color = 4;</code>
         */
        public String color;
        /**
         * <pre>
         * 消息内容
         * </pre>
         * <code>string msg = 5;</code>
         */
        public String msg;
        /**
         * <code>string background = 6;</code>
         */
        public String background;
        public static DanmuBroadcast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DanmuBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }


        public DanmuBroadcast() {
            clear();
        }

        public DanmuBroadcast clear() {
            // uid starts at 0L and the other fields at 0 or "", all of which writeTo omits.
            uid = 0L;
            nick = "";
            level = 0;
            color = "";
            msg = "";
            background = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // uid goes out as an int64 varint, so a negative id takes the full ten bytes while
            // small positive ids take few.
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            // The string checks call equals on each field, so nick, color, msg and background must
            // be non-null when serializing; clear() sets them to "".
            if (!this.nick.equals("")) {
                output.writeString(2, this.nick);
            }
            if (this.level != 0) {
                output.writeInt32(3, this.level);
            }
            if (!this.color.equals("")) {
                output.writeString(4, this.color);
            }
            if (!this.msg.equals("")) {
                output.writeString(5, this.msg);
            }
            if (!this.background.equals("")) {
                output.writeString(6, this.background);
            }
            // The base class part is written last, after field 6, and computeSerializedSize adds
            // the base size before the fields, so both include it once.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each clause here must match the same clause in writeTo; a field counted but not
            // written, or written but not counted, would corrupt the length prefix of any
            // enclosing message.
            if (this.uid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.uid);
            }
            if (!this.nick.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.nick);
            }
            if (this.level != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.level);
            }
            if (!this.color.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.color);
            }
            if (!this.msg.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.msg);
            }
            if (!this.background.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.background);
            }
            return size;
        }

        @Override
        public DanmuBroadcast mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
                    int tag;
                    while ((tag = input.readTag()) != 0) {
                        switch (tag) {
                            // Tags map to fields 1 to 6: 8 (uid) and 24 (level) are varints, while
                            // 18, 34, 42 and 50 are strings. For example, 5 << 3 = 40, plus wire
                            // type 2 gives 42 for msg.
                            case 8: {
                                this.uid = input.readInt64();
                                break;
                            }
                            case 18: {
                                this.nick = input.readString();
                                break;
                            }
                            case 24: {
                                this.level = input.readInt32();
                                break;
                            }
                            case 34: {
                                this.color = input.readString();
                                break;
                            }
                            case 42: {
                                this.msg = input.readString();
                                break;
                            }
                            case 50: {
                                // background (field 6) is parsed like the other strings; a
                                // broadcast without it keeps the "" set by clear(), or whatever
                                // value the object held before the merge.
                                this.background = input.readString();
                                break;
                            }
                            default: {
                                // Tags from fields this class does not declare are skipped rather
                                // than rejected, so the sender may add fields without breaking
                                // this reader.
                                if (!com.google.protobuf.nano.WireFormatNano
                                        .parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                    return this;
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(max);
        }

        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            // As in the other messages, the class name is returned only when the base class gives
            // null or an empty string.
            String ret = super.toString();

            if (ret == null || ret.isEmpty()) {
                ret = "DanmuBroadcast";
            }
            return ret;
        }

    }

}
