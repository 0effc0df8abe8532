/*
 * Shows a gift combo countdown as a ring image. A wedge of the ring is erased a little more each
 * frame, and a star bitmap is drawn at the edge of that wedge. The view also drives a sliding
 * banner that names the next airplane tier of a grade combo. One ValueAnimator moves the erased
 * angle from 36 to 355 degrees over three seconds. Its start and end listeners post the combo
 * start and finish events on PluginBus and show or hide this view, the click view and the banner.
 * The flags isShow and isGradeCombo decide whether each new request starts, restarts, ends or
 * ignores the countdown.
 */
package com.teldafen.mobile.heytap.gift.streamlight.combo

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboStart_EventArgs
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.gift.GiftConfigItemBase

/**
 * The view is sized to the ring bitmap and starts GONE. It becomes visible only while the
 * countdown animator runs.
 */
class HeyTapComboView  : ImageView {

    companion object {
        const val TAG = "HeyTapComboView"
    }

    /**
     * Angles follow Canvas.drawArc and are measured clockwise from the positive x axis. So 196
     * degrees sits just above the left edge of the ring, and erasing proceeds clockwise from
     * there.
     */
    private var startAngle: Float = 196f
    private var defaultSweepAngle: Float = 36f
    private var maxSweepAngle: Float = 355f
    /**
     * Degrees of the ring erased so far. It runs from defaultSweepAngle (36) to maxSweepAngle
     * (355), so the ring goes from 324° visible down to 5°.
     */
    private var currentSweepAngle: Float = defaultSweepAngle
    private var bitmapPro: Bitmap? = null
    private var bgRect: Rect? = null
    /**
     * Offscreen bitmap and canvas are rebuilt on each onDraw. The erase runs here, so it removes
     * pixels from the ring image only.
     */
    private var targetBitmap: Bitmap? = null
    private var targetCanvas: Canvas? = null
    /**
     * Bounds for the erased wedge. They span the whole ring bitmap, so the wedge is centred on the
     * bitmap centre.
     */
    private var oval: RectF? = null
    private var clickView: ComboClickView? = null
    internal var airPlaneBannerView: View? = null
    /**
     * Holder for the banner's child views, filled by loadAirPlaneBCBanner. Until then its fields
     * are null and the ?. calls below skip them.
     */
    internal var mAirPlaneViewHolder = AirPlaneViewHolder()
    /**
     * 274 dp in pixels, used both as the banner width and as the slide distance, so a slide moves
     * the banner by its full width.
     */
    private var airplaneViewWidth = 0
    var comboWidth: Int = 0
    var comboHeight: Int = 0
    /**
     * Banner tier last applied (2, 3 or 4). It starts at 0, so the first banner request always
     * takes the full update path.
     */
    private var mBcType: Int = 0
    /**
     * Combo level of the latest grade combo. It starts at 1 and gates grade combos that arrive
     * while nothing is shown.
     */
    private var mNowCombo: Int = 0
    private var starBitmap: Bitmap? = null

    /**
     * True while the running countdown belongs to a grade combo. The animator's end listener
     * clears it.
     */
    private var isGradeCombo = false
    /**
     * mDegreeSize, radius and origin are dp values converted to pixels in the constructors and
     * used only to place the star. Half of mDegreeSize is the circle centre, radius is the orbit
     * and origin is a fixed shift added in onDraw.
     */
    private var mDegreeSize = 0f
    private var radius = 0f
    private var origin = 0f

