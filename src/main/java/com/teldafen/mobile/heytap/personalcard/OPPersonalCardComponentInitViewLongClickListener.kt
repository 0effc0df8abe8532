/*
 * On a long press, copies the shown user's uid as text to the clipboard and shows a confirmation
 * toast.
 */
package com.teldafen.mobile.heytap.personalcard

import android.view.View
import android.widget.TextView
import com.yy.mobile.util.ClipboardUtil

internal class OPPersonalCardComponentInitViewLongClickListener(
    private val textView: TextView,
    private val component: OPPersonalCardComponent
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        ClipboardUtil.setText(textView.context, component.presenter.mUid.toString())
        component.toast("已复制")
        // Returning true consumes the long press so that no click follows it.
        return true
    }
}
