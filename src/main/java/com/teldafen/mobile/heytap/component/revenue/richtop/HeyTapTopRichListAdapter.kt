/*
 * Adapts the shared rich-top ranking list for this app by supplying its own item layout, rank
 * badges, default avatar, contribution text and level medal, and by setting fonts on the holder
 * views the base class creates. setTopInfoList fills mTopInfoList, pads an empty result to three
 * placeholder rows and notifies the adapter. getItem then maps a flat position onto three ranges
 * in order: that list, one marker position, then mGiftInfoList.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.publicchat.privilege.widget.UserLevelMedal
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.ui.richtop.core.RichTopInfo
import com.yy.mobile.ui.richtop.ui.RichTopListAdapter

class HeyTapTopRichListAdapter(context: Context, showReachTag: Boolean): RichTopListAdapter(context, showReachTag) {
    

    override fun createTopRichInfoView(context: Context, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.op_layout_richtop_list_item, parent, false)
    }

    /**
     * Only ranks 1 to 3 have a badge; any other rank, including 0 or a negative one, returns 0 in
     * place of a resource id.
     */
    override fun getRankIconRes(rank: Int): Int {
        return when(rank) {
            1 -> R.drawable.ic_richtop_1
            2 -> R.drawable.ic_richtop_2
            3 -> R.drawable.ic_richtop_3
            else -> 0
        }
    }

    override fun setContributionCountRes(): Int {
        return R.string.op_channel_contribution_counts
    }

    override fun defaultFaceRes(): Int {
        return R.drawable.ic_op_default
    }

    override fun setOppoLevel(tv: TextView, level: Int) {
        // A level of 0 hides the medal view entirely; any other value, negatives included, gets a
        // newly built medal drawable as the view's background.
        if (level == 0) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            val userLevelMedal = UserLevelMedal(mContext)
            val medalDrawable = userLevelMedal.getMedalDrawable(1, level)
            tv.background = medalDrawable
        }

    }

    override fun setOppoUserSex(tv: ImageView, sex: Int) {

    }

    override fun createTopInfoView(topInfoHolder: RichTopListAdapter.TopInfoHolder, parent: ViewGroup): View {
        // The base call runs first so that the inflated view exists to search. nickname and
        // contributionCount are read from the holder only after it returns.
        val topInfoView = super.createTopInfoView(topInfoHolder, parent)
        topInfoHolder.sexImg = topInfoView.findViewById(R.id.iv_sex)
        topInfoHolder.tvLevel = topInfoView.findViewById(R.id.tv_level)
        OPFontUtil.setFont(topInfoHolder.nickname, false)
        OPFontUtil.setFont(topInfoHolder.contributionCount, false)
        return topInfoView
    }

    override fun setTopInfoList(topInfoList: MutableList<out RichTopInfo>?) {
        // The list is created on first use, so later code can rely on mTopInfoList being non-null.
        if (mTopInfoList == null) {
            mTopInfoList = mutableListOf()
        }
        // Clearing first makes each call replace the rows instead of appending to the previous
        // ones.
        mTopInfoList.clear()

        // 空数据统一处理为显示默认三位
        if (topInfoList.isNullOrEmpty()) {
            mTopInfoList.add(getEmptyRichestInfo())
            mTopInfoList.add(getEmptyRichestInfo())
            mTopInfoList.add(getEmptyRichestInfo())
        } else {
            mTopInfoList.addAll(topInfoList)
        }
        notifyDataSetChanged()
    }

    override fun getTopListSize(): Int {
        return mTopInfoList.size
    }

    override fun getItem(position: Int): Any? {
        val topSize = getTopListSize()
        // With three top entries, positions 0 to 2 return them and 3 returns the Int 1 instead of
        // a RichTopInfo. Position 4 returns mGiftInfoList[0], and any position past the gift list
        // returns null.
        return when {
            position < mTopInfoList.size -> {
                mTopInfoList[position]
            }
            position < topSize -> {
                null
            }
            position == topSize -> {
                1
            }
            // Both bounds are checked, so an offset outside the gift list falls through to null
            // instead of throwing.
            position - topSize - 1 < mGiftInfoList.size && position - topSize - 1 >= 0 -> {
                mGiftInfoList[position - topSize - 1]
            }
            else -> {
                null
            }
        }
    }
}
