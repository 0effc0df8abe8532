/*
 * Builds the live room's bottom "more" sheet on top of BottomExpandFunctionsComponent, replacing
 * its layout, adapter and list layout with a four-column grid of five actions: private chat,
 * report, feedback, clear screen and online customer service. An event binder, created once and
 * bound in onViewCreated, delivers bus events that open the sheet, and onDestroyView unbinds it.
 * Every action's click listener calls onHideFunctionsComponent, so the sheet closes whatever the
 * action does next, even when a login check then stops it.
 */
package com.teldafen.mobile.heytap.component

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.teldafen.mobile.heytap.report.OPReportModule
import com.teldafen.mobile.heytap.utils.OPComponentUtil
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.basicfunction.ActionConfig.ActionTag
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.ui.basicfunction.ActionInfo.ActionClickListener
import com.yy.mobile.ui.bottomexpand.BottomExpandFunctionsAdapter
import com.yy.mobile.ui.bottomexpand.BottomExpandFunctionsComponent
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore
import io.reactivex.functions.Consumer

/**
 * 文 件 名: OPBottomExpandFunctionsComponent.kt
 * 功能描述: 底部更多.
 */
open class OPBottomExpandFunctionsComponent : BottomExpandFunctionsComponent() {

    /**
     * Created only on the first onViewCreated and reused after that; it stays null until then,
     * which onDestroyView checks.
     */
    private var mOPBottomExpandFunctionsComponentSniperEventBinder: EventBinder<OPBottomExpandFunctionsComponent>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mOPBottomExpandFunctionsComponentSniperEventBinder == null) {
            mOPBottomExpandFunctionsComponentSniperEventBinder = OPBottomExpandFunctionsComponentEventBinder()
        }
        mOPBottomExpandFunctionsComponentSniperEventBinder?.bindEvent(this)

        super.onViewCreated(view, savedInstanceState)

        val dividerView = this.view!!.findViewById<View>(R.id.v_divider)
        if (dividerView != null) {
            // isForceDarkAllowed exists only from API 29 (Q), hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits; a null
                // anywhere in the chain gives null, which never equals UI_MODE_NIGHT_YES, so the
                // divider is then left alone.
                val currentNightMode = dividerView.context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)

                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    // Night mode is active, we're using dark theme
                    dividerView.isForceDarkAllowed = false
                }
            }
        }
    }

    override fun getRootViewResId(): Int {
        return R.layout.op_bottom_expand_function_component
    }

    /**
     * The adapter shares basicFunctionList and showRedDotList with the base class, so the entries
     * added in buildBasicFunctionDataList are the ones it shows.
     */
    override fun createFunctionAdapter(): BottomExpandFunctionsAdapter {
        return OPBottomExpandFunctionsAdapter(basicFunctionList, showRedDotList)
    }

    override fun createListLayoutManager(): RecyclerView.LayoutManager {
        //第一行之后的每个条目顶部留出1dp间距
        mFunctionOptionGrid?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                if (outRect != null && view != null && parent != null) {
                    // The cast holds because this method returns a GridLayoutManager for the same
                    // grid.
                    val manager = parent.layoutManager as GridLayoutManager
                    val position = manager.getPosition(view)
                    // Positions 0 to 3 are the first row of the four-column grid; every later item
                    // gets a top offset of 1dp in pixels, truncated by toInt, e.g. density 3.0
                    // gives 3px and density 1.5 gives 1px. Density comes from the system
                    // resources, not the view's context.
                    if (position >= 4) {
                        val metric = Resources.getSystem().displayMetrics
                        outRect.top = (1f * metric.density).toInt()
                    }
                }
            }
        })

        // Span count 4 must match the threshold of 4 used in the decoration above.
        return GridLayoutManager(context, 4)
    }

    override fun assignViews() {
        super.assignViews()
        val cancel = mRootView!!.findViewById<View>(R.id.tv_cancel)
        //取消按钮
        if (cancel != null) {
            // Cancel only closes the sheet; a layout without tv_cancel simply gets no listener.
            cancel.setOnClickListener { onHideFunctionsComponent() }
        }
        val tvCancel = view!!.findViewById<TextView>(R.id.tv_cancel)
        OPFontUtil.setFont(tvCancel, false)
    }

    /**
     * Called synchronously by OPBottomExpandFunctionsComponentEventBinder when the show event is
     * posted; the event's contents are ignored.
     */
    @BusEvent(sync = true)
    fun onShowBottomExpandFunctionsComponent(eventArgs: OP_OnShowBottomExpandFunctionsComponent_EventArgs) {
        onShowBottomExpandFunctionsComponent()
    }

    /**
     * 打开私信组件
     * @param uid 用户id
     */
    override fun openPrivateChatComponent(uid: Long) {
        OPComponentUtil.showPrivateChatComponent(fragmentManager, uid)
    }

    /**
     * Add order sets grid order: with four columns the fifth entry, customer service, lands alone
     * on a second row at position 4 and so gets the 1dp top offset.
     */
    override fun buildBasicFunctionDataList() {
        //私聊
        basicFunctionList.add(ActionInfo().also {
            it.actionTag = ActionTag.PRIVATECHAT.getTagName()
            it.actionIconResId = R.drawable.ic_bottom_expand_private_chat
            it.actionName = "私聊"
            it.actionClickListener = ActionClickListener {
                onHideFunctionsComponent()
                ICoreManagerBase.getCore(IPrivateChatCore::class.java).resetUnReadMessageCount()
                privateChat()
            }
        })

        //举报
        basicFunctionList.add(ActionInfo().also {
            it.actionTag = ActionTag.REPORT.getTagName()
            it.actionIconResId = R.drawable.ic_bottom_expand_report
            it.actionName = "举报"
            it.actionClickListener = ActionClickListener {
                //举报当前主播
                val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
                // The anchor uid arrives asynchronously; on success the anchor is reported through
                // OPReportModule, on failure the error is only logged, and the sheet is hidden
                // right away without waiting for either.
                channelLinkCore.getCurrentAnchorUid().subscribe(Consumer {
                    val module = OPReportModule(activity, 1)
                    module.reportAnchor(it)
                }, Consumer {
                    MLog.error("BottomExpandFunctionsComponent", "get anchor uid error : " + it.message)
                })
                onHideFunctionsComponent()
            }
        })

        //反馈
        basicFunctionList.add(ActionInfo().also {
            it.actionTag = ActionTag.FEEDBACK.getTagName()
            it.actionIconResId = R.drawable.ic_bottom_expand_feedback
            it.actionName = "反馈"
            it.actionClickListener = ActionClickListener {
                onHideFunctionsComponent()
                // The sheet is already hidden, so when the login check fails nothing is opened.
                if (!LoginUtil.checkLoginStatus(context)) {
                    return@ActionClickListener
                }
                ARouter.getInstance().build(Uri.parse("/PersonalCenter/Feed_Back"))
                        .navigation(context)
            }
        })

        //清屏
        basicFunctionList.add(ActionInfo().also {
            it.actionTag = ActionTag.HIDE_ELEMENTS.getTagName()
            it.actionIconResId = R.drawable.ic_bottom_expand_clear
            it.actionName = "清屏"
            it.actionClickListener = ActionClickListener {
                // The statistic event is sent before the sheet closes and the screen elements are
                // hidden; basicFunctionCore must be non-null here or the !! throws.
                ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic_Channel(LoginUtil.getUid(),
                        "51001", "0057")
                onHideFunctionsComponent()
                basicFunctionCore!!.hideScreenElementsView()
            }
        })

        //在线客服
        basicFunctionList.add(ActionInfo().also {
            it.actionTag = ActionTag.CUSTOMER_SERVICE.getTagName()
            it.actionIconResId = R.drawable.ic_bottom_expand_service
            it.actionName = "在线客服"
            it.actionClickListener = ActionClickListener {
                onHideFunctionsComponent()
                // Same login gate as feedback: without login, nothing opens after the sheet
                // closes.
                if (!LoginUtil.checkLoginStatus(context)) {
                    return@ActionClickListener
                }
                MobileLiveFeedback.gotoFeedbackServerCenter(activity, 2, -1)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds only when a binder was created, after the base teardown.
        if (mOPBottomExpandFunctionsComponentSniperEventBinder != null) {
            mOPBottomExpandFunctionsComponentSniperEventBinder?.unBindEvent()
        }
    }

}
