/*
 * Defines protobuf nano message types for an audience list exchange: a request carrying uid,
 * topcid, subcid and a string map; a response with a result code and a repeated list of audience
 * entries; a notification holding only that list; and the entry type itself. Each message resets
 * to proto3 defaults in clear(), writes only non-default fields in writeTo, reports the same byte
 * count from computeSerializedSize, and rebuilds itself in mergeFrom by switching on wire tags
 * until tag 0 or an end-group tag. The interface constants equal the min and max values that the
 * three non-entry classes carry and return through getMinType and getMaxType as Uint32.
 */
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

/**protobuf model*/
public interface OPAudienceList
{
    /**
     * MAX_TYPE_NUM equals the max field of the request, response and notify classes below, and
     * MIN_AUDIENCE_LIST_REQ, MIN_AUDIENCE_LIST_RSP and NOTIFY_AUDIENCE_LIST equal their respective
     * min fields. The classes repeat these literals rather than referencing them, so a change here
     * must be mirrored in those fields and their getters.
     */
    final static public int MAX_TYPE_NONE = 0;
    final static public int MAX_TYPE_NUM = 1028;
    final static public int MIN_AUDIENCE_LIST_REQ = 1;
    final static public int MIN_AUDIENCE_LIST_RSP = 2;
    final static public int MIN_TYPE_NONE = 0;
    final static public int NOTIFY_AUDIENCE_LIST = 1001;

    /**protobuf model*/
    final public static class AudienceItem extends EntMessageNano
    {
        /**
         * Shared zero-length array, created lazily; volatile so that the unlocked first null check
         * in emptyArray sees a fully published array.
         */
        private static volatile AudienceItem[] _emptyArray;

        /**
         * Double-checked locking on InternalNano.LAZY_INIT_LOCK: the second null test inside the
         * lock keeps two racing threads from each creating an array, so every caller gets the same
         * instance. The list-holding messages use it as their default, so clear() allocates
         * nothing for an empty list.
         */
        public static AudienceItem[] emptyArray()
        {
            if( _emptyArray == null )
            {
                synchronized( InternalNano.LAZY_INIT_LOCK )
                {
                    if( _emptyArray == null )
                    {
                        _emptyArray = new AudienceItem[ 0 ];
                    }
                }
            }

            return _emptyArray;
        }

        /** uint64 uid = 1*/
        public long uid;
        /** string avatar = 2*/
        public String avatar;
        /** uint64 consumeTotal = 3*/
        public long consumeTotal;
        /** map<string,string> extendData = 4*/
        public Map<String,String> extendData;

        /**
         * Runs clear() so avatar starts as an empty string rather than null; writeTo and
         * computeSerializedSize call avatar.equals and therefore need a non-null avatar.
         */
        public AudienceItem()
        {
            clear();
        }

        /**
         * Restores proto3 defaults and sets cachedSize to -1, marking any previously computed size
         * as stale; it returns this so a reset can be chained with mergeFrom. extendData goes to
         * null, not an empty map, and null is what writeTo tests to skip field 4.
         */
        public AudienceItem clear()
        {
            uid = 0L;
            avatar = "";
            consumeTotal = 0L;
            extendData = null;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws IOException
        {
            // Fields equal to their default (0, empty string, null map) are omitted, so a cleared
            // item serializes to the base class's bytes only. uid is a uint64 held in a signed
            // long: values above Long.MAX_VALUE appear negative, yet still pass the != 0 test and
            // encode as unsigned.
            if( uid != 0 )
            {
                output.writeUInt64( 1, uid );
            }

            if( !avatar.equals( "" ) )
            {
                output.writeString( 2, avatar );
            }

            if( consumeTotal != 0 )
            {
                output.writeUInt64( 3, consumeTotal );
            }

            if( extendData != null )
            {
                // Each map entry becomes its own field-4 record; the two 9s give the key and value
                // the protobuf string type.
                InternalNano.serializeMapField( output, extendData, 4,
                    9, 9 );
            }

            // The base class output follows this message's own fields.
            super.writeTo( output );
        }

        @Override
        protected int computeSerializedSize()
        {
            // Starts from the base class size and adds exactly the fields writeTo emits, under the
            // same conditions. If one side's condition changes without the other, the length
            // prefix written for an enclosing message will not match the bytes.
            int size = super.computeSerializedSize();

            if( uid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt64Size( 1, uid );
            }

            if( !avatar.equals( "" ) )
            {
                size += CodedOutputByteBufferNano.computeStringSize( 2, avatar );
            }

            if( consumeTotal != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt64Size( 3, consumeTotal );
            }

            if( extendData != null )
            {
                size += InternalNano.computeMapFieldSize( extendData, 4, 9, 9 );
            }

            return size;
        }

        @Override
        public AudienceItem mergeFrom( CodedInputByteBufferNano input ) throws IOException
        {
            // The factory is fetched once per merge and reused for every map entry read below.
            MapFactories.MapFactory extendDataFactory = MapFactories.getMapFactory();
            while( true )
            {
                // A tag is the field number shifted left 3 bits, ORed with the wire type: 8 is
                // field 1 varint, 18 is field 2 length-delimited, 24 is field 3 varint, and 34 is
                // field 4 length-delimited. Tag 0 means the input is exhausted.
                int tag = input.readTag();
                switch( tag )
                {
                    case 0:
                    {
                        return this;
                    }
                    case 8:
                    {
                        uid = input.readUInt64();
                        continue;
                    }
                    case 18:
                    {
                        avatar = input.readString();
                        continue;
                    }
                    case 24:
                    {
                        consumeTotal = input.readUInt64();
                        continue;
                    }
                    case 34:
                    {
                        // Reads one length-delimited entry whose key uses tag 10 (field 1, string)
                        // and whose value uses tag 18 (field 2, string), and puts it into
                        // extendData, creating the map through the factory while extendData is
                        // null. Repeated field-4 records accumulate across the loop, and a later
                        // duplicate key replaces the earlier value.
                        extendData = InternalNano.mergeMapEntry( input, extendData, extendDataFactory, 9,
                            9, null,
                            10, 18 );
                        continue;
                    }
                }

                // Any other tag is skipped through parseUnknownField; a false result (an end-group
                // tag) ends this message.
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
                str = "AudienceItem";
            }

            return str;
        }
    }

