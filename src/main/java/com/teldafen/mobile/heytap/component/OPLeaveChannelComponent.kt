/*
 * Shows a dimmed popup at the bottom of the screen when a viewer leaves a channel, with two
 * choices: quit at once, or subscribe to a user and then quit. newInstance puts the user's uid in
 * the arguments, and onViewCreated reads it back. onViewCreated fills the view from the cached
 * profile, or requests the profile and lets the RxBus listener pass the matching reply to
 * initView. Both buttons end in leaveChannel, which clears the brightness cache, leaves the
 * channel and finishes the host activity. The RxBus subscriptions collected in disposableList are
 * disposed in onDestroy.
 */
package com.teldafen.mobile.heytap.component

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.core.IOPSubscribeCore
import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.teldafen.mobile.heytap.utils.OPUserInfoUtil
import com.yy.mobile.RxBus
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.utils.ActivityCheckerUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.user.Gender
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 观众离开频道时的轻弹窗
 */
class OPLeaveChannelComponent : BasePopupComponent() {
    companion object {
        const val TAG = "OPLiveChannelComponent"
        private const val LEAVE_CHANNEL_UID = "leave_channel_uid"

        /**
         * The uid is stored in the arguments Bundle, not a field, so it is still there when the
         * framework recreates the fragment.
         */
        fun newInstance(uid: Long): OPLeaveChannelComponent {
            return OPLeaveChannelComponent().apply {
                arguments = Bundle().apply {
                    putLong(LEAVE_CHANNEL_UID, uid)
                }
            }
        }
    }

    /**
     * A value of 0 means no user. It comes from missing arguments or a missing key, and then
     * subscribeAndQuit sends no request.
     */
    private var uid: Long = 0
    /**
     * Holds the profile-event subscription so onDestroy can dispose it.
     */
    private val disposableList = mutableListOf<Disposable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frameless fullscreen style only sets the base; onCreateDialog then shapes the window
        // into a bottom sheet.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.let { window ->
            window.setWindowAnimations(R.style.DialogAnimation)
            window.setBackgroundDrawableResource(R.color.transparent)
            // Dims the content behind to 55% and fixes the popup to the bottom, full width and as
            // tall as its content.
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.55f)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.op_fragment_leave_channel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before requestProfile runs below, so a reply to that request
        // is not missed.
        registerRequestProfileEvent()
        this.uid = arguments?.getLong(LEAVE_CHANNEL_UID) ?: 0L
        // Quitting needs no profile, so it works before the profile arrives or if it never does.
        view.findViewById<TextView>(R.id.tv_quit_directly)
            .setOnClickListener {
                leaveChannel()
            }

        // On a cache hit the view is filled at once. On a miss it is filled only when a matching
        // profile event arrives, and until then subscribe-and-quit has no click listener.
        val userInfo = ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(uid)
        if (userInfo == null) {
            ICoreManagerBase.getCore(IProfileCore::class.java).requestProfile(uid)
        } else {
            MLog.info(TAG, "getCachedProfileInfo: userInfo = $userInfo")
            initView(userInfo)
        }
    }

    private fun initView(userInfo: EntUserInfo) {
        // The user core's cache supplies showId and gender. When it has no entry, the name and sex
        // come from the profile alone.
        val cachedUserInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(uid)
        val showId = cachedUserInfo?.reserve1
        // A profile that is not OPEntUserInfo leaves the portrait, name and sex icon as the layout
        // defines them. The subscribe button is still bound below.
        if (userInfo is OPEntUserInfo) {
            val ivPhoto = view!!.findViewById<CircleCompatImageView>(R.id.cciv_user_portrait)
            Glide.with(ivPhoto).load(userInfo.logo).apply(
                RequestOptions().placeholder(R.drawable.ic_default_portrait).error(R.drawable.ic_default_portrait)
            ).into(ivPhoto)

            val tvNick = view!!.findViewById<TextView>(R.id.tv_user_name)
            // Example: showId "" and nick "" give the default user name string; showId "" and nick
            // "Ann" give "Ann"; a non-empty showId is shown no matter what the nick is.
            if (showId.isNullOrEmpty()) {
                tvNick.text = if (userInfo.nick.isNotEmpty()) userInfo.nick else getString(
                    R.string.op_default_user_name
                )
            } else {
                tvNick.text = showId
            }

            val ivSex = view!!.findViewById<ImageView>(R.id.iv_user_sex)
            // The cached gender wins when a cache entry exists. Otherwise sex 0 picks the female
            // icon and any other value picks the male icon.
            ivSex.setImageResource(
                if (cachedUserInfo != null) {
                    if (cachedUserInfo.gender == Gender.Female) {
                        R.drawable.ic_sex_female
                    } else {
                        R.drawable.ic_sex_male
                    }
                } else {
                    if (userInfo.sex == 0) {
                        R.drawable.ic_sex_female
                    } else {
                        R.drawable.ic_sex_male
                    }
                }
            )
        }
        // This listener is bound here, not in onViewCreated, because subscribing needs the loaded
        // EntUserInfo.
        view!!.findViewById<TextView>(R.id.tv_subscribe_and_quit)
            .setOnClickListener {
                subscribeAndQuit(userInfo)
            }
    }

    @SuppressLint("CheckResult")
    private fun subscribeAndQuit(userInfo: EntUserInfo) {
        MLog.info(TAG, "subscribeAndQuit uid: $uid")
        if (uid != 0L) {
            // The request runs on the io scheduler and its result comes back on the main thread,
            // where it is only logged, so a failure does not stop the quit.
            ICoreManagerBase.getCore(IOPSubscribeCore::class.java).requestSubscribe(
                1,
                uid,
                OPUserInfoUtil.genUserExtendInfoJson(userInfo)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "subscribeAndQuit result: $it")
                }, {
                    MLog.error(TAG, "subscribeAndQuit error: ${it.message}")
                })
        }
        // Leaving does not wait for the subscribe result, and it also runs when uid is 0.
        leaveChannel()
    }

    private fun leaveChannel() {
        // Both core lookups use safe calls, so a null core skips that step. The activity is
        // finished only when the checker reports it valid.
        ICoreManagerBase.getCore(IBasicFunctionCore::class.java)?.setLiveRoomBrightnessCache(-1)
        ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
        if (ActivityCheckerUtils.isActivityValid(activity)) {
            activity?.finish()
        }
    }

    override fun onDestroy() {
        // Disposing stops late profile events from calling initView after the fragment is
        // destroyed.
        for (disposable in disposableList) {
            disposable.dispose()
        }
        super.onDestroy()
    }

    private fun registerRequestProfileEvent() {
        val disposable = RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs::class.java)
            .subscribe({
                MLog.info(TAG, "getCachedProfileInfo: userInfo = ${it.info}")
                // The bus carries profile replies for any uid, so only the one for this popup's
                // user fills the view. Each matching reply runs initView again and rebinds the
                // subscribe button.
                if (it.info.uid == uid) {
                    initView(it.info)
                }
            }, {
                MLog.error(TAG, "registerRequestProfileEvent error: ${it.message}")
            })
        disposableList.add(disposable)
    }
}
