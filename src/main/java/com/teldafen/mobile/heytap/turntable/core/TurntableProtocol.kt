/*
 * Defines the three turntable entry messages, which share one protocol group, and how each one
 * maps to bytes. The caller fills in the request, which packs itself in toString(ByteString). The
 * response and the broadcast arrive as bytes and fill themselves in through unString. All three
 * end in the same string-to-string extendInfo map, and registerProtocols hands the three classes
 * to ProtosMapper in one call.
 */
package com.teldafen.mobile.heytap.turntable.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * Turntable entry messages: a query answered by its response, and a broadcast when the entry
 * changes. Both carry the entry icon address under "iconUrl" (empty when the entry is closed).
 */
object TurntableProtocol {
    const val KEY_ICON_URL = "iconUrl"

    fun registerProtocols() {
        ProtosMapper.add(arrayOf(
                QueryTurntableEnterReq::class.java,
                QueryTurntableEnterRsp::class.java,
                TurntableEnterBroadcast::class.java))
    }

    /**
     * All three messages share this one max type, and the min types below tell them apart.
     */
    object MaxMsgType {
        val MSG_MAX_TYPE_TURNTABLE = Uint32(8820)
    }

    object MinMsgType {
        val QUERY_ENTER_REQ = Uint32(1)
        val QUERY_ENTER_RSP = Uint32(2)
        val ENTER_BROADCAST = Uint32(3)
    }

    class QueryTurntableEnterReq : EntProtocolAdapter(MaxMsgType.MSG_MAX_TYPE_TURNTABLE, MinMsgType.QUERY_ENTER_REQ) {
        var topSid: Long = 0
        var subSid: Long = 0
        var extendInfo = mutableMapOf<String, String>()

        override fun toString(bs: ByteString?) {
            val pack = Pack()
            // The field order is the wire layout: topSid, then subSid, each as a uint32, then the
            // extendInfo map. Reordering these pushes changes the bytes the request produces.
            pack.push(Uint32(topSid))
            pack.push(Uint32(subSid))
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            // With a null bs the packed bytes are dropped and nothing is sent back to the caller.
            bs?.bytes = pack.toBytes()
        }

        /**
         * extendInfo is left out of the log form, unlike in the response.
         */
        override fun toString(): String = "QueryTurntableEnterReq(topSid=$topSid, subSid=$subSid)"
    }

    class QueryTurntableEnterRsp : EntProtocolAdapter(MaxMsgType.MSG_MAX_TYPE_TURNTABLE, MinMsgType.QUERY_ENTER_RSP) {
        var result: Int = 0
        var extendInfo = mutableMapOf<String, String>()

        /**
         * Reads result as a uint32 first and then the map into extendInfo, so the response body is
         * a result code followed by the same map layout as the request.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            result = unpack.popUint32().toInt()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String = "QueryTurntableEnterRsp(result=$result, extendInfo=$extendInfo)"
    }

    class TurntableEnterBroadcast : EntProtocolAdapter(MaxMsgType.MSG_MAX_TYPE_TURNTABLE, MinMsgType.ENTER_BROADCAST) {
        var extendInfo = mutableMapOf<String, String>()

        /**
         * The broadcast body is only the map, with no result field ahead of it.
         */
        override fun unString(bs: ByteString?) {
            UnmarshalContainer.unmarshalMapStringString(Unpack(bs?.bytes), extendInfo)
        }

        override fun toString(): String = "TurntableEnterBroadcast(extendInfo=$extendInfo)"
    }
}