    /**protobuf model*/
    final public static class NotifyRoomUserList extends EntMessageNano
    {
        /**
         * Same values as NOTIFY_AUDIENCE_LIST and MAX_TYPE_NUM in the interface; getMinType and
         * getMaxType return these numbers through their own literals.
         */
        final static public int max = 1028;
        final static public int min = 1001;
        final static public int none = 0;
        private static volatile NotifyRoomUserList[] _emptyArray;

        public static NotifyRoomUserList[] emptyArray()
        {
            if( _emptyArray == null )
            {
                synchronized( InternalNano.LAZY_INIT_LOCK )
                {
                    if( _emptyArray == null )
                    {
                        _emptyArray = new NotifyRoomUserList[ 0 ];
                    }
                }
            }

            return _emptyArray;
        }

        /** repeated AudienceItem audienceList = 1*/
        public AudienceItem[] audienceList;

        public NotifyRoomUserList()
        {
            clear();
        }

        public NotifyRoomUserList clear()
        {
            // Defaults to the shared empty array, not null, so writeTo's length check sees zero
            // entries and nothing for field 1 is written.
            audienceList = AudienceItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws IOException
        {
            // Each non-null element is written as a separate field-1 length-delimited record. Null
            // slots are skipped both here and in computeSerializedSize, so the two stay in step.
            if( audienceList != null && audienceList.length > 0 )
            {
                for( int i = 0; i < audienceList.length; ++ i )
                {
                    AudienceItem element = audienceList[ i ];
                    if( element != null )
                    {
                        output.writeMessage( 1, element );
                    }
                }
            }

            super.writeTo( output );
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();

            if( audienceList != null && audienceList.length > 0 )
            {
                for( int i = 0; i < audienceList.length; ++ i )
                {
                    AudienceItem element = audienceList[ i ];
                    if( element != null )
                    {
                        size += CodedOutputByteBufferNano.computeMessageSize( 1, element );
                    }
                }
            }

            return size;
        }

        @Override
        public NotifyRoomUserList mergeFrom( CodedInputByteBufferNano input ) throws IOException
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
                    case 10:
                    {
                        // Tag 10 is field 1 length-delimited. getRepeatedFieldArrayLength counts
                        // how many tag-10 records appear back to back starting here and leaves the
                        // read position where it was, so the array can be sized once; the count is
                        // at least 1 for the tag just read.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength( input, 10 );

                        // Existing elements are kept and new ones appended. For example, with 2
                        // items already present and 3 consecutive records ahead, newArray has 5
                        // slots: slots 0–1 are copied and slots 2–4 are read.
                        int i = audienceList == null ? 0 : audienceList.length;

                        AudienceItem[] newArray = new AudienceItem[ i + arrayLength ];

                        if( i != 0 )
                        {
                            System.arraycopy( audienceList, 0, newArray, 0, i );
                        }
                        // Every element but the last is followed by a readTag that consumes the
                        // next element's tag, which the counted run guarantees is another 10. The
                        // last element is read after the loop without consuming a tag, leaving
                        // whatever follows to the main loop's readTag.
                        for( ; i < newArray.length - 1; ++ i )
                        {
                            newArray[ i ] = new AudienceItem();
                            input.readMessage( newArray[ i ] );

                            input.readTag();
                        }
                        newArray[ i ] = new AudienceItem();
                        input.readMessage( newArray[ i ] );

                        audienceList = newArray;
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
                str = "NotifyRoomUserList";
            }

            return str;
        }

