/*
 * Fragment that shows the channel's online audience as a horizontal list and keeps it current.
 * Once its view is created, it binds its bus events, subscribes to pushed audience lists and sends
 * one list request. A pushed list always replaces the adapter's contents, while a request result
 * is used only until the first push arrives, which hasReceivedBroadcast tracks. Joining a channel
 * or a successful paid gift requests the list again, leaving the channel or sliding clears it, and
 * destroying the view disposes both subscriptions and unbinds the events.
 */
package com.teldafen.mobile.heytap.onlineaudience

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.duowan.mobile.entlive.events.IMicAudienceClient_addAudienceListView_EventArgs
import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs
import com.teldafen.mobile.heytap.R
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.ui.audience.OnlineAudienceComponent
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore
import com.yy.mobile.ui.leavechannel.LeaveChannelHelper
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.Disposable

/**
 * 在线观众列表部件
 */
open class OPOnlineAudienceComponent : OnlineAudienceComponent() {

    /**
     * Filled from the arguments under the same key; false hides the audience mic view in
     * onViewCreated.
     */
    @Autowired(name = "showAudienceMic", desc = "true 展示麦序列表icon")
    var showAudienceMic: Boolean = true

    private var isChatInputSwitch: Boolean = false
    /**
     * Set when a pushed list arrives; while it is true, request results no longer overwrite the
     * list. Only onLeaveCurrentChannel resets it.
     */
    private var hasReceivedBroadcast: Boolean = false

    /**
     * 观众列表模块
     */
    private val module = OPOnlineAudienceModule()
    /**
     * 在线观众列表适配器
     */
    protected val mAdapter: OPOnlineAudienceListAdapter = createAdapter()
    /**
     * 观众列表请求Disposable
     */
    private var requestDisposable: Disposable? = null
    /**
     * 观众列表通知Disposable
     */
    private var notifyDisposable: Disposable? = null

    /**
     * Created on the first onViewCreated and reused if the view is created again; unbound in
     * onDestroyView.
     */
    private var mOPOnlineAudienceComponentSniperEventBinder: EventBinder<OPOnlineAudienceComponent>? = null

