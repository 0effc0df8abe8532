// Stand-in for the host's start-live messages (javanano): the broadcast that a live has finished.
package com.yy.ent.mobile.anchor.startlive.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface ClientVideo {
    int max = 3131;

    final class LiveFinishNotify extends EntMessageNano {
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        }

        @Override
        public LiveFinishNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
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
            return "LiveFinishNotify{}";
        }
    }
}
