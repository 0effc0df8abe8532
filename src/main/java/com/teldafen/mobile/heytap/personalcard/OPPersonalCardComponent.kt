/*
 * Shows a user's personal card as a bottom-anchored dialog fragment whose layout depends on
 * whether the card's user is an anchor, the viewer's role and where the card was opened from. The
 * Builder packs the uid, flags and sid into the argument Bundle and stores two callbacks in
 * fields. onViewCreated hands those arguments to the presenter, and the presenter then fills the
 * card through the IPersonalCardView callbacks such as initView, setFansCount and setFansGroup.
 * onActivityCreated redoes the base dialog wiring itself so that back or escape keys and touches
 * outside the card dismiss it with state loss allowed. The inner popup builds the more menu from
 * the same presenter flags.
 */
package com.teldafen.mobile.heytap.personalcard

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.app.Dialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.YY2OPPersonalPageAction
import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.teldafen.mobile.heytap.publicchat.privilege.widget.UserLevelMedal
import com.teldafen.mobile.heytap.utils.OPComponentUtil
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.ActivityCheckerUtils
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.imAnchor
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.user.Gender
import com.yymobile.core.user.UserInfo

@DelegateBind(presenter = OPPersonalCardPresenter::class)
class OPPersonalCardComponent : MvpDialogFragment<OPPersonalCardPresenter, IPersonalCardView>(), IPersonalCardView, View.OnTouchListener {

    /**
     * Supplies getRecentSpeaks and is called on each read, so the list reflects the caller's state
     * at that moment rather than at build time.
     */
    private var mRecentSpeaks: () -> List<String> = { listOf() }
    /**
     * Called from onDismiss before the base dismissal runs; it is replaced by the Builder or by
     * setOnDismissListener.
     */
    private var mOnDismiss: () -> Unit = {}
    /**
     * Cached stage name taken from the user's reserve1; once it is non-empty it wins over the nick
     * in both initView and updateUserInfoDetail.
     */
    private var stageName: String? = null

