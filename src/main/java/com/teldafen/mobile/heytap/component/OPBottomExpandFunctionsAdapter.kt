/*
 * Adapts the bottom expand function list: getRootViewResId gives each row its own layout, and
 * onBindViewHolder lets the base adapter bind the row before changing its title font.
 */
package com.teldafen.mobile.heytap.component

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.ui.bottomexpand.BottomExpandFunctionsAdapter
import com.yy.mobile.ui.bottomexpand.BottomExpandFunctionsAdapter.FunctionViewHolder

class OPBottomExpandFunctionsAdapter(basicFunctionList: MutableList<ActionInfo>,
    showRedDotList: MutableSet<String>) : BottomExpandFunctionsAdapter(basicFunctionList,
    showRedDotList) {
    override fun getRootViewResId(): Int {
        return R.layout.op_item_bottom_expand_function_view

    }

    override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {

        super.onBindViewHolder(holder, position)
        // Called after super.onBindViewHolder, so the font is set on every bind, including rebinds
        // of recycled rows.
        OPFontUtil.setFont(holder.getTitle(),false)

    }

}
