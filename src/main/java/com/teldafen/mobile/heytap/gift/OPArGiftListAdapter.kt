/*
 * Keeps the AR level, the current amount and the count for the current level, and renders one row
 * more than the amount table as centred TextViews. setArGiftInfo clamps the level to at least 1
 * and resets a selected amount that is now locked back to 1. setCurrentAmount accepts any value,
 * and only a row whose amount equals it is highlighted.
 */
package com.teldafen.mobile.heytap.gift

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Amount choices for an AR gift. Row 0 leads to the AR gift description page; row n (n >= 1) is
 * level n with its amount, locked while the AR gift's level is below n.
 */
class OPArGiftListAdapter(private val context: Context?) : BaseAdapter() {

    private var arGiftType = 0
    private var arLevel = 1
    private var curLevelGiftSetNum = 0
    private var currentAmount = 1

    fun setArGiftInfo(type: Int, level: Int, curLevelGiftSetNum: Int) {
        arGiftType = type
        // A level of 0 or below counts as 1, so row 1 is never locked.
        arLevel = if (level > 0) level else 1
        this.curLevelGiftSetNum = curLevelGiftSetNum
        // An amount of a level now locked falls back to level 1.
        if (LEVEL_AMOUNTS.indexOf(currentAmount) + 1 > arLevel) {
            currentAmount = LEVEL_AMOUNTS[0]
        }
        notifyDataSetChanged()
    }

    /**
     * Row 0 is never locked because arLevel is at least 1. At level 2, rows 3 and 4 are locked.
     */
    fun getLockState(position: Int): Boolean = position > arLevel

    /**
     * Row 0 and any position past the table give 0.
     */
    fun getAmount(position: Int): Int = if (position in 1..LEVEL_AMOUNTS.size) LEVEL_AMOUNTS[position - 1] else 0

    fun setCurrentAmount(amount: Int) {
        currentAmount = amount
        notifyDataSetChanged()
    }

    fun getCurrentAmount(): Int = currentAmount

    override fun getCount(): Int = LEVEL_AMOUNTS.size + 1

    override fun getItem(position: Int): Any = getAmount(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled TextView. Any other view, or none, is replaced by a new TextView 40 dp
        // tall.
        val view = convertView as? TextView ?: TextView(context ?: parent.context).apply {
            gravity = Gravity.CENTER
            textSize = 14f
            val height = (40 * resources.displayMetrics.density).toInt()
            layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        if (position == 0) {
            // Row 0 shows the current level and curLevelGiftSetNum instead of an amount, and it is
            // never dimmed.
            view.text = "LV$arLevel  $curLevelGiftSetNum"
            view.setTextColor(Color.WHITE)
            view.alpha = 1f
        } else {
            val amount = getAmount(position)
            view.text = "LV$position  $amount"
            view.setTextColor(if (amount == currentAmount) Color.parseColor("#FDB600") else Color.WHITE)
            // Locked rows are only dimmed here; nothing in the adapter refuses a locked choice.
            view.alpha = if (getLockState(position)) 0.4f else 1f
        }
        return view
    }

    companion object {
        private val LEVEL_AMOUNTS = listOf(1, 10, 66, 188)
    }
}
