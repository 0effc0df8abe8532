/*
 * Drives a user's personal card. initData copies the card arguments into fields and sends requests
 * for profile, detail, role, subscription, rank, contribution, fans count and fan group, chosen by
 * whether the user is an anchor and where the card was opened. Rx replies are observed on the main
 * thread and pushed to the view, and their disposables are collected in disposableList. Profile,
 * detail and fans-count replies come back as bus events, which the event binder routes to the
 * @BusEvent handlers. Subscribe and unsubscribe flip hasSubscribe and re-query the fans count,
 * which onQueryFansNum reconciles with its cached value. onDestroy disposes every stored
 * subscription and unbinds the events.
 */
package com.teldafen.mobile.heytap.personalcard

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.TextUtils

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.core.IOPSubscribeCore
import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.teldafen.mobile.heytap.report.OPReportModule
import com.teldafen.mobile.heytap.utils.OPUserInfoUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.heytap.rank.domain.proto.nano.OPRank
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.fansclub.core.FansClubProtocol.PMpAnchorFanClubBasicRsp
import com.yy.mobile.fansclub.core.IUnionFansclubCore
import com.yy.mobile.fansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.ui.richtop.core.IRichTopCore
import com.yy.mobile.ui.richtop.core.RichTopProtocol.WeekContributionRsp
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.role.RoleMobuleUtil
import com.yymobile.core.statistic.OPHiidoReport

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * personal card presenter
 *
 */
class OPPersonalCardPresenter : MvpPresenter<IPersonalCardView>(), EventCompat {
    /**
     * The FROM_* values are compared against fromType, and the PERSONAL_CARD_* strings are the
     * Bundle keys that initData reads.
     */
    companion object {
        const val TAG = "OPPersonalCardPresenter"

        const val FROM_ANCHOR = 0
        const val FROM_ONLINE_LIST = 1
        const val FROM_PUBLIC_CHAT = 2
        const val FROM_SECOND_ANCHOR = 3
        const val FROM_WEB_PAGE = 4

        const val PERSONAL_CARD_UID = "personal_card_uid"
        const val PERSONAL_CARD_ICON = "personal_card_icon"
        const val PERSONAL_CARD_IS_ANCHOR = "personal_card_is_anchor"
        const val PERSONAL_CARD_FROM_TYPE = "personal_card_from_type"
        const val PERSONAL_CARD_IS_REPLAY = "personal_card_is_replay"
        const val PERSONAL_CARD_SID = "personal_card_sid"
    }

    /**
     * 用户id
     */

    var mUid: Long = 0

    /**
     * 用户头像url
     */

    var icon: String = ""

    /**
     * 当前登录用户的频道角色是否高于该用户
     */
    var isAdmin: Boolean = false

    /**
     * 用户是否为主播
     */

    var isAnchor: Boolean = false

    /**
     * 入口类型(FROM_ANCHOR:0 FROM_ONLINE_LIST:1 FROM_PUBLIC_CHAT:2)
     */

    var fromType: Int = -1

    /**
     * 当前用户是否为回放模式
     */

    var isReplay: Boolean = false

    /**
     * 当前sid
     */

    var sid: Long = 0

    /**
     * 用户是否已订阅
     */
    var hasSubscribe: Boolean = false

    /**
     * 当前粉丝数，默认为-1
     */
    private var currentFansNum: Int = -1

    /**
     * 用户信息
     */
    private var currentUserInfo: EntUserInfo? = null

    /**
     * 举报处理
     */
    private var reportModule: OPReportModule? = null

    /**
     * 所有的Disposable
     */
    private val disposableList: MutableList<Disposable> = mutableListOf()

    /**
     * 当前登录用户是否为频道OW（回放模式下为false）
     */

    val mySelfOw: Boolean
        get() = if (isReplay) {
            false
        }else{
            // Evaluated on every read rather than cached: true when the channel owner uid equals
            // the logged-in uid.
            ICoreManagerBase.getChannelLinkCore().channelOwUid == LoginUtil.getUid()
        }

    /**
     * Created lazily in onEventBind and then reused, so binding again goes through the same
     * binder.
     */
    private var mOPPersonalCardPresenterSniperEventBinder: EventBinder<OPPersonalCardPresenter>? = null

