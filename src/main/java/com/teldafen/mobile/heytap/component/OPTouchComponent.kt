/*
 * Shows a blurred preview of the neighbouring live room while the user drags vertically between
 * rooms, and passes the same image to the player as its loading picture. setSwipeDrawables loads
 * the next and previous room covers asynchronously through Glide and stores them in two shared
 * fields. getDragView sends TOP and BOTTOM drags to getSlideChannelMask, which reads those fields
 * when the mask is built. A preview appears only if setSwipeDrawables was called and its load
 * finished before the drag; otherwise the default loading background is used.
 */
package com.teldafen.mobile.heytap.component

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior
import com.yy.mobile.ui.meidabasicvideoview.compat.component.NewAudienceVideoViewFragment
import com.yy.mobile.ui.touch.TouchComponent
import com.yy.mobile.util.log.MLog
import jp.wasabeef.glide.transformations.BlurTransformation

class OPTouchComponent : TouchComponent() {

    /**
     * Used for BOTTOM drags; the value for TOP drags is held in nextRoomDrawable.
     */
    var prevRoomDrawable: Drawable? = null
    var nextRoomDrawable: Drawable? = null
    /**
     * Lazy caches whatever the first access returns, including null when neither a context nor a
     * current activity exists, so callers must still handle null.
     */
    val defaultDrawable by lazy {
        (context ?: GlobalActivityManager.INSTANCE.currentActivity)?.resources?.getDrawable(R.drawable.live_room_loading_bg)
    }

    private fun getSlideChannelMask(direction: SwipeDirection): View? {
        super.getSlideChannelMask()
        var drawable: Drawable? = null
        val ivBackground = this.view?.findViewById<ImageView>(R.id.channel_mask_background)
        // The cached previews win; a direction whose preview is null falls through to the default
        // background.
        if (direction == SwipeDirection.BOTTOM && prevRoomDrawable != null) {
            ivBackground?.setImageDrawable(prevRoomDrawable)
            drawable = prevRoomDrawable
        } else if (direction == SwipeDirection.TOP && nextRoomDrawable != null) {
            ivBackground?.setImageDrawable(nextRoomDrawable)
            drawable = nextRoomDrawable
        } else {
            drawable = defaultDrawable
            // This second attempt covers the case where the lazy default was resolved to null
            // before a context was attached.
            if (drawable == null && context != null) {
                drawable = ContextCompat.getDrawable(context!!, R.drawable.live_room_loading_bg)
            }
            ivBackground?.setImageDrawable(drawable)
        }
        MLog.debug("debugUser", "drawable = $drawable")
        //把遮罩图同步给播放器作为加载图
        val audienceVideoViewFragment = NewAudienceVideoViewFragment.audienceVideoViewFragment
        // The fragment reference may be null, in which case only the mask is updated.
        audienceVideoViewFragment?.loadingDrawable = drawable
        // Returns the component's whole view, not just the background ImageView.
        return this.view
    }

    fun setSwipeDrawables(nextUrl: String, prevUrl: String) {
        MLog.info("OPTouchComponent", "setSwipeDrawables: nextUrl = $nextUrl, prevUrl = $prevUrl")

        //activity已销毁的情况，不作处理
        if (!checkActivityValid()) {
            MLog.error("OPTouchComponent", "setSwipeDrawables activity not valid")
            return
        }

        // An empty URL clears the old preview, so that direction shows the default background.
        if (nextUrl.isEmpty()) {
            nextRoomDrawable = null
        } else {
            // Binding Glide to this component ties the request to its lifecycle; the image is
            // blurred with radius 10 before delivery.
            Glide.with(this)
                .load(nextUrl)
                .apply(
                    RequestOptions()
                        .dontAnimate()
                        .placeholder(R.drawable.live_room_loading_bg)
                        .transform(BlurTransformation(10))
                )
                .into(object : SimpleTarget<Drawable>() {
                    // Only success is handled, so a failed load leaves the field at its previous
                    // value, which may belong to an earlier room.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        nextRoomDrawable = resource
                    }
                })
        }

        if (prevUrl.isEmpty()) {
            prevRoomDrawable = null
        } else {
            Glide.with(this)
                .load(prevUrl)
                .apply(
                    RequestOptions()
                        .dontAnimate()
                        .placeholder(R.drawable.live_room_loading_bg)
                        .transform(BlurTransformation(10))
                )
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        prevRoomDrawable = resource
                    }
                })
            // The loads are asynchronous, so this usually logs the values from before this call.
            MLog.debug("debugUser", "prevD = $prevRoomDrawable, nextD = $nextRoomDrawable")
        }
    }

    /**
     * Other directions keep the base class drag view.
     */
    override fun getDragView(direction: SwipeDirection): View? {
        return if (direction == SwipeDirection.BOTTOM || direction == SwipeDirection.TOP) {
            getSlideChannelMask(direction)
        } else {
            super.getDragView(direction)
        }
    }

    override fun getBasicFunctionBehavior(): IBasicFunctionBehavior? {
        // The behaviour comes from the sibling OPBasicFunctionComponent found through the root,
        // and is null if there is no root or no such component.
        return root?.findComponent(OPBasicFunctionComponent::class.java)
    }

    companion object {
        /**
         * JvmStatic makes this callable from Java as a plain static method; the argument bundle
         * starts empty.
         */
        @JvmStatic
        fun newInstance(): OPTouchComponent? {
            val fragment = OPTouchComponent()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
