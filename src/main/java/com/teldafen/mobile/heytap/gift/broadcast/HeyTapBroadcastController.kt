/*
 * Shows gift and week-star broadcast banners over a live-room ViewGroup, and lets a tap switch to
 * the broadcast's channel. Combo notifications from the bus become BCItem entries with a display
 * time, which are queued in BroadCastMessageMananer. When an onBroadCastNotify event carries a
 * BCItem, showBroadcast draws a gift banner through a HeyTapGiftBroadcastView created on demand,
 * or posts stored week-star text. The banner root is inflated from a ViewStub on first use through
 * initView, and every bus handler calls it, directly or through its overload, before touching
 * views. onPause removes the animation views, while onDestory also unregisters the controller and
 * clears ct.
 */
package com.teldafen.mobile.heytap.gift.broadcast

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs
import com.duowan.mobile.entlive.events.IMessageQueueClient_onBroadCastNotify_EventArgs
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs
import com.duowan.mobile.entlive.events.IWeekStarClient_onBackWeekStarBroadcast_EventArgs
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.gift.widget.HeyTapGiftBroadcastView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.entlivedata.EntLiveDataRecorder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.imageloader.ImageUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.ui.fullservicebroadcast.BroadcastAnimationView
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialog
import com.yy.mobile.ui.widget.CenterAlignImageSpan
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.live.LiveCore.JoinChannelIntent
import com.yymobile.core.messagequeue.BCItem
import com.yymobile.core.messagequeue.BroadCastEntity
import com.yymobile.core.messagequeue.BroadCastMessageMananer
import com.yymobile.core.pluginsconfig.IPluginPropertyCore
import com.yymobile.core.pluginsconfig.PluginPropertyKey
import com.yymobile.core.statistic.OPHiidoReport

import java.util.HashMap
import java.util.LinkedList
import java.util.regex.Pattern

/**
 * HeyTap广播控制器。
 */
class HeyTapBroadcastController(context: Context, private val viewGroup: ViewGroup) : EventCompat {
    /**
     * Set true when showBroadcast receives an item and set false again in onPause and onDestory.
     */
    private var isShowing: Boolean = false
    /**
     * Cleared in onDestory, and on a vertical swipe that finds an animation view.
     */
    private val list = LinkedList<BCItem>()
    // context
    var ct: Context?

    private var paint: Paint? = null
    private var mClearPaint: Paint? = null

    // 父view
    private var mRoot: View? = null
    /**
     * Looked up from the inflated layout in init; once it is set, getPortraitLayout also widens
     * its params.
     */
    var llRoot: LinearLayout? = null
    private var tvGiftBcInfo: TextView? = null
    private var bcIconImage: RecycleImageView? = null
    /**
     * The view with id diamond_jump_new. Its clicks go to handleBcClick, and showBroadcast sets it
     * to GONE for each broadcast.
     */
    private var recycleImageView: RecycleImageView? = null

    // view stub
    private val stub: ViewStub
    private var bcSidText: TextView? = null
    /**
     * The channel to join on a confirmed tap. showBroadcast sets both values from the item shown
     * and toChannel reads them.
     */
    private var channelSid: Long = 0
    private var channelSsid: Long = 0
    private var bcLevel: Int = -1

    /**
     * Only ended, and only if running, in onDestory.
     */
    private var animator: ValueAnimator? = null

    /**
     * Created by the first gift broadcast in showSvgaBroadcast and added to viewGroup; onPause,
     * onDestory and onSwipeVertical remove and null it.
     */
    var bcAnimationView: HeyTapGiftBroadcastView? = null
    /**
     * Never created here; when set from outside, it is hidden, laid out again and destroyed
     * together with bcAnimationView.
     */
    var broadcastAnimationView: BroadcastAnimationView? = null
    private var bcLayoutParam: RelativeLayout.LayoutParams? = null

    // week star
    private var weekStarSpannable: SpannableString? = null
    /**
     * All its queued callbacks and messages are dropped in onDestory.
     */
    var handler: Handler = SafeDispatchHandler()
    /**
     * The item last passed to showBroadcast. handleBcClick and isInThisChannel read it, and while
     * it is null a tap does nothing.
     */
    var bcItem: BCItem? = null
    /**
     * No shown code sets this back after disableClick clears it, so taps stay ignored for the rest
     * of this controller's life.
     */
    private var canClick = true

