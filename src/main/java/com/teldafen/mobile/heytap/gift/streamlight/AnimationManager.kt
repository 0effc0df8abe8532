/*
 * Drives stream-light animations per slot. play() stores the view in slotMap and picks a path:
 * grade 0 runs the small light, whose entry fades in the icon, number and text, then plays one
 * number pulse per remaining combo before a delayed Handler message starts the exit. Any other
 * grade subscribes to an SVGA background load on an IO thread, zips it with the slot and, on the
 * main thread, starts it with a 3000 ms enter, hold and exit sequence. AnimatorSets are kept per
 * slot so a replay cancels the old one first; both paths report the slot to the finish callback
 * unless onEndAllAnimator blocked it.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v4.view.animation.PathInterpolatorCompat
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Describe: 流光动画管理类
 */
class AnimationManager constructor(context: Context, endAnimatorCallback: ((Int) -> Unit)) {

    /**
     * 线程/UI/动画相关的一些变量
     */
    private var context: Context
    /**
     * Holds the SVGA load subscriptions from playBigLight; onClear clears it so a load still in
     * flight no longer reaches the views.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Latest gift icon AnimatorSet per slot; every builder below cancels the previous one for the
     * slot before storing a new one.
     */
    private val giftIconAnimatorSetsMap = mutableMapOf<Int, AnimatorSet>()
    /**
     * Latest number AnimatorSet per slot; on the small path its end listener drives the combo and
     * exit chain.
     */
    private val numberViewAnimatorSetsMap = mutableMapOf<Int, AnimatorSet>()
    /**
     * Latest avatar-and-text AnimatorSet per slot; the big-light version and the small-light exit
     * version are the ones that call finishCallBack.
     */
    private val commonAnimatorSetsMap = mutableMapOf<Int, AnimatorSet>()
    /**
     * Receives the slot once a light has fully left: after the 3000 ms common set on the big path,
     * or after the exit set on the small path.
     */
    private var finishCallBack: ((Int) -> Unit)? = endAnimatorCallback
    /**
     * Set by onEndAllAnimator so sets that still end afterwards do not report a finish; the next
     * play() clears it again.
     */
    private var blockCallBack = false

