/*
 * Plays a one-line banner showing a user's level badge and nickname. The banner slides in from a
 * translation past the screen width, eases through two more positions, slides left past its start
 * and then fades out, while a light sweep runs across it. The view is inflated into the given root
 * and stays GONE until the animator set starts, and the end listener hides it again and calls
 * endCallBack. On each frame the light image is drawn into an offscreen bitmap at the animated x,
 * clipped to a rounded-rectangle mask with DST_IN, and shown in maskLight. setInfo should run
 * before startAnimation, because the banner is measured with whatever text it holds at that
 * moment.
 */
package com.teldafen.mobile.heytap.privilege

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.support.v4.view.animation.PathInterpolatorCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.privilege.utils.UserPrivilegeUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

class UserJoinChannelView(context: Context, rootView: ViewGroup)  {

    companion object{
        const val TAG = "UserJoinChannelView"
    }

    private lateinit var context : Context
    private lateinit var rootView : ViewGroup

    private lateinit var levelBgImg : ImageView
    private lateinit var levelTxt : TextView
    private lateinit var nickNameTxt : TextView
    private lateinit var maskLight : ImageView

    lateinit var animationView: View
    /**
     * These positions target the banner's centre, because every animator subtracts centerX from
     * them.
     */
    private var mAnimationNode1PosX = ResolutionUtils.convertDpToPixel(182f, BasicConfig.getInstance().appContext)//第一个节点位置
    private var mAnimationNode2PosX = ResolutionUtils.convertDpToPixel(162f, BasicConfig.getInstance().appContext)//第二个节点位置
    private var mAnimationNode3PosX = ResolutionUtils.convertDpToPixel(139f, BasicConfig.getInstance().appContext)//第三个节点位置
    private var mAnimationNode4PosX = ResolutionUtils.convertDpToPixel(-120f, BasicConfig.getInstance().appContext)//第四个节点位置,动画要移出屏幕

    /**
     * Height in pixels of both mask bitmaps. Their width comes from the measured banner.
     */
    private var viewHeight = ResolutionUtils.convertDpToPixel(26f, BasicConfig.getInstance().appContext)

    private var mRectRoundRadius = ResolutionUtils.convertDpToPixel(33f, BasicConfig.getInstance().appContext);
    /**
     * roundMaskBitmap holds the rounded shape, and canvas draws into targetBitmap, which maskLight
     * displays. generateMask rebuilds all three when the width changes.
     */
    private var roundMaskBitmap: Bitmap? = null
    private var targetBitmap: Bitmap? = null
    private var canvas: Canvas? = null

    private var lightAnimator : ValueAnimator ?= null

    private lateinit var dstInMode: PorterDuffXfermode
    private lateinit var paint: Paint
    private lateinit var mClearPaint: Paint

    /**
     * Receives true from onAnimationEnd, which also fires when sets.end() is called by
     * endAnimation or by a restart.
     */
    var endCallBack : ((Boolean) -> Unit)? = null

    private var centerX = 0

    /**
     * Replaced on every startAnimation, so each set carries only the single listener added to it.
     */
    private var sets = AnimatorSet()