        /**
         * Returns the same number as the class's max field, as an unsigned 32-bit value; the
         * literal is duplicated here, not read from the field.
         */
        public Uint32 getMaxType()
        {
            return Uint32.toUInt( 1028 );
        }

        public Uint32 getMinType()
        {
            return Uint32.toUInt( 1001 );
        }
    }

    /**protobuf model*/
    final public static class PAudienceListReq extends EntMessageNano
    {
        /**
         * max matches MAX_TYPE_NUM and min matches MIN_AUDIENCE_LIST_REQ.
         */
        final static public int max = 1028;
        final static public int min = 1;
        final static public int none = 0;
        private static volatile PAudienceListReq[] _emptyArray;

        public static PAudienceListReq[] emptyArray()
        {
            if( _emptyArray == null )
            {
                synchronized( InternalNano.LAZY_INIT_LOCK )
                {
                    if( _emptyArray == null )
                    {
                        _emptyArray = new PAudienceListReq[ 0 ];
                    }
                }
            }

            return _emptyArray;
        }

        /** uint64 uid = 1*/
        public long uid;
        /** uint64 topcid = 2*/
        public long topcid;
        /** uint64 subcid = 3*/
        public long subcid;
        /** map<string,string> extendData = 4*/
        public Map<String,String> extendData;

        public PAudienceListReq()
        {
            clear();
        }

