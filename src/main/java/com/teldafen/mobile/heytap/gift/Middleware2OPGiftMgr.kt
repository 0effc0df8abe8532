/*
 * Loads the paid gift configuration and serves it to the gift panel as an ordinary paid list, a
 * privilege map keyed by item type, or the free gift container, chosen by tab index. One lazily
 * created shared instance holds these lists and the selection recorders, so every caller sees the
 * same state. getGiftsData reloads through initGiftData whenever the paid list is empty.
 * dealWithTurntableGiftSelectRecorder applies a cached page position to mGiftSelectRecorder, or
 * asks findGift to compute one from the paid list order and cache it under the gift id.
 */
package com.teldafen.mobile.heytap.gift

import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.IGiftCore
import com.yymobile.core.gift.config.bean.GiftConfigBean

class Middleware2OPGiftMgr private constructor() {
    /**
     * Items whose categoryId equals this value go into privilegeDataList in initGiftData; every
     * other item goes into paidGiftDataList.
     */
    var mPrivilegeCategory = 2

    /**
     * Receives the page, slot and page-size triple applied by dealWithTurntableGiftSelectRecorder
     * and findGift; while null, those calls apply nothing.
     */
    var mGiftSelectRecorder: OPGiftSelectRecorder? = OPGiftSelectRecorder()

    var mPackageRecorder: OPGiftSelectRecorder? = OPGiftSelectRecorder()

    var mPrivilegeRecorder: OPGiftSelectRecorder? = OPGiftSelectRecorder()

    var isAssignGift : Boolean = false

    /**
     * 转盘选中礼物状态保存
     */
    var mTurntableGiftSelectRecorderMap: MutableMap<Int, OPGiftSelectRecorder> = LinkedHashMap()

    /**
     * 礼物数据
     */
    var paidGiftDataList: MutableList<GiftConfigItemBase> = ArrayList()

    /**
     * key = type
     */
    var privilegeDataList: MutableMap<Int, GiftConfigItemBase> = LinkedHashMap()

    companion object {
        const val TAG: String = "Middleware2MPGiftMgr"

        // Built on first access under a lock, so all callers share one set of lists and recorders.
        val instances: Middleware2OPGiftMgr by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Middleware2OPGiftMgr()
        }
    }

    fun initGiftData() {
        // Clearing first makes repeated calls rebuild both collections instead of appending
        // duplicates.
        privilegeDataList.clear()
        paidGiftDataList.clear()
        val datalist = GiftConfigParser.getInstance().getPaidPropsList("1")

        for (it in datalist) {
            /**
             * 贵族数据
             */
            if (it.categoryId == mPrivilegeCategory) {
                // A later item with the same type replaces an earlier one; the map keeps
                // first-insertion order.
                privilegeDataList[it.type] = it

            } else {
                /**
                 * 普通礼物数据
                 */
                paidGiftDataList.add(it)
            }
        }

        MLog.info(
                TAG,
                "datalist size = ${datalist.size} paidGiftDataList = ${paidGiftDataList.size} " +
                        "privilegeDataList = ${privilegeDataList.size}"
        )
    }


    /**
     * 获取礼物数据
     * @param  index 标签
     */
    fun getGiftsData(index: Int): List<GiftConfigItemBase> {
        return when (index) {
            /**
             * 普通礼物包
             */
            HeyTapGiftComponent.GIFT_TYPE -> {
                // If the parse still yields no paid items, the empty list is returned and the next
                // call parses again.
                if (paidGiftDataList.isEmpty()) {
                    MLog.info(TAG, "paidGiftDataList is null")
                    // 获取礼物列表
                    initGiftData()
                }
                // The live field is returned rather than a copy, so a later initGiftData clears
                // and refills what the caller holds.
                paidGiftDataList
            }
            /**
             * 贵族礼物包
             */
            HeyTapGiftComponent.PRIVILEGE_GIFT -> {
                // A fresh copy in insertion order; this branch never triggers a load, so it stays
                // empty until initGiftData has run.
                privilegeDataList.values.toMutableList()
            }
            /**
             * 背包
             */
            else -> {
                // Any index other than the two constants, including an unknown tab, yields the
                // free gift list.
                val packageList: MutableList<GiftConfigItemBase> = ArrayList()
                val iGiftCore = CoreFactory.getCore(IGiftCore::class.java)
                val freeGift = iGiftCore.giftContainer.freeGift
                packageList.addAll(freeGift)
                packageList
            }
        }
    }

    fun getGiftDescInfo(giftId: Int): String {
        val bean: GiftConfigBean? =
                GiftConfigParser.getInstance().getGiftConfigBeanById(giftId)
        if (bean != null) {
            // A missing bean or a missing "attr7" entry both end in an empty string.
            val attr7 = bean.attribute["attr7"] ?: ""
            return attr7.toString()
        }
        return ""
    }

    fun dealWithTurntableGiftSelectRecorder(giftId: Int) {
        // Positions are cached by gift id.
        val selectRecorder = mTurntableGiftSelectRecorderMap[giftId]
        if (selectRecorder != null) {
            mGiftSelectRecorder?.let {
                it.recordSelectPosition(
                        selectRecorder.lastSelectIndex, selectRecorder.lastSelectPosition,
                        selectRecorder.lastSelectPagerCount
                )
            }
        } else {
            MLog.info(TAG, "giftID = $giftId selectRecorder is null")

            // On a miss the position is computed and cached, so the next call for a found id takes
            // the branch above.
            findGift(giftId)
        }
    }

    /**
     * Stops at the first paid item whose type equals giftID; if none matches, nothing is recorded
     * or cached.
     */
    private fun findGift(giftID: Int) {
        // getGiftsData(HeyTapGiftComponent.GIFT_TYPE) may call initGiftData when the paid list is empty.
        for (index in 0 until getGiftsData(HeyTapGiftComponent.GIFT_TYPE).size) {
            var isFind = false
            val item = getGiftsData(HeyTapGiftComponent.GIFT_TYPE)[index]

            item.type?.let {
                if (giftID == it) {
                    // Converts the flat index into page and slot; if the page size were 8, index
                    // 19 would give page 2, slot 3.
                    val recorder = OPGiftSelectRecorder()
                    // 每页 8 个礼物
                    recorder.recordSelectPosition(
                            index / HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT,
                            index % HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT,
                            HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT
                    )
                    mGiftSelectRecorder?.recordSelectPosition(
                            recorder.lastSelectIndex, recorder.lastSelectPosition,
                            recorder.lastSelectPagerCount
                    )
                    // Cached under the matched type, which equals giftID.
                    mTurntableGiftSelectRecorderMap[it] = recorder
                    isFind = true
                    MLog.info(TAG, "turntable Gift ${item.type}")
                }
            }
            if (isFind) {
                break
            }
        }
    }
}
