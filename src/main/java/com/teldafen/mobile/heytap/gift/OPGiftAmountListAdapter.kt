/*
 * Holds the list of amounts shown and the chosen amount. Every setter replaces the list through
 * setAmounts, which resets a chosen amount that is no longer listed to 1 and refreshes the view.
 * Rows are centred TextViews, and the chosen amount is highlighted.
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
 * Amount choices of the gift panel for the selected gift. Paid gifts offer the standard amounts
 * (big gifts only 1); package gifts offer the standard amounts up to the count held, and the count
 * itself. The set methods return true when there is nothing to choose.
 */
class OPGiftAmountListAdapter(private val context: Context?) : BaseAdapter() {

    /**
     * Starts with the standard amounts, listed from largest to smallest.
     */
    private var amounts: List<Int> = DEFAULT_AMOUNTS
    private var currentAmount = 1

    fun setCurrentAmount(amount: Int) {
        // Zero or a negative amount falls back to 1. The amount does not have to be in the list.
        currentAmount = if (amount > 0) amount else 1
        notifyDataSetChanged()
    }

    fun getCurrentAmount(): Int = currentAmount

    /**
     * Returns null for a position outside the list, where getItem would throw.
     */
    fun getAmount(position: Int): Int? = amounts.getOrNull(position)

    fun setCantSelectGiftAmount() {
        setAmounts(listOf(1))
    }

    /**
     * Only num is used. Example: num 100 gives [100, 66, 30, 10, 1], and num 520 gives [520, 188,
     * 66, 30, 10, 1], because the filter keeps only amounts strictly below num. A num of 1 or less
     * leaves just 1.
     */
    fun setCurrentFreeGiftAmount(num: Int, grade: Int, type: Int, business: Int, isPrepaid: Boolean): Boolean {
        if (num <= 1) {
            setAmounts(listOf(1))
            return true
        }
        val choices = DEFAULT_AMOUNTS.filter { it < num }.toMutableList()
        choices.add(0, num)
        setAmounts(choices)
        return false
    }

    /**
     * grade and type are unused; only isBig chooses between the single amount and the standard
     * list.
     */
    fun setCurrentPaidGiftAmount(grade: Int, type: Int, isBig: Boolean): Boolean {
        if (isBig) {
            setAmounts(listOf(1))
            return true
        }
        setAmounts(DEFAULT_AMOUNTS)
        return false
    }

    /**
     * The current amount is kept only if it is still offered; otherwise it becomes 1.
     */
    private fun setAmounts(list: List<Int>) {
        amounts = list
        // Example: with 1314 chosen and a package holding 100, 1314 is not offered, so the choice
        // becomes 1.
        if (currentAmount !in amounts) {
            currentAmount = 1
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = amounts.size

    override fun getItem(position: Int): Any = amounts[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as? TextView ?: TextView(context ?: parent.context).apply {
            gravity = Gravity.CENTER
            textSize = 14f
            val height = (40 * resources.displayMetrics.density).toInt()
            layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        val amount = amounts[position]
        view.text = amount.toString()
        view.setTextColor(if (amount == currentAmount) Color.parseColor("#FDB600") else Color.WHITE)
        return view
    }

    companion object {
        private val DEFAULT_AMOUNTS = listOf(1314, 520, 188, 66, 30, 10, 1)
    }
}