    companion object {
        const val TAG = "OPOnlineAudienceComponent"
        @JvmStatic
        fun newInstance(): OPOnlineAudienceComponent {
            val component = OPOnlineAudienceComponent()
            // The empty bundle keeps the arguments lookup from throwing, and showAudienceMic then
            // keeps its default of true.
            component.arguments = Bundle()
            return component
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mOPOnlineAudienceComponentSniperEventBinder == null) {
            mOPOnlineAudienceComponentSniperEventBinder = `OPOnlineAudienceComponent$$EventBinder`()
        }
        mOPOnlineAudienceComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        val audienceMicRootView = view.findViewById<View>(R.id.audience_mic)
        if (showAudienceMic) {
            audienceMicRootView?.visibility = View.VISIBLE
        } else {
            audienceMicRootView?.visibility = View.GONE
        }
        // The view was just created, so getView() here returns the same view as the parameter.
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.rv_audience_list)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        mAdapter.setFragmentManager(fragmentManager)
        recyclerView.adapter = mAdapter
        // A pushed list always replaces the adapter contents and sets the flag, so any request
        // result that arrives later is ignored.
        notifyDisposable = module.registerAudienceListNotify().subscribe({ list ->
            MLog.info(TAG, "registerAudienceListNotify: list = $list")
            hasReceivedBroadcast = true
            mAdapter.setAudienceList(list.toMutableList())
        }, { error ->
            MLog.error(TAG, "registerAudienceListNotify: error = ${error.message}")
        })
        // The request is sent after the push subscription exists; if a push arrives before the
        // request returns, the request's result is discarded.
        requestOnlineAudienceList()
    }

    override fun showProgramInfoComponent() {
    }

    protected override fun createLeaveChannelHelper(): LeaveChannelHelper {
        return OPLeaveChannelHelper()
    }

    override fun getRootViewLayoutResId(): Int {
        return R.layout.op_fragment_live_online_audience
    }

    override fun getExitOnClickListener(): View.OnClickListener {
        return View.OnClickListener { ICoreManagerBase.getCore(IMicAudienceCore::class.java).preLeaveChannel() };
    }

    /**
     * The empty body makes this event have no effect in this component.
     */
    override fun addAudienceListView(busEventArgs: IMicAudienceClient_addAudienceListView_EventArgs?) {

    }

    override fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        super.onChatInputSwitch(busEventArgs)
        isChatInputSwitch = busEventArgs.chatInputSwitch
    }

    /**
     * 请求观众列表
     */
    private fun requestOnlineAudienceList() {
        // Any request still pending is disposed first, so only the latest request can update the
        // adapter.
        requestDisposable?.dispose()
        requestDisposable = module.requestAudienceList().subscribe({ list ->
            MLog.info(TAG, "requestAudienceList: list = $list")
            // Example: a request is sent, a push with 5 viewers arrives, then the request returns
            // 3 viewers; the 3 are dropped and the list keeps the 5.
            if (!hasReceivedBroadcast) {
                mAdapter.setAudienceList(list.toMutableList())
            }
        }, { error ->
            MLog.error(TAG, "requestAudienceList: error = ${error.message}")
        })
    }

    /**
     * 创建adapter
     */
    protected open fun createAdapter(): OPOnlineAudienceListAdapter {
        return OPOnlineAudienceListAdapter()
    }

    /**
     * 加入频道成功，需要打开观众列表并刷新列表
     */
    @BusEvent(sync = true)
    fun onUpdateCurrentChannelInfo(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.info(TAG, "Join channel success, request online audience list.")
        requestOnlineAudienceList()
        // Assumes the view exists; events are bound in onViewCreated and unbound in onDestroyView.
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.rv_audience_list)
        // 每次进频道默认打开观众列表
        if (recyclerView.visibility != View.VISIBLE) {
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * 离开频道，需要清空在线观众列表
     */
    @BusEvent
    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        // Profile syncing stops and the push flag is reset, so in the next channel a request
        // result can fill the list again until a push arrives.
        mAdapter.disposeProfileSyner()
        hasReceivedBroadcast = false
        mAdapter.clearAudienceList()
    }

    /**
     * 支付成功事件
     */
    @BusEvent
    fun onSendPaidGift(eventArgs: IGiftClient_onSendPaidGift_EventArgs) {
        // Only result code 0 counts as success; any other code leaves the list as it is.
        if (eventArgs.mResultCode == 0) {
            MLog.info(TAG, "Send paid gift success, refresh online audience list.")
            requestOnlineAudienceList()
        }
    }

    /**
     * 当滑动的时候，把观众列表隐藏
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @BusEvent(sync = true)
    open fun onSlipStart(eventArgs: ISlipChannel_onSlipStart_EventArgs?) {
        MLog.info(TAG, "onSlipStart")
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.rv_audience_list)
        // INVISIBLE keeps the list's space in the layout; onUpdateCurrentChannelInfo makes the
        // list visible again on the next join.
        if (recyclerView.visibility != View.INVISIBLE) {
            recyclerView.visibility = View.INVISIBLE
        }
        // hasReceivedBroadcast is not reset here, so if a push came in earlier, only new pushes
        // refill the list until the channel is left.
        mAdapter.clearAudienceList()
    }

    override fun onDestroyView() {
        MLog.info(TAG, "onDestroyView")
        // Both subscriptions are disposed before the adapter is torn down, so no late list reaches
        // it.
        notifyDisposable?.dispose()
        requestDisposable?.dispose()
        mAdapter.onDestroy()
        super.onDestroyView()
        mOPOnlineAudienceComponentSniperEventBinder?.unBindEvent()
    }

    override fun onDestroy() {
        // Clears the exit click listener and the pending tip-hiding callback, then hides and
        // releases the tips popup before the base class's teardown.
        mExitViewPortrait?.setOnClickListener(null)
        handler.removeCallbacks(hideTipsPopWindowRunnable)
        hideTipsPopWindow()
        tipsPopupWindow = null
        super.onDestroy()
    }
}
