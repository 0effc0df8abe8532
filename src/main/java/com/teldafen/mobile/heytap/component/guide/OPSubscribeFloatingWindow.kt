/*
 * Builds a popup that slides in from the left, showing an anchor's portrait, a thank-you line and
 * a subscribe button for the given uid. showAtLocation starts a slide-in through translationX, and
 * dismiss plays the reverse slide. The real dismissal and the disposal of any pending subscribe
 * request happen only once that slide-out ends. The isDismissing flag makes repeated dismiss calls
 * run the animation only once. Tapping subscribe as a logged-in user sends the request, reports
 * the click and starts the dismissal.
 */
package com.teldafen.mobile.heytap.component.guide

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.core.IOPSubscribeCore
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.teldafen.mobile.heytap.utils.OPUserInfoUtil
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.statistic.OPHiidoReport
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class OPSubscribeFloatingWindow(context: Context, private val uid: Long, portraitUrl: String, type: Int) : PopupWindow() {
    companion object {
        /**
         * Only TYPE_WATCHING selects the watching text; any other type value, not only TYPE_GIFT,
         * selects the gift text.
         */
        const val TYPE_WATCHING = 0
        const val TYPE_GIFT = 1

    }

    /**
     * This is true only when the slide-in actually ran, which needs API 21 or later.
     */
    var hasShowAnimation = false
    /**
     * The flag is never reset, so after the first dismiss, later dismiss calls on this instance do
     * nothing.
     */
    private var isDismissing = false
    /**
     * Disposed only at the end of the slide-out animation.
     */
    private var disposable: Disposable? = null

    init {
        contentView = View.inflate(context, R.layout.op_subscribe_floating_window, null)
        width = (248 * Resources.getSystem().displayMetrics.density).toInt()
        height = (58 * Resources.getSystem().displayMetrics.density).toInt()
        // The window is focusable and touchable outside, so an outside tap or the back key can
        // close it, and that path also goes through the animated dismiss.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true

        // The default image shows both while loading and on a failed load.
        contentView.findViewById<CircleCompatImageView>(R.id.cciv_anchor_portrait).also {
            Glide.with(it)
                .load(portraitUrl)
                .placeholder(R.drawable.ic_op_default)
                .error(R.drawable.ic_op_default)
                .into(it)
        }

        contentView.findViewById<ImageView>(R.id.iv_subscribe).setOnClickListener { v ->
            if (LoginUtil.checkLoginStatus(v.context)) {
                disposable = ICoreManagerBase.getCore(IOPSubscribeCore::class.java)
                    .requestSubscribe(
                        1,
                        uid,
                        OPUserInfoUtil.genUserExtendInfoJson(
                            ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(uid)
                        )
                    )
                    .subscribe(Consumer { }, Consumer { })
                OPHiidoReport.reportClickSubscribeFloating(uid)

                // Dismissal is animated, so the disposable is disposed about 500 ms later.
                dismiss()
            }
        }

        contentView.findViewById<TextView>(R.id.tv_thanks_for_reason)
            .let {
                it.setText(
                    if (type == TYPE_WATCHING) R.string.op_thanks_for_watching else R.string.op_thanks_for_gift
                )
                OPFontUtil.setFont(it, true)
            }

        contentView.findViewById<TextView>(R.id.tv_live_remind)
            .let {
                OPFontUtil.setFont(it, false)
            }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        hasShowAnimation =
            showAnimation(contentView, -248f * Resources.getSystem().displayMetrics.density, 0f)
        OPHiidoReport.reportSubscribeFloatingShow(uid)
    }

    override fun dismiss() {
        if (!isDismissing) {
            isDismissing = true
            showAnimation(contentView, 0f, -248f * Resources.getSystem().displayMetrics.density) {
                // Disposal and the real dismissal run only after the slide-out ends, so the window
                // stays visible during the animation.
                disposable?.dispose()
                super.dismiss()
            }
        }
    }

    private fun showAnimation(
        target: View,
        start: Float,
        end: Float,
        onFinish: () -> Unit = {}
    ): Boolean {
        // PathInterpolator needs API 21; on older versions nothing animates, onFinish runs at once
        // and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator.ofFloat(target, "translationX", start, end).also {
                // The curve starts fast and settles gently over 500 ms.
                it.interpolator = PathInterpolator(0.3f, 0f, 0.2f, 1f)
                it.duration = 500
                it.addListener(object :
                    Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        onFinish.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
            }.start()
            return true
        } else {
            onFinish.invoke()
            return false
        }
    }
}
