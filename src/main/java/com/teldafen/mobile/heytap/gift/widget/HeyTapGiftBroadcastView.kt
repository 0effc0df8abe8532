/*
 * Shows a gift broadcast banner that plays an SVGA effect and then slides a text container across
 * the screen. The caller sets level and spannableText and then calls play(). play() loads the SVGA
 * for the current level on the io scheduler and plays it once on the main thread. It then starts
 * one of two lazily built AnimatorSets, which slide and fade the container in and out and sweep a
 * wipe-light image over the text. One shared listener makes both views visible when a set starts
 * and hides them when it ends, and onDestroy() disposes a load that is still pending.
 */
package com.teldafen.mobile.heytap.gift.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.support.v4.view.animation.PathInterpolatorCompat
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.ui.utils.SvgaUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HeyTapGiftBroadcastView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Read again at every play() by svgaUrl, contentBgResId and getAnimatorSet, so a change takes
     * effect on the next play.
     */
    var level = 2
    /**
     * The setter writes the text straight into tv_content. The sweep distance is measured only
     * once, when the first animator set is built, so later text of a different length keeps the
     * old distance.
     */
    var spannableText: SpannableString? = null
        set(value) {
            field = value

            val textView = findViewById<TextView>(R.id.tv_content)
            textView.text = spannableText
        }

    /**
     * Level 3 gives the middle URL and level 4 the large one. Any other value, such as 2 or 0,
     * falls back to the small URL, and each URL gets its own id query parameter.
     */
    private val svgaUrl: String
        get() = when (level) {
            3 -> "$SVGA_URL_MIDDLE?id=9274"
            4 -> "$SVGA_URL_LARGE?id=9275"
            else -> "$SVGA_URL_SMALL?id=9273"
        }

    /**
     * A value of zero means "not measured yet". measureWidth fills this field and
     * ivWipeLightWidth, and both feed the sweep range and the listener's reset position.
     */
    private var tvContentWidth: Float = 0f
    internal var ivWipeLightWidth: Float = 0f

    /**
     * Chosen by the same level cases as svgaUrl, so level 3 gives the middle drawable, 4 the large
     * one and everything else the small one.
     */
    private val contentBgResId: Int
        get() = when (level) {
            3 -> R.drawable.op_shape_gift_broadcast_middle_bg
            4 -> R.drawable.op_shape_gift_broadcast_large_bg
            else -> R.drawable.op_shape_gift_broadcast_small_bg
        }

    val banner: View?
        get() = findViewById(R.id.rl_container)

    private var svgaDisposable: Disposable? = null

    init {
        initView()
    }

    private fun initView() {
        // Inflates into this view as the parent, so every findViewById call here finds the
        // layout's children.
        LayoutInflater.from(context).inflate(R.layout.op_gift_broadcast_view, this)

        // Keep the system from force-darkening this view while in night mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            setForceDarkAllowed(false)
        }

        OPFontUtil.setFont(findViewById(R.id.tv_content), false)
    }

    /**
     * Only level 2 picks the small set. Every other level, including 3, 4 and unexpected values,
     * picks the middle-and-large set, so a level of 5 pairs the small SVGA with the middle timing.
     */
    private fun getAnimatorSet(): AnimatorSet {
        return when (level) {
            2 -> animatorSmall
            else -> animatorMiddleAndLarge
        }
    }

    /**
     * Built on first use, so screenWidth and the measured widths are fixed at that moment. Timing
     * in ms, after the set's 1900 delay: the container slides in from the right edge over 0–1200
     * and fades in over 0–500. The light sweeps over 250–900 and fades over 250–650. The container
     * slides out over 3400–4150 and fades out over 3700–4150.
     */
    private val animatorSmall: AnimatorSet by lazy {
        measureWidth()

        val animatorSet = AnimatorSet().apply {
            val inAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.rl_container), "translationX", screenWidth, 0f).apply {
                duration = 1200
                interpolator = PathInterpolatorCompat.create(0.23.toFloat(), 0f, 0.22.toFloat(), 1.toFloat())
            }
            val outAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.rl_container), "translationX", 0f, -screenWidth).apply {
                startDelay = 3400
                setDuration(750)
                interpolator = PathInterpolatorCompat.create(0.3.toFloat(), 0f, 0.04.toFloat(), 1.toFloat())
            }

            val inAlphaAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.rl_container), "alpha", 0f, 1f).apply {
                duration = 500
                interpolator = PathInterpolatorCompat.create(0.33.toFloat(), 0f, 0.67.toFloat(), 1.toFloat())
            }
            val outAlphaAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.rl_container), "alpha", 1f, 0f).apply {
                startDelay = 3700
                duration = 450
                interpolator = PathInterpolatorCompat.create(0.33.toFloat(), 0f, 0.67.toFloat(), 1.toFloat())
            }

            // Starts one light-width left of the text and ends past the text's right edge. With a
            // 100px light and 400px text, it runs from -100 to 500.
            val tvInAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_wipe_light), "translationX", -ivWipeLightWidth, ivWipeLightWidth + tvContentWidth).apply {
                startDelay = 250
                duration = 650
                interpolator = PathInterpolatorCompat.create(0.3.toFloat(), 0f, 0f.toFloat(), 1.toFloat())
            }
            val tvOutAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_wipe_light), "alpha", 1f, 0f).apply {
                startDelay = 250
                duration = 400
                interpolator = LinearInterpolator()
            }

            playTogether(inAnim, outAnim, inAlphaAnim, outAlphaAnim, tvInAnim, tvOutAnim)
            // Delays the whole set, so the SVGA plays alone for a while before the banner arrives.
            startDelay = 1900L
            addListener(animatorListener)
        }

        animatorSet
    }

    /**
     * Same structure as the small set, with its own numbers: a 1000 delay, a slide in over 0–1250,
     * a light sweep over 600–1400 with its fade over 600–1000, and a slide and fade out together
     * over 3500–4250.
     */
    private val animatorMiddleAndLarge: AnimatorSet by lazy {
        measureWidth()

        val animatorSet = AnimatorSet().apply {
            val inAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.rl_container),
                    "translationX", screenWidth, 0f).apply {
                duration = 1250
                interpolator = PathInterpolatorCompat.create(0.36f, 0f, 0.04f, 1f)
            }
            val outAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.rl_container),
                    "translationX", 0f, -screenWidth).apply {
                startDelay = 3500
                setDuration(750)
                interpolator = PathInterpolatorCompat.create(0.3.toFloat(), 0f, 0.04.toFloat(), 1.toFloat())
            }

            val inAlphaAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.rl_container),
                    "alpha", 0f, 1f).apply {
                duration = 500
                interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
            }
            val outAlphaAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.rl_container),
                    "alpha", 1f, 0f).apply {
                startDelay = 3500
                duration = 750
                interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
            }

            val tvInAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_wipe_light), "translationX",
                    -ivWipeLightWidth, ivWipeLightWidth + tvContentWidth).apply {
                startDelay = 600
                duration = 800
                interpolator = PathInterpolatorCompat.create(0.3.toFloat(), 0f, 0f.toFloat(), 1.toFloat())
            }
            val tvOutAnim = ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_wipe_light), "alpha", 1f, 0f).apply {
                startDelay = 600
                duration = 400
                interpolator = LinearInterpolator()
            }

            playTogether(inAnim, outAnim, inAlphaAnim, outAlphaAnim, tvInAnim, tvOutAnim)
            startDelay = 1000L

            addListener(animatorListener)
        }
        animatorSet
    }

    /**
     * Both sets share this one listener. Cancel does nothing, so a cancelled set leaves the views
     * where they stopped.
     */
    private val animatorListener: Animator.AnimatorListener by lazy {
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            /**
             * Hides both views with GONE once every child animation has finished, so the banner
             * takes no layout space between plays.
             */
            override fun onAnimationEnd(animation: Animator?) {
                if (findViewById<View>(R.id.rl_container).visibility != View.GONE) {
                    findViewById<View>(R.id.rl_container).visibility = View.GONE
                }
                if (findViewById<View>(R.id.iv_wipe_light).visibility != View.GONE) {
                    findViewById<View>(R.id.iv_wipe_light).visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                // A finished run leaves the container at -screenWidth and the light at its far
                // end. These lines put both views back at the starting values before they are
                // shown again.
                findViewById<View>(R.id.rl_container).translationX = screenWidth
                findViewById<View>(R.id.iv_wipe_light).translationX = -ivWipeLightWidth

                if (findViewById<View>(R.id.rl_container).visibility != View.VISIBLE) {
                    findViewById<View>(R.id.rl_container).visibility = View.VISIBLE
                }
                if (findViewById<View>(R.id.iv_wipe_light).visibility != View.VISIBLE) {
                    findViewById<View>(R.id.iv_wipe_light).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Read fresh on each access. The animators copy it only once, when they are built, while the
     * listener reads the current value at every start.
     */
    internal val screenWidth: Float
        get() = ScreenUtil.getInstance().widthPixels.toFloat()

    /**
     * Disposes any earlier load first, so a slower previous download cannot start a second
     * animation. If the load fails, only an error is logged and the banner animation never starts.
     */
    fun play() {
        svgaDisposable?.dispose()

        findViewById<View>(R.id.rl_container).setBackgroundResource(contentBgResId)

        svgaDisposable = SvgaUtil.parserSvgaUrl(context, svgaUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ videoItem ->
                    findViewById<SVGAImageView>(R.id.svga_container).apply {
                        setVideoItem(videoItem)
                        // Plays the SVGA once and clears it when it stops, so no last frame stays
                        // over the banner.
                        loops = 1
                        clearsAfterStop = true
                        startAnimation()
                    }

                    // Runs only after the SVGA is ready, which keeps the banner timing tied to the
                    // effect.
                    getAnimatorSet().start()
                }) { throwable -> MLog.error(TAG, "load svga error = ${throwable}") }
    }

    /**
     * Called only from the two lazy initializers. Each width is measured just while it is still
     * zero, so the second set to be built reuses the first set's values, and a width of zero is
     * measured again.
     */
    private fun measureWidth() {
        if (tvContentWidth == 0f) {
            // A measure spec of 0 is UNSPECIFIED, so the result is the view's natural width
            // without any parent constraint.
            findViewById<TextView>(R.id.tv_content).measure(0, 0)
            tvContentWidth = findViewById<TextView>(R.id.tv_content).measuredWidth.toFloat()
            MLog.info(TAG, "tv width = $tvContentWidth")
        }
        if (ivWipeLightWidth == 0f) {
            findViewById<ImageView>(R.id.iv_wipe_light).measure(0, 0)
            ivWipeLightWidth = findViewById<ImageView>(R.id.iv_wipe_light).measuredWidth.toFloat()
            MLog.info(TAG, "iv width = $ivWipeLightWidth")
        }
    }

    fun onDestroy() {
        // Stops a pending SVGA load so that its callback no longer touches this view.
        svgaDisposable?.dispose()
    }

    companion object {
        private const val TAG = "HeyTapGiftBroadcastView"
        /**
         * These are base URLs; svgaUrl adds the id query parameter for each level.
         */
        private const val SVGA_URL_SMALL = "http://cdn.example/svga/op_gift_broadcast_anim_small_2.svga"
        private const val SVGA_URL_MIDDLE = "http://cdn.example/svga/op_gift_broadcast_anim_middle_2.svga"
        private const val SVGA_URL_LARGE = "http://cdn.example/svga/op_gift_broadcast_anim_large_2.svga"
    }
}
