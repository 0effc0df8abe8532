// Stand-in for the host's video-list messages (javanano): the video info of a live channel.
package com.yy.ent.mobile.anchor.videolist.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface VideoList {
    int max = 3130;

    final class MobVideoInfo extends MessageNano {
        public String actid = "";
        public String tag = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, actid);
            output.writeString(2, tag);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeStringSize(1, actid)
                    + CodedOutputByteBufferNano.computeStringSize(2, tag);
        }

        @Override
        public MobVideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    actid = input.readString();
                } else if (tag == 18) {
                    this.tag = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    final class MobVideoInfoReq extends EntMessageNano {
        public long appId;
        public long topSid;
        public long subSid;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt64(1, appId);
            output.writeInt64(2, topSid);
            output.writeInt64(3, subSid);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeInt64Size(1, appId)
                    + CodedOutputByteBufferNano.computeInt64Size(2, topSid)
                    + CodedOutputByteBufferNano.computeInt64Size(3, subSid);
        }

        @Override
        public MobVideoInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    appId = input.readInt64();
                } else if (tag == 16) {
                    topSid = input.readInt64();
                } else if (tag == 24) {
                    subSid = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(1);
        }
    }

    final class MobVideoInfoResp extends EntMessageNano {
        public int result;
        public MobVideoInfo info;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, result);
            if (info != null) {
                output.writeMessage(2, info);
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = CodedOutputByteBufferNano.computeInt32Size(1, result);
            return info == null ? size : size + CodedOutputByteBufferNano.computeMessageSize(2, info);
        }

        @Override
        public MobVideoInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    result = input.readInt32();
                } else if (tag == 18) {
                    if (info == null) {
                        info = new MobVideoInfo();
                    }
                    input.readMessage(info);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(2);
        }
    }
}