    init {
        // ct must be set before getPortraitLayout runs below, because the 48dp margin is converted
        // to pixels with it.
        ct = context
        stub = ViewStub(context)
        // The stub holds the slot in the container until initView inflates the banner layout in
        // its place.
        viewGroup.addView(stub, getPortraitLayout())

        // Registers this controller as a core client; onDestory removes it again.
        ICoreManagerBase.addClient(this)
    }

    private var mHeyTapBroadcastControllerSniperEventBinder: EventBinder<HeyTapBroadcastController>? = null

    /**
     * Creates the binder on the first bind and reuses it on later binds.
     */
    override fun onEventBind() {
        if (null == mHeyTapBroadcastControllerSniperEventBinder) {
            mHeyTapBroadcastControllerSniperEventBinder = `HeyTapBroadcastController$$EventBinder`()
        }
        mHeyTapBroadcastControllerSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (null != mHeyTapBroadcastControllerSniperEventBinder) {
            mHeyTapBroadcastControllerSniperEventBinder?.unBindEvent()
        }
    }

    fun disableClick() {
        canClick = false
    }

    /**
     * Runs on taps of the banner root, the diamond image and the gift banner. It returns early
     * when clicks are disabled, no item is shown or ct is gone. If the user is already in the
     * item's channel it shows an OK dialog; otherwise it asks for confirmation for qualifying
     * items and calls toChannel on OK.
     */
    fun handleBcClick() {
        if (!canClick) {
            return
        }
        if (bcItem == null) {
            return
        }

        if (ct == null) {
            MLog.info(TAG, "ct == null")
            return
        }

        // Reported on every tap that passes the null checks, before the channel check decides
        // whether anything else happens.
        OPHiidoReport.hiidoReport("10101", "0003", HashMap())

        val dlm = DialogLinkManager(ct)
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        if (isInThisChannel(channelLinkCore.currentChannelInfo)) {
            dlm.showDialog(OkDialog("您已在当前直播间", true, true, null))
            return
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(mRoot, "[view click]," + "level::${bcItem!!.level},bcType::${bcItem!!.bcType}")
        }

        // Example: level 2 with bcType 0 returns here with no dialog, while level 2 with bcType 1,
        // or level 4 with any type, goes on to the confirmation dialog.
        if (bcItem!!.level != 4 && bcItem!!.level != 3 && bcItem!!.bcType != 1) {
            return
        }
        dlm.showDialog(OkCancelDialog("是否切换频道？", "确定", "取消", true, true, object : OkCancelDialogListener {
            override fun onOk() {
                toChannel()
            }

            override fun onCancel() {

            }
        }))
    }

    /**
     * 初始化view
     */
    fun init() {
        // A ViewStub can be inflated only once, so initView calls this only while mRoot is null.
        stub.setLayoutResource(R.layout.layout_broadcast)
        mRoot = stub.inflate()
        mRoot?.apply {
            // Starts hidden; in this class only show makes the root visible.
            visibility = View.INVISIBLE
            bcSidText = findViewById(R.id.tv_combo_channel_sid) as TextView
            bcIconImage = findViewById(R.id.iv_combo_icon) as RecycleImageView
            llRoot = findViewById(R.id.ll_root) as LinearLayout
            tvGiftBcInfo = findViewById(R.id.tv_gift_bc_info) as TextView
            recycleImageView = findViewById(R.id.diamond_jump_new) as RecycleImageView
            paint = Paint()
            mClearPaint = Paint()
            // Replaces the params that the stub passed on with a fresh portrait set.
            layoutParams = getPortraitLayout()
            setOnClickListener(onClickListener)
            recycleImageView?.setOnClickListener(onClickListener)
        }
    }

    /**
     * Inflates the banner on first use. If init throws, the error is logged and false is returned,
     * and every caller then returns without doing anything; true means mRoot is ready.
     */
    fun initView(): Boolean {
        if (null == mRoot) {
            try {
                init()
            } catch (throwable: Throwable) {
                MLog.error(TAG, "[DiamondBroadcastViewController],onEntertaimentTemplateInit,error!$throwable")
                return false
            }
        }
        return true
    }

    // Item点击事件
    private val onClickListener = View.OnClickListener { handleBcClick() }

