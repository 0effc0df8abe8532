/*
 * Builds two stream-light views stacked above the bottom of a parent layout, keeps them hidden,
 * and passes one to an AnimationManager when its slot is played. When the AnimationManager reports
 * a slot as finished, the view for that slot is looked up and handed to endCallBack. Call addView
 * before runAnimation; until then slotMap is empty and runAnimation does nothing.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

class ViewManager(private var context: Context?, private var parent: ViewGroup, private var fragmentManager: FragmentManager?, endCallBack: (HeyTapStreamLightView?) -> Unit) {

    /**
     * Each slot's height, 60dp converted to pixels for the layout params in addSlotView.
     */
    private var mViewHeight = ResolutionUtils.convertDpToPixel(60f, BasicConfig.getInstance().appContext)

    private var animationMgr: AnimationManager
    /**
     * After addView it holds keys 1 and 2, where slot 1 is the lowest view.
     */
    var slotMap = mutableMapOf<Int, HeyTapStreamLightView>()

    /**
     * 获取View底部的初始间距
     */
    private fun getBaseBottomMargin(): Int {
        return 302
    }

    init {
        // The !! throws if context is null at construction. The callback gets a slot number, and
        // slotMap[it] is null if that slot was never added.
        animationMgr = AnimationManager(context!!) {
            MLog.info(TAG, "end slot = $it")
            endCallBack(slotMap[it])
        }
    }

    /**
     * 添加View View从下到上的展示顺序,一个一个的依次展示
     */
    fun addView() {
        for (i in 1..2) {
            // Every call makes a new view for each slot and replaces the map entry.
            slotMap[i] = HeyTapStreamLightView(context, fragmentManager)
            slotMap[i]?.apply {
                // The margin comes back from getViewBottomMargin in dp and is converted to pixels
                // here.
                addSlotView(this, ResolutionUtils.convertDpToPixel(getViewBottomMargin(i).toFloat(), BasicConfig.getInstance().appContext).toInt())
                // Slots start hidden so that nothing shows until an animation plays them.
                if (mView.visibility != View.GONE) {
                    mView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 执行动画
     * @param slot Int 需要执行动画的View的位置编号
     */
    fun runAnimation(slot: Int) {
        // An unknown slot number is ignored.
        slotMap[slot]?.apply {
            animationMgr.play(this)
        }
    }

    /**
     * 结束动画
     */
    fun endAnimation() {
        animationMgr.onEndAllAnimator()
    }

    fun onDisponse() {
        animationMgr.onClear()
    }

    /**
     * 获取从下到上的第几个View底部距离边界的间隔
     * @param slot Int
     */
    private fun getViewBottomMargin(slot: Int): Int {
        // Slot 1 sits at 302dp; every other slot sits 71dp higher, so slot 2 gets 302 + 71 =
        // 373dp.
        if (slot == 1) {
            return getBaseBottomMargin()
        } else {
            return getBaseBottomMargin() + 71
        }
    }

    /**
     * 将View添加到布局上去
     * @param slotView 需要添加的View
     * @param bottom Int slot 对应动念轨迹的底部间距
     */
    private fun <T : HeyTapStreamLightView> addSlotView(slotView: T, bottom: Int) {
        // The view is full width, 60dp tall and aligned to the parent's bottom, so bottomMargin
        // alone sets its height on screen. These RelativeLayout rules only take effect when parent
        // is a RelativeLayout.
        var slotLp: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mViewHeight.toInt())
        slotLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        slotLp.bottomMargin = bottom
        parent.addView(slotView.mView, slotLp)
    }

    companion object {
        const val TAG = "ViewManager"
    }
}
