/*
 * Defines protobuf nano messages for a live-over hint: a query request holding a string actid; a
 * query response with result, newAttention, popularity, diamondNum, duration and message; and a
 * notification with anchorId, popularity and duration. Each message follows the same cycle:
 * clear() sets proto3 defaults and invalidates cachedSize, writeTo and computeSerializedSize emit
 * and measure only non-default fields in field-number order, and mergeFrom reads tags until 0 or
 * an end-group tag. All three share max 1021 and differ in min (1, 2, 3), which getMaxType and
 * getMinType return as Uint32.
 */
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**protobuf model*/
public interface OPLiveOver
{
    /**protobuf model*/
    final static public class NotifyLiveoverHint extends EntMessageNano
    {
        /**
         * max and min are repeated as literals in getMaxType and getMinType; the query request and
         * response carry the same max, with min 1 and 2.
         */
        final static public int max = 1021;
        final static public int min = 3;
        final static public int none = 0;
        /**
         * Lazily built shared empty array; volatile plus the locked second check make every caller
         * receive one instance.
         */
        private static volatile NotifyLiveoverHint[] _emptyArray;

        public static NotifyLiveoverHint[] emptyArray()
        {
            if( _emptyArray == null )
            {
                synchronized( InternalNano.LAZY_INIT_LOCK )
                {
                    if( _emptyArray == null )
                    {
                        _emptyArray = new NotifyLiveoverHint[ 0 ];
                    }
                }
            }

            return _emptyArray;
        }

        /** uint64 anchorId = 1*/
        public long anchorId;
        /** uint32 popularity = 2*/
        public int popularity;
        /** int64 duration = 3*/
        public long duration;

        public NotifyLiveoverHint()
        {
            clear();
        }

        /**
         * anchorId is a uint64 in a long, popularity a uint32 in an int, and duration a signed
         * int64. Zeroing all three and setting cachedSize to -1 gives an object that serializes to
         * only the base class part.
         */
        public NotifyLiveoverHint clear()
        {
            anchorId = 0L;
            popularity = 0;
            duration = 0L;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws IOException
        {
            if( anchorId != 0 )
            {
                output.writeUInt64( 1, anchorId );
            }

            if( popularity != 0 )
            {
                output.writeUInt32( 2, popularity );
            }

            // duration uses signed int64 encoding, so a negative value is written as a 10-byte
            // varint while values 0 to 127 take one byte.
            if( duration != 0 )
            {
                output.writeInt64( 3, duration );
            }

            super.writeTo( output );
        }

        @Override
        protected int computeSerializedSize()
        {
            // Must track writeTo field for field; computeInt64Size likewise charges 10 bytes for a
            // negative duration.
            int size = super.computeSerializedSize();

            if( anchorId != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt64Size( 1, anchorId );
            }

            if( popularity != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size( 2, popularity );
            }

            if( duration != 0 )
            {
                size += CodedOutputByteBufferNano.computeInt64Size( 3, duration );
            }

            return size;
        }

        @Override
        public NotifyLiveoverHint mergeFrom( CodedInputByteBufferNano input ) throws IOException
        {
            while( true )
            {
                // 8, 16 and 24 are fields 1–3 as varints. A known field number arriving with
                // another wire type matches no case and is skipped as unknown.
                int tag = input.readTag();
                switch( tag )
                {
                    case 0:
                    {
                        return this;
                    }
                    case 8:
                    {
                        anchorId = input.readUInt64();
                        continue;
                    }
                    case 16:
                    {
                        popularity = input.readUInt32();
                        continue;
                    }
                    case 24:
                    {
                        // Read back as a signed 64-bit value, the counterpart of writeInt64.
                        duration = input.readInt64();
                        continue;
                    }
                }

                // Unknown tags are skipped; parseUnknownField returns false at an end-group tag,
                // which ends the message.
                if( !WireFormatNano.parseUnknownField( input, tag ) )
                {
                    return this;
                }
            }
        }

        @Override
        public String toString()
        {
            // Falls back to the simple class name when the base class gives null or an empty
            // string.
            String str = super.toString();
            if( str == null || str.isEmpty() )
            {
                str = "NotifyLiveoverHint";
            }

            return str;
        }

        public Uint32 getMaxType()
        {
            return Uint32.toUInt( 1021 );
        }

        public Uint32 getMinType()
        {
            return Uint32.toUInt( 3 );
        }
    }

    /**protobuf model*/
    final static public class QueryLiveoverHintReq extends EntMessageNano
    {
        /**
         * min 1 marks this as the query; the response uses min 2 and the notification min 3, all
         * with max 1021.
         */
        final static public int max = 1021;
        final static public int min = 1;
        final static public int none = 0;
        private static volatile QueryLiveoverHintReq[] _emptyArray;

        public static QueryLiveoverHintReq[] emptyArray()
        {
            if( _emptyArray == null )
            {
                synchronized( InternalNano.LAZY_INIT_LOCK )
                {
                    if( _emptyArray == null )
                    {
                        _emptyArray = new QueryLiveoverHintReq[ 0 ];
                    }
                }
            }

            return _emptyArray;
        }

        /** string actid = 1*/
        public String actid;

        public QueryLiveoverHintReq()
        {
            clear();
        }

