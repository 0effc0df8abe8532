/*
 * Adapts the report-type list dialog to this variant and links it to OPReportReasonDialog. The
 * window is styled before the base init runs, and each report item is given a custom row layout
 * and font with no dividers between items. When the flow moves on to entering a reason,
 * getReportReasonDialog builds the styled reason dialog from the parameters this dialog holds.
 */
package com.teldafen.mobile.heytap.report

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.ui.widget.dialog.ButtonItem
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog
import com.yy.mobile.ui.widget.dialog.ReportReasonPopupDialog

class OPReportTypeDialog : ReportPopupDialog {

    /**
     * Passes 0 as the dialog style; the cancel button font is set only after the superclass
     * constructor has run.
     */
    constructor(context: Context, isNavToReasonEdit: Boolean) : super(context, 0, isNavToReasonEdit) {
        OPFontUtil.setFont(mCancelBtn, false)
    }

    constructor(context: Context, isNavToReasonEdit: Boolean, filter: ReportPopupDialog.ButtonItemFilter) : super(context, 0, isNavToReasonEdit, filter) {
        OPFontUtil.setFont(mCancelBtn, false)
    }

    override fun init() {
        // Window styling is applied before super.init() runs. It uses the same transparent
        // background, 0.55 dim and full-width layout as OPReportReasonDialog.
        window?.apply {
            this.setBackgroundDrawableResource(R.color.transparent)
            this.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
            this.setDimAmount(0.55f)
            this.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        super.init()
    }

    override fun initItems(items: MutableList<ButtonItem>?) {
        // Each item gets the custom row layout before it is added, and a null list adds nothing.
        items?.forEach {
            it.resourceID = R.layout.op_item_report_type
            addItem(it)
        }
    }

    override fun initItem(textView: TextView?) {
        OPFontUtil.setFont(textView, false)
    }

    // No dividers between the report items.
    override fun addDivider() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.op_dialog_report_type
    }

    override fun initView() {
        super.initView()
        mRootView.apply {
            this.findViewById<View>(R.id.v_divider)?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Uses the same night-mode check as the reason dialog's close icon: on Q and
                    // above, force dark is turned off for the divider only when night mode is on.
                    val isDark = this.context?.let {
                        (it.resources.configuration.uiMode
                                and Configuration.UI_MODE_NIGHT_MASK ==
                                Configuration.UI_MODE_NIGHT_YES)
                    } ?: false
                    if (isDark) {
                        this.setForceDarkAllowed(false)
                    }
                }
            }
        }
    }

    override fun getReportReasonDialog(): ReportReasonPopupDialog {
        // Builds the follow-up reason dialog from this dialog's stored report parameters, always
        // with dialog style 0.
        return OPReportReasonDialog(
            mContext,
            0,
            type,
            style,
            chid,
            suid,
            content,
            extParUrlEncoder, extProductorParm, extendInfo, mOnReportItemClickListener, mBeforeListener, mParmRewriteStrategy
        )
    }
}
