/*
 * Turns a balance query result into a GiftQueryEventData on the default RxBus. Only result code 0
 * with a non-negative balance is logged and posted; any other result is dropped without notice.
 */
package com.teldafen.mobile.heytap.gift

import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.YY2OPQueryBalanceCallBack
import com.yy.mobile.event.GiftQueryEventData
import com.yy.mobile.util.log.MLog

class HeyTapGiftQueryBalanceCallBack : YY2OPQueryBalanceCallBack {
    override fun onResult(resultCode: Int, balance: Long) {
        if (resultCode == 0 && balance >= 0) {
            MLog.info("HeyTapGiftComponent", "balance = $balance")
            val event = GiftQueryEventData(balance)
            RxBus.getDefault().post(event)
        }
    }
}