        public QueryLiveoverHintReq clear()
        {
            // actid starts empty, never null, because writeTo and computeSerializedSize call
            // actid.equals and would throw NullPointerException on null.
            actid = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws IOException
        {
            // An empty actid is omitted entirely, so the encoded body is then only the base class
            // part.
            if( !actid.equals( "" ) )
            {
                output.writeString( 1, actid );
            }

            super.writeTo( output );
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();

            if( !actid.equals( "" ) )
            {
                size += CodedOutputByteBufferNano.computeStringSize( 1, actid );
            }

            return size;
        }

        @Override
        public QueryLiveoverHintReq mergeFrom( CodedInputByteBufferNano input ) throws IOException
        {
            while( true )
            {
                int tag = input.readTag();
                switch( tag )
                {
                    case 0:
                    {
                        return this;
                    }
                    // Tag 10 is field 1 length-delimited; a repeated occurrence replaces the
                    // earlier string.
                    case 10:
                    {
                        actid = input.readString();
                        continue;
                    }
                }

                if( !WireFormatNano.parseUnknownField( input, tag ) )
                {
                    return this;
                }
            }
        }

        @Override
        public String toString()
        {
            String str = super.toString();
            if( str == null || str.isEmpty() )
            {
                str = "QueryLiveoverHintReq";
            }

            return str;
        }

        public Uint32 getMaxType()
        {
            return Uint32.toUInt( 1021 );
        }

        public Uint32 getMinType()
        {
            return Uint32.toUInt( 1 );
        }
    }

    /**protobuf model*/
    final static public class QueryLiveoverHintRsp extends EntMessageNano
    {
        final static public int max = 1021;
        final static public int min = 2;
        final static public int none = 0;
        private static volatile QueryLiveoverHintRsp[] _emptyArray;

        public static QueryLiveoverHintRsp[] emptyArray()
        {
            if( _emptyArray == null )
            {
                synchronized( InternalNano.LAZY_INIT_LOCK )
                {
                    if( _emptyArray == null )
                    {
                        _emptyArray = new QueryLiveoverHintRsp[ 0 ];
                    }
                }
            }

            return _emptyArray;
        }

        /** uint32 result = 1*/
        public int result;
        /** uint32 newAttention = 2*/
        public int newAttention;
        /** uint32 popularity = 3*/
        public int popularity;
        /** uint32 diamondNum = 4*/
        public int diamondNum;
        /** int64 duration = 5*/
        public long duration;
        /** string message = 6*/
        public String message;

        public QueryLiveoverHintRsp()
        {
            clear();
        }

        /**
         * Resets all six fields; message becomes an empty string so the equals checks in writeTo
         * and computeSerializedSize never see null.
         */
        public QueryLiveoverHintRsp clear()
        {
            result = 0;
            newAttention = 0;
            popularity = 0;
            diamondNum = 0;
            duration = 0L;
            message = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws IOException
        {
            // The four uint32 fields are written only when nonzero, then duration with int64
            // encoding, then message when non-empty; the order follows field numbers 1 to 6.
            if( result != 0 )
            {
                output.writeUInt32( 1, result );
            }

            if( newAttention != 0 )
            {
                output.writeUInt32( 2, newAttention );
            }

            if( popularity != 0 )
            {
                output.writeUInt32( 3, popularity );
            }

            if( diamondNum != 0 )
            {
                output.writeUInt32( 4, diamondNum );
            }

            if( duration != 0 )
            {
                output.writeInt64( 5, duration );
            }

            if( !message.equals( "" ) )
            {
                output.writeString( 6, message );
            }

            super.writeTo( output );
        }

        @Override
        protected int computeSerializedSize()
        {
            // Adds sizes under exactly the conditions writeTo uses, so a field skipped there costs
            // 0 bytes here.
            int size = super.computeSerializedSize();

            if( result != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size( 1, result );
            }

            if( newAttention != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size( 2, newAttention );
            }

            if( popularity != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size( 3, popularity );
            }

            if( diamondNum != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size( 4, diamondNum );
            }

            if( duration != 0 )
            {
                size += CodedOutputByteBufferNano.computeInt64Size( 5, duration );
            }

            if( !message.equals( "" ) )
            {
                size += CodedOutputByteBufferNano.computeStringSize( 6, message );
            }

            return size;
        }

        @Override
        public QueryLiveoverHintRsp mergeFrom( CodedInputByteBufferNano input ) throws IOException
        {
            while( true )
            {
                // Tags 8 through 40 in steps of 8 are fields 1–5 as varints; 50 is field 6
                // length-delimited.
                int tag = input.readTag();
                switch( tag )
                {
                    case 0:
                    {
                        return this;
                    }
                    case 8:
                    {
                        // readUInt32 returns the raw 32 bits as an int, so a value above
                        // Integer.MAX_VALUE shows up negative here and in the other uint32 fields.
                        result = input.readUInt32();
                        continue;
                    }
                    case 16:
                    {
                        newAttention = input.readUInt32();
                        continue;
                    }
                    case 24:
                    {
                        popularity = input.readUInt32();
                        continue;
                    }
                    case 32:
                    {
                        diamondNum = input.readUInt32();
                        continue;
                    }
                    case 40:
                    {
                        duration = input.readInt64();
                        continue;
                    }
                    case 50:
                    {
                        message = input.readString();
                        continue;
                    }
                }

                // Unknown tags are skipped; an end-group tag makes parseUnknownField return false
                // and ends the message.
                if( !WireFormatNano.parseUnknownField( input, tag ) )
                {
                    return this;
                }
            }
        }

        @Override
        public String toString()
        {
            String str = super.toString();
            if( str == null || str.isEmpty() )
            {
                str = "QueryLiveoverHintRsp";
            }

            return str;
        }

        /**
         * Returns 1021 and 2, the same numbers as max and min, as Uint32 values built from
         * literals.
         */
        public Uint32 getMaxType()
        {
            return Uint32.toUInt( 1021 );
        }

        public Uint32 getMinType()
        {
            return Uint32.toUInt( 2 );
        }
    }
}