    constructor(context: Context) : super(context){
        airplaneViewWidth = ResolutionUtils.convertDpToPixel(274f, BasicConfig.getInstance().appContext).toInt()
        mNowCombo = 1
        mDegreeSize = ResolutionUtils.convertDpToPixel(80f, BasicConfig.getInstance().appContext)
        radius = ResolutionUtils.convertDpToPixel(40f, BasicConfig.getInstance().appContext)
        origin = ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().appContext)
        init()

    }

    /**
     * Decodes the ring and star bitmaps and takes the view size, draw rectangle and arc bounds
     * from the ring bitmap. If decoding yields null, the sizes fall back to 0.
     */
    private fun init() {
        bitmapPro = BitmapFactory.decodeResource(context.resources, R.drawable.op_combo_pro)
        starBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.op_combo_star)
        comboWidth = bitmapPro?.width ?: 0
        comboHeight = bitmapPro?.height ?: 0
        bgRect = Rect(0, 0, comboWidth, comboHeight)
        var lp = RelativeLayout.LayoutParams(comboWidth, comboHeight)
        this.oval = RectF(0f, 0f, comboWidth.toFloat(), comboHeight.toFloat())
        this.layoutParams = lp
        // Starting GONE lets the first showCombo call pass its visibility test and start the
        // countdown.
        if (visibility != View.GONE) {
            visibility = View.GONE
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        airplaneViewWidth = ResolutionUtils.convertDpToPixel(274f, BasicConfig.getInstance().appContext).toInt()
        mNowCombo = 1
        mDegreeSize = ResolutionUtils.convertDpToPixel(80f, BasicConfig.getInstance().appContext)
        radius = ResolutionUtils.convertDpToPixel(40f, BasicConfig.getInstance().appContext)
        origin = ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().appContext)
        init()
    }

    /**
     * The current countdown animator, replaced on each start or restart.
     */
    private var valueAnimator: ValueAnimator? = null
    internal var showAPBAnimatorSet: AnimatorSet? = null
    /**
     * The slide-out of a banner type change, kept so the end of the combo can stop it before its
     * end listener slides the banner back in.
     */
    private var swapAPBAnimatorSet: AnimatorSet? = null

    /**
     * True from the countdown's start callback until its end callback or endAnimator. Both public
     * showCombo entry points test it.
     */
    private var isShow: Boolean = false

    /**
     * Starts a fresh countdown only when the view is not VISIBLE or a restart is asked for.
     * Otherwise a running countdown carries on untouched.
     */
    private fun showCombo(isReset: Boolean) {
        if (this.visibility != View.VISIBLE || isReset) {

            // A running previous animator loses its listeners rather than being cancelled. It then
            // runs out silently, neither redrawing nor firing the finish event, and the new
            // animator is left in control.
            valueAnimator?.let {
                if(it.isRunning || it.isStarted){
                    it.removeAllUpdateListeners()
                    it.removeAllListeners()
                }
            }
            // The animated value is the erased angle, 36 to 355 degrees over 3000 ms, which is
            // about 106 degrees per second.
            valueAnimator = ValueAnimator.ofFloat(defaultSweepAngle, maxSweepAngle)
            valueAnimator?.duration = 3000L
            valueAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    // Each frame stores the angle and requests a redraw; onDraw reads
                    // currentSweepAngle.
                    currentSweepAngle = animator.animatedValue as Float
                    postInvalidate()

                }
            })

            valueAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                // Finish path: posts the finish event and hides the ring, click view and banner.
                // It also runs when endAnimator calls end() while these listeners are still
                // attached.
                override fun onAnimationEnd(animation: Animator?) {
                    PluginBus.get().post(IGiftComboClient_onComboFinish_EventArgs())
                    isShow = false
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                    clickView?.let {
                        if (it.visibility != View.GONE) {
                            it.visibility = View.GONE
                        }
                    }
                    airPlaneBannerView?.let {
                        if (it.visibility != View.GONE) {
                            it.visibility = View.GONE
                        }
                    }
                    swapAPBAnimatorSet?.removeAllListeners()
                    swapAPBAnimatorSet?.end()
                    // Cleared here, so showGradeCombo must set it again after any endAnimator call
                    // it makes.
                    isGradeCombo = false
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                // Runs again on every restart, so each reset posts another start event.
                override fun onAnimationStart(animation: Animator?) {
                    PluginBus.get().post(IGiftComboClient_onComboStart_EventArgs())
                    isShow = true
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                    clickView?.let {
                        if (it.visibility != View.VISIBLE) {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            })
            valueAnimator?.start()
        }
    }

    /**
     * Creates the companion click view, keeps it hidden until a countdown starts, and adds it to
     * the given parent with the caller's layout params. Until this runs, the clickView calls
     * elsewhere do nothing.
     */
    fun onLoadedClickView(parent: ViewGroup, clickViewLp: RelativeLayout.LayoutParams) {
        clickView= ComboClickView(context)

        clickView?.let {
            if(it.visibility != View.GONE){
                it.visibility = View.GONE
            }
        }
        // A true argument restarts the countdown from 36 degrees through reset; false is ignored.
        clickView?.clickCallBack = {
            if (it) {
                reset()
            }
        }

        parent.addView(clickView, clickViewLp)
    }

    //结束动画
    fun endAnimator() {
        // Does nothing unless a countdown is running.
        if (!isShow) {
            return
        }
        // Update listeners are removed first so end() does not jump the angle to 355. The end
        // listener still fires, posting the finish event and hiding the views, and only then are
        // the remaining listeners dropped.
        valueAnimator?.let {
            it.removeAllUpdateListeners()
            it.end()
            it.removeAllListeners()
        }
        // Puts the ring back to 36 degrees erased for the next start.
        this.currentSweepAngle = defaultSweepAngle
        // Ends a pending banner slide-in, which leaves the banner at translation 0.
        showAPBAnimatorSet?.end()
        showAPBAnimatorSet?.removeAllListeners()
        isShow = false
    }

    /**
     * Restarts from the beginning even when the view is already visible; the click view callback
     * uses it.
     */
    fun reset(){
        currentSweepAngle = defaultSweepAngle
        showCombo(true)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The paint is white fill, but under DST_OUT only its alpha matters. So the arc erases
        // rather than paints.
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.color = Color.WHITE
        p.style = Paint.Style.FILL
        p.isAntiAlias = true
        // A new ARGB_8888 buffer is made on each frame, sized to the ring bitmap. It starts
        // transparent, so the erased area stays see-through.
        targetBitmap = Bitmap.createBitmap(comboWidth, comboHeight, Bitmap.Config.ARGB_8888)

        targetCanvas = Canvas(targetBitmap!!)
        // 先画一张原图盖上去
        targetCanvas?.drawBitmap(bitmapPro!!, null, bgRect!!, p)
        // 再在上面画一个扇形
        p.xfermode =  PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // Pie wedge (useCenter true) from startAngle spanning currentSweepAngle degrees. At the
        // start, 196 to 232 degrees is removed; at the end, 196 to 551 is removed, which is all
        // but the last 5 degrees.
        targetCanvas?.drawArc(oval!!, startAngle, currentSweepAngle, true, p)
        // Only the finished buffer goes onto the view canvas, so the erase never touches whatever
        // lies behind this view.
        canvas?.drawBitmap(targetBitmap!!, null, bgRect!!, null)

        // The star follows the leading edge of the wedge. With the defaults it starts at 232
        // degrees and ends at 551, which cos and sin treat as 191.
        val x = starPosX((startAngle + currentSweepAngle).toInt()) + origin
        val y = starPosY((startAngle + currentSweepAngle).toInt()) + origin
        canvas?.drawBitmap(starBitmap!!, x, y, null)

    }

    //加载飞机横幅
    fun loadAirPlaneBCBanner(parent: ViewGroup) {

        // Wrapper layout placed in the parent; the banner sits inside it.
        val airparent = RelativeLayout(context)
        airPlaneBannerView = LayoutInflater.from(context).inflate(R.layout.op_airplane_banner_ly, null)
        // In night mode on API 29 and above, force dark is turned off for the banner so the system
        // does not recolour it.
        val isDark: Boolean = context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isDark) {
            airPlaneBannerView?.let { bannerView ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val isDark: Boolean = bannerView.context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                    if (isDark) {
                        bannerView.isForceDarkAllowed = false
                    }
                }
            }
        }

        // The banner starts GONE, because airplaneBannerAnimatorShow needs it not VISIBLE to build
        // a slide-in.
        airPlaneBannerView?.let {
            if(it.visibility != View.GONE){
                it.visibility = View.GONE
            }
        }
        // Child views are looked up once here. assembleComboProgressBar later updates them through
        // mAirPlaneViewHolder.
        mAirPlaneViewHolder.ivAirplane =
            airPlaneBannerView?.findViewById<ImageView>(R.id.iv_airplane)
        mAirPlaneViewHolder.airplaneBannerbg =
            airPlaneBannerView?.findViewById<View>(R.id.airplane_banner)
        mAirPlaneViewHolder.airplaneTarget =
            airPlaneBannerView?.findViewById<TextView>(R.id.airplane_target)
        mAirPlaneViewHolder.airplaneTv1 =
            airPlaneBannerView?.findViewById<TextView>(R.id.airplane_tv1)
        mAirPlaneViewHolder.airplaneTv2 =
            airPlaneBannerView?.findViewById<TextView>(R.id.airplane_tv2)

        OPFontUtil.setFont(mAirPlaneViewHolder.airplaneTv1, false)
        OPFontUtil.setFont(mAirPlaneViewHolder.airplaneTv2, false)
        OPFontUtil.setFont(mAirPlaneViewHolder.airplaneTarget, true)

        // The wrapper is 274 dp wide, centred vertically and anchored to the parent's right edge
        // with a 60 dp margin. That margin uses the system density, not the context's.
        var airparentLp: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(airplaneViewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
        airparentLp.addRule(RelativeLayout.CENTER_VERTICAL)
        airparentLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        val metrics = Resources.getSystem().displayMetrics
        val rightMarginPx = (60f * metrics.density).toInt()
        airparentLp.rightMargin = rightMarginPx


        parent.addView(airparent, airparentLp)

        // The banner is 38 dp tall and as wide as the wrapper.
        val heightPx = (38f * metrics.density).toInt()
        val airplaneViewLP = LinearLayout.LayoutParams(airplaneViewWidth, heightPx)
        airparent.addView(airPlaneBannerView, airplaneViewLP)
    }

    private fun starPosX(degree: Int): Float {
        // Centre of the circle is mDegreeSize / 2 = 40 dp, with a 40 dp radius. At 232°, cos ≈
        // -0.616 gives about 15.4 dp, before half the star width is subtracted and origin (10 dp)
        // is added in onDraw. The angle is truncated to whole degrees.
        var pos = (mDegreeSize / 2 + radius * Math.cos((degree) * Math.PI / 180))
        return (pos - (starBitmap?.width ?: 0) / 2).toFloat()
    }
    /**
     * Same as starPosX but with sin, giving the vertical position. At 232 degrees, sin ≈ -0.788
     * gives about 8.5 dp before the star offset and origin are applied.
     */
    private fun starPosY(degree: Int): Float {
        var pos = (mDegreeSize / 2 + radius * Math.sin((degree) * Math.PI / 180))
        return (pos - (starBitmap?.width ?: 0) / 2).toFloat()
    }


    /**
     * Plain references to the banner's child views.
     */
    inner class AirPlaneViewHolder {
        var ivAirplane: ImageView? = null
        var airplaneBannerbg: View? = null
        var airplaneTarget: TextView? = null
        var airplaneTv1: TextView? = null
        var airplaneTv2: TextView? = null
    }

    /**
     * Makes the banner VISIBLE and builds, without starting, a 300 ms accelerating slide of the
     * given view from airplaneViewWidth to 0. It returns null when the banner is missing or
     * already VISIBLE, so callers must hide the banner first.
     */
    internal fun airplaneBannerAnimatorShow(view: View): AnimatorSet? {
        if (airPlaneBannerView != null && airPlaneBannerView!!.visibility != View.VISIBLE) {
            if (airPlaneBannerView!!.visibility != View.VISIBLE) airPlaneBannerView!!.visibility = View.VISIBLE
            val set = AnimatorSet()
            set.play(
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    airplaneViewWidth.toFloat(),
                    0f
                )
            )
            set.interpolator = AccelerateInterpolator()
            set.duration = 300L
            return set
        }
        return null
    }

    /**
     * Builds, without starting, the reverse slide from 0 out to airplaneViewWidth. It returns null
     * unless the banner is VISIBLE and leaves visibility to the caller's end listener.
     */
    private fun airplaneBannerAnimatorHide(view: View): AnimatorSet? {
        if (airPlaneBannerView != null && airPlaneBannerView!!.visibility == View.VISIBLE) {
            val set = AnimatorSet()
            set.play(
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    0f,
                    airplaneViewWidth.toFloat()
                )
            )
            set.interpolator = AccelerateInterpolator()
            set.duration = 300L
            return set
        }
        return null
    }

    //展示combo
    fun showCombo(itemBase: GiftConfigItemBase, num: Int){
        // Returns after ending the grade countdown, so this call itself starts no ordinary
        // countdown; only a later call does.
        if(isShow && isGradeCombo){ //如果这个时候正在展示的是运营combo, 则停止运营combo动画
            endAnimator()
            return
        }
        if (isShow) { //如果此时正在展示combo,则不做处理
            return
        }

        showCombo(false)

        // The count is formatted as a plain decimal integer and passed along with the gift icon
        // path.
        clickView?.setInfo(itemBase.iconPath, String.format("%d", num))
    }

    //展示运营combo
    fun showGradeCombo(itemBase: GiftConfigItemBase, num: Int, nowCombo: Int, nextCombo: Int, bcType: Int, bcBar: Int) {
        // When nothing is showing, a grade combo is accepted only if its level does not exceed the
        // stored one. For example, with mNowCombo at 1, a call with nowCombo 2 is dropped, while
        // nowCombo 1 starts a countdown.
        if(!isShow && (nowCombo > mNowCombo)){
            return
        }
        if(isShow && !isGradeCombo){//如果这个时候显示是普通的combo, 则结束普通的combo动画
            endAnimator()
        }
        // Set after endAnimator, whose end listener clears the flag, so the new countdown is
        // marked as a grade combo.
        isGradeCombo = true
        mNowCombo = nowCombo

        // Starts a countdown only if none is visible. A grade combo that is already running keeps
        // its timer, and only its texts and banner change.
        showCombo(false)

        clickView?.setInfo(itemBase.iconPath, String.format("%d", num))

        // The banner update runs on every accepted grade combo, whether or not a countdown was
        // started here.
        assembleComboProgressBar(nextCombo, bcType, bcBar)
    }

    /**
     * bcBar 0 slides the banner out, bcBar 1 shows or swaps it for tier bcType, and any other
     * bcBar leaves it as it is.
     */
    private fun assembleComboProgressBar(nextCombo: Int, bcType: Int, bcBar: Int) {

        var animatorSet: AnimatorSet? = null
        if (bcBar == 0) {
            airPlaneBannerView?.let {
                if(it.visibility == View.VISIBLE){
                    // The hide animator is non-null here because the banner was just checked to be
                    // VISIBLE.
                    animatorSet = airplaneBannerAnimatorHide(it)
                    animatorSet?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            airPlaneBannerView?.let{
                                if(it.visibility != View.GONE){
                                    it.visibility = View.GONE
                                }
                            }
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }
                    })
                    animatorSet?.start()
                }
            }

        } else if (bcBar == 1) {
            // The defaults match tier 2; the when below overwrites them.
            var type: String? = null
            var bgResId = R.drawable.op_airplane_banner_1
            var airplaneResId = R.drawable.ic_airplane_small
            var tvColorResId = R.color.op_gift_combo_airplane_small
            // Tiers 2, 3 and 4 pick the small, middle and large banner art, and tiers 3 and 4
            // share a text colour. Any other tier hides the banner at once, without a slide, and
            // returns with mBcType unchanged.
            when(bcType){
                2 -> {
                    type = "小飞机"
                    bgResId = R.drawable.op_airplane_banner_1
                    airplaneResId = R.drawable.ic_airplane_small
                    tvColorResId = R.color.op_gift_combo_airplane_small
                }
                3 -> {
                    type = "中飞机"
                    bgResId = R.drawable.op_airplane_banner_2
                    airplaneResId = R.drawable.ic_airplane_middle
                    tvColorResId = R.color.op_gift_combo_airplane_middle_and_large
                }
                4 -> {
                    type = "大飞机"
                    bgResId = R.drawable.op_airplane_banner_3
                    airplaneResId = R.drawable.ic_airplane_large
                    tvColorResId = R.color.op_gift_combo_airplane_middle_and_large
                }
                else->{
                    airPlaneBannerView?.let {
                        if(it.visibility != View.GONE){
                            it.visibility = View.GONE
                        }
                    }
                    return
                }
            }

            // If the tier is unchanged and the banner is up, only the label and next-combo count
            // change, with no slide. For example, with tier 3 visible, a tier 3 call with
            // nextCombo 5 just rewrites the count text.
            if (mBcType == bcType && airPlaneBannerView?.visibility == View.VISIBLE) {
                mAirPlaneViewHolder.airplaneTarget?.text = type
                mAirPlaneViewHolder.airplaneTv1?.text = String.format(context.getString(R.string.op_airplane_n_group_format), nextCombo)
                return
            }
            // Recorded before the slide-out finishes, so a same-tier call during that slide takes
            // the shortcut above.
            mBcType = bcType
            airPlaneBannerView?.let {
                if(it.visibility == View.VISIBLE){
                    // Tier change on a visible banner: slide it out, swap the content in the end
                    // listener, then slide it back in.
                    animatorSet = airplaneBannerAnimatorHide(it)
                    swapAPBAnimatorSet = animatorSet
                    animatorSet?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // Set GONE first so airplaneBannerAnimatorShow, which refuses a
                            // VISIBLE banner, returns a slide-in instead of null.
                            airPlaneBannerView?.let{
                                if(it.visibility != View.GONE){
                                    it.visibility = View.GONE
                                }
                            }
                            // The tier art, label, count and colours are captured from this call
                            // and applied only when the slide-out ends.
                            mAirPlaneViewHolder.ivAirplane?.setImageResource(airplaneResId)
                            mAirPlaneViewHolder.airplaneTarget?.text = type
                            mAirPlaneViewHolder.airplaneTarget?.setTextColor(context.resources.getColor(tvColorResId))
                            mAirPlaneViewHolder.airplaneTv1?.text = String.format(context.getString(R.string.op_airplane_n_group_format), nextCombo)
                            mAirPlaneViewHolder.airplaneBannerbg?.setBackgroundResource(bgResId)
                            // A slide-in still running is finished before a new one is assigned,
                            // so the two do not move the banner at the same time.
                            if (showAPBAnimatorSet != null && (showAPBAnimatorSet!!.isStarted || showAPBAnimatorSet!!.isRunning)) {
                                showAPBAnimatorSet!!.end()
                                showAPBAnimatorSet!!.removeAllListeners()
                            }
                            showAPBAnimatorSet = airplaneBannerAnimatorShow(it)
                            showAPBAnimatorSet?.start()
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }
                    })
                    animatorSet?.start()
                } else {
                    // When the banner is hidden, its content is filled in directly and it slides
                    // in from the right with no slide-out first.
                    mAirPlaneViewHolder.ivAirplane?.setImageResource(airplaneResId)
                    mAirPlaneViewHolder.airplaneTarget?.text = type
                    mAirPlaneViewHolder.airplaneTv1?.text = String.format(context.getString(R.string.op_airplane_n_group_format), nextCombo)
                    mAirPlaneViewHolder.airplaneTarget?.setTextColor(context.resources.getColor(tvColorResId))
                    mAirPlaneViewHolder.airplaneBannerbg?.setBackgroundResource(bgResId)
                    showAPBAnimatorSet = airplaneBannerAnimatorShow(it)
                    showAPBAnimatorSet?.start()
                }
            }
        }
    }

}