    /**
     * Wraps a combo notification in a BCItem with its display time and queues it with
     * BroadCastMessageMananer. Nothing is drawn here; drawing happens when an onBroadCastNotify
     * event carries a BCItem.
     */
    fun addDiamondBroadcast(fromNick: String, type: Int, num: Int, comboNum: Int, level: Int,
                            sid: Long, bcType: Int, toNick: String, desc: String, extendInfo: Map<String, String>?) {
        val item = BCItem(fromNick, type, num, comboNum, level, sid, bcType, toNick, desc, extendInfo)
        // Every type other than 3 gets 8000, which is 8 seconds in the same unit.
        if (bcType == 3) { // 出现时间14s
            item.time = 14000
        } else {
            item.time = 8000
        }
        BroadCastMessageMananer.newInstance().addBroadCastEntity(item)
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onBroadCastNotify(busEventArgs: IMessageQueueClient_onBroadCastNotify_EventArgs) {
        // A BCItem hides the old banner views and shows the new item. A non-item entry flagged end
        // only hides them, and anything else, including null, is ignored.
        val entity: BroadCastEntity? = busEventArgs.mEntity

        if (!initView()) {
            return
        }

        if (entity is BCItem) {
            if (bcAnimationView != null) {
                bcAnimationView!!.visibility = View.INVISIBLE
            }
            if (broadcastAnimationView != null) {
                broadcastAnimationView!!.visibility = View.INVISIBLE
            }
            MLog.info("devlog01", "handleMessage  BCItem : " + entity)

            // The root is hidden before each new item, because gift banners draw in
            // bcAnimationView rather than in the root.
            hide()
            showBroadcast(entity.topAsid, entity.fromNick, entity.type, entity.num, entity.comboNum, entity.level, entity.sid, entity.bcType, entity.toNick, entity.desc, entity.extendInfo, entity.time, entity)
        } else if (entity != null && entity.end) {
            if (bcAnimationView != null) {
                bcAnimationView!!.visibility = View.INVISIBLE
            }
            if (broadcastAnimationView != null) {
                broadcastAnimationView!!.visibility = View.INVISIBLE
            }
            hide()
        }
        return
    }

    /**
     * The top sid must equal topASid, and the sub id is compared only when the item carries a
     * positive ssid. Example: an item with sid 100 and ssid 0 matches any subchannel of 100, while
     * ssid 5 matches only subSid 5. A null item or channel info gives false.
     */
    private fun isInThisChannel(info: ChannelInfo?): Boolean {
        if (bcItem == null || info == null) {
            return false
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "view click@@@@:sid = ${info.topASid}, ssid = ${info.subSid}")
        }

        var result = (bcItem?.sid == info.topASid)
        if (bcItem != null && bcItem!!.ssid > 0) {
            result = result && (bcItem?.ssid == info.subSid)
        }

        return result
    }

    /**
     * Joins channelSid. The subchannel taken from the item's subch extra is passed only when the
     * ComboAllChannelNotifyToSubSid plugin setting is true; otherwise 0 is passed and only the top
     * channel is given.
     */
    private fun toChannel() {
        val propCore: IPluginPropertyCore = ICoreManagerBase.getCore(IPluginPropertyCore::class.java)
        val isUseSubSid = propCore.getCustomerConfig(PluginPropertyKey.ComboAllChannelNotifyToSubSid.getKey(), false) as Boolean
        JoinChannelIntent
                .instance(channelSid, if (isUseSubSid) channelSsid else 0L)
                .build().joinChannel(ct)
    }

