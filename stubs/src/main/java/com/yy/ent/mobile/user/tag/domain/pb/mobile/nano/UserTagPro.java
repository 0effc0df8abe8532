// Stand-in for the host's user-tag messages (javanano): the broadcast that a user entered the
// channel, with the user's nick, info map and tags.
package com.yy.ent.mobile.user.tag.domain.pb.mobile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public interface UserTagPro {
    int max = 3150;

    final class EntranceMsg extends EntMessageNano {
        public String nick = "";
        public Map<String, String> info = new HashMap<>();
        public String[] tags = WireFormatNano.EMPTY_STRING_ARRAY;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (nick != null && !nick.isEmpty()) {
                output.writeString(1, nick);
            }
            if (info != null) {
                InternalNano.serializeMapField(output, info, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (tags != null) {
                for (String tag : tags) {
                    if (tag != null) {
                        output.writeString(3, tag);
                    }
                }
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (nick != null && !nick.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(1, nick);
            }
            if (info != null) {
                size += InternalNano.computeMapFieldSize(info, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (tags != null) {
                for (String tag : tags) {
                    if (tag != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(3, tag);
                    }
                }
            }
            return size;
        }

        @Override
        public EntranceMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    nick = input.readString();
                } else if (tag == 18) {
                    info = InternalNano.mergeMapEntry(input, info, factory,
                            InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                } else if (tag == 26) {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = tags == null ? 0 : tags.length;
                    String[] next = new String[i + count];
                    if (i != 0) {
                        System.arraycopy(tags, 0, next, 0, i);
                    }
                    for (; i < next.length - 1; i++) {
                        next[i] = input.readString();
                        input.readTag();
                    }
                    next[i] = input.readString();
                    tags = next;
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

        @Override
        public String toString() {
            return "EntranceMsg{nick=" + nick + ", info=" + info + ", tags=" + java.util.Arrays.toString(tags) + "}";
        }
    }
}
