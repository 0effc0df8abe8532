/*
 * Shows a one-button notice dialog with a title and a message, centered at 320dp wide over a 40
 * percent dim. instance puts the texts in the fragment arguments and onCreate reads them back, so
 * they survive recreation. onCreateView and onDestroyView keep the shared IsOPDialogCommondShow
 * flag in step with whether a view exists. The OK button closes the dialog.
 */
package com.teldafen.mobile.heytap.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.DensityUtil

class OPDialogCommond : BasePopupComponent() {
    private lateinit var rootView: View

    private var title = ""
    private var message = ""

    companion object {
        const val TAG = "OPDialogCommond"
        /**
         * Shared by every instance, it is true from view inflation until view destruction. If two
         * notices are open, the first one destroyed clears it.
         */
        var IsOPDialogCommondShow = false

        @JvmStatic
        fun instance(title: String, message: String): OPDialogCommond {
            val args = Bundle()
            val fragment = OPDialogCommond()
            args.putString("title", title)
            args.putString("message", message)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen theme is applied first. onCreateDialog then overrides the window with a
        // transparent background, 320dp width and wrap-content height.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        arguments?.run {
            // Because run is inline, this return leaves onCreate itself. Empty arguments keep both
            // texts at their empty defaults.
            if (isEmpty) return
            // A missing key falls back to the empty default instead of null.
            title = getString("title", "")
            message = getString("message", "")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val commondDialog = super.onCreateDialog(savedInstanceState)
        commondDialog.setCanceledOnTouchOutside(true)
        // requestWindowFeature must run before content is set on the dialog, which is why it is
        // called here in onCreateDialog.
        commondDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commondDialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        commondDialog.window!!.setGravity(Gravity.CENTER)
        val basicConfig = BasicConfig.getInstance()
        // DensityUtil converts 320dp using the app context, for example to about 640 px at density
        // 2.
        commondDialog.window!!.setLayout(DensityUtil.dip2px(basicConfig.appContext, 320.0F), WindowManager.LayoutParams.WRAP_CONTENT)
        // The dim amount is set on the attributes object, which must be assigned back for the
        // change to take effect.
        val lp = commondDialog.window!!.attributes
        lp.dimAmount = 0.4f
        commondDialog.window!!.attributes = lp
        commondDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return commondDialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.op_common_notice_dialog, container, false)
        // The flag is set on inflation rather than in onViewCreated, so it is already true before
        // the texts are filled.
        IsOPDialogCommondShow = true
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_message).text = message
        requireView().findViewById<TextView>(R.id.tv_title).text = title

        // 设置字体
        OPFontUtil.setFont(requireView().findViewById<TextView>(R.id.tv_title), true)//标题
        OPFontUtil.setFont(requireView().findViewById<TextView>(R.id.tv_message), true)

        requireView().findViewById<TextView>(R.id.ok_btn).setOnClickListener {
            // Dismissing with state loss allowed avoids an exception when the tap arrives after
            // the host has saved its state.
            dismissAllowingStateLoss()
        }

        OPFontUtil.setFont(requireView().findViewById<TextView>(R.id.ok_btn), true)//确认按钮
    }

    override fun onDestroyView() {
        super.onDestroyView()
        IsOPDialogCommondShow = false
    }
}
