/*
 * Defines a request and response pair under one max message type, 8817, that differ only in their
 * min type, and adds both to ProtosMapper. The request packs its extendInfo string map into the
 * outgoing bytes. The response unpacks a collection of string maps into mlist, one map per entry.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

object HeyTapWeekStarProtocol {
    fun registerProtocols(){
        // Both classes are handed to ProtosMapper in a single array.
        ProtosMapper.add(arrayOf(
                ConsumeWeekRankLastWeekWinnerReq::class.java,
                ConsumeWeekRankLastWeekWinnerRsp::class.java))
    }
    object MaxMsgType {
        /**
         * Shared by request and response; only the min type tells them apart.
         */
        val MSG_MAX_TYPE_WEEKSTAR = Uint32(8817)
    }
    object MinMsgType {
        /**上周礼物排行主播*/
        val CONSUMEWEEKRANK_LASTWEEK_WINNER_MIN_REQ = Uint32(0x2a) //42
        /**上周礼物排行主播*/
        val CONSUMEWEEKRANK_LASTWEEK_WINNER_MIN_RSP = Uint32(0x2b) // 43
    }
    /**
     * 上周礼物排行主播
     */
    class ConsumeWeekRankLastWeekWinnerReq : EntProtocolAdapter(
            MaxMsgType.MSG_MAX_TYPE_WEEKSTAR,
            MinMsgType.CONSUMEWEEKRANK_LASTWEEK_WINNER_MIN_REQ
    ){
        /**
         * 业务扩展信息
         */
        var extendInfo= mutableMapOf<String, String>()
        /**
         * Only extendInfo is serialized; with a null bs the packing still runs but the bytes are
         * dropped.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            // An empty extendInfo is still marshalled as a map.
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs?.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "ConsumeWeekRankLastWeekWinnerReq(extendInfo=$extendInfo)"
        }
    }

    class ConsumeWeekRankLastWeekWinnerRsp : EntProtocolAdapter(
            MaxMsgType.MSG_MAX_TYPE_WEEKSTAR,
            MinMsgType.CONSUMEWEEKRANK_LASTWEEK_WINNER_MIN_RSP
    ){
        /**
         * Each element is one decoded string-to-string map; it stays empty until unString runs.
         */
        var mlist = mutableListOf<MutableMap<String, String>>()
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            // Decodes straight into the existing mlist instead of building a new list.
            UnmarshalContainer.unmarshalColMapStringString(unpack, mlist)
        }

        override fun toString(): String {
            return "ConsumeWeekRankLastWeekWinnerRsp(mlist=$mlist)"
        }
    }
}
