/*
 * Shows a reusable confirm dialog with a title, a message and two buttons, all filled from values
 * passed to newInstance. newInstance stores the texts and callbacks in plain fields. onCreate
 * picks a no-title style, onCreateDialog shapes the window and sets back-key and outside-touch
 * cancelling from canCancel, and onViewCreated writes the texts into op_common_dialog and binds
 * the buttons. Each button runs its callback and then closes the dialog.
 */
package com.teldafen.mobile.heytap.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent

/**
 * 复用弹窗
 */
class OPCommonDialog : PopupComponent() {
    /**
     * These fields are only set by newInstance. A system-recreated instance keeps the defaults,
     * and onCreate closes it.
     */
    private var title: String = ""
    private var message: String = ""
    private var positiveButtonText: String = ""
    private var negativeButtonText: String = ""
    private var onPositiveButtonClick: () -> Unit = {}
    private var onNegativeButtonClick: () -> Unit = {}
    private var onDismissListener: () -> Unit = {}
    private var canCancel: Boolean = true
    private var gravity: Int = Gravity.BOTTOM

    companion object {
        const val TAG = "OPCommonDialog"
        /**
         * Every argument has a default, so callers pass only what they need. Gravity defaults to
         * CENTER here, while the field itself defaults to BOTTOM.
         */
        fun newInstance(
            title: String = "",
            message: String = "",
            positiveButtonText: String = "",
            negativeButtonText: String = "",
            onPositiveButtonClick: () -> Unit = {},
            onNegativeButtonClick: () -> Unit = {},
            onDismissListener: () -> Unit = {},
            canCancel: Boolean = true,
            gravity: Int = Gravity.CENTER
        ): OPCommonDialog {
            // apply writes straight into the new instance's private fields, which the companion
            // object can reach.
            return OPCommonDialog().apply {
                this.title = title
                this.message = message
                this.positiveButtonText = positiveButtonText
                this.negativeButtonText = negativeButtonText
                this.onPositiveButtonClick = onPositiveButtonClick
                this.onNegativeButtonClick = onNegativeButtonClick
                this.onDismissListener = onDismissListener
                this.canCancel = canCancel
                this.gravity = gravity
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run in onCreate, before onCreateDialog builds the dialog, or the style would
        // not apply. A theme of 0 leaves the theme choice to the default.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        // After a rotation or process restore the texts and callbacks newInstance gave are gone,
        // so the recreated dialog closes rather than show empty.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Returning true consumes the key. With canCancel false the back press is swallowed and
        // the dialog stays open. With canCancel true it returns false, and normal back handling
        // cancels the dialog. Other keys always pass through.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener !canCancel
            }
            return@setOnKeyListener false
        }
        // Touches outside the window cancel the dialog only when canCancel is true.
        dialog.setCanceledOnTouchOutside(canCancel)
        dialog.setOnDismissListener {
            onDismissListener.invoke()
        }
        dialog.window?.run {
            // The transparent window background lets the layout's own shape show. FLAG_DIM_BEHIND
            // with 0.4 darkens the screen behind by 40 percent.
            setBackgroundDrawableResource(R.color.transparent)
            setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setDimAmount(0.4f)
            setGravity(gravity)
            // 320dp 转换为像素
            setLayout((320 * Resources.getSystem().displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.op_common_dialog,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These local extension helpers keep text setup and button wiring in one place for the
        // four views below.
        fun TextView.initText(content: String) {
            text = content
        }

        fun TextView.initButton(content: String, onClick: () -> Unit) {
            text = content
            setOnClickListener {
                // The callback runs before dismiss, so it still runs while the fragment is
                // attached.
                onClick.invoke()
                dismiss()
            }
        }

        // On Android 10 and later with night mode on, force dark is switched off for the divider
        // so the system does not recolor it. The ?.run skips this when the layout has no
        // v_divider.
        requireView().findViewById<View>(R.id.v_divider)?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context?.let {
                    (it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                } == true) {
                isForceDarkAllowed = false
            }
        }
        // These lookups are not null-checked, so op_common_dialog must contain tv_title,
        // tv_message, tv_negative and tv_positive.
        requireView().findViewById<TextView>(R.id.tv_title).initText(title)
        requireView().findViewById<TextView>(R.id.tv_message).initText(message)
        requireView().findViewById<TextView>(R.id.tv_negative).initButton(
            negativeButtonText,
            onNegativeButtonClick
        )
        requireView().findViewById<TextView>(R.id.tv_positive).initButton(
            positiveButtonText,
            onPositiveButtonClick
        )
    }
}