    /**
     * Draws a gift banner for bcType 0 only; for any other type this does nothing.
     */
    private fun showSvgaBroadcast(fromName: String, giftType: Int, num: Int, comboNum: Int, level: Int,
                                  sid: Long, bcType: Int, toNick: String, target: String, extendInfo: Map<String, String>) {
        if (bcType == 0) {
            val dp16 = 16
            val dm = Resources.getSystem().displayMetrics
            // 16dp in pixels from the system display density, for example 48 at density 3.0.
            val giftIconSize = (dp16 * dm.density).toInt()
            var currentLevel = level
            // Levels below 2 are raised to 2, so level 1 is coloured and drawn as level 2.
            if (currentLevel < 2) {
                currentLevel = 2
            }
            // For num 5 and comboNum 3 this gives "5x3组".
            val giftCountFormat = "${num}x${comboNum}组"
            var giftIconUrl: String? = ""
            // An icon URL sent with the broadcast is used before the locally configured icon for
            // giftType; a key that holds a null value gives an empty URL.
            val isContainsKey = extendInfo.containsKey("GIFT_PICURL")
            if (isContainsKey) {
              giftIconUrl = extendInfo["GIFT_PICURL"]?:""
            } else {
              giftIconUrl = GiftConfigParser.getInstance().getGiftIconPath(giftType)
            }
            MLog.info(TAG, "isContainsKey:$isContainsKey giftIconUrl:$giftIconUrl")
            val spannable = getGiftSpannableString(currentLevel, fromName, giftIconUrl, giftCountFormat, giftIconSize,
                    (16 * dm.density).toInt(), R.drawable.lr_ic_default_gift, toNick)
            // Created only while ct is still set, so after onDestory no banner view is made and
            // the let block below is skipped.
            if (bcAnimationView == null) {
                if (ct != null) {
                    bcAnimationView = HeyTapGiftBroadcastView(ct!!)
                    viewGroup.addView(bcAnimationView)
                    if (bcAnimationView?.banner != null) {
                        bcAnimationView?.banner?.setOnClickListener(onClickListener)
                    }
                }
            }

            bcAnimationView?.let {
                it.level = currentLevel
                it.spannableText = spannable
                // The banner gets new wrap-content params on every show.
                bcLayoutParam = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                it.layoutParams = bcLayoutParam
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
                // Replays the banner animation with the new level and text.
                it.play()
            }
        }
    }

    /**
     * topASid                   Long:   顶级频道ID
     * fromName                  String: 赠送者昵称
     * giftType                  Int:    礼物类型
     * num                       Int:    礼物个数
     * comboNum                  Int:    连击数
     * level                     Int:    广播等级
     * sid                       Long:   频道ID
     * bcType                    Int:    表示广播类型：0：礼物广播，6：周星广播
     * toNick                    String: 受赠者昵称
     * target                    String: 广播内容
     * extendInfo                Map：　更多广播信息
     * time                      Int:    携带的时长
     * item                      BCItem: 广播对象
     */
    fun showBroadcast(topASid: Long, fromName: String, giftType: Int, num: Int, comboNum: Int, level: Int,
                      sid: Long, bcType: Int, toNick: String, target: String, extendInfo: Map<String, String>, time: Int,
                      item: BCItem) {
        // Records the item and the channel it points to before choosing what to draw, so a tap
        // always refers to the item currently shown.
        isShowing = true
        // The click checks the item shown, as toChannel joins its channel.
        bcItem = item

        channelSid = sid
        // Reset first, so an item without a usable subch never keeps the previous item's
        // subchannel. Example: subch "1234" gives 1234, while "12a" or a missing key leaves 0.
        channelSsid = 0
        val subch = extendInfo["subch"]
        if (!TextUtils.isEmpty(subch) && TextUtils.isDigitsOnly(subch)) {
            channelSsid = (subch ?: "0").toLong()
        }

        // The diamond image is hidden for every broadcast shown.
        if (recycleImageView != null && recycleImageView!!.visibility != View.GONE) {
          recycleImageView!!.visibility = View.GONE
        }

        // bcType 0 goes to the gift banner and 6 posts week-star text; any other type only updates
        // the click and channel state above.
        when (bcType) {
        // 0: 礼物广播
            0 -> {
                // Only levels 2, 3 and 4 are counted; items at other levels are still drawn but
                // not recorded.
                when (level) {
                    2, 3 -> {
                        EntLiveDataRecorder.getInstance().record("key_gift_broadcast");
                    }
                    4 -> {
                        EntLiveDataRecorder.getInstance().record("key_platform_gift_broadcast");
                    }
                }
                showSvgaBroadcast(fromName, giftType, num, comboNum, level, sid, bcType, toNick, target, extendInfo)
            }
        // 周星广播6
            6 -> {
                // Posts the text last built by onWeekStarBrocastNotify; nothing is posted until
                // such text has been built.
                if (weekStarSpannable != null) {
                    PluginBus.get().post(IWeekStarClient_onBackWeekStarBroadcast_EventArgs(weekStarSpannable))
                }
            }
        }
    }