    companion object {
        const val TAG = "OPPersonalCardComponent"
        const val OPPO_SHOW_USER_ID = "oppo_show_user_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title and theme 0, so the dialog uses the default theme and shows no title bar above
        // the card layout.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Has no effect on its own, because onActivityCreated makes the dialog non-cancelable;
        // dismissal on outside touch comes from onTouch instead.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.let { window ->
            window.setWindowAnimations(R.style.DialogAnimation)
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Dims the activity behind to 55% while the card sits at the bottom edge.
            window.setDimAmount(0.55f)
            window.setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val showsDialog = showsDialog
        // Turning showsDialog off for the super call stops the base class from attaching the view,
        // listeners and saved state itself; the old value is restored right after so the fragment
        // still behaves as a dialog.
        setShowsDialog(false)
        super.onActivityCreated(savedInstanceState)
        setShowsDialog(showsDialog)
        // Mirrors the base set-up: a view already inside a parent cannot become the dialog's
        // content, so that case throws instead of adding it twice.
        view?.let { view ->
            if (view.parent != null) {
                throw IllegalStateException("DialogFragment can not be attached to a container view")
            }
            dialog.setContentView(view)
        }
        val activity = activity
        if (activity != null) {
            dialog.setOwnerActivity(activity)
        }
        // Non-cancelable means back no longer cancels the dialog by default; the key listener
        // below dismisses it explicitly instead.
        dialog.setCancelable(false)
        // super skipped the base's listener set-up with showsDialog off: dismissal reaches
        // onDismiss only through this.
        dialog.setOnDismissListener(this)
        // Touches that no child view consumes fall through to the decor view and reach onTouch,
        // which dismisses the card.
        dialog.window?.decorView?.setOnTouchListener(this)
        // Consumes only back and escape presses by dismissing with state loss allowed; returning
        // false for every other key leaves it to normal handling.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                dismissAllowingStateLoss()
                true
            } else {
                false
            }
        }
        // Restores the dialog's own saved state from the key the base class uses, because the
        // skipped super logic would have done this.
        if (savedInstanceState != null) {
            val dialogState = savedInstanceState.getBundle("android:savedDialogState")
            if (dialogState != null) {
                dialog.onRestoreInstanceState(dialogState)
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Any touch that reaches the decor view while the dialog is showing closes it and is
        // consumed; once it is hidden, touches pass through unhandled.
        return if (dialog.isShowing) {
            dismissAllowingStateLoss()
            true
        } else {
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.op_fragment_personal_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because every presenter field read below (mUid, mySelfOw, isAnchor,
        // fromType, isReplay) comes from these arguments.
        presenter.initData(arguments)
        // The more menu is hidden when the card shows the logged-in user's own profile or an
        // anonymous uid.
        if ((LoginUtil.isLogined() && presenter.mUid == LoginUtil.getUid()) || LoginUtil.isAnonymous(presenter.mUid)) {
            view.findViewById<ImageView>(R.id.iv_more_menu).visibility = View.INVISIBLE
        }
        // Three layouts: with mySelfOw, an anchor card shows anchor details and the fans row but
        // hides the action button, while a non-anchor card shows contribution and a private chat
        // button; otherwise an anchor card gets the subscribe button and index; otherwise a plain
        // card shows only the contribution and blank spacer.
        if (presenter.mySelfOw) {
            if (presenter.isAnchor || presenter.fromType == OPPersonalCardPresenter.FROM_SECOND_ANCHOR) {
                view.findViewById<RelativeLayout>(R.id.rl_anchor_middle).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.iv_user_sex).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_subscribe_or_chat).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_index).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.rl_fens).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.tv_weekly_contribution).visibility = View.VISIBLE
                initPrivateChatButton()
                view.findViewById<TextView>(R.id.tv_index).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.rl_fens).visibility = View.GONE
            }
        } else if (presenter.isAnchor || presenter.fromType == OPPersonalCardPresenter.FROM_SECOND_ANCHOR) {
            view.findViewById<RelativeLayout>(R.id.rl_anchor_middle).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.iv_user_sex).visibility = View.VISIBLE
            // The fans row appears only when the card was opened from the anchor entry and the
            // room is not a replay.
            if (presenter.fromType == OPPersonalCardPresenter.FROM_ANCHOR && !presenter.isReplay) {
                view.findViewById<RelativeLayout>(R.id.rl_fens).visibility = View.VISIBLE
            }
            view.findViewById<TextView>(R.id.tv_index).visibility = View.VISIBLE
            initSubscribeButton()
        } else {
            view.findViewById<TextView>(R.id.tv_weekly_contribution).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_subscribe_or_chat).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_index).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.rl_fens).visibility = View.GONE
            view.findViewById<View>(R.id.v_blank).visibility = View.VISIBLE
        }
        OPFontUtil.setFont(view.findViewById<TextView>(R.id.tv_user_name), true)
        OPFontUtil.setFont(view.findViewById<TextView>(R.id.tv_fans_count), false)
        OPFontUtil.setFont(view.findViewById<TextView>(R.id.tv_signature), false)
        OPFontUtil.setFont(view.findViewById<TextView>(R.id.tv_subscribe_or_chat), true)
        OPFontUtil.setFont(view.findViewById<TextView>(R.id.tv_index), true)
        OPFontUtil.setFont(view.findViewById<TextView>(R.id.tv_fens_name), true)
    }

    override fun initView(entUserInfo: EntUserInfo, icon: String) {
        // The cached user info may be null; in that case stageName stays null and gender falls
        // back to entUserInfo.
        val userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(presenter.mUid)
        stageName = userInfo?.reserve1
        if (entUserInfo is OPEntUserInfo) {
            var logo = entUserInfo.logo
            // A logo URL containing a match of this pattern anywhere is cleared for non-anchors,
            // so Glide falls back to its error image, the default portrait.
            if (Regex("10001.jpg").containsMatchIn(logo) && !presenter.isAnchor) {
                logo = ""
            }
            // Swallow clicks on the card itself
            view!!.findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener { }
            view!!.findViewById<ImageView>(R.id.iv_more_menu).setOnClickListener {
                // The popup is built fresh on each tap, so its entries reflect the presenter and
                // channel state at that moment.
                context?.let { context ->
                    val menu = MoreMenuPopupWindow(context)
                    // Measuring with UNSPECIFIED gives the menu's natural width before it is
                    // shown, which the x offset below needs.
                    menu.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    // Align the menu's right edge with the button, 10dp below it
                    menu.showAsDropDown(it, -menu.contentView.measuredWidth + it.width,
                            (10 * Resources.getSystem().displayMetrics.density).toInt())
                }
            }
            val cciv = view!!.findViewById<CircleCompatImageView>(R.id.cciv_user_portrait)
            MLog.info(TAG, "portraitUrl: icon = $icon, logo = $logo")
            // Caching is off in memory and on disk, so each opening of the card loads the portrait
            // again from the logo URL.
            Glide.with(cciv)
                    .load(logo)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.ic_default_portrait)
                    .error(R.drawable.ic_default_portrait)
                    .into(cciv)
            // Name priority: non-empty stage name, then nick, then the anonymous label for
            // anonymous uids, then the default user name.
            view!!.findViewById<TextView>(R.id.tv_user_name).text = when {
                !stageName.isNullOrEmpty() -> stageName
                entUserInfo.nick.isNotEmpty() -> entUserInfo.nick
                LoginUtil.isAnonymous(presenter.mUid) -> getString(R.string.op_anonymous_user_name)
                else -> getString(R.string.op_default_user_name)
            }
            if (presenter.isAnchor) {
                if (entUserInfo.sign.isNotEmpty()) {
                    view!!.findViewById<TextView>(R.id.tv_signature).text = entUserInfo.sign
                }
                // The index entry dismisses the card before jumping. In a replay the presenter's
                // sid is passed for both channel ids; otherwise the current channel's top and sub
                // ids are used.
                view!!.findViewById<TextView>(R.id.tv_index).setOnClickListener {
                    activity?.let {
                        dismissAllowingStateLoss()
                        val api = ApiBridge.getApi(YY2OPPersonalPageAction::class.java)
                        if (api != null) {
                            api.jumpPersonalPage(
                                    it,
                                    presenter.mUid,
                                    if (presenter.isReplay) presenter.sid else ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid,
                                    if (presenter.isReplay) presenter.sid else ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid)
                        } else {
                            // Without a registered bridge implementation the card is still
                            // dismissed and only an error is logged.
                            MLog.error(TAG, "The interface YY2OPPersonalPageAction has not been implemented.")
                        }
                    }
                }
            }
        }
        if (userInfo != null) {
            // Gender is mapped to the 0 for female and 1 for anything else that setUserGender
            // expects; the fallback passes entUserInfo.gender through unmapped.
            setUserGender(if (userInfo.gender == Gender.Female) 0 else 1)
        } else {
            setUserGender(entUserInfo.gender)
        }
        val tvUserId = view!!.findViewById<TextView>(R.id.tv_user_id)
        // The uid row is shown only when the shared preference flag is true; otherwise the view
        // keeps its layout default.
        if (CommonPref.instance().getBoolean(OPPO_SHOW_USER_ID, false)) {
            tvUserId.text = String.format("uid: %s", presenter.mUid.toString())
            tvUserId.visibility = View.VISIBLE
            tvUserId.setOnLongClickListener(OPPersonalCardComponentInitViewLongClickListener(tvUserId, this))
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_fens)
            .clicks(true)
            .subscribe {
                context?.let {
                    // A failed check still dismisses the card, but the fans group dialog opens
                    // only when every check passes.
                    if (checkStatus()) {
                        dismissAllowingStateLoss()
                        return@subscribe
                    }
                    dismissAllowingStateLoss()
                    presenter.openFansGroupDialog()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the card spans the full width while its height wraps the
        // content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @SuppressLint("CheckResult")
    private fun initSubscribeButton() {
        val tvSubscribe = view!!.findViewById<TextView>(R.id.tv_subscribe_or_chat)
        tvSubscribe.text = getString(R.string.op_subscribe)
        // Click handling is delegated to a consumer object that receives this component.
        tvSubscribe.clicks(true).subscribe(OPPersonalCardComponentInitSubscribeClickConsumer(this))
    }

    @SuppressLint("CheckResult")
    private fun initPrivateChatButton() {
        val tvChat = view!!.findViewById<TextView>(R.id.tv_subscribe_or_chat)
        tvChat.text = getString(R.string.op_private_chat)
        tvChat.setOnClickListener {
            // The card closes before the checks run, so a failed check leaves the card closed and
            // only shows any toast from checkNetwork.
            dismissAllowingStateLoss()
            if (checkStatus()) {
                return@setOnClickListener
            }
            // Uses this fragment's own fragmentManager to open the private chat.
            OPComponentUtil.showPrivateChatComponent(fragmentManager, presenter.mUid)
        }
    }

    override fun updateUserInfoDetail(uid: Long, userInfo: UserInfo) {
        // Only fills the name when no stage name is known yet, so the first non-empty reserve1
        // sticks; gender is always refreshed.
        if (stageName.isNullOrEmpty()) {
            stageName = userInfo.reserve1
            if (!stageName.isNullOrEmpty()) {
                view!!.findViewById<TextView>(R.id.tv_user_name).text = stageName
            }
        }
        setUserGender(if (userInfo.gender == Gender.Female) 0 else 1)
    }

    private fun setUserGender(gender: Int) {
        // The gender icon is set only for anchor cards; 0 selects the female icon and every other
        // value the male one.
        if (presenter.isAnchor) {
            view!!.findViewById<ImageView>(R.id.iv_user_sex)
                .setImageResource(if (gender == 0) R.drawable.ic_sex_female else R.drawable.ic_sex_male)
        }
    }

    override fun setFansCount(fansCount: Int) {
        if (presenter.isAnchor) {
            // The fans count is shown only on anchor cards; for other users the call is ignored.
            view!!.findViewById<TextView>(R.id.tv_fans_count).text = String.format(getString(R.string.op_fans_number_format), fansCount)
        }
    }

    override fun setFansGroup(opened: Boolean, fansGroupCount: Int, fansGroupName: String) {
        view!!.findViewById<TextView>(R.id.tv_fans_group_count).text = String.format(getString(R.string.op_fans_group_number_format), fansGroupCount)
        view!!.findViewById<TextView>(R.id.tv_fens_name).text = fansGroupName
        // The label reads join only when the group is not open for this user and the current
        // viewer is not the anchor; every other case reads look.
        view!!.findViewById<TextView>(R.id.iv_fans_op).text = getString(
            if (opened) R.string.op_look_fans else if (!ICoreManagerBase.getChannelLinkCore().imAnchor()) R.string.op_join_fans else R.string.op_look_fans
        )
    }

    override fun setUserRank(level: Int) {
        // Skipped when the fragment has no context, since the medal drawable is built from it.
        context?.let {
            view!!.findViewById<ImageView>(R.id.iv_user_privilege).setImageDrawable(UserLevelMedal(it).getMedalDrawable(1, level))
            view!!.findViewById<ImageView>(R.id.iv_user_privilege).visibility = View.VISIBLE
        }
    }

    override fun setWeeklyContribution(count: Long) {
        view!!.findViewById<TextView>(R.id.tv_weekly_contribution).text =
            if (count >= 10000) {
                val value = (count - (count % 100)) / 10000f
                String.format(getString(R.string.op_weekly_attribution_with_unit_format), value)
            } else {
                String.format(getString(R.string.op_weekly_attribution_format), count)
            }
    }

    override fun updateSubscribeStatus(hasSubscribed: Boolean) {
        val tvSubscribe = view!!.findViewById<TextView>(R.id.tv_subscribe_or_chat)
        if (hasSubscribed) {
            tvSubscribe.text = getString(R.string.op_has_subscribed)
            tvSubscribe.setTextColor(tvSubscribe.resources.getColor(R.color.op_has_subscribed))
            tvSubscribe.setBackgroundResource(R.drawable.op_shape_has_subscribed_button_bg)
        } else {
            tvSubscribe.text = getString(R.string.op_subscribe)
            tvSubscribe.setTextColor(tvSubscribe.resources.getColor(R.color.white))
            tvSubscribe.setBackgroundResource(R.drawable.op_shape_subscribe_button_bg)
        }
    }

    override fun toast(stringResId: Int) {
        SingleToastUtil.showToast(stringResId)
    }

    override fun toast(message: String) {
        SingleToastUtil.showToast(message)
    }

    /**
     * Returns the list from the stored callback, or an empty list under the default.
     */
    override fun getRecentSpeaks(): List<String> {
        // Only Builder.build assigns mRecentSpeaks. An instance created any other way, or
        // re-created by the framework, has none.
        return mRecentSpeaks()
    }

    fun setOnDismissListener(onDismiss: () -> Unit) {
        this.mOnDismiss = onDismiss
    }

    private fun checkNetwork(): Boolean {
        // The network check shows its own toast on failure before returning false.
        val ret = NetworkUtils.isNetworkStrictlyAvailable(activity)
        if (!ret) {
            toast(R.string.str_network_not_capable)
        }
        return ret
    }

    fun checkStatus(): Boolean {
        // Returns true when a check fails. It short-circuits in order, so an invalid activity
        // skips the network and login checks and shows no network toast.
        return !ActivityCheckerUtils.isActivityValid(activity) || !checkNetwork() || !LoginUtil.checkLoginStatus(activity)
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            // An IllegalStateException from showing, such as a commit after state was saved, is
            // logged and dropped, and the card is then not shown.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            MLog.error(TAG, "error = " + e.message)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // The callback runs before the base dismissal, while the fragment is still attached.
        mOnDismiss()
        super.onDismiss(dialog)
    }

    class Builder {
        /**
         * Defaults passed on when a setter is not called: uid 0, empty icon, from -1, sid 0 and
         * false for both flags.
         */
        private var uid: Long = 0
        private var icon: String = ""
        private var isAnchor = false
        private var from = -1
        private var isReplay = false
        private var recentSpeaks: () -> List<String> = { listOf() }
        private var onDismiss: () -> Unit = {}
        private var sid: Long = 0

        /**
         * Each setter returns the same Builder so calls can be chained before build.
         */
        fun uid(_uid: Long): Builder = this.apply { uid = _uid }
        fun icon(_icon: String): Builder = this.apply { icon = _icon }
        fun isAnchor(_isAnchor: Boolean): Builder = this.apply { isAnchor = _isAnchor }
        fun from(_from: Int): Builder = this.apply { from = _from }
        fun isReplay(_isReplay: Boolean): Builder = this.apply { isReplay = _isReplay }
        fun setRecentSpeaks(_recentSpeaks: () -> List<String>): Builder = this.apply { recentSpeaks = _recentSpeaks }
        fun onDismiss(_onDismiss: () -> Unit): Builder = this.apply { onDismiss = _onDismiss }
        fun sid(_sid: Long): Builder = this.apply { sid = _sid }

        fun build(): OPPersonalCardComponent {
            val opPersonalCardComponent = OPPersonalCardComponent()
            MLog.info(TAG, "uid = $uid, isAnchor = $isAnchor, fromType = $from")
            val args = Bundle().apply {
                putLong(OPPersonalCardPresenter.PERSONAL_CARD_UID, uid)
                putString(OPPersonalCardPresenter.PERSONAL_CARD_ICON, icon)
                putBoolean(OPPersonalCardPresenter.PERSONAL_CARD_IS_ANCHOR, isAnchor)
                putInt(OPPersonalCardPresenter.PERSONAL_CARD_FROM_TYPE, from)
                putBoolean(OPPersonalCardPresenter.PERSONAL_CARD_IS_REPLAY, isReplay)
                putLong(OPPersonalCardPresenter.PERSONAL_CARD_SID, sid)
            }
            // The lambdas are plain fields, not arguments. Only the Bundle survives fragment
            // re-creation, so after a re-create these are back to their defaults.
            opPersonalCardComponent.mRecentSpeaks = recentSpeaks
            opPersonalCardComponent.mOnDismiss = onDismiss
            opPersonalCardComponent.arguments = args
            return opPersonalCardComponent
        }
    }

    /**
     * Inner so it can read the outer presenter and call getString; the listener classes receive
     * this popup to act on the card.
     */
    inner class MoreMenuPopupWindow(context: Context) : PopupWindow() {

        /**
         * Exposes the outer card so that listener classes holding the popup can reach it.
         */
        val component = this@OPPersonalCardComponent
        val channelCore = ICoreManagerBase.getChannelLinkCore()

        init {
            contentView = View.inflate(context, R.layout.op_popup_window_more_menu, null)
            // Night mode is read from the context's configuration; only the night case swaps the
            // background, otherwise the layout default stays.
            val uiModeStatus = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (uiModeStatus == Configuration.UI_MODE_NIGHT_YES) {
                contentView.findViewById<LinearLayout>(R.id.ll_container).setBackgroundResource(R.drawable.op_shape_personal_card_more_menu_bg_night)
            }
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Focusable and outside-touchable with a transparent background, so a tap outside the
            // menu closes it.
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isTouchable = true
            val tvPrivateChat = contentView.findViewById<TextView>(R.id.tv_private_chat)
            // Private chat is offered only for anchor cards outside replays and not opened from
            // the second anchor entry; otherwise the entry is removed from the layout.
            if (!presenter.isReplay && presenter.fromType != OPPersonalCardPresenter.FROM_SECOND_ANCHOR && presenter.isAnchor) {
                tvPrivateChat.setOnClickListener(OPPersonalCardComponentMoreMenuPrivateChatClickListener(this))
            } else {
                tvPrivateChat.visibility = View.GONE
            }
            contentView.findViewById<TextView>(R.id.tv_report).setOnClickListener(OPPersonalCardComponentMoreMenuReportClickListener(this))
            // Ban and kick entries are shown only to admins and never for cards opened from the
            // web page or the second anchor entry.
            if (presenter.isAdmin && presenter.fromType != OPPersonalCardPresenter.FROM_WEB_PAGE && presenter.fromType != OPPersonalCardPresenter.FROM_SECOND_ANCHOR) {
                val tvBanTalk = contentView.findViewById<TextView>(R.id.tv_ban_talk)
                tvBanTalk.visibility = View.VISIBLE
                // Whether the uid is already in the channel's forbidden list picks the label and
                // is handed to the listener, so one tap toggles the current state.
                val forbidden = channelCore.forbiddenTextUserIdList.contains(presenter.mUid)
                tvBanTalk.text = getString(if (forbidden) R.string.op_allow_talk else R.string.op_ban_talk)
                tvBanTalk.setOnClickListener(OPPersonalCardComponentMoreMenuBanTalkClickListener(this, forbidden, context))
                val tvKickOut = contentView.findViewById<TextView>(R.id.tv_kick_out)
                tvKickOut.visibility = View.VISIBLE
                tvKickOut.setOnClickListener(OPPersonalCardComponentMoreMenuKickOutClickListener(this))
            }
            // The manager entry follows the same source exclusions but is shown only when mySelfOw
            // is set.
            if (presenter.mySelfOw && presenter.fromType != OPPersonalCardPresenter.FROM_WEB_PAGE && presenter.fromType != OPPersonalCardPresenter.FROM_SECOND_ANCHOR) {
                val tvInvokeManager = contentView.findViewById<TextView>(R.id.tv_invoke_manager)
                tvInvokeManager.visibility = View.VISIBLE
                val channelAdminList = channelCore.currentChannelAdminListInfo.channelAdminList
                // Membership in the current admin list picks one of the two hard-coded labels and
                // either the revoke or the set listener; the set listener also receives the list.
                val isManager = channelAdminList.contains(presenter.mUid)
                if (isManager) {
                    tvInvokeManager.text = "撤销管理员"
                    tvInvokeManager.setOnClickListener(OPPersonalCardComponentMoreMenuRevokeManagerClickListener(this, context))
                } else {
                    tvInvokeManager.text = "设为管理员"
                    tvInvokeManager.setOnClickListener(OPPersonalCardComponentMoreMenuSetManagerClickListener(channelAdminList, this, context))
                }
            }
        }

    }

}
