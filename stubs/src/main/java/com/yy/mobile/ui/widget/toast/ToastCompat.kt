// Stand-in for the host's ToastCompat: makes a plain system toast of the given text.
package com.yy.mobile.ui.widget.toast

import android.content.Context
import android.widget.Toast

class ToastCompat {
    companion object {
        @JvmStatic
        fun makeText(context: Context, text: CharSequence?, duration: Int): Toast =
            Toast.makeText(context, text, duration)
    }
}
