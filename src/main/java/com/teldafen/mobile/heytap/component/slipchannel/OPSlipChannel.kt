/*
 * Picks the next or previous channel from a shared stack of SlipChannelInfo entries. When the
 * stack has no neighbour that way, or the current entry looks stale, a fresh batch from
 * requestData is merged in at the matching end and the move is retried. A stale entry also
 * restarts the stack and the duplicate set at the newly chosen channel.
 */
package com.teldafen.mobile.heytap.component.slipchannel

import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.ShareStack
import com.yymobile.core.slipchannel.SlipChannel

import io.reactivex.Observable

class OPSlipChannel constructor(slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?) : SlipChannel(slipChannelInfo, slipParam) {

    companion object {
        private const val TAG = "OPSlipChannel"
    }

    private var currentChannelInfo: SlipChannelInfo? = null

    /**
     * needRefresh is true when the stack's current item has uid 0, or when it has a uid but the
     * cached OPVideoInfoMgr info has a null, empty or blank actid. With no current item it stays
     * false.
     */
    override fun moveToNextOrPrev(isNext: Boolean): Observable<SlipChannelInfo> {
        currentChannelInfo = mInfoShareStack.indexItem as SlipChannelInfo?
        MLog.info(TAG, "currentChannelInfo = ${currentChannelInfo}")
        var needRefresh = false
        if (currentChannelInfo != null) {
            val channelInfo = currentChannelInfo
            if (channelInfo != null) {
                if (channelInfo.uid == 0L) {
                    needRefresh = true
                } else {
                    val actid = OPVideoInfoMgr.getCacheCurrentInfo()?.actid
                    if (actid.isNullOrBlank()) {
                        needRefresh = true
                    }
                }
            }
        }
        val nextOrPrev: SlipChannelInfo? = innerMove(isNext, false)
        // Fast path: a neighbour exists and nothing is stale, so it is emitted at once without any
        // request.
        return if (nextOrPrev != null && !needRefresh) {
            currentChannelInfo = nextOrPrev
            Observable.just(nextOrPrev)
        } else {
            requestData(mRequestUrl, mParam)
                    .map { result ->
                        val backupInfos = result.toMutableList()
                        // backupInfos is copied before filterDuplicated, so the rebuild below gets
                        // the whole fetched list. A next move puts the batch at the front and a
                        // previous move puts it at the back, which is where innerMove with refresh
                        // looks.
                        if (result.isNotEmpty()) {
                            filterDuplicated(result)
                            if (isNext) {
                                mInfoShareStack.addFirstAll(result)
                            } else {
                                mInfoShareStack.addLastAll(result)
                            }
                        }
                        // Landing on the sid already shown does not replace currentChannelInfo.
                        innerMove(isNext, true)?.let { info ->
                            if (info.sid == currentChannelInfo?.sid) {
                                null
                            } else {
                                currentChannelInfo = info
                                // rebuild the stack around the newly selected channel
                                if (needRefresh) {
                                    mInfoShareStack.clear()
                                    mInfoShareStack = ShareStack(currentChannelInfo)

                                    // The duplicate set is cut down to the current uid, so the
                                    // fresh stack and later filterDuplicated calls start from that
                                    // one channel.
                                    synchronized(checkDuplicatedSet) {
                                        checkDuplicatedSet.clear()
                                        checkDuplicatedSet.add(currentChannelInfo?.uid)
                                    }

                                    setupBaseData(backupInfos)
                                }
                                info
                            }
                        }

                    }
        }
    }

    /**
     * Next maps to moveToNext, or to moveToFirst when refresh is set. Previous maps to moveToPrev,
     * or to moveToLast.
     */
    private fun innerMove(isNext: Boolean, refresh: Boolean): SlipChannelInfo? {
        val nextOrPrev: SlipChannelInfo? = if (isNext) {
            if (refresh) {
                mInfoShareStack.moveToFirst() as SlipChannelInfo?
            } else {
                mInfoShareStack.moveToNext() as SlipChannelInfo?
            }
        } else {
            if (refresh) {
                mInfoShareStack.moveToLast() as SlipChannelInfo?
            } else {
                mInfoShareStack.moveToPrev() as SlipChannelInfo?
            }
        }
        MLog.info(TAG, "isNext = $isNext, refresh = $refresh, size = ${mInfoShareStack.size()}, info = $nextOrPrev")
        return nextOrPrev
    }
}