    /**
     * 消息处理类、管理者动画接管的流光 slot map
     * 在 onClear 时移除未处理的 message
     * 由于 handler 使用了延时，防止动画结束时 还有未处理完的 message
     */
    private val mHandler = object : Handler() {
        // arg1 carries the slot, and the view is looked up again in slotMap, so the message acts
        // on whichever view holds the slot when it fires.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SMALL_LIGHT_OUT -> {
                    val slot = msg.arg1
                    slotMap[slot]?.let {
                        val shouldShowNum = it.giftItem?.shouldShowNum ?: 0
                        // The count is compared again when the message fires, so if shouldShowNum
                        // is above animationTimes by then, one more combo plays instead of the
                        // exit and its end schedules the next check.
                        if (it.animationTimes < shouldShowNum) {
                            smallLightCombo(it)
                        } else {
                            playSmallLightOut(it, slot)
                        }
                    }
                }
            }
        }
    }
    /**
     * Latest view per slot, written only by play(); the Handler, the SVGA result and the animation
     * end listeners all find views here by slot.
     */
    private val slotMap = mutableMapOf<Int, HeyTapStreamLightView>()

    companion object {
        const val TAG = "AnimationManager"
        // Message what code for the delayed small-light exit; messages carry the slot in arg1 and
        // the view in obj.
        private const val SMALL_LIGHT_OUT = 1
        // Cap for the number shown during combos; any larger product is shown as 99999.
        private const val maxGeneralGiftCount = 99999  // 普通连击上限
    }

    init {
        // Kept for building the SVGAParser in loadSvgaEntity.
        this.context = context

    }

    /**
     * 开始播放流光动画
     */
    @SuppressLint("CheckResult")
    fun play(slotView: HeyTapStreamLightView) {
        // The flag is shared by all slots, so a play on any slot re-enables finish callbacks for
        // every slot.
        if (blockCallBack) {
            blockCallBack = false
        }
        // 填充进入流光 map，在有动画再进入的才进入管理....
        var slot = 0
        // Without streamLightInfo the view is not stored and slot stays 0, so later lookups under
        // slot 0 find only a view stored there earlier.
        slotView.streamLightInfo?.let {
            slotMap[it.slot] = slotView
            slot = it.slot
        }
        // A new light in the slot drops the pending exit of the light it replaces, also one left
        // by onEndAllAnimator.
        mHandler.removeMessages(SMALL_LIGHT_OUT, slotView)
        // 动画第一次播放动画图为1
        slotView.animationTimes = 1
        // Only an explicit grade of 0 takes the small path; a null info or any other grade takes
        // the SVGA path.
        if (slotView.streamLightInfo?.info?.grade == 0) {
            // 小礼物动画
            playSmallLightIn(slotView, slot)
        } else {
            playBigLight(slotView)
        }
    }

    /**
     * 小礼物入场，从礼物图标入场
     */
    private fun playSmallLightIn(slotView: HeyTapStreamLightView, slot: Int) {
        // The view may have been set to GONE by onEndAllAnimator, so it is made visible again
        // before the entry starts.
        val view = slotView.mView
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
        // 礼物图标入场
        smallLightGiftIconIn(slotView.mViewHolder.giftIcon, slot)
        // 礼物数字入场
        smallLightNumberViewIn(slotView.mViewHolder.numberNv, slot)
        // 其他元素从左至右偏移入场
        smallLightCommonIn(slotView.mViewHolder, slot)
    }

    /**
     * Started from the Handler once no combos remain; the three exit sets run together and only
     * the common set reports the finish.
     */
    private fun playSmallLightOut(slotView: HeyTapStreamLightView, slot: Int) {
        // 礼物图标平移和渐隐
        smallLightGiftIconOut(slotView.mViewHolder.giftIcon, slot)
        // 礼物数字渐小和渐隐
        smallLightNumberViewOut(slotView.mViewHolder.numberNv, slot)
        // 其他元素从左至右偏移出场
        smallLightCommonOut(slotView.mViewHolder, slot)
    }

    /**
     * 播放组合动画
     */
    private fun playBigLight(slotView: HeyTapStreamLightView) {
        // The background file is chosen from giftItem's grade with a default of 1, while play()
        // chose this path from streamLightInfo.info.grade; the subscription is kept so onClear can
        // dispose it.
        compositeDisposable.add(
                    Observable.zip(
                            // 加载动画背景资源
                            loadSvgaEntity(slotView.giftItem?.grade ?: 1),
                            // 返回该 slot
                            slotObjTag(slotView.streamLightInfo?.slot ?: 0),
                            BiFunction<SVGAVideoEntity, Int, Any> { t1, t2 -> ZipData(t1, t2) }
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                // The BiFunction is declared to return Any, so the pair is cast
                                // back here.
                                val data = it as ZipData
                                val drawable = SVGADrawable(data.entity)
                                // The view is fetched by slot when the load finishes, so if the
                                // slot was replayed meanwhile the newer view receives this
                                // background.
                                val view = slotMap[data.slot]
                                // 设置背景流光动画
                                if (view != null) {
                                    // Stopping a running background first lets a replay of the
                                    // slot start the new drawable from its beginning.
                                    if (view.mViewHolder.bgSvgaIv.isAnimating) {
                                        view.mViewHolder.bgSvgaIv.stopAnimation()
                                    }
                                    view.mViewHolder.bgSvgaIv.setImageDrawable(drawable)
                                    // The background plays once, alongside the single pass of the
                                    // element sequence started below.
                                    view.mViewHolder.bgSvgaIv.loops = 1
                                    if (view.mView.visibility != View.VISIBLE) {
                                        view.mView.visibility = View.VISIBLE
                                    }
                                    view.mViewHolder.bgSvgaIv.startAnimation()
                                    // Element animations start only after the background is ready,
                                    // so a slow load delays them and a load that emits nothing
                                    // skips them.
                                    playAll(view.mViewHolder, data.slot)
                                }
                            }, PlayBigLightErrorConsumer)

            )
    }

    /**
     * 实际播放动画....
     */
    private fun playAll(viewHolder: HeyTapStreamLightView.ViewHolder, slot: Int) {
        // 礼物图标
        giftIconAnimatorSet(viewHolder.giftIcon, slot)
        // 礼物数字
        numberViewAnimationSet(viewHolder.numberNv, slot)
        // 其他元素播放偏移动画
        playCommonAnimator(viewHolder, slot)
    }

    /**
     * 直接返回该 slot，用于 zip 操作
     */
    private fun slotObjTag(slot: Int): Observable<Int> {
        // Emits the slot once; zip pairs it with the first parsed entity.
        return Observable.create(SlotTagOnSubscribe(slot))
    }

    /**
     * 加载得到动画背景资源 svga
     */
    private fun loadSvgaEntity(grade: Int): Observable<SVGAVideoEntity> {
        // Nothing is parsed if the subscriber is already disposed; the parsed entity reaches the
        // stream through SvgaParseCompletion.
        return Observable.create(ObservableOnSubscribe { e ->
            if (!e.isDisposed) {
                SVGAParser(context).parse(
                        getSvgaBgNameByGrade(grade),
                        SvgaParseCompletion(e)
                )
            }
        })
    }

    /**
     * 结束所有动画
     */
    fun onEndAllAnimator() {
        // Raised before the sets are ended, so end listeners that still run do not report finished
        // slots.
        blockCallBack = true
        // Only keys 1 and 2 are handled; sets and views stored under any other slot are left as
        // they are.
        for (i in 1..2) {
            // 礼物图标
            giftIconAnimatorSetsMap[i]?.let {
                // Listeners are stripped only from sets still in progress, so their combo, exit
                // and finish logic does not run on cancel; end() is then called on each stored set
                // either way.
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
                it.end()
            }
            commonAnimatorSetsMap[i]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
                it.end()
            }
            numberViewAnimatorSetsMap[i]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
                it.end()
            }
            // The slot's view is hidden and its background stopped; play() makes it visible again.
            slotMap[i]?.let {
                it.mViewHolder.bgSvgaIv.stopAnimation()
                if (it.mView.visibility != View.GONE) {
                    it.mView.visibility = View.GONE
                }
            }
        }
    }

    fun onClear() {
        // Disposing pending loads keeps their results from starting animations, and removing every
        // SMALL_LIGHT_OUT message drops queued exits for all slots; running animators are not
        // touched here.
        compositeDisposable.clear()
        mHandler.removeMessages(SMALL_LIGHT_OUT)
    }

    /**
     * 查找当前等级资源
     */
    private fun getSvgaBgNameByGrade(grade: Int): String {
        // Grades 1 to 6 each have their own file; any other value, such as 0 or 9, falls back to
        // the level 1 file.
        return when (grade) {
            1 -> "op_streamlight_level_1.svga"
            2 -> "op_streamlight_level_2.svga"
            3 -> "op_streamlight_level_3.svga"
            4 -> "op_streamlight_level_4.svga"
            5 -> "op_streamlight_level_5.svga"
            6 -> "op_streamlight_level_6.svga"
            else -> "op_streamlight_level_1.svga"
        }
    }

    /**
     * 礼物图标动画...
     * X 平移 + 渐显渐隐
     */
    private fun giftIconAnimatorSet(view: ImageView, slot: Int) {
        // Android's cancel() also fires onAnimationEnd, so listeners are removed first to keep the
        // old set's end logic from running; the same pattern opens every builder below.
        if (giftIconAnimatorSetsMap[slot] != null) {
            giftIconAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        // Timeline: slide in from -28 dp and fade in over 0 to 350 ms, hold, then slide 32 dp
        // right and fade out over 2500 to 2900 ms; the listener then puts translationX back to 0.
        giftIconAnimatorSetsMap[slot] = AnimatorSet()
        giftIconAnimatorSetsMap[slot]?.let {
            val moveIn = ObjectAnimator.ofFloat(view, "translationX", -ResolutionUtils.convertDpToPixel(28.0f, BasicConfig.getInstance().appContext), 0.0f)
            val moveInInterpolator = PathInterpolatorCompat.create(0.22f, 0.0f, 0.1f, 1.0f)
            moveIn?.interpolator = moveInInterpolator
            moveIn?.duration = 350
            val moveOut = ObjectAnimator.ofFloat(view, "translationX", 0.0f, ResolutionUtils.convertDpToPixel(32.0f, BasicConfig.getInstance().appContext))
            moveOut?.duration = 400
            moveOut?.startDelay = 2500
            moveOut?.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.12f, 1.0f)
            val alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            alphaIn.interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
            alphaIn.duration = 350
            val alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            alphaOut.interpolator = PathInterpolatorCompat.create(0.17f, 0.0f, 0.83f, 1.0f)
            alphaOut.duration = 400
            alphaOut.startDelay = 2500
            it.playTogether(moveIn, moveOut, alphaIn, alphaOut)
            it.addListener(GiftIconAnimatorListener(view))
            it.start()
        }
    }

    /**
     * 礼物数字动画
     * 467ms 缩放 1.4 X
     * 717ms   缩小至 1  X
     * start delay 2500ms
     */
    private fun numberViewAnimationSet(view: ImageView, slot: Int) {
        if (numberViewAnimatorSetsMap[slot] != null) {
            numberViewAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        // Alpha is zeroed first so the number stays hidden during the 467 ms before its fade-in
        // starts.
        view.alpha = 0f
        numberViewAnimatorSetsMap[slot] = AnimatorSet()
        numberViewAnimatorSetsMap[slot]?.let {
            // Timeline: grow to 1.4x from 467 to 717 ms, shrink back from 717 to 884 ms while
            // fading in from 467 to 884 ms, then move 30 dp right and fade out from 2500 to 3000
            // ms.
            val interpolator = PathInterpolatorCompat.create(0.18f, 0.12f, 0.7f, 1.0f)
            val scaleInXOne = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f)
            scaleInXOne.startDelay = 467
            scaleInXOne.duration = 250
            scaleInXOne.interpolator = interpolator
            val scaleInYOne = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f)
            scaleInYOne.startDelay = 467
            scaleInYOne.duration = 250
            scaleInYOne.interpolator = interpolator
            val interpolatorSecond = PathInterpolatorCompat.create(0.17f, -0.12f, 0.67f, 1.0f)
            val scaleInXSecond = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1f)
            scaleInXSecond.startDelay = 717
            scaleInXSecond.duration = 167
            scaleInXSecond.interpolator = interpolatorSecond
            val scaleInYSecond = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f)
            scaleInYSecond.startDelay = 717
            scaleInYSecond.duration = 167
            scaleInYSecond.interpolator = interpolatorSecond
            val alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            alphaIn.duration = 417
            alphaIn.startDelay = 467
            alphaIn.interpolator = LinearInterpolator()
            val alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            alphaOut.duration = 500
            alphaOut.startDelay = 2500
            alphaOut.interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
            // 水平移动
            val moveOut = ObjectAnimator.ofFloat(view, "translationX", 0.0f, ResolutionUtils.convertDpToPixel(30.0f, BasicConfig.getInstance().appContext))
            moveOut.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
            moveOut.duration = 500
            moveOut.startDelay = 2500
            it.playTogether(scaleInXOne, scaleInYOne, scaleInXSecond, scaleInYSecond, moveOut, alphaIn, alphaOut)
            it.addListener(NumberViewAnimationListener(view))
            it.start()
        }
    }

    /**
     * Four elements slide in from -60 dp over 333 ms and leave 33 dp to the right from 2500 to
     * 3000 ms; smallLightBgIv is not part of this path.
     */
    private fun playCommonAnimator(holder: HeyTapStreamLightView.ViewHolder, slot: Int) {
        if (commonAnimatorSetsMap[slot] != null) {
            commonAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        commonAnimatorSetsMap[slot] = AnimatorSet()
        commonAnimatorSetsMap[slot]?.let {
            val userHeaderAnimator = ArrayList<Animator>(4)
            userHeaderAnimator.add(commonAnimator(holder.userHeaderIv))
            userHeaderAnimator.add(commonAnimator(holder.userNickTv))
            userHeaderAnimator.add(commonAnimator(holder.giftInfoTv))
            userHeaderAnimator.add(commonAnimator(holder.sendCountTv))
            it.playTogether(userHeaderAnimator)
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // This set ends at 3000 ms, together with the number set, and is the only big-path
                // set that reports the finish.
                override fun onAnimationEnd(animation: Animator?) {
                    if (!blockCallBack) {
                        finishCallBack?.invoke(slot)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            it.start()
        }
    }

    /**
     * 各种动画效果...
     */
    private fun commonAnimator(view: View): AnimatorSet {
        // Builds one element's enter and exit pair; the listener resets translationX after the 33
        // dp exit offset.
        val animatorSet = AnimatorSet()
        val moveIn = ObjectAnimator.ofFloat(view, "translationX", -ResolutionUtils.convertDpToPixel(60.0f, BasicConfig.getInstance().appContext), 0.0f)
        moveIn?.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
        moveIn?.duration = 333
        val moveOut = ObjectAnimator.ofFloat(view, "translationX", 0.0f, ResolutionUtils.convertDpToPixel(33.0f, BasicConfig.getInstance().appContext))
        moveOut?.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
        moveOut?.startDelay = 2500
        moveOut?.duration = 500
        val alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        alphaIn.duration = 333
        alphaIn.interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
        val alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        alphaOut.duration = 500
        alphaOut.startDelay = 2500
        alphaOut.interpolator = PathInterpolatorCompat.create(0.17f, 0.0f, 0.83f, 1.0f)
        animatorSet.playTogether(moveIn, alphaIn, moveOut, alphaOut)
        animatorSet.addListener(CommonAnimatorListener(view))
        return animatorSet
    }

    /**
     * 小礼物图标入场动画
     */
    private fun smallLightGiftIconIn(view: ImageView, slot: Int) {
        // Entry only, with no exit part and no listener; the exit is built later by
        // smallLightGiftIconOut.
        if (giftIconAnimatorSetsMap[slot] != null) {
            giftIconAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        giftIconAnimatorSetsMap[slot] = AnimatorSet()
        giftIconAnimatorSetsMap[slot]?.let {
            val moveIn = ObjectAnimator.ofFloat(view, "translationX", -ResolutionUtils.convertDpToPixel(28.0f, BasicConfig.getInstance().appContext), 0.0f)
            val moveInInterpolator = PathInterpolatorCompat.create(0.22f, 0.0f, 0.1f, 1.0f)
            moveIn?.interpolator = moveInInterpolator
            moveIn?.duration = 350
            val alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            alphaIn.interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
            alphaIn.duration = 350
            it.playTogether(moveIn, alphaIn)
            it.start()
        }
    }

    private fun smallLightNumberViewIn(view: ImageView, slot: Int) {
        if (numberViewAnimatorSetsMap[slot] != null) {
            numberViewAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        // Same entry as numberViewAnimationSet without its exit part, so the set ends at 884 ms
        // and its end listener picks combo or exit.
        view.alpha = 0f
        numberViewAnimatorSetsMap[slot] = AnimatorSet()
        numberViewAnimatorSetsMap[slot]?.let {
            val interpolator = PathInterpolatorCompat.create(0.18f, 0.12f, 0.7f, 1.0f)
            val scaleInXOne = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f)
            scaleInXOne.startDelay = 467
            scaleInXOne.duration = 250
            scaleInXOne.interpolator = interpolator
            val scaleInYOne = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f)
            scaleInYOne.startDelay = 467
            scaleInYOne.duration = 250
            scaleInYOne.interpolator = interpolator
            val interpolatorSecond = PathInterpolatorCompat.create(0.17f, -0.12f, 0.67f, 1.0f)
            val scaleInXSecond = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1f)
            scaleInXSecond.startDelay = 717
            scaleInXSecond.duration = 167
            scaleInXSecond.interpolator = interpolatorSecond
            val scaleInYSecond = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f)
            scaleInYSecond.startDelay = 717
            scaleInYSecond.duration = 167
            scaleInYSecond.interpolator = interpolatorSecond
            val alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            alphaIn.duration = 417
            alphaIn.startDelay = 467
            alphaIn.interpolator = LinearInterpolator()
            // Example: with shouldShowNum 3, animationTimes 1 is below it, so a combo starts; once
            // a pass ends with animationTimes 3, the exit is queued instead.
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    slotMap[slot]?.let {
                        val shouldShowNum = it.giftItem?.shouldShowNum ?: 0
                        if (it.animationTimes < shouldShowNum) {
                            smallLightCombo(it)
                        } else {
                            // arg1 carries the slot, so the handler can find the view again;
                            // obj is the view, so a replay of the slot can drop the message.
                            val message = mHandler.obtainMessage(SMALL_LIGHT_OUT, slot, 0, it)
                            // The exit waits 1616 ms after the entry, longer than the 1000 ms used
                            // after a combo.
                            mHandler.sendMessageDelayed(message, 1616)
                        }
                    }
                }
            })
            it.playTogether(scaleInXOne, scaleInYOne, scaleInXSecond, scaleInYSecond, alphaIn)
            it.start()
        }
    }

    /**
     * 礼物图标移出
     */
    private fun smallLightGiftIconOut(view: ImageView, slot: Int) {
        // 礼物图标
        if (giftIconAnimatorSetsMap[slot] != null) {
            giftIconAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        // Slides 32 dp right and fades out over 400 ms from the position the entry left the icon
        // in.
        giftIconAnimatorSetsMap[slot] = AnimatorSet()
        giftIconAnimatorSetsMap[slot]?.let {
            val moveOut = ObjectAnimator.ofFloat(view, "translationX", 0.0f, ResolutionUtils.convertDpToPixel(32.0f, BasicConfig.getInstance().appContext))
            moveOut?.duration = 400
            moveOut?.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.12f, 1.0f)
            val alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            alphaOut.interpolator = PathInterpolatorCompat.create(0.17f, 0.0f, 0.83f, 1.0f)
            alphaOut.duration = 400
            it.playTogether(moveOut, alphaOut)
            it.addListener(SmallLightGiftIconOutListener(view))
            it.start()
        }
    }

    private fun smallLightNumberViewOut(view: ImageView, slot: Int) {
        if (numberViewAnimatorSetsMap[slot] != null) {
            numberViewAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        // The fade and 30 dp move run from 0 to 500 ms, and the delayed shrink pair from 717 to
        // 884 ms, so this set ends at 884 ms.
        numberViewAnimatorSetsMap[slot] = AnimatorSet()
        numberViewAnimatorSetsMap[slot]?.let {
            val interpolatorSecond = PathInterpolatorCompat.create(0.17f, -0.12f, 0.67f, 1.0f)
            val scaleInXSecond = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1f)
            scaleInXSecond.startDelay = 717
            scaleInXSecond.duration = 167
            scaleInXSecond.interpolator = interpolatorSecond
            val scaleInYSecond = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f)
            scaleInYSecond.startDelay = 717
            scaleInYSecond.duration = 167
            scaleInYSecond.interpolator = interpolatorSecond
            val alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            alphaOut.duration = 500
            alphaOut.interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
            // 水平移动
            val moveOut = ObjectAnimator.ofFloat(view, "translationX", 0.0f, ResolutionUtils.convertDpToPixel(30.0f, BasicConfig.getInstance().appContext))
            moveOut.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
            moveOut.duration = 500
            it.playTogether(scaleInXSecond, scaleInYSecond, moveOut, alphaOut)
            it.addListener(SmallLightNumberViewOutListener(view))
            it.start()
        }
    }

    /**
     * Cancels the slot's running number set with its listeners removed, since that set's own end
     * listener would otherwise also schedule a combo or exit.
     */
    private fun smallLightNumberViewCombo(view: ImageView, slot: Int) {
        if (numberViewAnimatorSetsMap[slot] != null) {
            numberViewAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        val animatorSet = AnimatorSet()
        numberViewAnimatorSetsMap[slot] = animatorSet
        // Continues the chain the entry started: another combo while animationTimes is below
        // shouldShowNum, otherwise the exit after 1000 ms.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                slotMap[slot]?.let {
                    val shouldShowNum = it.giftItem?.shouldShowNum ?: 0
                    if (it.animationTimes < shouldShowNum) {
                        smallLightCombo(it)
                    } else {
                        val message = mHandler.obtainMessage(SMALL_LIGHT_OUT, slot, 0, it)
                        mHandler.sendMessageDelayed(message, 1000)
                    }
                }
            }
        })
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f)
        )
        // The set-level duration applies to both children, giving one 300 ms pulse from 1.4x back
        // to 1x.
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * Exit for the four text elements plus smallLightBgIv; its end is the small path's finish and
     * reports the slot unless blocked.
     */
    private fun smallLightCommonOut(holder: HeyTapStreamLightView.ViewHolder, slot: Int) {
        if (commonAnimatorSetsMap[slot] != null) {
            commonAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        commonAnimatorSetsMap[slot] = AnimatorSet()
        commonAnimatorSetsMap[slot]?.let {
            val userHeaderAnimator = ArrayList<Animator>(5)
            userHeaderAnimator.add(smallLightCommonOut(holder.userHeaderIv))
            userHeaderAnimator.add(smallLightCommonOut(holder.userNickTv))
            userHeaderAnimator.add(smallLightCommonOut(holder.giftInfoTv))
            userHeaderAnimator.add(smallLightCommonOut(holder.sendCountTv))
            userHeaderAnimator.add(smallLightCommonOut(holder.smallLightBgIv))
            it.playTogether(userHeaderAnimator)
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    if (!blockCallBack) {
                        finishCallBack?.invoke(slot)
                    }
                }
            })
            it.start()
        }
    }

    /**
     * Entry for the same five views over 333 ms; it has no listener because the number set drives
     * what follows.
     */
    private fun smallLightCommonIn(holder: HeyTapStreamLightView.ViewHolder, slot: Int) {
        if (commonAnimatorSetsMap[slot] != null) {
            commonAnimatorSetsMap[slot]?.let {
                if (it.isStarted || it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
        }
        commonAnimatorSetsMap[slot] = AnimatorSet()
        commonAnimatorSetsMap[slot]?.let {
            val userHeaderAnimator = ArrayList<Animator>(5)
            userHeaderAnimator.add(smallLightCommonIn(holder.userHeaderIv))
            userHeaderAnimator.add(smallLightCommonIn(holder.userNickTv))
            userHeaderAnimator.add(smallLightCommonIn(holder.giftInfoTv))
            userHeaderAnimator.add(smallLightCommonIn(holder.sendCountTv))
            userHeaderAnimator.add(smallLightCommonIn(holder.smallLightBgIv))
            it.playTogether(userHeaderAnimator)
            it.start()
        }
    }

    /**
     * One view's slide in from -60 dp and fade in, both 333 ms.
     */
    private fun smallLightCommonIn(view: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        val moveIn = ObjectAnimator.ofFloat(view, "translationX", -ResolutionUtils.convertDpToPixel(60.0f, BasicConfig.getInstance().appContext), 0.0f)
        moveIn?.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
        moveIn?.duration = 333
        val alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        alphaIn.duration = 333
        alphaIn.interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
        animatorSet.playTogether(moveIn, alphaIn)
        return animatorSet
    }

    /**
     * One view's 33 dp slide right and fade out over 500 ms; the listener resets translationX when
     * it ends or is cancelled.
     */
    private fun smallLightCommonOut(view: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        val moveOut = ObjectAnimator.ofFloat(view, "translationX", 0.0f, ResolutionUtils.convertDpToPixel(33.0f, BasicConfig.getInstance().appContext))
        moveOut?.interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
        moveOut?.duration = 500
        val alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        alphaOut.duration = 500
        alphaOut.interpolator = PathInterpolatorCompat.create(0.17f, 0.0f, 0.83f, 1.0f)
        animatorSet.playTogether(moveOut, alphaOut)
        animatorSet.addListener(SmallLightCommonOutListener(view))
        return animatorSet
    }

    /**
     * combo
     */
    private fun smallLightCombo(slotView: HeyTapStreamLightView) {
        // Example: firstNum 10 on the pass that raises animationTimes to 3 shows 30; firstNum
        // 40000 at 3 gives 120000, shown as 99999; a null giftItem shows 0. The slot for the pulse
        // falls back to 0 without streamLightInfo, as in play().
        slotView.animationTimes += 1
        val num = slotView.animationTimes * (slotView.giftItem?.firstNum ?: 0)
        slotView.mViewHolder.numberNv.setImageViewNumber(num.coerceAtMost(maxGeneralGiftCount).toString())
        // 数字缩放
        smallLightNumberViewCombo(slotView.mViewHolder.numberNv, slotView.streamLightInfo?.slot ?: 0)
    }

    /**
     * slot、背景动画 zip 结果
     */
    inner class ZipData(val entity: SVGAVideoEntity, val slot: Int)
}
