/*
 * Implements the week-star core registered under IHeyTapWeekStarCore. Its init registers the
 * week-star protocols before any request such as onQueryWinnerGift is sent. Separately,
 * weekWinnerData caches last week's winners by gift type in an in-memory map, which
 * weekWinnerAnchorNickByGiftId reads.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.util.StringUtils
import com.yymobile.core.AbstractBaseCore

import io.reactivex.Flowable

@DartsRegister(dependent = IHeyTapWeekStarCore::class)
class HeyTapWeekStarCoreImpl : AbstractBaseCore(), IHeyTapWeekStarCore {

    /**
     * The map is keyed by gift type. Entries are added or replaced but never removed, so a type
     * missing from a later list keeps its older winner.
     */
    private val winnerGiftMutableMap = mutableMapOf<Int, WinnerInfo>()

    data class WinnerInfo(
            val type: Int,
            val uid: Long,
            val nick: String,
            val anchorUid: Long,
            val anchorNick: String
    )

    init {
        HeyTapWeekStarProtocol.registerProtocols()
    }

    /**
     * 上周赢取周星礼物的信息
     */
    override fun onQueryWinnerGift(): Flowable<HeyTapWeekStarProtocol.ConsumeWeekRankLastWeekWinnerRsp> {
        val req = HeyTapWeekStarProtocol.ConsumeWeekRankLastWeekWinnerReq()
        return sendEntRequest(HeyTapWeekStarProtocol.ConsumeWeekRankLastWeekWinnerRsp::class.java, req)
    }


    /**
     * 根据礼物id获取周星的主播昵称
     */
    override fun weekWinnerAnchorNickByGiftId(giftType: Int): String {
        // Unknown gift types give an empty string rather than null.
        return winnerGiftMutableMap[giftType]?.anchorNick ?: ""
    }

    /**
     * 上周赢取周星礼物的信息
     */
    override fun weekWinnerData(mlist: List<Map<String, String>>) {
        for (item in mlist) {
            // Missing keys are passed to the parsers as empty strings, and missing nick fields
            // become empty text.
            val type = StringUtils.safeParseInt(item["type"] ?: "")
            val uid = StringUtils.safeParseLong(item["uid"] ?: "")
            val nick = item["nick"] ?: ""
            val anchorUid = StringUtils.safeParseLong(item["anchor_uid"] ?: "")
            val anchorNick = item["anchor_nick"] ?: ""
            val winnerInfo = WinnerInfo(type, uid, nick, anchorUid, anchorNick)
            // Only positive types are stored. When two records share a type, the later one
            // replaces the earlier.
            if (type > 0) {
                winnerGiftMutableMap[type] = winnerInfo
            }
        }
    }
}
