/*
 * Builds its view in code: a full-size ListView with an unread counter pinned at bottom-start.
 * After the view is created, channel messages from RxBus and the flavour's notices are fed to the
 * live model on the main thread, and each model update replaces the adapter data. The scroll
 * listener keeps atBottom current, which decides whether an update scrolls to the end or raises
 * the unread count.
 */
package com.teldafen.mobile.heytap.publicchat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import com.teldafen.mobile.heytap.publicchat.privilege.OPPublicChatLiveModel
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.publicchat.model.SpdtChatNotice
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The public chat list of the chat-input component: channel messages go through
 * OPPublicChatLiveModel (parsing, rule notices) into OPChatComponentAdapter. While the list is
 * scrolled up, new lines are counted in the unread view instead of scrolling.
 */
class OPChatPluginComponent : Component<MvpPresenter<MvpView>, MvpView>(), OPChatPluginUi {

    companion object {
        private const val TAG = "OPChatPluginComponent"
        /** The public-chat history (the host parser's public-chat mode). */
        private const val HISTORY_TYPE_PUBLIC = 1
    }

    private var listView: ListView? = null
    private var unReadView: TextView? = null
    private var adapter: OPChatComponentAdapter? = null
    private var liveModel: OPPublicChatLiveModel? = null
    private var unReadNum = 0
    /**
     * Starts true so the first updates scroll to the end.
     */
    private var atBottom = true
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val root = FrameLayout(context)
        listView = ListView(context).apply {
            divider = null
            // Automatic transcript scrolling is off; the model listener decides between scrolling
            // and counting.
            transcriptMode = AbsListView.TRANSCRIPT_MODE_DISABLED
        }
        root.addView(listView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        unReadView = TextView(context).apply {
            visibility = View.GONE
            // Tapping the counter jumps to the newest line and resets the count.
            setOnClickListener {
                scrollToBottom()
                hideUnReadMessageView()
            }
        }
        root.addView(unReadView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatAdapter = OPChatComponentAdapter(view.context)
        adapter = chatAdapter
        listView?.adapter = chatAdapter
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(v: AbsListView?, scrollState: Int) = Unit

            override fun onScroll(v: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // An empty list counts as at the bottom (0 + 0 >= 0). Example: first visible 10
                // with 5 visible out of 15 is at the bottom; out of 16 it is not.
                atBottom = firstVisibleItem + visibleItemCount >= totalItemCount
                if (atBottom) {
                    hideUnReadMessageView()
                }
            }
        })

        val model = OPPublicChatLiveModel(HISTORY_TYPE_PUBLIC) {}
        model.init(view.context)
        model.setListener { messages ->
            chatAdapter.setData(ArrayList(messages))
            if (atBottom) {
                scrollToBottom()
            } else {
                // Adds one per model update while scrolled up, however many messages that update
                // brought.
                showUnReadMessageView(unReadNum + 1)
            }
        }
        liveModel = model

        // Messages are handed to the model on the main thread; errors are only logged.
        disposables.add(RxBus.getDefault().register(IChannelLinkClient_onAppendChannelMsg_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ liveModel?.onNewMessage(it.message) }, { MLog.error(TAG, "append msg error = $it") }))

        // The flavour's service notices open the list as rule notices.
        val chatNotice: SpdtChatNotice? = Spdt.of(SpdtChatNotice::class.java)
        // With no SpdtChatNotice implementation or no notice stream, no rule notices are added.
        chatNotice?.chatNotice?.let { notices ->
            disposables.add(notices.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list -> list.forEach { liveModel?.addRuleNotice(it) } },
                            { MLog.error(TAG, "chat notice error = $it") }))
        }
    }

    override fun showUnReadMessageView(unReadNum: Int) {
        this.unReadNum = unReadNum
        unReadView?.text = unReadNum.toString()
        unReadView?.visibility = View.VISIBLE
    }

    override fun hideUnReadMessageView() {
        unReadNum = 0
        unReadView?.visibility = View.GONE
    }

    private fun scrollToBottom() {
        val count = adapter?.count ?: 0
        // Skips an empty adapter so no index below 0 is selected.
        if (count > 0) {
            listView?.setSelection(count - 1)
        }
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the composite usable if the view is created again.
        // Removing the listener stops model updates from reaching the old adapter.
        disposables.clear()
        liveModel?.setListener(null)
        super.onDestroyView()
    }
}
