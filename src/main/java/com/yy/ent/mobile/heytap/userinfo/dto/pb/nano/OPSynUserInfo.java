/*
 * Defines a pair of nano protobuf messages for syncing a user's nickname and avatar: a request
 * with no fields and a reply with result, msg, avatar and nick. The request declares no writeTo or
 * computeSerializedSize of its own, so its bytes come only from EntMessageNano, and its mergeFrom
 * skips every tag until parsing stops. The reply follows the usual pattern. The constructor calls
 * clear() to set defaults, writeTo and computeSerializedSize cover only non-default fields in
 * matching order, and mergeFrom maps tags 8, 18, 26 and 34 back to fields 1 to 4. Both classes
 * share max 1040 and differ in min (1 and 2).
 */
package com.yy.ent.mobile.heytap.userinfo.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

/**
 *  heytap
 *  怪兽测试协议
 */
public interface OPSynUserInfo {

    /**
     *  同步昵称和头像信息
     * <p>
     * {@link #getMaxType}<br>
     * {@link #getMinType}
     */
    static final class SynUserInfoReq extends
            EntMessageNano {

        /**
         * Lazily built shared zero-length array. It is checked again under the nano lock so that
         * only one array is ever created.
         */
        private static volatile SynUserInfoReq[] _emptyArray;

        public static SynUserInfoReq[] emptyArray() {


            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                 InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SynUserInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

  /**
   *  未使用; [0]
   */
  public static final int none = 0;

  /**
   *  消息最大值; [1040]
   * @see #getMaxType
   */
  public static final int max = 1040;

  /**
   *  消息最小值; [1]
   * @see #getMinType
   */
  public static final int min = 1;

        public SynUserInfoReq() {
            clear();
        }

        /**
         * There are no fields to reset, so only the cached size is marked as not yet computed.
         */
        public SynUserInfoReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public SynUserInfoReq mergeFrom(
CodedInputByteBufferNano input) throws java.io.IOException {
            // With no declared fields, every nonzero tag goes to the unknown-field skipper, and
            // the message's own state stays unchanged. Parsing stops at tag 0, or when the skipper
            // returns false.
            while (true) {
                int tag = input.readTag();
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
                }
            }
        }

  /**
   *  获得 消息最大值; value[1040]
   * @see #max
   */
  public Uint32 getMaxType() {
    return Uint32.toUInt(max);
  }

  /**
   *  获得 消息最小值; value[1]
   * @see #min
   */
  public Uint32 getMinType() {
    return Uint32.toUInt(min);
  }

        @Override
        public String toString() {
            String json = super.toString();
            // Falls back to the class name when the parent's text is null or empty.
            if (json==null||json.isEmpty())json = "SynUserInfoReq";
            return json;
        }
    }

  /**
   * Reply to SynUserInfoReq. It shares max 1040 with the request but uses min 2.
   */
  static final class SynUserInfoRsp extends
      EntMessageNano {

        private static volatile SynUserInfoRsp[] _emptyArray;

        public static SynUserInfoRsp[] emptyArray() {


            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
         InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SynUserInfoRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

    /**
     *  未使用; [0]
     */
    public static final int none = 0;

    /**
     *  消息最大值; [1040]
     * @see #getMaxType
     */
    public static final int max = 1040;

    /**
     *  消息最小值; [2]
     * @see #getMinType
     */
    public static final int min = 2;

    /**
     *  结果 0成功
     * <pre>
     *  1 3天更改一次
     * 回包结果通过push发送
     * </pre>
     *
     * <code>optional uint32 result = 1;</code>
     */
    public int result;

    /**
     *  信息
     * <pre>
     *  result!=0 显示msg信息
     * </pre>
     *
     * <code>optional string msg = 2;</code>
     */
    public java.lang.String msg;

    /**
     *  头像
     * <pre>
     * 返回修改后的头像和昵称
     * </pre>
     *
     * <code>optional string avatar = 3;</code>
     */
    public java.lang.String avatar;

    /**
     * <code>optional string nick = 4;</code>
     */
    public java.lang.String nick;

        public SynUserInfoRsp() {
            clear();
        }

        public SynUserInfoRsp clear() {
    result = 0;
    // The strings start as "" rather than null, because writeTo and computeSerializedSize call
    // equals on them.
    msg = "";
    avatar = "";
    nick = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A zero result, which the field comment describes as success, is not written and
            // reads back as 0 from a cleared message.
            if (result != 0) {
                output.writeUInt32(1, result);
            }
            // Empty msg, avatar and nick are omitted like the other defaults, so only populated
            // strings reach the wire.
            if (!msg.equals("")) {
                output.writeString(2, msg);
            }
            if (!avatar.equals("")) {
                output.writeString(3, avatar);
            }
            if (!nick.equals("")) {
                output.writeString(4, nick);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the same fields under the same conditions as writeTo, so the size matches the
            // bytes written.
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
            }
            if (!msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, msg);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
            }
            if (!nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, nick);
            }
            return size;
        }

        @Override
        public SynUserInfoRsp mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 8 is field 1 as a varint; tags 18, 26 and 34 are fields 2 to 4,
                // length-delimited (for example 26 = 3 << 3 | 2). A repeated tag overwrites the
                // earlier value, and unlisted tags are skipped.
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
                            msg = input.readString();
                            break;
                        }
                    case 26: {
                            avatar = input.readString();
                            break;
                        }
                    case 34: {
                            nick = input.readString();
                            break;
                        }
                }
            }
        }

    /**
     *  获得 消息最大值; value[1040]
     * @see #max
     */
    public Uint32 getMaxType() {
        return Uint32.toUInt(max);
    }

    /**
     *  获得 消息最小值; value[2]
     * @see #min
     */
    public Uint32 getMinType() {
        return Uint32.toUInt(min);
    }

        @Override
        public String toString() {
            String json = super.toString();
            if (json==null||json.isEmpty())json = "SynUserInfoRsp";
            return json;
        }
    }
}
