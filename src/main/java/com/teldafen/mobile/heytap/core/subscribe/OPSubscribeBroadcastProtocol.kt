/*
 * Defines a request and response pair of entertainment-protocol messages that carry
 * subscribe-broadcast data as one packed JSON string. The request copies its string fields into a
 * Gson JsonObject and packs the serialized text in toString. The response pops that one string in
 * unString and maps it onto SubscribeBroadcastInfo through JsonParser. Both messages share one max
 * type and differ only in min type, and registerProtocols links the two classes to each other in
 * ProtosMapper.
 */
package com.teldafen.mobile.heytap.core.subscribe

import com.google.gson.JsonObject
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.IEntProtocol
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class OPSubscribeBroadcastProtocol {
    object MsgMaxType {
        val MAX_TYPE_SUBSCRIBE_BROADCAST = Uint32(7689)
    }

    object MsgMinType {
        val MIN_TYPE_SUBSCRIBE_BROADCAST_REQ = Uint32(1044)
        val MIN_TYPE_SUBSCRIBE_BROADCAST_RSP = Uint32(1045)
    }

    class PMobileSubscribeBroadcastRsp : IEntProtocol {
        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            // The payload is a single string holding JSON, and the SubscribeBroadcastInfo fields
            // are filled by matching names; each call replaces the previous instance.
            mSubscribeBroadcastInfo = JsonParser.parseJsonObject(
                unpack.popString(),
                SubscribeBroadcastInfo::class.java
            )
        }

        override fun toString(bs: ByteString) {
        }

        class SubscribeBroadcastInfo : Serializable {
            var idolUid: String? = null
            var fansUid: String? = null
            var fansNick: String? = null
            var idolNick: String? = null
            var nobellevel: String? = null
            var extInfo: String? = null
        }

        /**
         * Starts as an info object with every field null, so it is non-null even before unString
         * runs.
         */
        var mSubscribeBroadcastInfo = SubscribeBroadcastInfo()

        // The response uses the protocol-level max/min types
        override fun getMaxType(): Uint32 {
            return OPSubscribeBroadcastProtocol.sMaxType
        }

        override fun getMinType(): Uint32 {
            return OPSubscribeBroadcastProtocol.sMinType
        }
    }

    class PMobileSubscribeBroadcastReq : IEntProtocol {
        override fun toString(bs: ByteString) {
            val pack = Pack()
            // jsonStr lives on the instance, so calling toString again on the same request
            // overwrites the same keys instead of adding new ones, because Gson's addProperty
            // replaces an existing member. Every value goes in as a JSON string, and each defaults
            // to empty.
            jsonStr.addProperty("idolUid", idolUid)
            jsonStr.addProperty("fansUid", fansUid)
            jsonStr.addProperty("fansNick", fansNick)
            jsonStr.addProperty("idolNick", idolNick)
            jsonStr.addProperty("nobellevel", nobellevel)
            jsonStr.addProperty("source", source)
            jsonStr.addProperty("extInfo", extInfo)
            // Pushed as one string, matching the single popString on the response side.
            pack.push(jsonStr.toString())
            bs.bytes = pack.toBytes()
        }

        override fun unString(bs: ByteString) {
        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

        /**
         * These pair the shared max type with the request min type, while the outer companion
         * pairs it with the response min type.
         */
        companion object {
            val sMaxType = MsgMaxType.MAX_TYPE_SUBSCRIBE_BROADCAST
            val sMinType = MsgMinType.MIN_TYPE_SUBSCRIBE_BROADCAST_REQ
        }

        var idolUid = ""
        var fansUid = ""
        var fansNick = ""
        var idolNick = ""
        var nobellevel = ""
        var source = ""
        var extInfo = ""
        var jsonStr = JsonObject()
    }

    companion object {
        @JvmStatic
        fun registerProtocols() {
            ProtosMapper.add(
                PMobileSubscribeBroadcastReq::class.java,
                PMobileSubscribeBroadcastRsp::class.java
            );
        }

        /**
         * JvmField exposes these as plain static fields to Java callers, and the response class
         * reads them.
         */
        @JvmField
        val sMaxType = MsgMaxType.MAX_TYPE_SUBSCRIBE_BROADCAST
        @JvmField
        val sMinType = MsgMinType.MIN_TYPE_SUBSCRIBE_BROADCAST_RSP
    }
}