        public PAudienceListReq clear()
        {
            // uid, topcid and subcid are uint64 values kept in signed longs; clear zeroes them so
            // none is written until set.
            uid = 0L;
            topcid = 0L;
            subcid = 0L;
            extendData = null;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws IOException
        {
            // The three id fields are varints written only when nonzero. mergeFrom leaves an
            // absent field at its current value, which is 0 after clear, so an id of 0 and a
            // missing id read back the same.
            if( uid != 0 )
            {
                output.writeUInt64( 1, uid );
            }

            if( topcid != 0 )
            {
                output.writeUInt64( 2, topcid );
            }

            if( subcid != 0 )
            {
                output.writeUInt64( 3, subcid );
            }

            if( extendData != null )
            {
                InternalNano.serializeMapField( output, extendData, 4,
                    9, 9 );
            }

            super.writeTo( output );
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();

            if( uid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt64Size( 1, uid );
            }

            if( topcid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt64Size( 2, topcid );
            }

            if( subcid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt64Size( 3, subcid );
            }

            if( extendData != null )
            {
                size += InternalNano.computeMapFieldSize( extendData, 4, 9, 9 );
            }

            return size;
        }

        @Override
        public PAudienceListReq mergeFrom( CodedInputByteBufferNano input ) throws IOException
        {
            // Merging into an object that has not been cleared overwrites the scalar fields
            // present in the input and keeps the rest; map entries are added to the existing map.
            MapFactories.MapFactory extendDataFactory = MapFactories.getMapFactory();
            while( true )
            {
                int tag = input.readTag();
                switch( tag )
                {
                    case 0:
                    {
                        return this;
                    }
                    case 8:
                    {
                        uid = input.readUInt64();
                        continue;
                    }
                    // Tag 16 is field 2 varint; 24 is field 3 varint.
                    case 16:
                    {
                        topcid = input.readUInt64();
                        continue;
                    }
                    case 24:
                    {
                        subcid = input.readUInt64();
                        continue;
                    }
                    case 34:
                    {
                        extendData = InternalNano.mergeMapEntry( input, extendData, extendDataFactory, 9,
                            9, null,
                            10, 18 );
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
                str = "PAudienceListReq";
            }

            return str;
        }

        public Uint32 getMaxType()
        {
            return Uint32.toUInt( 1028 );
        }

        public Uint32 getMinType()
        {
            return Uint32.toUInt( 1 );
        }
    }

    /**protobuf model*/
    final public static class PAudienceListRsp extends EntMessageNano
    {
        /**
         * max matches MAX_TYPE_NUM and min matches MIN_AUDIENCE_LIST_RSP.
         */
        final static public int max = 1028;
        final static public int min = 2;
        final static public int none = 0;
        private static volatile PAudienceListRsp[] _emptyArray;

        public static PAudienceListRsp[] emptyArray()
        {
            if( _emptyArray == null )
            {
                synchronized( InternalNano.LAZY_INIT_LOCK )
                {
                    if( _emptyArray == null )
                    {
                        _emptyArray = new PAudienceListRsp[ 0 ];
                    }
                }
            }

            return _emptyArray;
        }

        /** uint64 uid = 1*/
        public long uid;
        /** uint32 result = 2*/
        public int result;
        /** repeated AudienceItem audienceList = 3*/
        public AudienceItem[] audienceList;
        /** map<string,string> extendData = 4*/
        public Map<String,String> extendData;

        public PAudienceListRsp()
        {
            clear();
        }

        public PAudienceListRsp clear()
        {
            uid = 0L;
            result = 0;
            // The audience list defaults to the shared empty array from AudienceItem, matching
            // NotifyRoomUserList.
            audienceList = AudienceItem.emptyArray();
            extendData = null;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws IOException
        {
            if( uid != 0 )
            {
                output.writeUInt64( 1, uid );
            }

            // result is a uint32 held in an int; a negative int encodes as its unsigned 32-bit
            // value.
            if( result != 0 )
            {
                output.writeUInt32( 2, result );
            }

            if( audienceList != null && audienceList.length > 0 )
            {
                for( int i = 0; i < audienceList.length; ++ i )
                {
                    AudienceItem element = audienceList[ i ];
                    if( element != null )
                    {
                        // Entries go out as field 3 here but as field 1 in NotifyRoomUserList, so
                        // bytes of one message parsed as the other would leave audienceList empty
                        // and skip the entries as unknown.
                        output.writeMessage( 3, element );
                    }
                }
            }

            if( extendData != null )
            {
                InternalNano.serializeMapField( output, extendData, 4,
                    9, 9 );
            }

            super.writeTo( output );
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();

            if( uid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt64Size( 1, uid );
            }

            if( result != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size( 2, result );
            }

            if( audienceList != null && audienceList.length > 0 )
            {
                for( int i = 0; i < audienceList.length; ++ i )
                {
                    AudienceItem element = audienceList[ i ];
                    if( element != null )
                    {
                        size += CodedOutputByteBufferNano.computeMessageSize( 3, element );
                    }
                }
            }

            if( extendData != null )
            {
                size += InternalNano.computeMapFieldSize( extendData, 4, 9, 9 );
            }

            return size;
        }

        @Override
        public PAudienceListRsp mergeFrom( CodedInputByteBufferNano input ) throws IOException
        {
            MapFactories.MapFactory extendDataFactory = MapFactories.getMapFactory();
            while( true )
            {
                int tag = input.readTag();
                switch( tag )
                {
                    case 0:
                    {
                        return this;
                    }
                    case 8:
                    {
                        uid = input.readUInt64();
                        continue;
                    }
                    case 16:
                    {
                        result = input.readUInt32();
                        continue;
                    }
                    case 26:
                    {
                        // Tag 26 is field 3 length-delimited. The counting, appending and
                        // tag-consuming steps work as in NotifyRoomUserList, with 26 as the
                        // repeated tag.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength( input, 26 );

                        int i = audienceList == null ? 0 : audienceList.length;

                        AudienceItem[] newArray = new AudienceItem[ i + arrayLength ];

                        if( i != 0 )
                        {
                            System.arraycopy( audienceList, 0, newArray, 0, i );
                        }
                        for( ; i < newArray.length - 1; ++ i )
                        {
                            newArray[ i ] = new AudienceItem();
                            input.readMessage( newArray[ i ] );

                            input.readTag();
                        }
                        newArray[ i ] = new AudienceItem();
                        input.readMessage( newArray[ i ] );

                        audienceList = newArray;
                        continue;
                    }
                    case 34:
                    {
                        extendData = InternalNano.mergeMapEntry( input, extendData, extendDataFactory, 9,
                            9, null,
                            10, 18 );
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
                str = "PAudienceListRsp";
            }

            return str;
        }

        public Uint32 getMaxType()
        {
            return Uint32.toUInt( 1028 );
        }

        /**
         * Returns 2, matching min; both getters repeat their literals instead of reading the
         * fields.
         */
        public Uint32 getMinType()
        {
            return Uint32.toUInt( 2 );
        }
    }
}
