/*
 * Adds a colored barrage (bullet comment) mode to the base chat input fragment, next to its plain
 * chat mode. onCreateView wires a switch that toggles between the two modes and a send button that
 * routes to either the base send or sendBarrage. onViewCreated subscribes to user privilege info.
 * Each emission goes to handleBulletSwitchVisibility, which shows the switch only when the user is
 * logged in, allowed colored barrage, and remote config has it open. Otherwise it leaves barrage
 * mode and hides the switch. Subscriptions are gathered in mCompositeDisposable and released in
 * onDestroy.
 */
package com.teldafen.mobile.heytap.publicchat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs
import com.example.configcenter.Publess
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.barrage.config.DanmuSwitchData
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo
import com.teldafen.mobile.heytap.privilege.view.ColorfulBarrageLayout
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.ui.chatemotion.ChatEmotionComponent
import com.yy.mobile.ui.chatemotion.EmotionChatEditText
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.OPHiidoReport
import com.teldafen.mobile.heytap.api.YY2OPVerifiedAction
import com.yy.mobile.replugin.ApiBridge
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OPChatEmotionComponent : ChatEmotionComponent() {

    /**
     * Created on the first entry into barrage mode and reused afterwards. It is attached while
     * barrage mode is active and removed when plain chat is restored.
     */
    private var mLimitTextWatcher: LimitTextWatcher? = null
    private var ivBulletSwitch: ImageView? = null
    private var colorfulBarrageLayout: ColorfulBarrageLayout? = null

    /**
     * Holds the privilege subscription and every barrage send request, so onDestroy ends pending
     * send callbacks together with the privilege stream.
     */
    private var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()

    /**
     * True in plain chat and false in barrage mode. The switch handler flips it only after
     * updating the views, so inside that handler it still names the mode being left.
     */
    private var isNormalChat = true

    /**
     * Defaults to true and may be overwritten from fragment arguments by the ARouter syringe. It
     * only takes effect if set before onCreateView runs.
     */
    @Autowired(name = "showBtnEmotion", desc = "true 展示yy表情按钮")
    var showBtnEmotion = true

    @Autowired(name = "showHotWords", desc = "true 展示yy热词")
    var showHotWords = true

    /**
     * Replaced on every qualifying privilege emission. The previous pull is disposed first, so
     * only the latest config request can change the views.
     */
    private var mPublessDisposable: Disposable? = null
    /**
     * Kept apart from the composite so that a recreated view can dispose only the old privilege
     * stream.
     */
    private var mPrivilegeDisposable: Disposable? = null

    override fun onCreateChatPluginComponent(): OPChatPluginComponent {
        return OPChatPluginComponent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.op_fragment_chat_emotion_component
    }

    /**
     * Visibility flags are applied after super has inflated and bound the base views, because the
     * fields hidden here are filled by that call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (!showHotWords) {
            hotWordsSummaryContainer?.visibility = View.GONE
            rlHotWordsSummaryContainerRoot?.visibility = View.GONE
        }
        if (!showBtnEmotion) {
            btnEmotion?.visibility = View.GONE
            btnEmotion = null
        }
        colorfulBarrageLayout = rootView?.findViewById(R.id.colorfulBarrageLayout)
        ivBulletSwitch = rootView?.findViewById(R.id.iv_bullet_switch)
        val ivSend = rootView?.findViewById<ImageView>(R.id.iv_send)
        // Replaces any touch listener already set on the input with one that consumes nothing, so
        // the edit text handles touches itself.
        editInputContent.setOnTouchListener { _, _ -> false }
        // The send icon follows the edit text's own report of whether its content can be sent.
        editInputContent.setOnSendEnableListener(object : EmotionChatEditText.OnSendEnableListener {
            override fun onSendEnable(enable: Boolean) {
                ivSend?.setImageResource(if (enable) R.drawable.ic_send_chat_on else R.drawable.ic_send_chat_off)
            }
        })

        ivBulletSwitch?.setOnClickListener {
            // Clearing on every toggle keeps text typed in one mode from being carried into the
            // other.
            editInputContent.setText("")
            if (isNormalChat) {
                colorfulBarrageLayout?.visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.iv_bullet_switch).setImageResource(R.drawable.ic_bullet_screen_on)
                editInputContent.setHint(R.string.op_chat_input_bullet_hint)

                if (mLimitTextWatcher == null) {
                    mLimitTextWatcher = LimitTextWatcher(editInputContent, BARRAGE_MAX_WORD)
                }
                // The same watcher instance is added here and removed in the else branch, which
                // keeps at most one limit listener per barrage session.
                editInputContent.addTextChangedListener(mLimitTextWatcher)
            } else {
                colorfulBarrageLayout?.visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.iv_bullet_switch).setImageResource(R.drawable.ic_bullet_screen_off)
                editInputContent.setHint(R.string.op_chat_input_normal_hint)

                if (mLimitTextWatcher != null) {
                    editInputContent.removeTextChangedListener(mLimitTextWatcher)
                }
            }
            // Toggled last, so the mode checked above is the one being left.
            isNormalChat = !isNormalChat
        }

        ivSend?.setOnClickListener {
            // Both reports fire on every tap, before the mode is checked and even when the send is
            // then refused.
            OPHiidoReport.reportClickSendDanmu()
            OPDataReport.reportOnSendPublicChat()
            if (isNormalChat) {
                onSendButtonClick()
            } else {
                // A non-empty error from the chat core blocks the barrage and is shown as a toast.
                // An empty result lets sendBarrage run.
                val errorTips = ICoreManagerBase.getCore(IChatEmotionCore::class.java).getErrorResultForInvalidChat()
                if (StringUtils.isEmpty(errorTips)) {
                    sendBarrage()
                } else {
                    ToastCompat.makeText(BasicConfig.getInstance().appContext, errorTips, Toast.LENGTH_SHORT).show()
                }
            }
        }

        return rootView
    }

    override fun onCurrentChatSendMessageFeedbackTips(busEventArgs: IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs) {
        // Reason 10 is handled here and does not reach super. With a fragment manager and context
        // present, it shows an OK/cancel dialog whose OK opens the verified-action screen through
        // ApiBridge; nothing opens if that API is absent. When the fragment is detached, it shows
        // only a toast.
        if (busEventArgs.et.reason == 10) {
            val fm = fragmentManager
            val ctx = context
            if (fm != null && ctx != null) {
                ICoreManagerBase.getCore(IUnionDialogCore::class.java).showOkCancelDialog(fm,  "", "当前账号未绑定手机号码，无法发言", "马上绑定", "稍后再说", object : OkCancelDialogListener {
                    override fun onCancel() {}
                    override fun onOk() {
                        val service = ApiBridge.getApi(YY2OPVerifiedAction::class.java)
                        service?.showVerifiedActivity(ctx, null)
                    }
                })
            } else {
                SingleToastUtil.showToast("亲，实名认证后才可以发言哦")
            }
            return
        }
        super.onCurrentChatSendMessageFeedbackTips(busEventArgs)
    }

    /**
     * Rejects empty input with a toast. It then reads the chosen color and clears the field. The
     * color and text go through the privilege core on the io scheduler, and result codes are
     * mapped to toasts on the main thread.
     */
    private fun sendBarrage() {
        val colorCode: String
        val userPrivilegeCore: IUserPrivilegeCore = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java)
        val inputMsg = editInputContent.text.toString()
        if (inputMsg.isEmpty()) {
            ToastCompat.makeText(BasicConfig.getInstance().appContext, "输入内容不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // With no color layout or no current color, it falls back to white; for example, "hi" is
        // sent with "#FFFFFF".
        colorCode = colorfulBarrageLayout?.getCurColor() ?: "#FFFFFF"
        MLog.debug(TAG, "sendBarrage: inputMsg=" + inputMsg + ",contentColor=" + colorCode)
        // Cleared before the response arrives, so text from a refused barrage is not restored.
        editInputContent.setText("")
        mCompositeDisposable?.add(userPrivilegeCore.sendBarrage(colorCode, inputMsg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { sendDanmuResp: Danmu.SendDanmuResp? ->
                    MLog.info(TAG, "sendBarrage response " + sendDanmuResp)
                    // Results not listed below produce no toast.
                    when (sendDanmuResp!!.result) {
                        Danmu.SendDanmuResp.VIOLATION -> {
                            Toast.makeText(BasicConfig.getInstance().appContext, "弹幕发送失败", Toast.LENGTH_SHORT).show()
                        }
                        Danmu.SendDanmuResp.FORBIDDEN -> {
                            Toast.makeText(BasicConfig.getInstance().appContext, "弹幕发送失败", Toast.LENGTH_SHORT).show()
                        }
                        Danmu.SendDanmuResp.PICK_COLOR_AGAIN -> {
                            Toast.makeText(BasicConfig.getInstance().appContext, "弹幕发送失败", Toast.LENGTH_SHORT).show()
                        }
                        Danmu.SendDanmuResp.NOT_IN_SERVICE -> {
                            Toast.makeText(BasicConfig.getInstance().appContext, "暂停使用", Toast.LENGTH_SHORT).show()
                        }
                        Danmu.SendDanmuResp.NOT_CERTIFY -> {
                            Toast.makeText(BasicConfig.getInstance().appContext, "发送弹幕需要先绑定手机号哦~", Toast.LENGTH_SHORT).show()
                        }
                        Danmu.SendDanmuResp.NUMS_LIMIT -> {
                            Toast.makeText(BasicConfig.getInstance().appContext, "今日弹幕已用完，明天再试试吧", Toast.LENGTH_SHORT).show()
                        }
                        Danmu.SendDanmuResp.FAIL -> {
                            Toast.makeText(BasicConfig.getInstance().appContext, "弹幕发送失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                },
                        RxUtils.errorConsumer(TAG, "sendBarrage error,see error below.")))

    }

    private fun handleBulletSwitchVisibility(userPrivilegeInfo: UserPrivilegeInfo) {
        MLog.info(TAG, "handleBulletSwitchVisibilityL: userPrivilegeInfo=" + userPrivilegeInfo)
        // When logged out, nothing changes and the switch keeps its current visibility and mode.
        if (LoginUtil.isLogined()) {
            if (userPrivilegeInfo.canColorBarrage) {
                MLog.info(TAG, "req barrage publess.")
                RxUtils.dispose(mPublessDisposable)
                mPublessDisposable = Publess.of(DanmuSwitchData::class.java)
                        .pull()
                        .subscribe(Consumer { configData: DanmuSwitchData? ->
                            val isShowBulletSwitch: Boolean = configData!!.isOpen
                            MLog.info(TAG, "isShowBulletSwitch=" + isShowBulletSwitch)
                            if (isShowBulletSwitch) {
                                ivBulletSwitch?.visibility = View.VISIBLE
                                // Hands the privilege level to the color picker, but only after
                                // config allows the switch to be shown.
                                colorfulBarrageLayout?.setCurLevel(userPrivilegeInfo.level)
                            }
                        },
                                RxUtils.errorConsumer(TAG, "get publess value error,see error below."))
            } else {
                MLog.info(TAG, "canColorBarrage is false.")
                // Leaves barrage mode first, through the switch, so that plain chat stays usable.
                if (!isNormalChat) ivBulletSwitch?.performClick()
                // Hidden after leaving barrage mode, so the user is never left in a mode with no
                // visible way back.
                ivBulletSwitch?.visibility = View.GONE
            }
        } else {
            MLog.info(TAG, "LoginUtil.isLogined() is false")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view created again replaces the subscription of the view before it.
        RxUtils.dispose(mPrivilegeDisposable)
        // Observed on the main thread because the handler changes views. Null emissions are
        // skipped.
        val disposable: Disposable = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java).subscribeUserPrivilegeInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { userPrivilegeInfo ->
                    MLog.info(TAG, "danmuColorSetting receive:$userPrivilegeInfo")
                    if (userPrivilegeInfo != null) {
                        handleBulletSwitchVisibility(userPrivilegeInfo)
                    }
                })
        mPrivilegeDisposable = disposable
        // Also added to the composite, so onDestroy disposes it even without another
        // onViewCreated.
        mCompositeDisposable?.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxUtils.dispose(mPublessDisposable)
        // Disposing the composite ends every send and privilege subscription it holds; the Publess
        // pull is disposed separately above.
        mCompositeDisposable?.dispose()
        mCompositeDisposable?.clear()
    }

    /**
     * 输入框限制字符个数
     */
    class LimitTextWatcher(et: EditText, maxSize: Int) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        private var mEditText: EditText? = null
        private var mMaxSize = 0

        init {
            mEditText = et
            mMaxSize = maxSize
        }

        /**
         * When the trimmed text is longer than 20 characters, keeps the first mMaxSize characters
         * of the untrimmed text and moves the cursor to the end. For example, with maxSize 20 as
         * created in onCreateView, 21 typed characters become 20. The setText call runs this
         * method again, but at 20 characters nothing further changes.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val trim = s.toString().trim()
            if (trim.length > BARRAGE_MAX_WORD) {
                if (mEditText != null) {
                    mEditText!!.setText(s.toString().substring(0, mMaxSize))
                }
                if (mEditText != null) {
                    mEditText!!.setSelection(mMaxSize)
                }
            }
        }
    }


    companion object {
        const val TAG = "OPChatEmotionComponent"
        /**
         * Character limit for barrage input. It is passed to LimitTextWatcher and also checked
         * inside it.
         */
        private const val BARRAGE_MAX_WORD = 20
    }
}
