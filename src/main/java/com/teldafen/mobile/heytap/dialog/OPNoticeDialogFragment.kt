/*
 * newInstance packs the texts and the gravity into the fragment arguments, and keeps onPositive
 * and cancelability on the instance. onCreateDialog styles the window, and onViewCreated fills
 * op_common_dialog from the arguments. A non-empty okBtnText selects the one-button form;
 * otherwise both the negative and the positive texts are shown. Both buttons dismiss with state
 * loss allowed, and the positive one runs onPositive first.
 */
package com.teldafen.mobile.heytap.dialog

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.teldafen.mobile.heytap.R

/**
 * A message with one OK button (okBtnText) or with a negative and a positive button.
 */
class OPNoticeDialogFragment : DialogFragment() {

    /**
     * This is not stored in the arguments. A fragment that the system recreates therefore gets
     * this no-op default, and its positive button then only closes the dialog.
     */
    private var onPositive: () -> Unit = {}

    companion object {
        private const val KEY_MSG = "msg"
        private const val KEY_OK = "ok_btn_text"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"
        private const val KEY_GRAVITY = "gravity"

        fun newInstance(
            msg: String,
            okBtnText: String = "",
            positive: String = "",
            negative: String = "",
            onPositive: () -> Unit = {},
            cancelable: Boolean = true,
            gravity: Int = Gravity.CENTER
        ): OPNoticeDialogFragment {
            return OPNoticeDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_MSG, msg)
                    putString(KEY_OK, okBtnText)
                    putString(KEY_POSITIVE, positive)
                    putString(KEY_NEGATIVE, negative)
                    putInt(KEY_GRAVITY, gravity)
                }
                this.onPositive = onPositive
                isCancelable = cancelable
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title area is shown, and theme 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            setBackgroundDrawableResource(R.color.transparent)
            // Dims the content behind the dialog; the next line sets the dim amount to 0.4.
            setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.4f)
            // Reads the gravity from the arguments and falls back to centre when there are no
            // arguments.
            setGravity(arguments?.getInt(KEY_GRAVITY, Gravity.CENTER) ?: Gravity.CENTER)
            // The width is 320 dp converted with the system density, for example 960 px at density
            // 3. The height wraps the content.
            setLayout((320 * Resources.getSystem().displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.op_common_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty bundle, so every text reads as empty rather than failing when the
        // arguments are missing.
        val args = arguments ?: Bundle()
        val okBtnText = args.getString(KEY_OK, "")
        // The shared layout's title view is always hidden, so this dialog shows only the message
        // and the buttons.
        view.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_message).text = args.getString(KEY_MSG, "")
        val negative = view.findViewById<TextView>(R.id.tv_negative)
        val positive = view.findViewById<TextView>(R.id.tv_positive)
        // Any non-empty okBtnText wins, even when positive or negative texts were also given.
        if (okBtnText.isNotEmpty()) {
            // One-button form: the OK button only closes the dialog.
            negative.visibility = View.GONE
            positive.text = okBtnText
        } else {
            negative.text = args.getString(KEY_NEGATIVE, "")
            positive.text = args.getString(KEY_POSITIVE, "")
        }
        // Dismissing with state loss allowed means a tap after the state has been saved still
        // closes the dialog instead of throwing.
        negative.setOnClickListener { dismissAllowingStateLoss() }
        // This listener is set in both forms, so the OK button also runs onPositive before
        // dismissing.
        positive.setOnClickListener {
            onPositive.invoke()
            dismissAllowingStateLoss()
        }
    }
}