    override fun onEventBind() {
        if (mOPPersonalCardPresenterSniperEventBinder == null) {
            mOPPersonalCardPresenterSniperEventBinder = `OPPersonalCardPresenter$$EventBinder`()
        }
        // bindEvent ignores every call after the first, so calling onEventBind twice adds no
        // duplicate subscriptions.
        mOPPersonalCardPresenterSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // The safe call covers the case where the binder was never created, because onEventBind
        // never ran.
        mOPPersonalCardPresenterSniperEventBinder?.unBindEvent()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Profile, detail and fans-count replies arrive only as bus events, so the binding must
        // exist before initData's requests are answered.
        onEventBind()
    }

    fun initData(arguments: Bundle?) {
        // With null arguments nothing is read and nothing is requested, so the fields keep their
        // defaults (mUid 0, fromType -1).
        arguments?.let {
            mUid = arguments.getLong(PERSONAL_CARD_UID)
            icon = arguments.getString(PERSONAL_CARD_ICON) ?: ""
            isAnchor = arguments.getBoolean(PERSONAL_CARD_IS_ANCHOR)
            // A missing key makes getInt return 0, which equals FROM_ANCHOR.
            fromType = arguments.getInt(PERSONAL_CARD_FROM_TYPE)
            isReplay = arguments.getBoolean(PERSONAL_CARD_IS_REPLAY)
            sid = arguments.getLong(PERSONAL_CARD_SID)

            // user profile
            val profileCore = ICoreManagerBase.getCore(IProfileCore::class.java)
            // The reply arrives as an IProfileClient_onRequestProfile_EventArgs event and is
            // handled in onRequestProfile.
            profileCore.requestProfile(mUid)

            // user info detail
            val userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(mUid)
            // Detail info is requested only on a cache miss; a request answers through
            // onRequestUserInfoDetail.
            if (userInfo == null) {
                ICoreManagerBase.getUserCore().requestDetailUserInfo(mUid, true)
            }
            if (LoginUtil.isLogined()) {
                // user role
                val channelLinkCore = ICoreManagerBase.getCore(IChannelLinkCore::class.java)
                channelLinkCore?.let {
                    // isAdmin turns true only when admin role info exists for the logged-in user
                    // and the target's role value is lower. For example, target role 1 against
                    // login role 3 gives true; 3 against 3 does not.
                    val authInfo = it.getChannelAdminRoles(LoginUtil.getUid())
                    if (authInfo != null) {
                        val targetUserRole = RoleMobuleUtil.getUserRole(mUid)
                        val loginUserRole = RoleMobuleUtil.getUserRole(LoginUtil.getUid())
                        if (targetUserRole < loginUserRole) {
                            isAdmin = true
                        }
                    }
                }
                // subscribe relevant
                if (LoginUtil.getUid() != mUid && isAnchor) {
                    querySubscribe()
                }
            }

            //非主播且非第二主播时请求排行和周贡献
            if (!isAnchor && fromType != FROM_SECOND_ANCHOR) {
                requestUserRank()
                requestWeeklyContribution()
            } else { //主播：请求粉丝数和粉丝团数量
                requestFansNum()
                queryFanGroup()
            }

            // The show report is sent only for the two anchor entry types, whatever isAnchor says.
            if (fromType == FROM_ANCHOR || fromType == FROM_SECOND_ANCHOR) {
                OPHiidoReport.reportShowAnchorPersonalCard(mUid)
            }
        }
    }

    private fun requestFansNum() {
        // The count is not returned here; it arrives later through onQueryFansNum.
        ICoreManagerBase.getCore(IProfileCore::class.java).queryFansNum(mUid)
    }

