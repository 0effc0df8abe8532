/*
 * Defines the gift messages exchanged with the server and how each is packed or unpacked. Every
 * message carries the shared major type MSG_MAX_TYPE_GIFT and its own minor type. Requests write
 * their fields into a Pack in a fixed order. Responses and broadcasts pop their fields from an
 * Unpack in a fixed order. registerProtocols hands the five classes to ProtosMapper.
 */
package com.teldafen.mobile.heytap.gift

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * Gift messages of OPGiftCoreImpl: the user's package (free gifts, one map per entry with "type"
 * and "num"), gift sends (paid or free) with their results, and the gifts sent in the channel.
 */
object OPGiftProtocol {
    fun registerProtocols() {
        // Messages are listed here by class, so a new message class is not registered until it is
        // added to this array.
        ProtosMapper.add(arrayOf(
                QueryFreeGiftReq::class.java,
                QueryFreeGiftRsp::class.java,
                SendGiftReq::class.java,
                SendGiftRsp::class.java,
                GiftBroadcast::class.java))
    }

    object MaxMsgType {
        /**
         * All five messages share this major type, so only the minor type tells them apart.
         */
        val MSG_MAX_TYPE_GIFT = Uint32(8821)
    }

    object MinMsgType {
        /**
         * Requests and responses use adjacent minor numbers: a query is 1 and its answer 2, a send
         * is 3 and its answer 4, and the broadcast is 5.
         */
        val QUERY_FREE_GIFT_REQ = Uint32(1)
        val QUERY_FREE_GIFT_RSP = Uint32(2)
        val SEND_GIFT_REQ = Uint32(3)
        val SEND_GIFT_RSP = Uint32(4)
        val GIFT_BROADCAST = Uint32(5)
    }

    class QueryFreeGiftReq : EntProtocolAdapter(MaxMsgType.MSG_MAX_TYPE_GIFT, MinMsgType.QUERY_FREE_GIFT_REQ) {
        var uid: Long = 0
        var extendInfo = mutableMapOf<String, String>()

        /**
         * Packs uid as a Uint32 followed by the string map, and writes nothing when bs is null.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            // Each field is written as a Uint32 built from uid.
            pack.push(Uint32(uid))
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs?.bytes = pack.toBytes()
        }

        override fun toString(): String = "QueryFreeGiftReq(uid=$uid)"
    }

    class QueryFreeGiftRsp : EntProtocolAdapter(MaxMsgType.MSG_MAX_TYPE_GIFT, MinMsgType.QUERY_FREE_GIFT_RSP) {
        var result: Int = 0
        var gifts = mutableListOf<MutableMap<String, String>>()

        /**
         * Pops result first and then the list of maps, so the order of the two reads must match
         * the order in which the bytes were written.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            result = unpack.popUint32().toInt()
            // Each entry of the package is added to gifts as one string map.
            UnmarshalContainer.unmarshalColMapStringString(unpack, gifts)
        }

        override fun toString(): String = "QueryFreeGiftRsp(result=$result, gifts=$gifts)"
    }

    class SendGiftReq : EntProtocolAdapter(MaxMsgType.MSG_MAX_TYPE_GIFT, MinMsgType.SEND_GIFT_REQ) {
        var type: Int = 0
        var num: Int = 0
        var toUid: Long = 0
        var group: Int = 0
        /** 1 for a package (free) gift, 0 for a paid one. */
        var free: Int = 0
        var extendInfo = mutableMapOf<String, String>()

        /**
         * Writes five Uint32 values in the order type, num, toUid, group, free, then the map. For
         * example, type 20, num 1, toUid 5, group 0, free 1 gives the five values 20, 1, 5, 0, 1
         * in that order.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            pack.push(Uint32(type))
            pack.push(Uint32(num))
            // toUid is a Long but is packed as a Uint32, like every other number in this request.
            pack.push(Uint32(toUid))
            pack.push(Uint32(group))
            pack.push(Uint32(free))
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs?.bytes = pack.toBytes()
        }

        override fun toString(): String =
                "SendGiftReq(type=$type, num=$num, toUid=$toUid, group=$group, free=$free, extendInfo=$extendInfo)"
    }

    class SendGiftRsp : EntProtocolAdapter(MaxMsgType.MSG_MAX_TYPE_GIFT, MinMsgType.SEND_GIFT_RSP) {
        var result: Int = 0
        var type: Int = 0
        var num: Int = 0
        /** The server's text for a refused send, empty otherwise. */
        var msg: String = ""
        var extendInfo = mutableMapOf<String, String>()

        /**
         * Pops the fields in the order result, type, num, msg, extendInfo, so a change to the
         * layout means changing this sequence in step.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            result = unpack.popUint32().toInt()
            type = unpack.popUint32().toInt()
            num = unpack.popUint32().toInt()
            msg = unpack.popString()
            // Entries are added to the map created with the object, so each instance should be
            // unpacked only once.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String = "SendGiftRsp(result=$result, type=$type, num=$num, msg=$msg, extendInfo=$extendInfo)"
    }

    class GiftBroadcast : EntProtocolAdapter(MaxMsgType.MSG_MAX_TYPE_GIFT, MinMsgType.GIFT_BROADCAST) {
        var fromUid: Long = 0
        var fromNick: String = ""
        var type: Int = 0
        var num: Int = 0
        var combo: Int = 0

        /**
         * Pops the fields in the order fromUid, fromNick, type, num, combo. fromUid is read as a
         * Uint32 and widened to Long.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            fromUid = unpack.popUint32().toLong()
            fromNick = unpack.popString()
            type = unpack.popUint32().toInt()
            num = unpack.popUint32().toInt()
            combo = unpack.popUint32().toInt()
        }

        override fun toString(): String = "GiftBroadcast(fromUid=$fromUid, fromNick=$fromNick, type=$type, num=$num, combo=$combo)"
    }
}
