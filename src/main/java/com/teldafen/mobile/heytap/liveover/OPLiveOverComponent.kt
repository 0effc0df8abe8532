/*
 * Shows the end-of-live screen: it inflates its layout, styles the text, wires the close button,
 * and fills the anchor card and the live statistics from the activity-scoped OPLiveOverViewModel.
 * The component only reads the view model's two LiveData fields. The view model fills them from
 * broadcasts, one of which the receiver starts, so the receiver and this component must share an
 * activity for the data to arrive. The companion holds the room only through a WeakReference, so
 * that static field does not keep the room alive.
 */
package com.teldafen.mobile.heytap.liveover

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender
import java.lang.ref.WeakReference
import protocol.server.nano.OPLiveOver

/**
 * @desc 直播结束页面
 */
class OPLiveOverComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        internal var room: WeakReference<IViewingRoom<IChannelBaseParam>>? = null

        fun setLiveRoom(liveRoom: IViewingRoom<IChannelBaseParam>) {
            room = WeakReference(liveRoom)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.op_fragment_live_over_component, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clearing the keep-screen-on flag lets the device sleep normally on this page after the
        // live has ended.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onViewCreated(view, savedInstanceState)
        OPFontUtil.setFont(getView()!!.findViewById(R.id.tv_live_duration), true)
        OPFontUtil.setFont(getView()!!.findViewById(R.id.tv_live_popularity), true)
        OPFontUtil.setFont(getView()!!.findViewById(R.id.tv_live_duration_text), false)
        OPFontUtil.setFont(getView()!!.findViewById(R.id.tv_live_popularity_text), false)
        OPFontUtil.setFont(getView()!!.findViewById(R.id.tv_next_room), true)

        getView()!!.findViewById<ImageView>(R.id.iv_close)
                .setOnClickListener {
                    // The channel is left before the activity finishes; if the core is null, only
                    // the activity is closed.
                    ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
                    activity?.finish()
                }

        getView()!!.findViewById<TextView>(R.id.tv_next_room)
                .setOnClickListener { }

        activity?.let {
            val viewmodel = OPLiveOverViewModel.get(it)

            // With the component as lifecycle owner, updates stop once it is destroyed. LiveData
            // also hands a new observer the latest value, so anchor data posted before this view
            // existed is still shown.
            viewmodel.anchorInfoData.observe(this, Observer<OPEntUserInfo> { info ->
                if (null != info) {
                    Glide.with(getView()!!.findViewById<CircleCompatImageView>(R.id.civ_anchor_portrait))
                            .load(info.logo)
                            .error(R.drawable.ic_default_portrait)
                            .placeholder(R.drawable.ic_default_portrait)
                            .into(getView()!!.findViewById<CircleCompatImageView>(R.id.civ_anchor_portrait))
                    val userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(info.uid)
                    // Name priority is the cached user's reserve1 if non-empty, else the anchor's
                    // nick, else a fixed not-set label.
                    getView()!!.findViewById<TextView>(R.id.tv_anchor_name).text =
                            if (userInfo?.reserve1.isNullOrEmpty()) {
                                if (info.nick.isNotEmpty()) info.nick else "未设置昵称"
                            } else {
                                userInfo?.reserve1
                            }
                    // Gender from the cached user wins; otherwise sex 0 maps to the female icon
                    // and any other value to the male one.
                    getView()!!.findViewById<ImageView>(R.id.iv_anchor_sex).setImageResource(
                            if (userInfo != null) {
                                if (userInfo.gender == Gender.Female) R.drawable.ic_sex_female else R.drawable.ic_sex_male
                            } else {
                                if (info.sex == 0) R.drawable.ic_sex_female else R.drawable.ic_sex_male
                            }
                    )
                }
            })

            viewmodel.liveOverData.observe(this, Observer<OPLiveOver.NotifyLiveoverHint> { info ->
                if (null != info) {
                    getView()!!.findViewById<TextView>(R.id.tv_live_duration).text = getTimeFromSeconds(info.duration.toInt())
                    // From 100000 up, the count is cut to whole hundreds and shown in units of ten
                    // thousand with two decimals. For example, 123456 becomes 123400 and then
                    // 12.34万. Smaller counts are shown as they are.
                    getView()!!.findViewById<TextView>(R.id.tv_live_popularity).text =
                            if (info.popularity >= 100000) {
                                String.format("%.2f万", (info.popularity - info.popularity % 100) / 10000f)
                            } else {
                                info.popularity.toString()
                            }
                }
            })
        }
    }

    /**
     * Formats a second count as zero-padded h:m:s. For example, 3725 gives 1 h with 125 left, then
     * 2 min and 5 s, so 01:02:05. Hours are not capped, so 360000 seconds gives 100:00:00.
     */
    private fun getTimeFromSeconds(seconds: Int): String {
        fun format(value: Int): String = if (value < 10) "0$value" else value.toString()

        val h = seconds / 3600
        var remain = seconds % 3600
        val m = remain / 60
        val s = remain % 60
        return "${format(h)}:${format(m)}:${format(s)}"
    }
}
