/*
 * Adapts the base report-reason dialog to this variant's look, passing every constructor argument
 * to ReportReasonPopupDialog unchanged. Once the superclass constructor finishes, the init block
 * styles the window and sets the fonts. getLayoutResId supplies the layout, and initCustomView
 * makes the close icon dismiss the dialog. The TextWatcher from getInputTextChangeListener
 * restyles the inherited mBtnReport as the reason text changes, so the button looks active only
 * when there is input.
 */
package com.teldafen.mobile.heytap.report

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog
import com.yy.mobile.ui.widget.dialog.ReportReasonPopupDialog

class OPReportReasonDialog(
    context: Context,
    dialogStyle: Int,
    type: Int,
    style: Int,
    chid: Long,
    suid: Long,
    content: String?,
    extParUrlEncoder: String?,
    extProductParam: String?,
    extendInfo: Map<String, String>?,
    onReportItemClickListener: ReportPopupDialog.OnReportItemClickListener?,
    beforeReportListener: ReportPopupDialog.BeforeReportListener?,
    rewriteStrategy: ReportPopupDialog.ParmRewriteStrategy?
) : ReportReasonPopupDialog(
    context, dialogStyle,
    type, style, chid, suid, content, extParUrlEncoder, extProductParam, extendInfo,
    onReportItemClickListener, beforeReportListener, rewriteStrategy
) {
    /**
     * Runs after the superclass constructor, so the window and the views looked up here are the
     * ones the base dialog has already set up. The window gets a transparent background, a 0.55
     * dim behind it, and full width with height fitted to its content.
     */
    init {
        window?.apply {
            this.setBackgroundDrawableResource(R.color.transparent)
            this.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
            this.setDimAmount(0.55f)
            this.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Only the report button is passed true; the title and the input field are passed false.
        OPFontUtil.setFont(findViewById<TextView>(R.id.tv_report_reason), false)
        OPFontUtil.setFont(findViewById<EditText>(R.id.et_report_reason), false)
        OPFontUtil.setFont(findViewById<Button>(R.id.btn_report), true)
    }


    override fun getLayoutResId(): Int {
        return R.layout.op_dialog_report_reason
    }

    override fun initCustomView(rootView: View?) {
        rootView?.apply {
            findViewById<ImageView>(R.id.iv_close)?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Night mode is read from the uiMode bits of the icon's own context, and a
                    // null context counts as not dark. Force dark exists only from Android Q, and
                    // it is turned off for the icon only in night mode, so the system does not
                    // recolor it.
                    val isDark = this.context?.let {
                        (it.resources.configuration.uiMode
                                and Configuration.UI_MODE_NIGHT_MASK ==
                                Configuration.UI_MODE_NIGHT_YES)
                    } ?: false
                    if (isDark) {
                        this.setForceDarkAllowed(false)
                    }
                }
                setOnClickListener {
                    this@OPReportReasonDialog.dismiss()
                }
            }
        }
    }

    override fun getInputTextChangeListener() =
        object : TextWatcher {

            // Switches the report button between its off and on look. Empty input, such as after
            // deleting the last character, gives the off color and background; any text gives the
            // on pair. A null Editable leaves the button as it is.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isEmpty()) {
                        mBtnReport.setTextColor(Color.parseColor("#bbc0cb"))
                        mBtnReport.setBackgroundResource(R.drawable.op_shape_report_reason_send_off_bg)
                    } else {
                        mBtnReport.setTextColor(Color.parseColor("#ffffff"))
                        mBtnReport.setBackgroundResource(R.drawable.op_shape_report_reason_send_on_bg)
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
}
