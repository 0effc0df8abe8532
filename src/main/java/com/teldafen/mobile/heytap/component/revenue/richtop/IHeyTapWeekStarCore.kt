/*
 * Core contract: store winner maps, look up an anchor nickname by gift type, stream winner
 * responses.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.yymobile.core.IBaseCore

import io.reactivex.Flowable

interface IHeyTapWeekStarCore : IBaseCore {
    fun weekWinnerData(mlist:List<Map<String, String>>)
    fun weekWinnerAnchorNickByGiftId(giftType:Int):String

    fun onQueryWinnerGift(): Flowable<HeyTapWeekStarProtocol.ConsumeWeekRankLastWeekWinnerRsp>
}
