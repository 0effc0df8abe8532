/*
 * Shows a prompt with the current top-mic anchor's portrait, a greeting carrying the viewer's name
 * and a gift offer read from a shared view model, and slides itself away when its send button is
 * tapped. Each constructor calls init, which inflates the layout and connects the view model only
 * when the context is a FragmentActivity; with any other context the layout shows with no data.
 * Every non-null config emitted rebuilds the texts, both images and the click listener. A tap
 * hides the view and asks the view model to send only if the login check passes.
 */
package com.teldafen.mobile.heytap.component

import android.animation.Animator
import android.animation.ObjectAnimator
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.home.getAvatar
import com.yy.mobile.ui.profile.encouragegift.EncourageGiftViewModule
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.user.UserInfo
import kotlinx.android.synthetic.main.op_encourage_gift_view.view.*

/**
 * 鼓励送出首个礼物的引导view
 */
class OPEncourageFirstGiftView : ConstraintLayout {

    companion object {
        private const val TAG = "OPEncourageGiftView"
    }

    private fun init(context: Context) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.op_encourage_gift_view, this)
        if (context is FragmentActivity) {
            // Scoped to the activity, so other views in the same activity that ask for this module
            // get the same instance and its config.
            viewModel = ViewModelProviders.of(context)[EncourageGiftViewModule::class.java]
            viewModel?.let { module ->
                module.giftConfigInfo.observe(context, Observer {
                    // A null config is skipped, leaving whatever the last non-null emission set.
                    if (it == null) return@Observer
                    val currentTopChannelMicUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
                    val anchorEntInfo = ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(currentTopChannelMicUid) as? OPEntUserInfo
                    var anchorUserInfo: UserInfo? = null
                    // The user cache is read only when the profile cache misses or holds something
                    // other than OPEntUserInfo; the portrait then uses the profile logo, else that
                    // avatar, else the default drawable.
                    if (anchorEntInfo == null) {
                        anchorUserInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(currentTopChannelMicUid)
                    }
                    Glide.with(view.cciv_anchor_portrait)
                            .load(anchorEntInfo?.logo ?: anchorUserInfo?.getAvatar())
                            .placeholder(R.drawable.ic_op_default)
                            .error(R.drawable.ic_op_default)
                            .into(view.cciv_anchor_portrait)

                    view.tv_say_hi.text = String.format(context.getString(R.string.op_say_hi_format
                    ), if (LoginUtil.isLogined()) {
                        // Same profile-then-user cache fallback as the anchor, keyed by the
                        // logged-in uid; the default name when both miss.
                        val entInfo = ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(LoginUtil.getUid()) as? OPEntUserInfo
                        (if (entInfo == null) ICoreManagerBase.getUserCore().getCacheUserInfoByUid(LoginUtil.getUid()) else null).let {
                            entInfo?.nick ?: it?.nickName ?: context.getString(R.string.op_default_user_name)
                        }
                    } else {
                        "游客"
                    })
                    // The format receives count first and title second, so both placeholders must
                    // appear in that order in the string resource.
                    view.tv_ask_for_gift.text = String.format(context.getString(R.string.op_ask_for_gift_format), it.count, it.title)
                    Glide.with(view.iv_gift_icon)
                            .load(it.image)
                            .placeholder(R.drawable.lr_ic_default_gift)
                            .error(R.drawable.lr_ic_default_gift)
                            .into(view.iv_gift_icon)
                    view.tv_send_gift.setOnClickListener {
                        // Moves the view down by its own current height over 500 ms, i.e. fully
                        // off its own bounds; a view 200 px tall ends at translationY 200.
                        ObjectAnimator.ofFloat(this, "translationY", 0f, height.toFloat()).apply {
                            duration = 500
                            addListener(object : Animator.AnimatorListener{
                                override fun onAnimationRepeat(animation: Animator?) = Unit

                                override fun onAnimationEnd(animation: Animator?) {
                                    // GONE stops the view from taking layout space or touches once
                                    // it has slid out.
                                    if(visibility != View.GONE){
                                        visibility = View.GONE
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator?) = Unit

                                override fun onAnimationStart(animation: Animator?) = Unit
                            })
                            start()
                        }
                        // The slide-out starts regardless of login state; only the send request
                        // depends on the login check.
                        if (LoginUtil.checkLoginStatus(context)) {
                            viewModel?.onClickSendGift()
                        }
                    }
                })
            }
        }
    }

    // This initializer runs before any constructor body, so it cannot overwrite the value init
    // assigns.
    private var viewModel: EncourageGiftViewModule? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }
}