    init {
        dstInMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        paint = Paint()
        mClearPaint = Paint()
        this.rootView = rootView
        this.context = context
        animationView = LayoutInflater.from(context).inflate(R.layout.op_user_joinchannel_layout,rootView)
        levelBgImg = animationView.findViewById(R.id.userlevelBg)
        levelTxt = animationView.findViewById(R.id.userlevel)
        nickNameTxt = animationView.findViewById(R.id.joinChannleNick)
        maskLight = animationView.findViewById(R.id.maskLight)
        if (animationView.visibility != View.GONE)
            animationView.visibility = View.GONE
        mClearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    @SuppressLint("SetTextI18n")
    fun setInfo(level : Int,nick : String){
        MLog.info(TAG,"$level , $nick")
        levelBgImg.setImageBitmap(UserPrivilegeUtil.getJoinChannelLevelBitmap(context, level))
        levelTxt.text = level.toString()
        nickNameTxt.text = nick
    }

    fun startAnimation(){
        // Ending a running set jumps it to its final values and fires its end listener. A banner
        // still on screen is therefore hidden, and endCallBack runs before the new banner starts.
        if (sets.isRunning || sets.isStarted) {
            sets.end()
        }
        sets = AnimatorSet()
        // The previous run ended at alpha 0, so the value is reset before the banner can be seen.
        animationView.alpha = 1f
        // An UNSPECIFIED measure gives the banner its natural width, independent of the root. For
        // example, a 300 px width gives centerX 150, and at density 3.0 on a 1080 px screen
        // transNode1 runs from 1080+408-150 = 1338 to 546-150 = 396.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        this.animationView.measure(w, h)
        centerX = this.animationView.measuredWidth / 2
        val transNode1 = ObjectAnimator.ofFloat(animationView, "translationX", ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext).toFloat() + ResolutionUtils.convertDpToPixel(136f, BasicConfig.getInstance().appContext) - centerX, mAnimationNode1PosX - centerX)
        transNode1.setDuration(500)
        transNode1.setInterpolator(PathInterpolatorCompat.create(0.6f, 0.0f, 0.74f, 1.0f))
        val transNode2 = ObjectAnimator.ofFloat(animationView, "translationX", mAnimationNode1PosX - centerX, mAnimationNode2PosX - centerX)
        transNode2.setDuration(500)
        transNode2.setInterpolator(PathInterpolatorCompat.create(0.17f, 0.17f, 0.83f, 0.83f))
        val transNode3 = ObjectAnimator.ofFloat(animationView, "translationX", mAnimationNode2PosX - centerX, mAnimationNode3PosX - centerX)
        transNode3.setDuration(1000)
        transNode3.setInterpolator(PathInterpolatorCompat.create(0.55f, 0.93f, 0.74f, 0.6f))
        val transNode4 = ObjectAnimator.ofFloat(animationView, "translationX", mAnimationNode3PosX - centerX, mAnimationNode4PosX - centerX)
        transNode4.setDuration(500)
        transNode4.setInterpolator(PathInterpolatorCompat.create(0.75f, 0.06f, 0.75f, 1.0f))
        // Played last, the fade waits 333 ms and lasts 250 ms, so a full run takes
        // 500+500+1000+500+333+250 = 3083 ms.
        val alphaNode = ObjectAnimator.ofFloat(animationView, "alpha", 1f, 0f)
        alphaNode.setInterpolator(LinearInterpolator())
        alphaNode.setStartDelay(333)
        alphaNode.setDuration(250)
        sets.playSequentially(transNode1, transNode2, transNode3, transNode4, alphaNode)
        sets.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                if (animationView.visibility != View.GONE) {
                    animationView.visibility = View.GONE
                }
                endCallBack?.invoke(true)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            // Runs at the start of the whole set, not of each step, so the mask and light sweep
            // are set up once per banner.
            override fun onAnimationStart(animation: Animator?) {
                if (animationView.visibility != View.VISIBLE) {
                    animationView.visibility = View.VISIBLE
                }
                // maskLight is sized to the banner so that its bitmap, built at the same width,
                // maps pixel for pixel.
                var params = maskLight.layoutParams
                params.width = animationView.measuredWidth
                maskLight.layoutParams = params
                generateMask(animationView.measuredWidth)
                lightAnimation()
                MLog.info(TAG,"width = ${animationView.measuredWidth}")
            }

        })
        sets.start()
    }


    /**
     * Ending sets runs its end listener, so the banner is hidden and endCallBack fires.
     */
    fun endAnimation(){
        sets.end()
        lightAnimator?.end()
    }


    /**
     * The bitmaps are created from the first width and height, and again whenever the width
     * changes; otherwise later calls reuse them unchanged.
     */
    private fun generateMask(width : Int) {
        // A null targetBitmap compares as unequal to any width, so the first call always creates
        // the bitmap.
        if (targetBitmap?.width != width) {
            targetBitmap = Bitmap.createBitmap(width, viewHeight.toInt(), Bitmap.Config.ARGB_8888)
            maskLight.setImageBitmap(targetBitmap)
        }
        // The canvas is bound to a specific bitmap, so it is recreated whenever targetBitmap may
        // have been replaced.
        if (canvas?.width != width) {
            canvas = targetBitmap?.let { Canvas(it) }
        }
        if (roundMaskBitmap?.width != width) {
            roundMaskBitmap = Bitmap.createBitmap(
                width,
                viewHeight.toInt(), Bitmap.Config.ARGB_8888)
            // The default paint is opaque black. Only its alpha matters to DST_IN, so pixels
            // outside the rounded rect stay transparent.
            val c = Canvas(roundMaskBitmap!!)
            val p = Paint()
            p.isAntiAlias = true
            val r = RectF(0F, 0F, width * 1f, viewHeight)
            c.drawRoundRect(r, mRectRoundRadius, mRectRoundRadius, p)
        }
    }

    private fun lightAnimation(){
        lightAnimator?.end()
        // A single value makes the animator run from 0 to the banner width, so the light sweeps
        // across its full width.
        lightAnimator = ValueAnimator.ofFloat(animationView.measuredWidth * 1.0f).setDuration(1250);
        lightAnimator?.interpolator = PathInterpolatorCompat.create(0.46f, 0.0f, 0.19f, 1.0f);
        lightAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation : ValueAnimator) {
                val floatValue: Float = animation.getAnimatedValue() as Float;
                // The !! relies on onAnimationStart calling generateMask before lightAnimation.
                updateMaskLightPos(floatValue, roundMaskBitmap!!);
            }
        });
        // The sweep starts 500 ms in, as the slide-in ends, and lasts 1250 ms.
        lightAnimator?.startDelay = 500
        lightAnimator?.start();
    }

    private fun updateMaskLightPos(posX : Float, mask : Bitmap) {
        // targetBitmap is reused across frames, so the previous light position is wiped first.
        canvas?.drawPaint(mClearPaint);//清屏层
        canvas?.drawBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.op_join_channel_light), posX, 0F, null);
        // DST_IN keeps the light's pixels only where the mask is opaque, which clips the light to
        // the rounded shape.
        paint.setXfermode(dstInMode);
        canvas?.drawBitmap(mask, 0F, 0F, paint);
        paint.setXfermode(null);
        // The bitmap is set again so that maskLight shows the newly drawn frame.
        maskLight.setImageBitmap(targetBitmap);
    }

}
