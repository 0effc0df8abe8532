package com.teldafen.mobile.heytap.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.MobileServers
import com.yymobile.core.ent.protos.IEntProtocol
import com.yymobile.core.ent.v2.ProtosMapperV2

/**
 * OPPO反刍相关协议
 */
class OPReplayProtocol {
    /**
     * Shared by all four messages; each one is told apart by its min type.
     */
    object MsgMaxType {
        val OPPO_REPLAY = Uint32(3211)
    }

    object MsgMinType {

        /**
         * Each request's min type is one below the min type of its response.
         */
        val QUERY_REPLAY_BY_PID_REQ = Uint32(78)
        val QUERY_REPLAY_BY_PID_RESP = Uint32(79)

        val ADD_REPLAY_WATCH_COUNT_REQ = Uint32(30)
        val ADD_REPLAY_WATCH_COUNT_RESP = Uint32(31)
    }

    companion object {
        /**
         * 注册协议
         */
        @JvmStatic
        fun registerProtocols() {
            // All four classes are registered with the mapper for MobileServers.sMobileSrv, so any
            // new message class must be added here as well.
            ProtosMapperV2.getInstanceByServiceApp(MobileServers.sMobileSrv).add(arrayOf(
                    OPReplayProtocol.QueryRecordByPidReq::class.java,
                    OPReplayProtocol.QueryRecordByPidRsp::class.java,

                    OPReplayProtocol.AddRecordWatchCountReq::class.java,
                    OPReplayProtocol.AddRecordWatchCountRsp::class.java
            ))
        }
    }

    class QueryRecordByPidReq : IEntProtocol {
        var pid: String? = null
        var extend: Map<String, String> = hashMapOf()

        override fun unString(bs: ByteString) {

        }

        override fun toString(bs: ByteString) {
            val pack = Pack()
            // Wire order is pid, then the extend map; reordering these calls changes the encoded
            // bytes.
            pack.push(this.pid)
            MarshalContainer.marshalMapStringString(pack, extend)
            bs.setBytes(pack.toBytes())
        }

        override fun getMaxType(): Uint32 {
            return OPReplayProtocol.MsgMaxType.OPPO_REPLAY
        }

        override fun getMinType(): Uint32 {
            return OPReplayProtocol.MsgMinType.QUERY_REPLAY_BY_PID_REQ
        }

        override fun toString(): String {
            return "QueryRecordByPidReq [pid=$pid, extend=$extend]"
        }
    }

    class QueryRecordByPidRsp : IEntProtocol {
        /**
         * Stays -1 until a response has been decoded into this object.
         */
        var result = -1
        var recordList: List<Map<String, String>> = mutableListOf()
        var extend: Map<String, String> = hashMapOf()

        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.getBytes())
            // Fields are read in wire order: result, record list, then the extend map.
            this.result = unpack.popInt()
            // Decodes into the existing list object, so its initial value must stay a mutable
            // list.
            UnmarshalContainer.unmarshalColMapStringString(unpack, recordList)
            UnmarshalContainer.unmarshalMapStringString(unpack, extend)
        }

        override fun toString(bs: ByteString) {
        }

        override fun getMaxType(): Uint32 {
            return OPReplayProtocol.MsgMaxType.OPPO_REPLAY
        }

        override fun getMinType(): Uint32 {
            return OPReplayProtocol.MsgMinType.QUERY_REPLAY_BY_PID_RESP
        }

        override fun toString(): String {
            return "QueryRecordByPidRsp [result=$result, recordList=$recordList, extend=$extend]"
        }
    }

    class AddRecordWatchCountReq : IEntProtocol {

        var anchorId: Uint32? = null
        var pid: String? = null
        var extendInfo: Map<String, String> = hashMapOf()

        override fun unString(bs: ByteString) {

        }

        override fun toString(bs: ByteString) {
            val pack = Pack()
            // Wire order is anchorId, pid, then the extend map.
            pack.push(this.anchorId)
            pack.push(this.pid)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.setBytes(pack.toBytes())
        }

        override fun getMaxType(): Uint32 {
            return OPReplayProtocol.MsgMaxType.OPPO_REPLAY
        }

        override fun getMinType(): Uint32 {
            return OPReplayProtocol.MsgMinType.ADD_REPLAY_WATCH_COUNT_REQ
        }

        override fun toString(): String {
            return "AddRecordWatchCountReq [anchorId=$anchorId, pid=$pid, extendInfo=$extendInfo]"
        }
    }

    class AddRecordWatchCountRsp : IEntProtocol {
        var result = -1
        var anchorId = -1L
        var pid: String? = null
        var extendInfo: Map<String, String> = hashMapOf()

        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.getBytes())
            this.result = unpack.popInt()
            // Kept as Long so the unsigned 32-bit anchor id fits without turning negative.
            this.anchorId = unpack.popUint32().toLong()
            this.pid = unpack.popString()
            // Fills the existing map, so its initial value must stay a mutable HashMap.
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo)
        }

        override fun toString(bs: ByteString) {
        }

        override fun getMaxType(): Uint32 {
            return OPReplayProtocol.MsgMaxType.OPPO_REPLAY
        }

        override fun getMinType(): Uint32 {
            return OPReplayProtocol.MsgMinType.ADD_REPLAY_WATCH_COUNT_RESP
        }

        override fun toString(): String {
            return "AddRecordWatchCountRsp [result=$result, anchorId=$anchorId, pid=$pid, extendInfo=$extendInfo]"
        }


    }
}
