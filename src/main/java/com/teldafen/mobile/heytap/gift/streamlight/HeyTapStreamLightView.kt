/*
 * Builds one gift stream-light banner view. The constructor inflates the layout, fills the
 * ViewHolder, sets fonts and attaches the avatar click handler. After that, initData binds a
 * GiftItem to the views. initData stores the item in giftItem, which getNumber and the click
 * handler read later, so a tap acts on the most recently bound gift. Grade 0 gifts get a narrower
 * nickname, the small light background, an empty send count and the gift icon placed after the
 * info text; other grades place it after the count.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.content.Context
import android.content.res.Resources
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.ui.basicchanneltemplate.Temp
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftContainer.GiftItem

class HeyTapStreamLightView(context: Context?, mFragmentManager: FragmentManager?) {

    companion object {
        const val TAG = "HeyTapStreamLightView"
    }

    private var context: Context? = null
    var animationTimes = 1
    private var mFragmentManager : FragmentManager ?= null

    var mView: View
    var mViewHolder = ViewHolder()
    var streamLightInfo: StreamLightInfo?= null
    var giftItem: GiftItem? = null

    fun initData(item: GiftItem) {
        giftItem = item
        // An empty headUrl skips the load and shows the placeholder; clearing first drops a load
        // still running for the previous sender.
        item.headUrl.takeIf { it.isNotEmpty() }?.run {
            // context!! throws here if the view was constructed with a null Context.
            Glide.with(context!!)
                .load(item.headUrl)
                .placeholder(R.drawable.ic_op_default)
                .transform(CircleCrop())
                .into(mViewHolder.userHeaderIv)
        } ?: run {
            Glide.with(context!!).clear(mViewHolder.userHeaderIv)
            mViewHolder.userHeaderIv.setImageResource(R.drawable.ic_op_default)
        }
        mViewHolder.userNickTv.text = giftItem?.fromName
        // A null giftName is formatted into the template as the text "null".
        mViewHolder.giftInfoTv.text = "送出了%s".format(giftItem?.giftName)
        // getNumber may return null, which toString renders as "null".
        mViewHolder.numberNv.setImageViewNumber(getNumber().toString())
        // For a non-zero grade with num 5 this shows "x 5"; grade 0 leaves the count blank.
        mViewHolder.sendCountTv.text = if (giftItem?.grade == 0) "" else "x ${item.num}"

        //不同等级礼物 布局不一样
        if (giftItem?.grade == 0) {
            val displayMetrics = Resources.getSystem().displayMetrics
            // The width is 71 scaled to pixels by the system scaledDensity; at 3.0 this is 213 px.
            val nickMaxWidth = (71 * displayMetrics.scaledDensity).toInt()
            mViewHolder.userNickTv.maxWidth = nickMaxWidth

            // Visibility is written only when it differs from the target value.
            if (mViewHolder.smallLightBgIv.visibility != View.VISIBLE)
                mViewHolder.smallLightBgIv.visibility = View.VISIBLE

            (mViewHolder.giftIcon.layoutParams as? RelativeLayout.LayoutParams)?.run {
                // addRule replaces any earlier RIGHT_OF anchor, so rebinding a reused view to
                // another grade moves the icon.
                addRule(RelativeLayout.RIGHT_OF, mViewHolder.giftInfoTv.id)
            }
        } else {
            val displayMetrics = Resources.getSystem().displayMetrics
            val nickMaxWidth = (85 * displayMetrics.scaledDensity).toInt()
            mViewHolder.userNickTv.maxWidth = nickMaxWidth

            if (mViewHolder.smallLightBgIv.visibility != View.GONE)
                mViewHolder.smallLightBgIv.visibility = View.GONE

            (mViewHolder.giftIcon.layoutParams as? RelativeLayout.LayoutParams)?.run {
                addRule(RelativeLayout.RIGHT_OF, mViewHolder.sendCountTv.id)
            }

            // 900x1600 屏幕下，重新设置bg的左移距离
            if (Spdt.currentFlavor() is ANCHORHEYTAP &&
                ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext) == 900 &&
                ResolutionUtils.getScreenHeight(BasicConfig.getInstance().appContext) == 1600
            ) {
                // At scaledDensity 2.0 the offset is 176 px, and the negative left margin shifts
                // the background left by that amount.
                val offset = (88 * displayMetrics.scaledDensity).toInt()
                (mViewHolder.bgSvgaIv.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = -offset
            }
        }

        // The icon path is looked up by gift type, and the placeholder stays up until it loads.
        val giftPath = GiftConfigParser.getInstance().getGiftIconPath(item.type)
        Glide.with(context!!)
            .load(giftPath)
            .placeholder(R.drawable.lr_ic_default_gift)
            .into(mViewHolder.giftIcon)
    }

    /**
     * Grade 0 reads firstNum and other grades read combo; the result is null when no gift is
     * bound.
     */
    private fun getNumber(): Int? {
        return if (giftItem != null && giftItem!!.grade == 0) {
            giftItem?.firstNum
        } else {
            giftItem?.combo
        }
    }

    private fun listener() {
        mViewHolder.userHeaderIv.setOnClickListener {
            // Revenue sections are hidden on the card only when the business id is "social".
            val showRevenue = "social" != Temp.getCurrentBussinessId()

            val channelControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)
            // Before any initData call, giftItem is null, so the uid falls back to 0 and the head
            // URL to an empty string.
            val uid = giftItem?.fromUid ?: 0L
            val headUrl = giftItem?.headUrl ?: ""
            // Comparing to true treats a missing core, or a null result, as not intercepted.
            if (channelControllerCore?.isInterceptShowPersonalCard(uid, false, 2, mFragmentManager, false, headUrl) == true) {
                return@setOnClickListener
            }

            PersonalInfoCardBuilder(giftItem?.fromUid ?: 0L)
                .setHasDimBehind(true)
                .setShowTrasureLove(showRevenue)
                .setShowContribution(showRevenue)
                .setHasNoble(false)
                .withFragmentManager(mFragmentManager)
                .show()
        }
    }

    /**
     * Must run before listener and initData, because both touch the lateinit ViewHolder fields set
     * here; each !! throws if the layout lacks that id.
     */
    private fun init() {
        /**
         * 获取组件
         */
        mViewHolder.bgSvgaIv = mView.findViewById<SVGAImageView>(R.id.bgAnimatorSvgaIv)!!
        mViewHolder.smallLightBgIv = mView.findViewById<ImageView>(R.id.iv_small_light_bg)!!
        mViewHolder.userHeaderIv = mView.findViewById<ImageView>(R.id.userHeaderIv)!!
        mViewHolder.userNickTv = mView.findViewById<TextView>(R.id.userNickTv)!!
        mViewHolder.giftInfoTv = mView.findViewById<TextView>(R.id.giftInfoTv)!!
        mViewHolder.numberNv = mView.findViewById<NumberView>(R.id.streamLightNumber)!!
        mViewHolder.giftIcon = mView.findViewById<ImageView>(R.id.giftIcon)!!
        mViewHolder.sendCountTv = mView.findViewById<TextView>(R.id.tv_send_count)!!

        OPFontUtil.setFont(mViewHolder.userNickTv, true)
        OPFontUtil.setFont(mViewHolder.giftInfoTv, false)
        OPFontUtil.setFont(mViewHolder.sendCountTv, true)
    }

    /**
     * Reading any field before init has set it throws UninitializedPropertyAccessException.
     */
    inner class ViewHolder() {
        lateinit var bgSvgaIv: SVGAImageView
        lateinit var smallLightBgIv: ImageView
        lateinit var userHeaderIv: ImageView
        lateinit var userNickTv: TextView
        lateinit var giftInfoTv: TextView
        lateinit var numberNv: NumberView
        lateinit var giftIcon: ImageView
        lateinit var sendCountTv: TextView
    }

    init {
        this.context = context
        this.mFragmentManager = mFragmentManager
        // With a null parent, the layout's root layout params are not applied; the caller that
        // attaches mView supplies them.
        mView = LayoutInflater.from(context).inflate(R.layout.op_streamlight_view, null)
        // init must come before listener, since listener reads userHeaderIv.
        init()
        listener()
    }
}
