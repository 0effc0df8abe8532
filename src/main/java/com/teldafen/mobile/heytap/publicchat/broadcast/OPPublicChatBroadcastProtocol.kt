/*
 * Defines the request and broadcast messages for entering a chat room. Both use max type 7689, and
 * registerProtocols pairs them in ProtosMapper. The request packs its JSON object as one string,
 * and the broadcast unpacks one string and parses it back into JSON.
 */
package com.teldafen.mobile.heytap.publicchat.broadcast

import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter
import org.json.JSONException
import org.json.JSONObject

/**
 * @description :OPPublicChatBroadcastProtocol（用于oppo聊天室）
 */
class OPPublicChatBroadcastProtocol {

    companion object {
        private const val TAG = "OPPublicChatBroadcastProtocol"

        @JvmStatic
        fun registerProtocols() {
            // Pairs the request class with the broadcast class in a single ProtosMapper entry.
            ProtosMapper.add(PMobileEnterChannelReq::class.java, PMobileEnterChannelBroadCast::class.java)
        }
    }

    object MsgMaxType {
        val MAX_TYPE_PUBLICCHAT_BROADCAST = Uint32(7689)
    }

    /** 上行定义表 从0x44A开始 */
    object MsgMinType {
        /**
         * 1098 is 0x44A, the start of the uplink table, and the broadcast takes the next value,
         * 1099.
         */
        val MIN_TYPE_ENTERCHANNEL_REQ = Uint32(1098)
        val MIN_TYPE_ENTERCHANNEL_BROADCAST = Uint32(1099) // OPPO用户请求进入聊天室的 回调
    }

    /**
     * 进入到聊天室的请求协议
     */
    class PMobileEnterChannelReq : EntProtocolAdapter(MsgMaxType.MAX_TYPE_PUBLICCHAT_BROADCAST, MsgMinType.MIN_TYPE_ENTERCHANNEL_REQ) {
        var jsonStr :JSONObject = JSONObject()

        /**
         * The whole JSON object is pushed as a single string, so a request whose jsonStr was never
         * set sends the text of an empty object.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(jsonStr.toString())
            bs.setBytes(pack.toBytes())
        }

        override fun toString(): String {
            return "PMobileEnterChannelReq{" +
                    "jsonStr=" + jsonStr +
                    '}'
        }
    }

    /**
     * 进入到聊天室的广播回调
     */
    class PMobileEnterChannelBroadCast : EntProtocolAdapter(MsgMaxType.MAX_TYPE_PUBLICCHAT_BROADCAST, MsgMinType.MIN_TYPE_ENTERCHANNEL_BROADCAST) {
        var jsonStr :JSONObject = JSONObject()

        /**
         * Reads one string from the payload. If that string is not valid JSON, the error is only
         * logged and jsonStr keeps its previous value, which is an empty object on a fresh
         * instance.
         */
        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.getBytes())
            try {
                jsonStr = JSONObject(unpack.popString())
            } catch (e: JSONException) {
                MLog.error(TAG, e.message)
            }

        }
    }
}
