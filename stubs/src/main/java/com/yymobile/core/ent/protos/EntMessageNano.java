// Stand-in for the host's EntMessageNano: a javanano message carried on the ent channel. A
// top-level message names its max and min type; one nested in another keeps the 0 defaults.
package com.yymobile.core.ent.protos;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public abstract class EntMessageNano extends MessageNano implements IEntProtocol {
    @Override
    public Uint32 getMaxType() {
        return Uint32.toUInt(0);
    }

    @Override
    public Uint32 getMinType() {
        return Uint32.toUInt(0);
    }

    @Override
    public void toString(ByteString bs) {
        bs.setBytes(MessageNano.toByteArray(this));
    }

    @Override
    public void unString(ByteString bs) {
        try {
            MessageNano.mergeFrom(this, bs.getBytes());
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