    /**
     * 请求周贡献
     */
    private fun requestWeeklyContribution() {
        // The view is updated only when result is 0 and the reply's uid equals mUid; errors are
        // only logged.
        val contributionDisposable = CoreFactory.getCore(IRichTopCore::class.java)
                .queryWeekContributionByUid(mUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: WeekContributionRsp ->
                    logInfo("queryWeekContributionByUid: response = $response")
                    if (response.result == 0 && response.uid == mUid) {
                        view?.setWeeklyContribution(response.total)
                    }
                }, { throwable: Throwable? ->
                    logError("queryWeekContributionByUid: uid = $mUid, error = ${throwable?.message}")
                })
        // Stored so onDestroy can dispose the request if it is still pending when the card closes.
        contributionDisposable?.let {
            disposableList.add(it)
        }
    }

    /**
     * 请求用户等级
     */
    private fun requestUserRank() {
        val disposable = ICoreManagerBase.getEntCore()
                .sendAsSingle(OPRank.UserLevelResp::class.java,
                        OPRank.UserLevelReq().apply {
                            yyUid = mUid
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: OPRank.UserLevelResp ->
                    logInfo("requestUserRank: resp = $response")
                    // A grade of 0 is shown as 1; any other grade is shown unchanged.
                    view?.setUserRank(if (response.grade == 0) 1 else response.grade)
                }, { throwable: Throwable? ->
                    logError("requestUserRank: error = ${throwable?.message}")
                })
        disposable?.let {
            disposableList.add(it)
        }
    }

    /**
     * 请求主播粉丝团信息
     */
    private fun queryFanGroup() {
        // The request carries both the logged-in uid and the card's uid; the reply gives the join
        // state, member count and club name.
        val disposable = ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onAnchorFanClubBasicReq(LoginUtil.getUid(), mUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: PMpAnchorFanClubBasicRsp ->
                    // isJoin: status == 1
                    // 设置粉丝团成员数和粉丝团名字
                    view?.setFansGroup(response.status == 1, response.members, response.clubname)
                }, { throwable: Throwable? ->
                    logError("onAnchorFanClubBasicReq: error = ${throwable?.message}")
                })

        disposable?.let {
            disposableList.add(it)
        }
    }

    /**
     * 查询订阅状态
     */
    private fun querySubscribe() {
        // The reply map is keyed by the uid as a string, and a missing key counts as not
        // subscribed. The error handler is empty, so a failed query leaves hasSubscribe and the
        // view unchanged.
        val disposable = ICoreManagerBase.getCore(IOPSubscribeCore::class.java)
                .querySubscribeStatus(mUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Map<String, Boolean> ->
                    hasSubscribe = response[mUid.toString()] ?: false
                    view?.updateSubscribeStatus(hasSubscribe)
                }, {})
        disposable?.let {
            disposableList.add(it)
        }
    }

    /**
     * 订阅
     */
    fun subscribe() {
        // The local hasSubscribe flag decides whether to skip, so no request is sent while it is
        // already true.
        if (hasSubscribe) return
        // 1: 订阅
        val disposable = ICoreManagerBase.getCore(IOPSubscribeCore::class.java)
                .requestSubscribe(1.toByte(), mUid, OPUserInfoUtil.genUserExtendInfoJson(currentUserInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    logInfo("requestSubscribe: success")
                    // hasSubscribe must be set before requestFansNum, because onQueryFansNum reads
                    // it to choose +1 or -1 when the count comes back unchanged.
                    hasSubscribe = true
                    requestFansNum()
                    view?.updateSubscribeStatus(true)
                    view?.toast(R.string.str_subscribe_succed)
                }, {
                    logError("requestSubscribe: fail")
                    view?.toast(R.string.str_subscribe_failed)
                })
        disposable?.let {
            disposableList.add(it)
        }
    }

    /**
     * 取消订阅
     */
    fun unSubscribe(onSuccess: () -> Unit = { }) {
        // Does nothing unless the local state says subscribed, and onSuccess is then never called.
        if (!hasSubscribe) return
        // -1: 取消订阅
        val disposable = ICoreManagerBase.getCore(IOPSubscribeCore::class.java)
                .requestSubscribe((-1).toByte(), mUid, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    logInfo("requestUnSubscribe: success")
                    // The caller's onSuccess runs only after the server confirms, and before the
                    // local state and view are updated.
                    onSuccess()
                    // Cleared before requestFansNum, so an unchanged fans count is corrected
                    // downward by onQueryFansNum.
                    hasSubscribe = false
                    requestFansNum()
                    view?.updateSubscribeStatus(false)
                    view?.toast(R.string.str_unsubscribe_succ)
                }, {
                    logError("requestUnSubscribe: fail")
                    view?.toast(R.string.str_unsubscribe_fail)
                })
        disposable?.let {
            disposableList.add(it)
        }
    }

    /**
     * 举报处理
     */
    fun report(activity: FragmentActivity?) {
        // FROM_WEB_PAGE picks the report kind from isAnchor. Any other fromType, including the
        // default -1, reports nothing.
        when (fromType) {
            FROM_ANCHOR, FROM_SECOND_ANCHOR -> {
                getReportModule(activity)?.reportAnchor(mUid)
            }
            FROM_ONLINE_LIST -> {
                getReportModule(activity)?.reportNormalAudience(mUid)
            }
            FROM_PUBLIC_CHAT -> {
                // With no attached view, the chat report is sent with an empty speech list.
                val recentSpeaks = view?.getRecentSpeaks() ?: emptyList()
                getReportModule(activity)?.reportChatAudience(mUid, recentSpeaks)
            }
            FROM_WEB_PAGE -> {
                if (isAnchor) {
                    getReportModule(activity)?.reportAnchor(mUid)
                } else {
                    getReportModule(activity)?.reportNormalAudience(mUid)
                }
            }
            else -> {

            }
        }
    }

    private fun getReportModule(activity: FragmentActivity?): OPReportModule? {
        // The module is built once with the first activity passed in, and later calls reuse it
        // even with another activity until onDestroy clears it.
        if (reportModule == null) {
            reportModule = OPReportModule(activity)
        }
        return reportModule
    }

    @BusEvent
    fun onRequestProfile(busEventArgs: IProfileClient_onRequestProfile_EventArgs) {
        val userInfo = busEventArgs.info
        // Replies for other uids are ignored. The stored profile is later used by subscribe for
        // the extend info and by openFansGroupDialog.
        if (userInfo.uid == mUid) {
            logInfo("onRequestProfileInfo: userInfo = $userInfo")
            currentUserInfo = userInfo
            view?.initView(userInfo, icon)
        }
    }

    @BusEvent
    fun onRequestUserInfoDetail(event: IUserClient_onRequestDetailUserInfo_EventArgs) {
        logInfo("onRequestUserInfoDetail: userInfoDetail = ${event.info}")
        val uid = event.userId
        val userInfoDetail = event.info
        // The view is updated only when the uid matches and the detail info is non-null.
        if (uid == mUid && userInfoDetail != null) {
            view?.updateUserInfoDetail(uid, userInfoDetail)
        }
    }

    @BusEvent
    fun onQueryFansNum(busEventArgs: IProfileClient_onQueryFansNum_EventArgs) {
        logInfo("onUserFansNumRsp: uid = ${busEventArgs.anchorUid}, result = ${busEventArgs.result}, count = ${busEventArgs.count}")
        if (busEventArgs.result == 0 && busEventArgs.anchorUid == mUid) {
            // A first reply sets the count directly. If a later reply equals the cached value, it
            // is adjusted by subscription state: cached 100, subscribe succeeds, reply still 100,
            // so 101 is shown. A different reply, such as 101, replaces the cached value.
            currentFansNum = when {
                currentFansNum == -1 -> busEventArgs.count
                currentFansNum == busEventArgs.count -> currentFansNum + if (hasSubscribe) 1 else -1
                else -> busEventArgs.count
            }
            view?.setFansCount(currentFansNum)
        }
    }

    private fun logInfo(text: String) {
        MLog.info(TAG, text)
    }

    private fun logError(text: String) {
        MLog.error(TAG, text)
    }

    override fun onDestroy() {
        reportModule = null
        // Disposing before clearing stops pending replies from reaching the view. Unbinding
        // follows, so bus events stop too, and super.onDestroy runs last.
        disposableList.forEach { it.dispose() }
        disposableList.clear()
        onEventUnBind()
        super.onDestroy()
    }

    fun openFansGroupDialog() {
        val extendMap = mutableMapOf<String, String>()
        // Nothing is posted until onRequestProfile has stored the profile.
        currentUserInfo?.let {
            extendMap["param_anchor_id"] = "$mUid"
            extendMap["param_anchor_name"] = it.nickName
            var logoUrl = icon
            // The profile's logo stands in for the avatar only when no icon was passed in.
            if (TextUtils.isEmpty(logoUrl)) {
                // Only an OPEntUserInfo profile can supply a logo. Otherwise logoUrl stays empty,
                // and a non-anchor whose logo matches the pattern also gets an empty avatar.
                logoUrl = if (it is OPEntUserInfo) {
                    if (it.logo.contains(Regex("10001.jpg")) && !isAnchor) "" else it.logo
                } else logoUrl
            }
            extendMap["param_anchor_avatar"] = logoUrl

            val event = FansClubOpenDialogEvent(true, extendMap)
            // The presenter only posts the event on RxBus; opening the dialog is left to whoever
            // subscribes to it.
            RxBus.getDefault().post(event)
        }
    }
}
