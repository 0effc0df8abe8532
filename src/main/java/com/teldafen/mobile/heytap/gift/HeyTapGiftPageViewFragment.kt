/*
 * Shows one page of up to eight gifts in a four-column grid and tracks the selected gift on that
 * page. newInstance stores the page index and gift type as arguments, onCreate builds the adapter
 * from them, and onCreateView attaches it to the grid. onViewCreated then restores the last
 * recorded selection if it falls on this page. setSelect is the path that changes selectItem: it
 * refreshes the old and new cells and reports the new item. onGiftSelectCallBack must run before
 * any selection, or the lateinit callback throws.
 */
package com.teldafen.mobile.heytap.gift

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.heytap.R
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.gift.GiftConfigItemBase

class HeyTapGiftPageViewFragment : Fragment() {
    var selectItem: GiftConfigItemBase? = null
    private var pageIndex: Int = 0
    private var mGridView: RecyclerView? = null
    private var mGridAdapter: OPGridAdapter? = null
    private var isActionFirstEnterSelect = false
    private var mType: Int = 0
    private lateinit var mCallBack: (giftConfigItemBase: GiftConfigItemBase, pageIndex: Int) -> Unit

    var mGiftSelectRecorder: OPGiftSelectRecorder? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Retaining the instance keeps fields such as selectItem and the adapter across
        // configuration changes.
        setRetainInstance(true)
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            pageIndex = args.getInt(PAGE_INDEX)
            mType = args.getInt(KEY_TYPE)
        }
        mGridAdapter = OPGridAdapter(this, context!!, pageIndex, mType)
    }

    fun onGiftSelectCallBack(callBack: (giftConfigItemBase: GiftConfigItemBase, pageIndex: Int) -> Unit) {
        mCallBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.op_live_live_gift_pager_view, container, false)
        mGridView = view.findViewById<View>(R.id.op_live_gift_selector_gridview) as RecyclerView?
        mGridView?.setHasFixedSize(true)
        mGridView?.itemAnimator = null
        mGridView?.adapter = mGridAdapter
        mGridView?.layoutManager = GridLayoutManager(BasicConfig.getInstance().appContext, COLUMNS)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectFirstEnter(false)
    }

    /**
     * isLast picks the last-sent record over the last-selected one, but assign-gift mode always
     * forces the last-selected record.
     */
    private fun selectFirstEnter(isLast: Boolean) {
        var send = isLast
        if (Middleware2OPGiftMgr.instances.isAssignGift) {
            send = !Middleware2OPGiftMgr.instances.isAssignGift
        }
        if (mGiftSelectRecorder != null) {
            val lastSelectedPagerCount: Int
            val lastSelectedPageIndex: Int
            var lastSelectedPosition: Int
            if (send) {
                lastSelectedPagerCount = mGiftSelectRecorder?.lastSendPagerCount ?: 0
                lastSelectedPageIndex = mGiftSelectRecorder?.lastSendPageIndex ?: -1
                lastSelectedPosition = mGiftSelectRecorder?.lastSendPosition ?: 0
            } else {
                lastSelectedPagerCount = mGiftSelectRecorder?.lastSelectPagerCount ?: 0
                lastSelectedPageIndex = mGiftSelectRecorder?.lastSelectIndex?:-1
                lastSelectedPosition = mGiftSelectRecorder?.lastSelectPosition?:0
            }
            var finalSelectedPageIndex: Int //这里是要选择的页数
            // Recorded positions are relative to the page size in use when they were saved, so
            // they are flattened first and then re-split into pages of eight.
            val lastSelectedFinalPosition: Int = lastSelectedPageIndex * lastSelectedPagerCount + lastSelectedPosition //这里把位置转换为线性的
            // Example: record page 1, pager count 8, position 3 gives linear 11, then ceil(12 / 8
            // - 1) = 1 and 11 % 8 = 3. A negative linear value can give -1 here, and the next
            // lines map that to page 0.
            finalSelectedPageIndex = Math.ceil((lastSelectedFinalPosition + 1).toDouble() / PAGE_MAX_GIFT_COUNT - 1).toInt()//这里是要选择的页数
            lastSelectedPosition = lastSelectedFinalPosition % PAGE_MAX_GIFT_COUNT
            if (finalSelectedPageIndex == -1) finalSelectedPageIndex = 0
            if (finalSelectedPageIndex == pageIndex) {
                // The flag limits restoring to once per fragment instance, so later calls cannot
                // override a user's choice.
                if (!isActionFirstEnterSelect) {
                    isActionFirstEnterSelect = true
                    select(lastSelectedPosition)
                }
            }
        }
    }

    private fun selectFirstWhenRefresh() {
        if (pageIndex == 0) {
            select(0)
        }
    }

    fun select(position: Int) {
        if (mGridAdapter != null) {
            // An empty placeholder slot falls back to the first cell; the position check stops the
            // recursion if cell 0 is empty too.
            if (mGridAdapter?.getItem(position) != mGridAdapter?.EMPTY_GIFT_MATERIAL_BEAN) {
                val item = mGridAdapter?.getItem(position) as GiftConfigItemBase
                if (item != selectItem) {
                    setSelect(item)
                }
            } else {
                if (position != 0) {
                    select(0)
                }
            }
        }
    }

    fun setSelect(item: GiftConfigItemBase?) {
        var updatePosition = -1
        if (selectItem != item && mGridAdapter != null) {
            val data = Middleware2OPGiftMgr.instances.getGiftsData(mType)
            if (selectItem != null) {
                // The index in the full gift list, taken modulo eight, gives the cell on this
                // page. An item missing from the list yields -1 % 8 = -1, which the check below
                // skips.
                updatePosition = data.indexOf(selectItem!!) % PAGE_MAX_GIFT_COUNT
                selectItem = null
                if (updatePosition >= 0) {
                    mGridAdapter?.notifyItemChanged(updatePosition)
                }
            }

            selectItem = item
            if (selectItem != null) {
                // The callback fires before the new cell is refreshed and only for a non-null
                // item, so passing null clears the selection without notifying.
                mCallBack.invoke(selectItem!!, pageIndex)
                updatePosition = data.indexOf(selectItem) % PAGE_MAX_GIFT_COUNT
                if (updatePosition >= 0) {
                    mGridAdapter?.notifyItemChanged(updatePosition)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the adapter's countdown so it does not keep running after the fragment is gone.
        mGridAdapter?.cancelCountDown()
    }

    companion object {
        const val TAG = "HeyTapGiftPageViewFragment"
        const val COLUMNS = 4
        const val GRID_ITEM_RATIO = 0.7627119f
        //一页8个礼物
        const val PAGE_MAX_GIFT_COUNT = 8
        const val mPageMaxCount = PAGE_MAX_GIFT_COUNT
        const val PAGE_INDEX = "page_index"
        const val KEY_TYPE = "key_type"
        const val KEY_PACKAGE = "key_package"

        @JvmStatic
        fun newInstance(type: Int, pageIndex: Int): HeyTapGiftPageViewFragment {
            val fragment = HeyTapGiftPageViewFragment()
            val args = Bundle()
            args.putInt(PAGE_INDEX, pageIndex)
            args.putSerializable(KEY_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

}
