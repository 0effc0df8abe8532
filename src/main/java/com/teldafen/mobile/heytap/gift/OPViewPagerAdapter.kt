/*
 * Splits one gift source into HeyTapGiftPageViewFragment pages for a ViewPager. The source is paid
 * gifts, privilege gifts, or, for any other type, free gifts from IGiftCore. Each page fragment
 * gets a forwarding select callback and the selection recorder that matches the type.
 * onGiftSelectCallBack must be called before any gift is selected, because the forwarding lambda
 * reads the lateinit mCallBack.
 */
package com.teldafen.mobile.heytap.gift

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.ViewGroup

import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.IGiftCore

/**
 * 礼物ViewPage的适配器，主播有免费礼物和付费礼物的区别
 * @param mType 0 为付费礼物渲染，1为免费礼物渲染,2为特权礼物
 * @param mAdapterId 一个Adapter对应的标识，同时作为Fragment的唯一标识之一
 */
class OPViewPagerAdapter (fragmentManager: FragmentManager, private var mType: Int, private var mAdapterId: Int) : FragmentPagerAdapter(fragmentManager) {
    companion object {
        const val TAG = "OPViewPagerAdapter"
    }

    /**
     * Only the package type uses this offset, to build item ids.
     */
    private val ADAPTER_ID_OFFSET = 10000
    private var pageCounts = 0
    /**
     * Fragments are stored by page position, and getItem replaces the entry when it recreates a
     * page.
     */
    var fragments  = SparseArray<HeyTapGiftPageViewFragment>()

    private lateinit var mCallBack : ((GiftConfigItemBase, Int) -> Unit)

    fun onGiftSelectCallBack(callBack:((itemBase: GiftConfigItemBase, giftPosition: Int) -> Unit)){
        mCallBack = callBack
    }

    init {
        // Computes pageCounts at construction so getCount is correct before the first layout.
        refreshPage(true)
    }

    /**
     * Passing false only recomputes and returns the count; the caller must then notify the adapter
     * itself.
     */
    fun refreshPage(isInit: Boolean): Int {
        val listSize: Int
        if (mType == HeyTapGiftComponent.GIFT_TYPE) {
            listSize = Middleware2OPGiftMgr.instances.paidGiftDataList.size
        }
        else if(mType == HeyTapGiftComponent.PRIVILEGE_GIFT){
            listSize = Middleware2OPGiftMgr.instances.privilegeDataList.size
        }
        else {
            // Every type other than paid or privilege, package included, is counted from the free
            // gift list.
            listSize = CoreFactory.getCore(IGiftCore::class.java).giftContainer.freeGift.size
        }
        val pageSize = HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT
        // A partial last page adds one page. For example, a page size of 8 gives 3 pages for 17
        // gifts, 2 for 16 and 0 for none.
        val mod = listSize % pageSize
        val pn = listSize / pageSize
        val n : Int = if (mod > 0) {
            1
        } else {
            0
        }
        pageCounts = pn + n
        if (isInit) {
            notifyDataSetChanged()
        }
        return pageCounts
    }

    override fun getItemPosition(obj: Any): Int {
        // Returning POSITION_NONE makes the ViewPager drop and recreate every page on each
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE
    }

    override fun getItemId(position: Int): Long {
        // For example, adapter 2, page 3 gives id 20003. FragmentPagerAdapter tags fragments by
        // item id, so package adapters sharing a FragmentManager do not collide as long as the
        // position stays below 10000.
        return if (mType == HeyTapGiftComponent.PACKAGE_TYPE) {
            ((mAdapterId * ADAPTER_ID_OFFSET) + position).toLong()
        }
        else {
            super.getItemId(position)
        }
    }

    override fun getItem(position: Int): Fragment {
        MLog.info(TAG, "position = " + position)
        var  giftPageViewFragment = HeyTapGiftPageViewFragment.newInstance(mType, position)
        giftPageViewFragment.onGiftSelectCallBack { itemBase, giftPosition ->  mCallBack.invoke(itemBase,giftPosition) }
        if(mType == HeyTapGiftComponent.GIFT_TYPE){
            giftPageViewFragment.mGiftSelectRecorder = (Middleware2OPGiftMgr.instances.mGiftSelectRecorder)
        }
        else if(mType == HeyTapGiftComponent.PRIVILEGE_GIFT){
            giftPageViewFragment.mGiftSelectRecorder = (Middleware2OPGiftMgr.instances.mPrivilegeRecorder)
        }
        else{
            // The package recorder is used for every type other than paid or privilege.
            giftPageViewFragment.mGiftSelectRecorder = (Middleware2OPGiftMgr.instances.mPackageRecorder)
        }
        fragments.put(position,giftPageViewFragment)
        return giftPageViewFragment
    }

    override fun getCount(): Int {
        return pageCounts
    }

    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (e: Exception) {
        }
    }
}
