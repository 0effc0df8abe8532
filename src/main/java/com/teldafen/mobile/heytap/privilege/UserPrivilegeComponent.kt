/*
 * Shows the privilege effects in a channel: the entrance banner of users who join, and the
 * level-up animation. Join events go into a queue. playNextJoin starts the next banner only when
 * none is playing, and the banner's end callback chains to the one after. Level-up events parse an
 * SVGA asset and play it once. When the view is ready, the component marks itself ready in
 * IUserPrivilegeCore and plays the joins the core cached until then. On destroy it marks itself
 * not ready and stops everything.
 */
package com.teldafen.mobile.heytap.privilege

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.privilege.events.HeyTap_JoinChannelSVGA_EventArgs
import com.teldafen.mobile.heytap.privilege.events.HeyTap_LevelUpSVGA_EventArgs
import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.LevelChangeSVGAInfo
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.LinkedList

/**
 * Shows the privilege effects in the room: the join-channel entrance (one at a time, in order)
 * and the level-up animation. Tells the core when it is ready, so effects that came before are
 * played then.
 */
class UserPrivilegeComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Null before onViewCreated and after onDestroyView; playNextJoin does nothing while it is
     * null.
     */
    private var joinChannelView: UserJoinChannelView? = null
    private var levelUpSvga: SVGAImageView? = null
    /**
     * Joins wait here in arrival order while a banner is playing.
     */
    private val pendingJoins = LinkedList<JoinChannelSVGAInfo>()
    /**
     * True from the start of a banner until its end callback runs, so two banners never play at
     * once.
     */
    private var isJoinPlaying = false
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.op_user_privilege_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinChannelView = UserJoinChannelView(view.context, view.findViewById(R.id.join_channel_container)).apply {
            // When a banner ends, the flag is cleared before the next banner is pulled, so the
            // chain continues until the queue is empty.
            endCallBack = {
                isJoinPlaying = false
                playNextJoin()
            }
        }
        levelUpSvga = view.findViewById(R.id.level_up_svga)

        // Events are handled on the main thread, so the queue and the flag are only touched from
        // there.
        disposables.add(RxBus.getDefault().register(HeyTap_JoinChannelSVGA_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { onJoinChannel(it.info) }, RxUtils.errorConsumer(TAG)))
        disposables.add(RxBus.getDefault().register(HeyTap_LevelUpSVGA_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { onLevelUp(it.info) }, RxUtils.errorConsumer(TAG)))

        val core = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java)
        // The core is told that the component is ready before its cache is read. A join that
        // arrives after this is posted as an event instead of being cached.
        core.setUserPrivilegeComponentInit(true)
        // Cached joins go through the same queue as live ones, so they play one at a time in the
        // order they were cached.
        core.userJoinChannelCacheQueue().forEach { onJoinChannel(it) }
        // The cache is cleared after it has been copied into the queue, so the same joins are not
        // played again later.
        core.clearJoinChannelCacheQueue()
    }

    private fun onJoinChannel(info: JoinChannelSVGAInfo) {
        MLog.info(TAG, "onJoinChannel $info")
        pendingJoins.add(info)
        playNextJoin()
    }

    /**
     * Three guards stop here: no view yet, a banner already playing, or an empty queue. In each
     * case the join stays queued or nothing happens.
     */
    private fun playNextJoin() {
        val view = joinChannelView ?: return
        if (isJoinPlaying) {
            return
        }
        val info = pendingJoins.poll() ?: return
        isJoinPlaying = true
        view.setInfo(info.level, info.nick)
        view.startAnimation()
    }

    private fun onLevelUp(info: LevelChangeSVGAInfo) {
        MLog.info(TAG, "onLevelUp $info")
        // Without an attached context the level-up is skipped and is not queued.
        val ctx = context ?: return
        // The asset is parsed again for each level-up, and the completion may arrive after the
        // view is gone, so the views are read through a null check.
        SVGAParser(ctx).parse(LEVEL_UP_SVGA, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                levelUpSvga?.run {
                    // A new level-up replaces one that is still playing instead of waiting for it.
                    if (isAnimating) {
                        stopAnimation()
                    }
                    setImageDrawable(SVGADrawable(videoItem))
                    // The animation plays once.
                    loops = 1
                    visibility = View.VISIBLE
                    startAnimation()
                }
            }

            override fun onError() {
                MLog.error(TAG, "parse $LEVEL_UP_SVGA error")
            }
        })
    }

    override fun onDestroyView() {
        // The core is told first that the component is gone, before the subscriptions and the
        // queue are cleared.
        ICoreManagerBase.getCore(IUserPrivilegeCore::class.java).setUserPrivilegeComponentInit(false)
        disposables.clear()
        pendingJoins.clear()
        // The callback is removed before the animation is ended, so ending it cannot start the
        // next banner, and the view reference is dropped just after.
        joinChannelView?.endCallBack = null
        joinChannelView?.endAnimation()
        joinChannelView = null
        levelUpSvga?.stopAnimation()
        // Dropping the reference makes a parse that finishes late do nothing.
        levelUpSvga = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "UserPrivilegeComponent"
        private const val LEVEL_UP_SVGA = "op_privilege_level_up.svga"
    }
}
