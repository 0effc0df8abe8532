/*
 * Plays the gift service of the fake live server. answer builds a send-gift reply from a request,
 * and answerSends installs a handler that replies to every send request with one result code.
 * pushGift sends a gift broadcast as if another user had sent a gift.
 */
package com.teldafen.mobile.heytap.gift

import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.LiveServer

/** The live server's gift side in tests: answers gift sends and pushes gift broadcasts. */
object GiftServer {
    fun answer(req: OPGiftProtocol.SendGiftReq, result: Int, msg: String = "") {
        val pack = Pack().push(Uint32(result)).push(Uint32(req.type)).push(Uint32(req.num)).push(msg)
        // The reply ends with a marshalled empty string map, placed after the message.
        MarshalContainer.marshalMapStringString(pack, emptyMap())
        LiveServer.send(OPGiftProtocol.MaxMsgType.MSG_MAX_TYPE_GIFT, OPGiftProtocol.MinMsgType.SEND_GIFT_RSP, pack.toBytes())
    }

    fun answerSends(result: Int) = LiveServer.setHandler { if (it is OPGiftProtocol.SendGiftReq) answer(it, result) }

    fun pushGift(fromUid: Long, type: Int, num: Int = 1) {
        val pack = Pack().push(Uint32(fromUid)).push("u$fromUid").push(Uint32(type)).push(Uint32(num)).push(Uint32(1))
        LiveServer.send(OPGiftProtocol.MaxMsgType.MSG_MAX_TYPE_GIFT, OPGiftProtocol.MinMsgType.GIFT_BROADCAST, pack.toBytes())
    }
}
