/*
 * Drives three entries in the rich-top strip: the total-contribution text, a live-rank entry and a
 * week-star entry. Once the view exists, it queries the rank number for the current top-mic anchor
 * and subscribes to two model push streams. A channel-update event repeats this for the channel's
 * sitOwner. Leaving the channel or destroying the view hides the entries and disposes those
 * streams. currentAnchorId is the shared state: getRankNum sets it, change pushes are filtered
 * against it, and onLeave resets it to 0. Week-star visibility follows isRequest, which queries
 * the week star, and then onBaseWeekStarRankRsp, which shows or hides the entry from the result.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankRsp_EventArgs
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.revenue.liverank.HeyTapLiveRankActivity
import com.teldafen.mobile.heytap.component.revenue.liverank.HeyTapLiveRankModel
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.ent.mobile.heytap.rank.domain.proto.nano.OPRank
import com.yy.mobile.RxBus
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.banner.BannerInfo
import com.yy.mobile.ui.richtop.RichTopAccess
import com.yy.mobile.ui.richtop.core.IRichTopCore
import com.yy.mobile.ui.weekstar.WeekStarController
import com.yy.mobile.ui.weekstar.core.IWeekStarCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore
import com.yymobile.core.statistic.OPHiidoReport

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

open class HeyTapRichTopAccess(type: RichTopAccess.EnvType) : RichTopAccess(type) {


    var richTopLayout: RelativeLayout? = null
    private var tvRankLive: TextView? = null
    private var weekStarTv: TextView? = null

    private var isInRank = false
    private var oppoLiveRankModel: HeyTapLiveRankModel? = null

    /**
     * Each of these three is disposed before it is replaced, so at most one subscription per
     * stream is live at a time.
     */
    private var disposable: Disposable? = null // 排行榜
    private var notifyDisposable: Disposable? = null // 广播
    private var notifyChangeDisposable: Disposable? = null // 排行榜
    /**
     * 0 means no anchor. It changes only when getRankNum gets a non-zero aid or when onLeave runs.
     */
    private var currentAnchorId: Long = 0
    /**
     * Holds the winner-gift subscriptions made in isRequest. It is cleared only in onDestroy, so
     * every isRequest call that gets past its checks adds one more subscription until then.
     */
    private val compositeDisposable = CompositeDisposable()

    @SuppressLint("InflateParams")
    override fun createView(inflater: LayoutInflater, container: ViewGroup, entType: RichTopAccess.EnvType?): View {
        // With a null root the layout's own root params are ignored and container is not used; the
        // lint suppression covers this.
        return inflater.inflate(R.layout.op_layout_richtop_view, null);
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        richTopLayout = view?.findViewById(R.id.new_richtop_layout)
        tvRankLive = view?.findViewById(R.id.tv_rank_live)
        weekStarTv = view?.findViewById(R.id.weekstarTv)
        OPFontUtil.setFont(tvRankLive, true)
        OPFontUtil.setFont(tvRichTop, true)
        OPFontUtil.setFont(weekStarTv, true)

        // The rank entry starts hidden; only a rank response with status 1 makes it visible.
        resetRankLiveText("排行榜", 0)
        // Uses the anchor on the current top mic at view creation. Later channel updates refresh
        // it through onUpdateCurrentChannelInfo.
        ICoreManagerBase.getChannelLinkCore().apply {
            val aid = currentTopMicId
            // An aid of 0 makes getRankNum do nothing, so an empty mic leaves the entry hidden.
            getRankNum(aid)
            registerRankNotify()
            registerRankChangeNotify()
        }

        weekStarTv?.setOnClickListener {
            onShowWeekStarFragment()
        }
    }


    private fun resetRankLiveText(txt: String, num: Int) {
        // The `!!` throws if the access is not attached to an activity.
        val drawable = activity!!.resources.getDrawable(R.drawable.ic_liverank);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size.
        drawable.setBounds(0, 0, DensityUtils.dp2px(16F), DensityUtils.dp2px(16F));// 设置图片宽高
        tvRankLive?.setCompoundDrawables(drawable, null, null, null);
        // A num of 0 drops the number but keeps the space: ("排行榜", 0) gives "排行榜 ", and ("排行榜", 5)
        // gives "排行榜 5".
        tvRankLive?.text = "$txt ${if (num > 0) num else ""}"
        tvRankLive?.apply {
            if(visibility != View.GONE)
                visibility = View.GONE
        }
    }


    /**
     * Week-star data is queried only for a positive aid in a channel without official program
     * info. The early returns hide the entry and leave isNeedReq unchanged.
     */
    override fun isRequest(aid: Long) {
        if (aid <= 0) {
            hideWeekStarLayout()
            return
        }
        val channelId = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        if (channelId > 0) {
            val info = ICoreManagerBase.getCore(IChannelOfficialInfoCore::class.java).getOfficialProgramInfo(channelId)
            if (info != null) {
                hideWeekStarLayout()
                return
            }
        }
        ICoreManagerBase.getCore(IWeekStarCore::class.java).queryWeekStar(aid)

        // Each result is handed to weekWinnerData on the main thread; errors are only logged.
        compositeDisposable.add(
                ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java).onQueryWinnerGift()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            MLog.info(TAG, it.toString())
                            ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java).weekWinnerData(it.mlist)
                        }, Consumer {
                            MLog.info(TAG, it.toString())
                        })
        )

        isNeedReq = false
    }

    override fun onClick(v: View?) {
        if (!checkActivityValid()) {
            return
        }
        val channelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        HeyTapRichTopActivity.start(activity, channelInfo.topSid, channelInfo.subSid)
        OPHiidoReport.reportClickRichTop()
    }

    override fun initWeekStar() {
        // The controller is created once and reused. The weekly-gift query is sent only on that
        // first creation.
        if(null == weekStarController) {
            val weekStarController = WeekStarController()
            weekStarController.attach(activity)
            weekStarController.create(null, null)
            this.weekStarController = weekStarController
            val weekStarCore = ICoreManagerBase.getCore(IWeekStarCore::class.java)
            weekStarCore.queryPMobGetWeeklyGiftReq()
        }
    }

    override fun createRichTopFragment(): Fragment {
        return HeyTapRichTopFragment()
    }

    private fun showRankActivity(type: String) {
        if (!checkActivityValid()) {
            return
        }
        HeyTapLiveRankActivity.start(activity, type)
    }

    /**
     * Colours the first three characters, inserts two spaces at index 4, then colours from index 4
     * to the end, which includes the inserted spaces. The formatted string must be at least 4
     * characters long, or insert throws.
     */
    override fun setRichText(total: String?): SpannableStringBuilder {
        val txt = activity.resources.getString(R.string.op_richtop_shuijin, total)
        val builder = SpannableStringBuilder(txt)

        val redSpan = ForegroundColorSpan(Color.parseColor("#FFFFBF00"))
        builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.insert(4, "  ")
        val whiteSpan = ForegroundColorSpan(Color.parseColor("#FFFFFFFF"))
        builder.setSpan(whiteSpan, 4, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder
    }


    override fun isNeedrecoveryRichTopView(): Boolean {
        return false
    }

    @BusEvent(sync = true)
    fun onUpdateCurrentChannelInfo(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.debug(TAG, "[joinRomm]==" + busEventArgs.channelInfo);
        val channelInfo = busEventArgs.channelInfo
        // sitOwner may be null; getRankNum then keeps the previous anchor and query.
        getRankNum(channelInfo?.sitOwner)
        // Re-registering disposes the old push subscriptions first, so repeated channel updates
        // don't stack handlers.
        registerRankChangeNotify()
        registerRankNotify()
    }

    @BusEvent(sync = true)
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.debug(TAG, "HeyTapRichTopAccess===onleaveCurrentChannel")
        onLeave()
    }


    /**
     * Hides both entries and stops the three rank streams. compositeDisposable and click listeners
     * are left as they are.
     */
    private fun onLeave() {
        weekStarTv?.apply {
            if (visibility != View.GONE) visibility = View.GONE
        }

        tvRankLive?.apply {
            if (visibility != View.GONE) visibility = View.GONE
        }
        // Together with the disposals below, this means nothing updates the rank entry until
        // getRankNum runs again.
        currentAnchorId = 0

        disposable?.dispose()
        notifyChangeDisposable?.dispose()
        notifyDisposable?.dispose()


    }

    /**
     * 获取分数
     */
    protected open fun getRankNum(aid: Long?) {
        MLog.debug(TAG, "getRankNum===[aid]=$aid");
        // A null or 0 aid leaves currentAnchorId and any running query untouched.
        if (aid != null && aid != 0L) {
            currentAnchorId = aid
            if (oppoLiveRankModel == null) {
                oppoLiveRankModel = HeyTapLiveRankModel()
            }
            // Dropping the earlier query keeps a late answer for the previous anchor from
            // overwriting the new one.
            disposable?.dispose()
            disposable = oppoLiveRankModel!!.getAnchorRankNum(aid)
                    .subscribe(Consumer {
                        // The text is set first, then the click listener, which opens the rank
                        // page for this response's list type.
                        setEnterRankNum(it)
                        setEnterRankListener(it.rankListType)
                    }, RxUtils.errorConsumer(TAG))
        }
    }

    private fun registerRankNotify() {
        if (oppoLiveRankModel == null) {
            oppoLiveRankModel = HeyTapLiveRankModel()
        }
        notifyDisposable?.dispose()
        notifyDisposable = oppoLiveRankModel!!.registerRankNumNotify()
                .subscribe(Consumer {
                    MLog.info(TAG, it.toString())
                    // Each push becomes a BannerInfo posted on RxBus for whatever listens for
                    // banners. A null content becomes an empty string.
                    val info = BannerInfo()
                    info.sid = it.sid
                    info.ssid = it.ssid
                    info.fullService = 0
                    info.icon = "http://assets.example/icon/ic_rank_list.png?id=9149"
                    info.url = "http://assets.example/icon/ic_top_list_bg.png?id=9154"
                    info.align = 2
                    info.streamerType = 7
                    info.content = it.content ?: ""
                    RxBus.getDefault().post(info)
                }, Consumer {
                    MLog.info(TAG, it.toString())
                })
    }


    private fun registerRankChangeNotify() {
        if (oppoLiveRankModel == null) {
            oppoLiveRankModel = HeyTapLiveRankModel()
        }
        notifyChangeDisposable?.dispose()
        notifyChangeDisposable = oppoLiveRankModel!!.registerRankChangeNotify()
                .subscribe(Consumer {
                    MLog.debug(TAG, it.toString())
                    // Pushes for other anchors are ignored. checkVisible is false, so a push
                    // changes only the text and the type, and visibility stays as the last query
                    // set it.
                    if (it.aid == currentAnchorId) {
                        // The push is wrapped in a response object so setEnterRankNum can be
                        // reused. rankListStatus is left unset, which is harmless because
                        // checkVisible is false.
                        val rankItem = OPRank.AnchorRankNumResp()
                        rankItem.rankListType = it.rankListType
                        rankItem.rankNum = it.rankNum
                        setEnterRankNum(rankItem, false)
                        setEnterRankListener(it.rankListType)
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * When checkVisible is true, status 0 hides the entry and returns without touching the text,
     * and 1 shows it. Any other status leaves visibility alone and still updates the text. An
     * unknown rankListType leaves txtNum empty, so only the number shows.
     */
    private fun setEnterRankNum(rankItem: OPRank.AnchorRankNumResp, checkVisible: Boolean = true) {
        var txtNum = ""
        if (checkVisible) {
            when (rankItem.rankListStatus) {
                0 -> {// 不显示榜单入口
                    tvRankLive?.apply {
                        if(visibility != View.GONE) visibility = View.GONE
                    }
                    return
                }
                1 -> { // 显示榜单入口
                    tvRankLive?.apply {
                        if(visibility != View.VISIBLE) visibility = View.VISIBLE
                    }
                }
            }
        }

        // Example: "day" with rankNum 12 gives "日榜  12", since txtNum ends in a space and the
        // template adds another. "none" forces rankNum to 0 on the caller's object, which yields
        // "排行榜 ".
        when (rankItem.rankListType) { //榜单类型 （一共5种类型） “all” 总榜，“day” 日榜，“week” 周榜，“month” 月榜 ，“none” 不存在
            "all" -> txtNum = "总榜 "
            "day" -> txtNum = "日榜 "
            "none" -> {
                txtNum = "排行榜"
                rankItem.rankNum = 0
            }
            "week" -> txtNum = "周榜 "
            "month" -> txtNum = "月榜 "
        }
        // num is either an empty string or the Int itself; the string template prints both as they
        // are.
        val num = if (rankItem.rankNum <= 0) "" else rankItem.rankNum

        tvRankLive?.text = "$txtNum $num"
    }

    private fun setEnterRankListener(type: String) {
        // An empty type keeps whatever listener was attached before.
        if (TextUtils.isEmpty(type))
            return
        tvRankLive?.setOnClickListener {
            showRankActivity(type)
            OPHiidoReport.reportClickLiveRank()
        }
    }


    override fun setRichTopTextViewText(total: Long) {
        // The total is stored before the mode check, so it is available even when this call
        // returns early.
        mTotalRichRank = total
        // Only a value of -2 lets this method touch the view; any other value returns right after
        // storing the total.
        if (mCurrentHourRank != -2) {
            MLog.info(TAG, "hour-rank setRichTopTextViewText in hour rank mode")
            return
        }

        // A zero total hides the text and skips the width calculation.
        if (total == 0L) {
            tvRichTop?.apply {
                if (visibility != View.GONE) visibility = View.GONE
            }
            return
        }
        tvRichTop?.apply {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
        }

        if (tvRichTop != null && tvVal != null) {
            val s = try {
                // Falls back to the plain digits if the separator formatting throws.
                StringUtils.formatCommonSeperate(total)
            } catch (e: Exception) {
                total.toString()
            }
            var txt = activity!!.resources.getString(R.string.op_richtop_shuijin, s)
            var builder = SpannableStringBuilder(txt)

            val forSoloAnchor = ICoreManagerBase.getCore(IRichTopCore::class.java).isLiveRichTop
            // The solo-anchor text uses its own resource. It colours 0–5 and 6–end, so the
            // character at index 5 keeps the view's default colour.
            if (forSoloAnchor) {
                txt = activity!!.resources.getString(R.string.channel_live_contributiuon_total, s)
                builder = SpannableStringBuilder(txt)
                val redSpan = ForegroundColorSpan(Color.parseColor("#FFFF2A67"))
                builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                val whiteSpan = ForegroundColorSpan(Color.parseColor("#FFFFFFFF"))
                builder.setSpan(whiteSpan, 6, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                val redSpan = ForegroundColorSpan(Color.parseColor("#FFFF2A67"))
                builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.insert(4, "  ")
                val whiteSpan = ForegroundColorSpan(Color.parseColor("#FFFFFFFF"))
                builder.setSpan(whiteSpan, 4, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // In the non-solo case the result comes from setRichText, so an override of
            // setRichText decides this text.
            if (!forSoloAnchor) builder = setRichText(s)
            tvRichTop?.setCompoundDrawables(null, null, null, null)
            tvRichTop?.text = builder
            tvVal?.text = s
            setOfficeRichTopNum(s)
        }
        // The width is recomputed even when tvRichTop or tvVal is null.
        compulateRichTopAccessWidth()
    }

    override fun onBaseWeekStarRankRsp(busEventArgs: IWeekStarClient_onWeekStarRankRsp_EventArgs) {
        val result = busEventArgs.mResult
        MLog.info(TAG, "[onWeekStarRankRsp],result:$result")
        // Only result 0 shows the week-star entry; any other result hides it.
        if (result == 0) {
            weekStarTv?.apply {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            }
        } else {
            weekStarTv?.apply {
                if (visibility != View.GONE) visibility = View.GONE
            }
        }
    }

    private fun onShowWeekStarFragment() {
        if (!checkActivityValid()) {
            return
        }
        // Opening the week-star page also requires a FragmentActivity host.
        if (activity == null || activity !is FragmentActivity) {
            return
        }
        HeyTapWeekStarActivity.start(activity)
        OPHiidoReport.reportClickWeekStarShow()
    }


    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the winner-gift subscriptions but keeps the composite usable. onLeave
        // then hides the entries and disposes the three rank streams.
        compositeDisposable.clear()
        onLeave()
    }


    /**
     * Created lazily and reused across bind and unbind cycles.
     */
    private var mHeyTapRichTopAccessSniperEventBinder: `HeyTapRichTopAccess$$EventBinder`? = null

    override fun onEventBind() {
        super.onEventBind()
        if (mHeyTapRichTopAccessSniperEventBinder == null) {
            mHeyTapRichTopAccessSniperEventBinder = `HeyTapRichTopAccess$$EventBinder`()
        }
        // bindEvent registers only while unbound, so repeated onEventBind calls don't duplicate
        // subscriptions.
        mHeyTapRichTopAccessSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mHeyTapRichTopAccessSniperEventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "HeyTapRichTopAccess"
    }
}
