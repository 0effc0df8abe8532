/*
 * Shows a private chat conversation as a dimmed, transparent dialog fragment built on
 * AbstractPrivateChatComponent, supplying its layout, adapter and display-name rules.
 * onViewCreated wires the input box, send button, chat list scrolling and an event-bus
 * subscription, whose handle is kept in disposableList until onDestroyView. The soft keyboard and
 * the emoticon panel are switched through setKeyboardVisibility and setEmotionsViewVisibility,
 * which each keep a flag so that a repeated show or hide call does nothing. The emoticon panel
 * also resizes the dialog window through setWindowSize. getStageName picks the name shown for a
 * uid from cached user data, cached profile data or a caller-given nickname.
 */
package com.teldafen.mobile.heytap.privatechat

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.memoryrecycle.views.YYEditText
import com.yy.mobile.memoryrecycle.views.YYView
import com.yy.mobile.richtext.RichTextManager
import com.yy.mobile.sdkwrapper.yylive.event.PrivateChatResEventArgs
import com.yy.mobile.ui.privatechat.AbstractPrivateChatComponent
import com.yy.mobile.ui.privatechat.PrivateChatAdapter
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.LiveRxBus
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.statistic.OPHiidoReport
import com.yymobile.core.user.IUserCore

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class OPPrivateChatComponent : AbstractPrivateChatComponent() {

    private var isResume = false
    /**
     * Set only by setKeyboardVisibility, so it records the last IME request made here, not the
     * IME's actual state.
     */
    private var isKeyboardShow = false
    /**
     * Records whether setEmotionsViewVisibility last showed the emoticon panel; the emoticon
     * button reads it to decide whether to show or hide.
     */
    private var isEmotionViewShow = false
    private lateinit var ivSend: ImageView

    /**
     * Holds the event-bus subscription made in onViewCreated; it is cleared in onDestroyView so
     * the consumer stops firing once the view is gone.
     */
    private val disposableList = CompositeDisposable()


    override fun getLayoutResId(): Int {
        return R.layout.op_private_chat_component
    }

    override fun createAdapter(): PrivateChatAdapter {
        return OPPrivateChatAdapter(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent background with a 0.55 dim keeps the layout's own shape visible over a
        // darkened screen; ADJUST_PAN moves the window up with the keyboard instead of resizing
        // it.
        dialog.window?.apply {
            setWindowAnimations(R.style.DialogAnimation)
            setBackgroundDrawableResource(R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.55f)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        return dialog
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ivSend has to be assigned here first, because the dark-mode block and the text watcher
        // below both use it.
        ivSend = view.findViewById(R.id.iv_send)
        // From Android Q on, force dark can recolor views automatically; in night mode these four
        // views opt out, so they keep the colors from their resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val ivClose = requireView().findViewById<ImageView>(R.id.iv_close)
            ivClose?.apply {
                if (isInDarkMode(context)) {
                    isForceDarkAllowed = false
                }
            }
            val divider1 = requireView().findViewById<YYView>(R.id.divider1)
            divider1?.apply {
                if (isInDarkMode(context)) {
                    isForceDarkAllowed = false
                }
            }
            val etInput = requireView().findViewById<YYEditText>(R.id.et_input)
            etInput?.apply {
                if (isInDarkMode(context)) {
                    isForceDarkAllowed = false
                }
            }
            ivSend.apply {
                if (isInDarkMode(context)) {
                    isForceDarkAllowed = false
                }
            }
        }
        // 默认显示表情按钮
        btnEmoticon.visibility = View.VISIBLE
        btnKeyboard.visibility =  View.GONE
        // Returning false leaves the touch to default handling, so the click listener below still
        // fires.
        etInput.setOnTouchListener { v, event ->
            return@setOnTouchListener false
        }
        // Tapping the input shows the IME and closes the emoticon panel; both helpers do nothing
        // when already in that state.
        etInput.setOnClickListener {
            showKeyBoardView()
            hideEmotionsView()
        }
        OPFontUtil.setFont(etInput, false)
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Skips view updates when the host activity is no longer valid.
                if (!checkActivityValid()) return
                // The send icon switches between its off and on images depending on whether any
                // text is present.
                if (s == null || s.isEmpty()) {
                    ivSend.setImageResource(R.drawable.ic_send_chat_off)
                } else {
                    ivSend.setImageResource(R.drawable.ic_send_chat_on)
                    RichTextManager.getInstance().getSpannableString(activity, s, features)
                    val msg: String = etInput.getText().toString()
                    // Length is counted after trimming. For example, 503 non-space characters give
                    // msgLen 503 and a toast reporting 3 characters over the 500 limit; the text
                    // is not cut, only reported.
                    val msgLen = msg.trim().length
                    if (msgLen > 500) {
                        val show = String.format("超出限制%s个字符",msgLen-500)
                        makeText(show)
                    }
                }
            }
        })
        ivSend.setOnClickListener {
            sendMessage()
        }
        // Touching the list hides both the keyboard and the emoticon panel; returning false keeps
        // scrolling and item taps working.
        lvChat.setOnTouchListener { v, event ->
            hideSoftKeyboard()
            return@setOnTouchListener false
        }
        lvChat.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // This runs only when the scroll state changes. The top divider is hidden only
                // when the first item is at position 0 and its visible rect top is exactly 6; in
                // every other case it is made visible. Visibility is written only when it differs
                // from the current value.
                view?.apply {
                    if (firstVisiblePosition == 0) {
                        val rect = Rect()
                        getChildAt(firstVisiblePosition)?.let {
                            view.getChildVisibleRect(it, rect, null)
                            if (rect.top == 6) {
                                requireView().findViewById<View>(R.id.v_divider_top).apply {
                                    if (visibility != View.GONE) visibility = View.GONE
                                }
                            } else {
                                requireView().findViewById<View>(R.id.v_divider_top).apply {
                                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                                }
                            }
                        }
                    } else {
                        requireView().findViewById<View>(R.id.v_divider_top).apply {
                            if (visibility != View.VISIBLE) visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onScroll(
                view: AbsListView?, firstVisibleItem: Int,
                visibleItemCount: Int, totalItemCount: Int
            ) {
            }
        })
        OPFontUtil.setFont(requireView().findViewById<TextView>(R.id.tv_private_chat_record), true)
        // Toggles the panel by the flag, not by the view's own visibility.
        btnEmoticon.setOnClickListener {
            if (isEmotionViewShow) {
                hideEmotionsView()
            } else {
                showEmoticonsView()
            }
        }

        //feature: 取消表情功能
        btnEmoticon.visibility = View.GONE
        btnEmoticon = null

        // A response with reasonCode 0 reports a successful send to toUid; other codes are only
        // logged, and stream errors just print the stack trace.
        disposableList.add(LiveRxBus.getInstance().register(PrivateChatResEventArgs::class.java)
            .subscribe(
                Consumer<PrivateChatResEventArgs> {
                    MLog.info(TAG, "PrivateChatResEventArgs: reasonCode = " + it.reasonCode)
                    if (it.reasonCode == 0) {
                        OPHiidoReport.reportSendPrivateChatSuccess(toUid)
                    }
                },
                Consumer<Throwable> {
                    it.printStackTrace()
                }
            ))

    }

    // True when the context's configuration is in night (dark) UI mode
    private fun isInDarkMode(context: Context?): Boolean {
        if (context == null) return false
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onResume() {
        // Each resume resets the window to full width and to the height ScreenUtil's
        // percentHeight(0.477f) returns, replacing any size the emoticon panel set.
        super.onResume()
        isResume = true
        setWindowSize(
            height = ScreenUtil.getInstance().percentHeight(0.477f)
        )
    }

    override fun showKeyBoardView() {
        setEmotionsViewVisibility(false)
        setKeyboardVisibility(true)
    }

    fun hideSoftKeyboard() {
        setEmotionsViewVisibility(false)
        setKeyboardVisibility(false)
    }

    protected fun showEmoticonsView() {
        setEmotionsViewVisibility(true)
        setKeyboardVisibility(false)

    }

    private fun hideEmotionsView() {
        setEmotionsViewVisibility(false)
    }

    /**
     * Guarded by isKeyboardShow, so showIME or hideIME runs only when the state changes. Showing
     * first makes the input focusable and focused, so the IME has a target.
     */
    private fun setKeyboardVisibility(visibility: Boolean) {
        if (visibility) {
            if (!isKeyboardShow) {
                etInput.isFocusableInTouchMode = true
                etInput.requestFocus()
                ImeUtil.showIME(activity, etInput)
                isKeyboardShow = true
            }
        } else {
            if (isKeyboardShow) {
                ImeUtil.hideIME(activity, etInput)
                isKeyboardShow = false
            }
        }
    }

    /**
     * Works only when the base class provides an emoticonsView; when it is null nothing changes,
     * including the flag. Showing enlarges the window to 492 dp high, for example 1476 px at
     * density 3. Hiding returns to the setWindowSize defaults of 300 dp, not to the onResume
     * height.
     */
    private fun setEmotionsViewVisibility(visibility: Boolean) {
        val emotionsView = emoticonsView
        if (visibility) {
            if (!isEmotionViewShow && emotionsView != null) {
                if (emotionsView.visibility != View.VISIBLE) {
                    val instance = ScreenUtil.getInstance()
                    setWindowSize(
                        width = ViewGroup.LayoutParams.MATCH_PARENT,
                        height = (492 * instance.density).toInt()
                    )
                    emotionsView.visibility = View.VISIBLE
                    isEmotionViewShow = true
                }
            }
        } else {
            if (isEmotionViewShow && emotionsView != null) {
                if (emotionsView.visibility == View.VISIBLE) {
                    setWindowSize()
                    emotionsView.visibility = View.GONE
                    isEmotionViewShow = false
                }
            }
        }
    }

    /**
     * The defaults give full width and 300 dp, for example 900 px at density 3.0. Nothing happens
     * if the dialog has no window.
     */
    private fun setWindowSize(
        width: Int = WindowManager.LayoutParams.MATCH_PARENT,
        height: Int = (300 * ScreenUtil.getInstance().density).toInt()
    ) {
        val window = dialog.window
        window?.setLayout(width, height)
    }

    override fun onCancel(dialog: DialogInterface?) {
        // Focus is cleared before the base cancel handling runs.
        etInput.clearFocus()
        super.onCancel(dialog)
    }

    /**
     * Name precedence is: cached user reserve1, then the cached profile nick, then the given
     * nickName, then the default name string. For example, an empty reserve1 with profile nick
     * "Ann" gives "Ann". When both cached values are empty a profile request is sent, so a later
     * call can find the nick in the cache; this call still returns a fallback.
     */
    override fun getStageName(uid: Long, nickName: String?): String {
        val userCore = ICoreManagerBase.getCore(IUserCore::class.java)
        var stageName = userCore?.getCacheUserInfoByUid(uid)?.reserve1 ?: ""
        val opProfileCore = ICoreManagerBase.getCore(IProfileCore::class.java)
        val opUserInfo = opProfileCore?.getCachedProfileInfo(uid) as? OPEntUserInfo
        val oppoNick = opUserInfo?.nick ?: ""
        if (stageName.isEmpty() && oppoNick.isEmpty()) {
            opProfileCore?.requestProfile(uid)
        }
        MLog.info(TAG, "uid = $uid, stageName = $stageName, oppoNick = $oppoNick, nickName = $nickName")
        return when {
            stageName.isNotEmpty() -> stageName
            oppoNick.isNotEmpty() -> oppoNick
            nickName.isNullOrEmpty() -> getString(R.string.op_default_user_name)
            else -> nickName
        }
    }

    override fun onDestroyView() {
        // clear disposes the subscription but leaves the composite usable, so a recreated view can
        // add a new one.
        disposableList.clear()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "OPPrivateChatComponent"
    }
}