    /**
     * Builds the banner text, colours the two nicks and 送给, and replaces each "gift" with the gift
     * icon. A cached icon is used at once. Otherwise a default drawable is shown, and when the
     * real bitmap loads it is cached, laid over the same ranges, and the text is passed to
     * bcAnimationView again.
     */
    private fun getGiftSpannableString(level: Int, nick: String?, giftIconUrl: String?, num: String, width: Int, height: Int, defImgId: Int, anchorNick: String?): SpannableString {
        var fromNick = nick ?: ""
        var anchorNickName = anchorNick ?: ""
        // Nicks of 7 or more characters are cut to their first 7, with no ellipsis added.
        if (fromNick.length >= 7) {
            fromNick = fromNick.substring(0, 7)
        }
        if (anchorNickName.length >= 7) {
            anchorNickName = anchorNickName.substring(0, 7)
        }

        // Index 0 is the leading space added to afterNickName, so every colour span starts at 1 and
        // the space stays uncoloured.
        val start = 1
        val middle = "  送给  "
        val end = "  gift  "
        val afterNickName = ' ' + fromNick +   middle
        val giftName = anchorNickName + end
        // Example: from "abc", to "xy" and count "5x3组" give " abc  送给  xy  gift  5x3组"; "abc"
        // covers 1..4, the middle part 4..10 and "xy" 10..12.
        val text = "${afterNickName}${giftName}${num}"
        val sp = SpannableString(text)

        var nickColor = 0 // 昵称
        var middleColor = 0 // “送给”
        var giftColor = 0 // giftName 和 num

        // Levels other than 2, 3 and 4 keep all three colours at 0.
        if (level == 2) {
            nickColor = ct!!.resources.getColor(R.color.op_gift_broadcast_small)
            middleColor = ct!!.resources.getColor(R.color.white)
            giftColor = ct!!.resources.getColor(R.color.white)
        } else if (level == 3 || level == 4) {
            nickColor = ct!!.resources.getColor(R.color.op_gift_broadcast_middle_and_large)
            middleColor = ct!!.resources.getColor(R.color.white)
            giftColor = ct!!.resources.getColor(R.color.white)
        }

        sp.setSpan(ForegroundColorSpan(giftColor), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (fromNick.isNotEmpty()) {
            sp.setSpan(ForegroundColorSpan(nickColor), start, fromNick.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (anchorNickName.isNotEmpty()) {
            // The offset 6 is the length of middle, so this span starts right after the middle
            // part; in the example above it covers 10..12.
            sp.setSpan(ForegroundColorSpan(nickColor), fromNick.length + start + 6, fromNick.length + start + 6 + anchorNickName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val middlePattern = Pattern.compile("送给")
        val middleMatcher = middlePattern.matcher(text)
        // Colours every occurrence of 送给 in the text.
        while (middleMatcher.find()) {
            sp.setSpan(ForegroundColorSpan(middleColor), middleMatcher.start(), middleMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // giftMatcher is used up by the loop at the end, so the async callback builds its own
        // matcher, loadedMatcher, instead of reusing it.
        val giftPattern = Pattern.compile("gift")
        val giftMatcher = giftPattern.matcher(text)

        val imageConfig = ImageConfig(width, height)
        // The cache is looked up by URL and icon size, and a hit skips the network load.
        var gDrawable: BitmapDrawable? = ImageLoader.getBitmapFromCache(giftIconUrl, imageConfig)
        if (gDrawable == null) {
            gDrawable = ImageUtil.getBitmapDrawableFromResource(width, height, defImgId)
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), giftIconUrl, object : ImageLoader.BitmapLoadListener {
                override fun onLoadFailed(e: Exception) {
                }

                // Runs after this method has returned. The spans go onto the same SpannableString,
                // which is assigned again so the banner shows the real icon. A failed load keeps
                // the default icon.
                override fun onResourceReady(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        val uiDrawable = BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap)
                        ImageLoader.addBitmapToCache(giftIconUrl, uiDrawable, imageConfig)
                        uiDrawable.setBounds(0, 0, width, height)
                        val loadedMatcher = giftPattern.matcher(text)
                        while (loadedMatcher.find()) {
                            sp.setSpan(ImageSpan(uiDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), loadedMatcher.start(),
                                    loadedMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        bcAnimationView?.spannableText = sp
                    }
                }
            })
        }

        // Each "gift" in the text is drawn as this drawable, at the requested width and height,
        // through a CenterAlignImageSpan.
        gDrawable!!.setBounds(0, 0, width, height)
        while (giftMatcher.find()) {
            sp.setSpan(CenterAlignImageSpan(gDrawable), giftMatcher.start(), giftMatcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sp
    }

    /**
     * Returns wrap-content params with a 48dp top margin, used both for the stub and for the
     * inflated root. When llRoot exists, it also sets that row's own params to MATCH_PARENT width.
     */
    fun getPortraitLayout(): RelativeLayout.LayoutParams {
        val portraitLp = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // 顶部间距48dp
        portraitLp.topMargin = ResolutionUtils.convertDpToPixel(48f, ct).toInt()
        if (llRoot != null) {
            val lp: RelativeLayout.LayoutParams = llRoot?.layoutParams as RelativeLayout.LayoutParams
            llRoot?.minimumWidth = ViewGroup.LayoutParams.MATCH_PARENT
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return portraitLp
    }

    private fun getTargetDesc(desc: String, name: String, shortChId: String, left: String?): String {
        val targetDesc = desc.replace("[name]", name, false)
                .replace("[short_chId]", shortChId, false)
        val res = if (left != null) {
            targetDesc.replace("[left]", left , false)
        } else {
            targetDesc
        }

        if (res.contains("yy://", false)) {
            val index = res.indexOf("yy://", 0, false)
            return res.substring(0, index)
        }
        return res
    }

    /**
     * Bus entry point that unpacks the event and passes its fields to the overload below.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    fun onComboAllChannelNotify(busEventArgs: IGiftClient_onComboAllChannelNotify_EventArgs) {
        val fromNick = busEventArgs.mFromNick
        val type = busEventArgs.mType
        val num = busEventArgs.mNum
        val comboNum = busEventArgs.mComboNum
        val level = busEventArgs.mComboLevel
        val shortCh = busEventArgs.mShortCh
        val bcType = busEventArgs.mBcType
        val toNick = busEventArgs.mToNick
        val toUid = busEventArgs.mToUid
        val extendInfo = busEventArgs.mExtendInfo
        onComboAllChannelNotify(fromNick, type, num, comboNum, level, shortCh, bcType, toNick, toUid, extendInfo)
    }

    /**
     * Turns a combo notification into a queued BCItem, and shortCh becomes the item's sid. desc is
     * filled only when extendInfo is present and the bcType is not 0, 4, 5 or 6. It is built from
     * the name, ch_id, left and desc keys, and missing keys count as empty.
     */
    fun onComboAllChannelNotify(fromNick: String, type: Int, num: Int, comboNum: Int, comboLevel: Int,
                                shortCh: Int, bcType: Int, toNick: String, toUid: Long, extendInfo: Map<String, String>?) {

        if (!initView()) {
            return
        }

        MLog.info(TAG, "[]onComboAllChannelNotify nick: "+fromNick+" level: "+comboLevel+" sid: "+shortCh+" bcType: "+bcType+",toNick::"+toNick,
                ",toUid"+toUid+",extendInfo:"+extendInfo
        )
        var desc = ""
        if (extendInfo != null && bcType != 0 && bcType != 4 && bcType != 5 && bcType != 6) {
            val name = extendInfo["name"]
            val shortChId = extendInfo["ch_id"]
            val left = extendInfo["left"]
            val target = extendInfo["desc"]
            desc = getTargetDesc(target ?: "", name ?: "", shortChId ?: "", left)
        }

        addDiamondBroadcast(fromNick, type, num, comboNum, comboLevel, shortCh.toLong(), bcType, toNick, desc, extendInfo)
    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        if (!initView()) {
            return
        }
        // Restores the 48dp top margin on the root after each channel join; if the root's params
        // are not RelativeLayout.LayoutParams, this cast throws.
        val rootLp: RelativeLayout.LayoutParams = mRoot?.layoutParams as RelativeLayout.LayoutParams
        rootLp.topMargin = ResolutionUtils.convertDpToPixel(48f, ct).toInt()
    }

    fun show() {
        mRoot?.visibility = View.VISIBLE
    }

    fun hide() {
        mRoot?.visibility = View.INVISIBLE
    }

    /**
     * isLandscape is only logged, and both orientations use the portrait params. Before inflation
     * the params go on the stub instead.
     */
    fun onOrientationChanges(isLandscape: Boolean) {
        if (mRoot == null) {
            stub.layoutParams = getPortraitLayout()
            return
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("devlog02", "orientationChange come on::isLandscape::" + isLandscape)
        }

        mRoot!!.layoutParams = getPortraitLayout()
        // A single new params object is shared by both animation views.
        bcLayoutParam = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        if (bcAnimationView != null) {
            bcAnimationView!!.layoutParams = bcLayoutParam
        }
        if (broadcastAnimationView != null) {
            broadcastAnimationView!!.layoutParams = bcLayoutParam
        }
    }

    /**
     * Unlike onDestory, this keeps the registration, ct, the queue and the handler, so later
     * events still produce banners.
     */
    fun onPause() {

        // Views are removed, destroyed and nulled here. The next gift broadcast creates a new one.
        if (bcAnimationView != null) {
            viewGroup.removeView(bcAnimationView)
            bcAnimationView!!.onDestroy()
            bcAnimationView = null
        }
        if (broadcastAnimationView != null) {
            viewGroup.removeView(broadcastAnimationView)
            broadcastAnimationView!!.onDestroy()
            broadcastAnimationView = null
        }
        isShowing = false
    }

    /**
     * Final teardown. Afterwards ct is null, so taps are ignored and no new banner view is
     * created. It also ends a running animator, drops handler callbacks, unregisters from the core
     * and disposes the broadcast queue.
     */
    fun onDestory() {
        if (bcAnimationView != null) {
            viewGroup.removeView(bcAnimationView)
            bcAnimationView!!.onDestroy()
            bcAnimationView = null
        }
        if (broadcastAnimationView != null) {
            viewGroup.removeView(broadcastAnimationView)
            broadcastAnimationView!!.onDestroy()
            broadcastAnimationView = null
        }
        if (animator != null && animator!!.isRunning) {
            animator!!.end()
        }
        list.clear()
        isShowing = false
        handler.removeCallbacksAndMessages(null)
        ICoreManagerBase.removeClient(this)
        ct = null
        BroadCastMessageMananer.newInstance().onDisponse()
        return
    }

    @BusEvent(sync = true)
    fun onSwipeVertical(busEventArgs: ITouchComponentClient_onSwipeVertical_EventArgs) {
        if (!initView()) {
            return
        }
        // Pending broadcasts are dropped only when an animation view exists; when neither view
        // exists, the queue is left alone.
        if (bcAnimationView != null) {
            if (list.size > 0) {
                list.clear()
            }
            BroadCastMessageMananer.newInstance().onDisponse()

            viewGroup.removeView(bcAnimationView)
            bcAnimationView!!.onDestroy()
            bcAnimationView = null
        }
        if (broadcastAnimationView != null) {
            if (list.size > 0) {
                list.clear()
            }
            BroadCastMessageMananer.newInstance().onDisponse()

            viewGroup.removeView(broadcastAnimationView)
            broadcastAnimationView!!.onDestroy()
            broadcastAnimationView = null
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onWeekStarBrocastNotify(busEventArgs: IWeekStarClient_onWeekStarBrocastNotify_EventArgs) {
        val cid = busEventArgs.mCid
        val subcid = busEventArgs.mSubcid
        val nick = busEventArgs.mAnchordNick
        val iconUrl = busEventArgs.mIconUrl
        val textInfo = busEventArgs.mTextInfo
        val extendInfo = busEventArgs.mExtendInfo

        onWeekStarBrocastNotify(cid, subcid, nick, iconUrl, textInfo, extendInfo)
    }

    /**
     * Shortens long nicks, skips empty text, and stores the built spannable in weekStarSpannable
     * for the next bcType 6 item.
     */
    fun onWeekStarBrocastNotify(cid: Long, subcid: Long, anchordNick: String, iconUrl: String, textInfo: String, extendInfo: Map<String, String>) {
        var nick = anchordNick
        if (!initView()) {
            return
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("devlog02", "[onWeekStarBrocastNotify],cid::$cid,anchordNick::$nick")
        }
        // Nicks longer than 7 characters become their first 7 plus "...", so a 10-character nick
        // stays 10 long; a 7-character nick is kept as it is.
        if (!TextUtils.isEmpty(nick) && nick.length > 7) {
            nick = "${nick.substring(0, 7)}..."
        }

        // Empty text returns before weekStarSpannable is touched, so the previously stored text
        // stays.
        if (TextUtils.isEmpty(textInfo)) {
            return
        }
        // cid goes through its decimal string to become an Int, used in the text and as the queued
        // item's sid.
        val topasid = StringUtils.safeParseInt(cid.toString())
        weekStarSpannable = weekStarSpannable(topasid, nick, iconUrl, textInfo, extendInfo)

    }

    /**
     * Fills #cid# and #nick_name#, colours the text and the nick, and places the icon over each
     * #icon_url#. It also queues a bcType 6 item through onComboAllChannelNotify. This happens at
     * once when the icon URL is empty or cached, and only after a successful load otherwise; a
     * failed load queues nothing.
     */
    private fun weekStarSpannable(cid: Int, anchordNick: String, iconUrl: String, textInfo: String, extendInfo: Map<String, String>): SpannableString {
        // '#' has no special meaning in a regex, so this replaces the literal placeholder. The nick
        // is put in as plain text, so a '$' or '\' in it stays as it is.
        val extend = textInfo.replace("#cid#".toRegex(), cid.toString() + "")
        val text = extend.replace("#nick_name#", anchordNick)

        val sp = SpannableString(text)
        val textColor = ct?.resources?.getColor(R.color.font_color_10)
        val nickColor = ct?.resources?.getColor(R.color.social_color_10)
        // The colour runs from index 1 to the end, and the nick span below covers part of that
        // range with its own colour.
        sp.setSpan(ForegroundColorSpan(textColor?:0), 1, text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 昵称位置取自替换昵称之前的文本
        // The first placeholder sits at the same index in both texts. A text without one gets no
        // nick colour.
        val nickStart = extend.indexOf("#nick_name#")
        if (nickStart >= 0) {
            sp.setSpan(ForegroundColorSpan(nickColor?:0), nickStart, nickStart + anchordNick.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (TextUtils.isEmpty(iconUrl)) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("devlog02", "[onWeekStarBrocastNotify],iconUrl empty::")
            }
            // With no icon to load, the broadcast is queued at once with the text as built.
            onComboAllChannelNotify("weekstar_broadcast", -1, -1, -1, -1, cid, 6, anchordNick, 0, extendInfo)
            return sp
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("devlog02", "[onWeekStarBrocastNotify],iconUrl not empty::")
        }
        // Matched in the final text; the replacements above leave the icon placeholder unchanged.
        val iconPattern = Pattern.compile("#icon_url#")
        val iconMatcher = iconPattern.matcher(text)

        val width = ResolutionUtils.convertDpToPixel(16f, ct).toInt()
        val height = ResolutionUtils.convertDpToPixel(16f, ct).toInt()
        val imageConfig = ImageConfig(width, height)
        var gDrawable: BitmapDrawable? = ImageLoader.getBitmapFromCache(iconUrl, imageConfig)
        if (gDrawable == null) {
            gDrawable = ImageUtil.getBitmapDrawableFromResource(width, height,
                    R.drawable.lr_ic_default_gift)
            ImageLoader.loadBitmap(BasicConfig.getInstance().appContext, iconUrl, object : ImageLoader.BitmapLoadListener {
                // Runs after this method has returned, so the returned spannable gets the real
                // icon later, and the item is queued only at that point.
                override fun onResourceReady(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        val uiDrawable = BitmapDrawable(BasicConfig.getInstance().appContext.resources, bitmap)
                        ImageLoader.addBitmapToCache(iconUrl, uiDrawable, imageConfig)
                        uiDrawable.setBounds(0, 0, width, height)
                        val loadedMatcher = iconPattern.matcher(text)
                        while (loadedMatcher.find()) {
                            sp.setSpan(ImageSpan(uiDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), loadedMatcher.start(), loadedMatcher.end(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("devlog02", "[onWeekStarBrocastNotify],iconUrl not empty onRespone::")
                        }
                        onComboAllChannelNotify("weekstar_broadcast", -1, -1, -1, -1, cid, 6, anchordNick, 0, extendInfo)
                    }
                }

                override fun onLoadFailed(e: Exception) {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug("DiamondBroadcastViewController", "[onErrorResponse],error::$e")
                    }
                }
            })

        } else {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("devlog02", "else--[onWeekStarBrocastNotify],iconUrl not empty")
            }
            onComboAllChannelNotify("weekstar_broadcast", -1, -1, -1, -1, cid, 6, anchordNick, 0, extendInfo)
        }
        // The default or cached drawable covers every #icon_url# now; a later load adds its
        // ImageSpan over the same ranges.
        gDrawable!!.setBounds(0, 0, width, height)
        while (iconMatcher.find()) {
            sp.setSpan(ImageSpan(gDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), iconMatcher.start(), iconMatcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sp
    }

    companion object {
        const val TAG = "HeyTapBroadcastController"
    }
}
