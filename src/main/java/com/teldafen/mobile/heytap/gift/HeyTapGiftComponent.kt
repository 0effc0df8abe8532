/*
 * Shows the live-room gift panel as a full-width bottom dialog with three tabs (regular gifts,
 * package items and privilege gifts), each backed by its own ViewPager and OPViewPagerAdapter but
 * sharing one page indicator, one amount button and one description line. Picking an item in any
 * pager calls onSelect, which makes it the current selection in mSelectGiftMaterialBean, clears
 * the other pages, sets up the amount choices and refreshes the description; switching tabs saves
 * and restores a separate selection per tab. Sending runs through sendGift and doSendGift, which
 * hand the item to IGiftCore and record its position in Middleware2OPGiftMgr's recorders so the
 * next opening can page back to it. The balance is queried on resume and after paid-gift
 * responses, and shown from bus events. Every view lookup goes through requireView, so init,
 * initLiveData and all tab callbacks need the view to exist already.
 */
package com.teldafen.mobile.heytap.gift

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewPager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onSend_EventArgs
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.YY2OPRechargeAction
import com.teldafen.mobile.heytap.component.revenue.richtop.IHeyTapWeekStarCore
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.teldafen.mobile.heytap.gift.giftpack.OPFirstRechargeBanner
import com.teldafen.mobile.heytap.gift.vm.YYGiftComponentViewModel
import com.teldafen.mobile.heytap.gift.widget.HeyTapCircleIndicator
import com.teldafen.mobile.heytap.gift.widget.UnderLineRadioBtn
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.teldafen.mobile.heytap.turntable.core.ITurntableCore
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentOpen
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.YY2OPQueryBalanceCallBack
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.GiftQueryEventData
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUISelected_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicchanneltemplate.Temp
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.firstrecharge.FirstRechargeBanner
import com.yy.mobile.ui.gift.SceneBannerController
import com.yy.mobile.ui.gift.core.IGiftUICore
import com.yy.mobile.ui.weekstar.WeekStarController
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.UriProvider
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftSendAuthorityController
import com.yymobile.core.gift.IArGiftCore
import com.yymobile.core.gift.IGiftCore
import com.yymobile.core.gift.SendGiftBtnClickEventArgs
import com.yymobile.core.gift.config.bean.GiftConfigBean
import com.yymobile.core.statistic.OPHiidoReport

import java.lang.ref.WeakReference

/**
 * Dialog fragment for the gift panel; create it through newInstance so the package-tab flag
 * reaches onCreate through the arguments bundle.
 */
class HeyTapGiftComponent : BasePopupComponent() {

    /**
     * Id handed to each new package adapter; showPackageData raises it by one every time it
     * replaces an existing package adapter, so successive adapters get different ids.
     */
    private var mPackageAdapterId: Int = 0
    /**
     * Width of one grid cell in pixels, a quarter of the screen width; set in onCreateDialog and
     * used only to derive vHeight.
     */
    private var vWidth: Int = 0
    /**
     * Height given to all three pagers in onViewCreated; it is computed in onCreateDialog, which
     * the dialog fragment runs before the view is created.
     */
    private var vHeight: Int = 0
    private var mViewPagerAdapter: OPViewPagerAdapter? = null
    private var mPackageAdapter: OPViewPagerAdapter? = null
    private var mPrivilegeAdapter: OPViewPagerAdapter? = null
    /**
     * Item currently selected on the visible tab. The send button, the amount button and
     * updateAmountButton all read it, and onSelect(null, 0) clears it when a tab has nothing to
     * show.
     */
    private var mSelectGiftMaterialBean: GiftConfigItemBase? = null
    private lateinit var mGiftCore: IGiftCore
    /**
     * Selection remembered for the regular-gift tab while another tab is showing; written when
     * leaving that tab and copied back into mSelectGiftMaterialBean on return, but only when it is
     * non-null.
     */
    private var mSelectGift: GiftConfigItemBase? = null
    private var mSelectPackage: GiftConfigItemBase? = null
    private var mSelectPrivilegeGift: GiftConfigItemBase? = null
    /**
     * One of GIFT_TYPE, PACKAGE_TYPE or PRIVILEGE_GIFT. It decides which adapter onSelect reads
     * and which branch doSendGift takes, and showPackageData and showPrivilegeData do nothing
     * unless it matches their tab.
     */
    private var mCurrentTab: Int = GIFT_TYPE

    private lateinit var viewModel: YYGiftComponentViewModel

    //普通礼物数量选择框
    private lateinit var mAmountListPopupView: PopupWindow

    //AR礼物数量选择框
    private lateinit var mArAmountListPopupView: PopupWindow

    private lateinit var mGiftAmountAdapter: OPGiftAmountListAdapter
    private lateinit var mArGiftAmountAdapter: OPArGiftListAdapter

    private lateinit var mAmountListView: ListView
    private lateinit var mArAmountListView: ListView

    //当前AR礼物的类型
    private var curArGiftType: Int = 0
    private var mComboLevelGiftView: View? = null

    /**
     * Read from the arguments in onCreate; when true, onViewCreated checks the package tab after
     * init, which runs the tab listener and loads package data.
     */
    private var isOpenToPackageTable: Boolean = false
    /**
     * Shared description line under the pagers, filled or hidden by isSelectLevelGiftDesc
     * according to the selected gift's business type and week-star status.
     */
    private var levelGiftDesc: TextView? = null

    // closes the panel and opens the turntable
    private val clickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            // dismissAllowingStateLoss avoids the exception plain dismiss would throw if the
            // fragment's state has already been saved when the link is tapped.
            dismissAllowingStateLoss()
            val event = TurntableComponentOpen(true)
            RxBus.getDefault().post(event)
        }
    }
    /**
     * Stays false for the first 500 ms after construction, set by the init block, so early taps on
     * the send button are ignored.
     */
    private var canSendGift = false
    /**
     * Guards against firing a second package query while one is pending. Set when the package tab
     * or a packet-change event starts a query, and cleared only when showPackageData runs while
     * the package tab is showing.
     */
    private var mIsRequestingPackage = false

    /**
     * Strong field that keeps the balance callback alive for the component's lifetime, because the
     * query itself receives only the weak reference below.
     */
    private val mYY2OPQueryBalanceCallBack: YY2OPQueryBalanceCallBack = HeyTapGiftQueryBalanceCallBack()
    /**
     * Passed to queryBalances, so the recharge API holds this callback weakly and does not keep
     * the component alive after it is gone.
     */
    private var callBackRef: WeakReference<YY2OPQueryBalanceCallBack> = WeakReference(mYY2OPQueryBalanceCallBack)

    /**
     * Created only for the "entertainment" business id, so it can stay null; onDestroyView uses
     * safe calls on it.
     */
    private var mSceneBannerController: SceneBannerController? = null
    private var firstRechargeController: FirstRechargeBanner? = null

    /**
     * SniperEventBinder define:HeyTapGiftComponent
     */
    private var mHeyTapGiftComponentSniperEventBinder: EventBinder<HeyTapGiftComponent>? = null

    companion object {

        const val GeneralComponentAddValue = 146f
        const val LAST_AMOUNT_KEY = "gift_last_amount"

        const val EffectDescHeight = 56F
        /**
         * Business values compared with GiftConfigBean.business in isSelectLevelGiftDesc: 17
         * selects the combo-effect description and 18 the turntable description with its clickable
         * link.
         */
        const val ComboEffectGiftType = 17;
        const val GiftTypeTurntable = 18;
        const val GiftTypeFansClub = 13;
        /**
         * Tab ids stored in mCurrentTab, and also passed to Middleware2OPGiftMgr.getGiftsData and
         * OPViewPagerAdapter to choose each tab's data set.
         */
        const val GIFT_TYPE = 0
        const val PACKAGE_TYPE = 1
        const val PRIVILEGE_GIFT = 2
        const val TAG = "HeyTapGiftComponent"

        /**
         * Builds the component with the package-tab flag in its arguments; onCreate reads it back
         * under the same key and defaults to false when the key is missing.
         */
        @JvmStatic
        fun newInstance(openPackage: Boolean): HeyTapGiftComponent {
            val component = HeyTapGiftComponent()
            val bundle = Bundle()
            bundle.putBoolean("isOpenToPackageTable", openPackage)
            component.arguments = bundle
            return component
        }
    }

    /**
     * Uses the handler to turn on canSendGift 500 ms after construction; onDismiss clears all of
     * that handler's callbacks, so dismissing earlier leaves sending disabled.
     */
    init {
        handler.postDelayed({
            canSendGift = true
        }, 500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // platform theme resource id
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // A missing arguments bundle, for example when constructed without newInstance, leaves
        // isOpenToPackageTable false.
        val bundle = arguments
        if (bundle != null) {
            isOpenToPackageTable = bundle.getBoolean("isOpenToPackageTable", false)
        }
    }

    /**
     * Configures the dialog window: dismissed on outside touch, no title, transparent background,
     * anchored to the bottom, its own animation style and no dim behind it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var layoutParams: ViewGroup.LayoutParams

        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.GiftDialogAnimation)

        // For example, on a 1080-pixel-wide screen vWidth is 270; vHeight is one cell height, 270
        // divided by GRID_ITEM_RATIO and truncated, doubled.
        vWidth = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext) / 4
        vHeight = (vWidth / HeyTapGiftPageViewFragment.GRID_ITEM_RATIO).toInt() * 2
        layoutParams = dialog.window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window fills the width and the screen height minus the status bar; the transparent
        // top area is the top_space view, whose click dismisses the panel.
        layoutParams.height = ScreenUtil.getInstance().heightPixels - ScreenUtil.getStatusBarHeight()
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    /**
     * Inflates the panel layout with the container passed as its root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =LayoutInflater.from(context).inflate(R.layout.op_live_gift_component_layout, container)

    /**
     * Asks for the balance each time the panel resumes and announces that the gift UI is visible.
     */
    override fun onResume() {
        super.onResume()
        queryBalance()
        RxBus.getDefault().post(IGiftUIListener_onGiftUIShow_EventArgs())
    }

    /**
     * Clears every pending handler callback (including the canSendGift enabler), announces that
     * the UI is hidden and resets the assign-gift flag, so the next opening pages to the last sent
     * gift again.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        handler.removeCallbacksAndMessages(null)
        RxBus.getDefault().post(IGiftUIListener_onGiftUIHide_EventArgs())
        if (Middleware2OPGiftMgr.instances.isAssignGift) {
            Middleware2OPGiftMgr.instances.isAssignGift = false
        }
    }

    /**
     * Order matters here: the view model must be assigned before initLiveData observes it, and
     * init must run before anything that touches mGiftCore, the amount adapters or the tab
     * listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "onViewCreated paidGiftSize = ${Middleware2OPGiftMgr.instances.getGiftsData(mCurrentTab).size}")
        initFirstRechargeController()
        initSceneBannerController()
        // Scoped to this fragment, so the AR-gift and package LiveData observed in initLiveData
        // belong to this panel instance.
        viewModel = ViewModelProviders.of(this).get(YYGiftComponentViewModel::class.java)
        ICoreManagerBase.getCore(IGiftUICore::class.java).setGiftComponentShow(true)
        RxBus.getDefault().post(IGiftUIListener_onGiftUICreated_EventArgs(null))
        // The gift tab is checked before init registers the tab listener, so the listener's reset
        // to an amount of 1 does not run here and the last saved amount from init stays selected.
        requireView().findViewById<UnderLineRadioBtn>(R.id.gift_radbtn).setChecked(true)
        init()
        initLiveData()
        // One LayoutParams object is shared by all three pagers, each getting height vHeight; when
        // the gift pager has none, a new RelativeLayout params with full width is made.
        var layoutparam = requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).layoutParams
        if (layoutparam == null) {
            layoutparam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vHeight)
        } else {
            layoutparam.height = vHeight
        }
        requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).layoutParams = layoutparam
        requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).layoutParams = layoutparam
        requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).layoutParams = layoutparam
        // Passing true pages to the last sent gift, unless an assigned gift is pending, in which
        // case goLastGiftPager uses the last selected position instead.
        goLastGiftPager(true)

        requireView().findViewById<TextView>(R.id.tvBlance).text = "加载中..."
        // The balance text shows a loading placeholder until a balance event replaces it; the
        // free-gift query fills the package data that showPackageData reads later.
        ICoreManagerBase.getCore(IGiftCore::class.java).queryFreeGift()
        // Checking the package tab after init runs the tab listener, which saves the current gift
        // selection and shows or requests package data.
        if (isOpenToPackageTable) {
            requireView().findViewById<UnderLineRadioBtn>(R.id.package_radbtn).setChecked(true)
        }
    }

    /**
     * Marks the gift component hidden in IGiftUICore and tears down both banners; the scene banner
     * may be null, which the safe call allows for.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ICoreManagerBase.getCore(IGiftUICore::class.java).setGiftComponentShow(false)
        firstRechargeController?.onDestroy()
        mSceneBannerController?.destory()

    }

    /*
    *   初始化界面
    * */
    private fun init() {

        // Must be assigned before any send, because sendPaidGift and doSendGift use this lateinit
        // field.
        mGiftCore = CoreFactory.getCore(IGiftCore::class.java)

        // The regular-gift adapter is created once here with id 0; package and privilege adapters
        // are created lazily in showPackageData and showPrivilegeData.
        mViewPagerAdapter = OPViewPagerAdapter(childFragmentManager, GIFT_TYPE, 0)

        mArGiftAmountAdapter = OPArGiftListAdapter(context)
        mGiftAmountAdapter = OPGiftAmountListAdapter(context)
        // Restores the amount that sendPaidGift last stored under LAST_AMOUNT_KEY, defaulting to
        // 1; for example, after sending 10 of a paid gift, the next opening starts at 10.
        mGiftAmountAdapter.setCurrentAmount(CommonPref.instance().getInt(LAST_AMOUNT_KEY, 1))

        val content = getContent()
        // The arrow is scaled to a 16 dp square before being attached to the right side of the
        // amount button; compound drawables need explicit bounds.
        val amountDrawable: Drawable = content.resources.getDrawable(R.drawable.op_gift_amount_arrow)
        val arrowSize = ResolutionUtils.convertDpToPixel(16F, BasicConfig.getInstance().appContext)
        amountDrawable.setBounds(0, 0, arrowSize.toInt(), arrowSize.toInt())
        requireView().findViewById<YYTextView>(R.id.btnAmount).setCompoundDrawables(null,   null, amountDrawable, null)

        // The shared indicator is shown only when the gift adapter has more than one page.
        this.mViewPagerAdapter?.let { refreshCircleIndicator(mCurrentTab, it.getCount() > 1) }
        // Every pager adapter routes item taps to onSelect with the page index, which onSelect
        // uses to clear the selection on every other page.
        this.mViewPagerAdapter?.onGiftSelectCallBack { item, pageIndex -> onSelect(item, pageIndex) }

        OPFontUtil.setFont(requireView().findViewById(R.id.gift_radbtn), true)
        OPFontUtil.setFont(requireView().findViewById(R.id.package_radbtn), true)
        OPFontUtil.setFont(requireView().findViewById(R.id.sendGiftBtn), true)
        OPFontUtil.setFont(requireView().findViewById(R.id.btnAmount), true)
        OPFontUtil.setFont(requireView().findViewById(R.id.tvRecharge), true)
        OPFontUtil.setFont(requireView().findViewById(R.id.tvBlance), true)
        OPFontUtil.setFont(requireView().findViewById(R.id.privilege_radbtn), true)

        requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).adapter = mViewPagerAdapter
        // The one indicator is bound to the gift pager first; showPackageData, showPrivilegeData
        // and refreshCircleIndicator rebind it when another tab takes over.
        requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).setViewPager(requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager))

        requireView().findViewById<YYTextView>(R.id.tvRecharge).setOnClickListener {
            PayComponentDelegation.getInstances().showPayDialog(context);
        }
        requireView().findViewById<TextView>(R.id.tvBlance).setOnClickListener {
            PayComponentDelegation.getInstances().showPayDialog(context);

        }
        // Checks run in order: the 500 ms start-up delay, the network, a selected item, then
        // login; only when all pass is the click event posted and sendGift called.
        requireView().findViewById<YYTextView>(R.id.sendGiftBtn).setOnClickListener {
            if (!canSendGift) return@setOnClickListener
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mSelectGiftMaterialBean == null) {
                ToastCompat.makeText(context!!, "请选择您要赠送的礼物", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (LoginUtil.isLogined()) {
                PluginBus.get().post(SendGiftBtnClickEventArgs())
                sendGift()
            } else {
                ToastCompat.makeText(context!!, "你未登录哦~", Toast.LENGTH_SHORT).show()
            }
        }

        // Does nothing when no item is selected. AR gifts open the AR amount list; other items
        // refresh the amount choices for their type before the normal list is shown.
        requireView().findViewById<YYTextView>(R.id.btnAmount).setOnClickListener { v ->
            mSelectGiftMaterialBean?.run {
                if (GiftConfigParser.getInstance().isArGift(mSelectGiftMaterialBean?.type)) {
                    curArGiftType = mSelectGiftMaterialBean?.type ?: 0
                    showPopupArAmountList(v)
                    return@setOnClickListener
                }
                // The prepaid check runs inside the free-item branch, so a prepaid item is handled
                // here with isPrepaid true.
                if (mSelectGiftMaterialBean is GiftConfigParser.FreeGiftConfigItem) {
                    val freeGiftInfo = mSelectGiftMaterialBean as GiftConfigParser.FreeGiftConfigItem
                    val isPrepaid = mSelectGiftMaterialBean is GiftConfigParser.PrePaidGiftConfigItem
                    mGiftAmountAdapter.setCurrentFreeGiftAmount(freeGiftInfo.num, freeGiftInfo.grade, freeGiftInfo.type, freeGiftInfo.business, isPrepaid)
                } else if (mSelectGiftMaterialBean is GiftConfigParser.PaidGiftConfigItem) {
                    val paidGiftInfo = mSelectGiftMaterialBean as GiftConfigParser.PaidGiftConfigItem
                    mGiftAmountAdapter.setCurrentPaidGiftAmount(paidGiftInfo.grade, paidGiftInfo.type, paidGiftInfo.isBig)
                }
                showPopupAmountList(v)
            }
        }

        //底部标签选择
        requireView().findViewById<RadioGroup>(R.id.rgTablebar).setOnCheckedChangeListener { _, id ->
            if (id == R.id.gift_radbtn) {
                // Tab switch back to regular gifts: the outgoing tab's selection is saved to its
                // own field, the gift tab's saved selection is restored when there is one, and the
                // amount resets to 1 before the button state is rebuilt.
                if (mSelectGiftMaterialBean != null) {
                    if (mCurrentTab == PACKAGE_TYPE) {
                        mSelectPackage = mSelectGiftMaterialBean;
                    } else if (mCurrentTab == PRIVILEGE_GIFT) {
                        mSelectPrivilegeGift = mSelectGiftMaterialBean;
                    }
                }
                if (mSelectGift != null) {
                    mSelectGiftMaterialBean = mSelectGift;
                }
                mCurrentTab = GIFT_TYPE;
                // refreshPage returns a page count; the shared indicator is shown only when it is
                // above 1 and is rebound to the gift pager.
                mViewPagerAdapter?.let { refreshCircleIndicator(mCurrentTab, it.refreshPage(false) > 1) }
                mGiftAmountAdapter.setCurrentAmount(1)
                if (mSelectGiftMaterialBean != null) {
                    setAmountButtonStatus(mSelectGiftMaterialBean!!)
                }
                // A missing selection passes type 0 to the description logic.
                isSelectLevelGiftDesc(mSelectGiftMaterialBean?.type ?: 0);
                // Returning to the gift tab always pages to the last sent gift rather than the
                // last selected one.
                goLastGiftPager(true)
                requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.INVISIBLE
                requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.INVISIBLE
                requireView().findViewById<RelativeLayout>(R.id.package_empty_are).run {
                    if (this.visibility == View.VISIBLE) {
                        this.visibility = View.GONE
                    }
                }
                requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).visibility = View.VISIBLE;
            } else if (id == R.id.package_radbtn) {
                // Tab switch to the package tab, saving the outgoing selection the same way the
                // gift branch does; with no saved package item the description is built from type
                // 0.
                if (mSelectGiftMaterialBean != null) {
                    if (mCurrentTab == GIFT_TYPE) {
                        mSelectGift = mSelectGiftMaterialBean;
                    } else if (mCurrentTab == PRIVILEGE_GIFT) {
                        mSelectPrivilegeGift = mSelectGiftMaterialBean;
                    }
                }
                if (mSelectPackage != null) {
                    mSelectGiftMaterialBean = mSelectPackage;
                }
                mCurrentTab = PACKAGE_TYPE
                requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).visibility = View.INVISIBLE;
                requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.INVISIBLE;
                if (mSelectPackage == null) {
                    isSelectLevelGiftDesc(0);
                } else {
                    isSelectLevelGiftDesc(mSelectGiftMaterialBean?.type ?: 0);
                }
                // The empty-state layout is shown first and hidden again below only once package
                // data is available.
                requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.VISIBLE;
                mGiftAmountAdapter.setCurrentAmount(1)
                if (mSelectGiftMaterialBean != null) {
                    setAmountButtonStatus(mSelectGiftMaterialBean!!)
                }
                updateAmountButton()
                // Without a network the tab stays on its empty state and no package query is made.
                if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)) {
                    ToastCompat.makeText(context!!, "网络异常", Toast.LENGTH_SHORT).show()
                    return@setOnCheckedChangeListener
                }
                requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).visibility = View.INVISIBLE;
                // No cached package data: a single free-gift query is started, and the data is
                // shown later by showPackageData when the package LiveData fires.
                if (Middleware2OPGiftMgr.instances.getGiftsData(mCurrentTab).isEmpty()) {
                    if (!mIsRequestingPackage) {
                        mIsRequestingPackage = true
                        ICoreManagerBase.getCore(IGiftCore::class.java).queryFreeGift()
                    }
                }else if (mPackageAdapter != null) {
                    // Data exists and the adapter was built before: the existing pager is shown
                    // and paged to the last selected item, not the last sent one.
                    requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.GONE;
                    requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.VISIBLE;
                    mPackageAdapter?.let { refreshCircleIndicator(mCurrentTab, it.refreshPage(false) > 1) }
                    goLastPackagePager(false);
                } else {
                    // Data exists but no adapter yet, so showPackageData builds it now.
                    showPackageData();
                }
            } else if (id == R.id.privilege_radbtn) {
                // Tab switch to the privilege tab, saving the outgoing selection; unlike the
                // package tab there is no network check and no query, since the data comes from
                // Middleware2OPGiftMgr.
                if (mSelectGiftMaterialBean != null) {
                    if (mCurrentTab == GIFT_TYPE) {
                        mSelectGift = mSelectGiftMaterialBean
                    } else if (mCurrentTab == PACKAGE_TYPE) {
                        mSelectPackage = mSelectGiftMaterialBean
                    }
                }
                if (mSelectPrivilegeGift != null) {
                    mSelectGiftMaterialBean = mSelectPrivilegeGift
                }
                mCurrentTab = PRIVILEGE_GIFT
                requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).visibility = View.INVISIBLE;
                requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.INVISIBLE;
                if (mSelectPrivilegeGift == null) {
                    isSelectLevelGiftDesc(0);
                } else {
                    isSelectLevelGiftDesc(mSelectGiftMaterialBean?.type ?: 0);
                }
                requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.VISIBLE;
                mGiftAmountAdapter.setCurrentAmount(1)
                if (mSelectGiftMaterialBean != null) {
                    setAmountButtonStatus(mSelectGiftMaterialBean!!)
                }
                updateAmountButton()
                requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).visibility = View.INVISIBLE;
                // Once built, the privilege adapter is reused and refreshed; showPrivilegeData
                // creates it only on the first visit.
                if (mPrivilegeAdapter != null) {
                    requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.GONE;
                    requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.VISIBLE;
                    mPrivilegeAdapter?.let { refreshCircleIndicator(mCurrentTab, it.refreshPage(false) > 1) }
                    goLastPrivilegePager(false);
                } else {
                    showPrivilegeData()
                }
            }
        }

        // Looked up through the nullable view, so levelGiftDesc is accessed with safe calls
        // throughout isSelectLevelGiftDesc.
        levelGiftDesc = view?.findViewById(R.id.effect_gift_desc)
        OPFontUtil.setFont(levelGiftDesc, false)
        requireView().findViewById<View>(R.id.top_space).setOnClickListener { this.dismissAllowingStateLoss() }
        updateAmountButton()
    }

    /**
     * Observes the view model with this fragment as lifecycle owner, so updates stop when the
     * fragment is destroyed.
     */
    private fun initLiveData() {

        viewModel.getMARGiftInfoLiveData().observe(this, Observer {
            val itemType = curArGiftType
            // Applies AR lock info only when its type matches curArGiftType, so a late answer for
            // an AR gift selected earlier does not overwrite the amount list of the current one.
            if (it != null && itemType == it.type) {
                mArGiftAmountAdapter.setArGiftInfo(it.type, it.level, it.curLevelGiftSetNum)
            }
        })

        // A true value means new package data is ready; showPackageData ignores it unless the
        // package tab is showing.
        viewModel.getMUpDataPackageDataLiveData().observe(this, Observer {
            if (it == true) {
                showPackageData()
            }
        })
    }

    /**
     * Bus handler for packet prop changes: it re-queries free gifts and marks a package request as
     * pending, so the tab listener will not start a second query while this one is outstanding.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onUserPacketPropChangeNotify(busEventArgs: IGiftClient_onUserPacketPropChangeNotify_EventArgs) {
        ICoreManagerBase.getCore(IGiftCore::class.java).queryFreeGift()
        mIsRequestingPackage = true
    }

    /**
     * Builds the privilege pager on the first visit; with an empty list it clears the selection
     * and leaves the empty-state layout showing.
     */
    private fun showPrivilegeData() {
        if (mCurrentTab == PRIVILEGE_GIFT) {
            mGiftAmountAdapter.setCurrentAmount(1)
            val giftList: List<GiftConfigItemBase> = Middleware2OPGiftMgr.instances.getGiftsData(PRIVILEGE_GIFT)
            if (giftList.isNotEmpty()) {
                requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.GONE;
                requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.VISIBLE;
                // The privilege adapter always uses id 0, unlike the package adapter, whose id
                // increases.
                mPrivilegeAdapter = OPViewPagerAdapter(childFragmentManager, PRIVILEGE_GIFT, 0);
                mPrivilegeAdapter?.onGiftSelectCallBack { item, pageIndex -> onSelect(item, pageIndex) };
                requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).adapter = mPrivilegeAdapter
                requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).setViewPager(requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager))
                this.mPrivilegeAdapter?.let { refreshCircleIndicator(mCurrentTab, it.refreshPage(false) > 1) }
                // The first display pages to the last sent privilege gift; later visits through
                // the tab listener page to the last selected one.
                goLastPrivilegePager(true)

            } else {
                // onSelect with null clears mSelectGiftMaterialBean and returns before it touches
                // any adapter.
                onSelect(null, 0);
                if (requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility == View.GONE) {
                    requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.VISIBLE
                }
                requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.INVISIBLE


            }
        }
    }

    /**
     * Rebuilds the package pager from the gift container's free gifts. Each non-empty call
     * replaces the adapter with a fresh one, and every call made on the package tab ends by
     * clearing mIsRequestingPackage.
     */
    private fun showPackageData() {
        if (mCurrentTab == PACKAGE_TYPE) {
            val packageList = mutableListOf<GiftConfigItemBase>()
            // The list comes from the gift container's free gifts, whereas the tab listener's
            // emptiness test uses Middleware2OPGiftMgr.getGiftsData(PACKAGE_TYPE).
            val giftContainer = CoreFactory.getCore(IGiftCore::class.java).getGiftContainer()
            val freeGifts = giftContainer.getFreeGift()
            packageList.addAll(freeGifts)
            mGiftAmountAdapter.setCurrentAmount(1)
            if (packageList.isNotEmpty()) {
                // For example, the first build uses id 0; the second and third builds raise it to
                // 1 and then 2 before creating the new adapter.
                if (mPackageAdapter != null) {
                    mPackageAdapterId++
                }
                requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.VISIBLE;
                requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.GONE;
                mPackageAdapter = OPViewPagerAdapter(childFragmentManager, PACKAGE_TYPE, mPackageAdapterId);
                mPackageAdapter?.onGiftSelectCallBack { item, pageIndex -> onSelect(item, pageIndex) };
                requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).adapter = mPackageAdapter
                requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).setViewPager(requireView().findViewById<ViewPager>(R.id.package_selector_viewpager))
                this.mPackageAdapter?.let { refreshCircleIndicator(mCurrentTab, it.refreshPage(false) > 1) }
                // After a rebuild the pager opens at the page of the last sent package item.
                goLastPackagePager(true);
            } else {
                // An empty package list clears the selection; the empty-state switch happens only
                // if that layout is not already visible, and the amount button is refreshed
                // alongside it.
                onSelect(null, 0);
                if (mCurrentTab == PACKAGE_TYPE && requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility != View.VISIBLE) {
                    updateAmountButton()
                    requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.VISIBLE
                    requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.GONE

                }

            }
            // Cleared even when the list came back empty, so the next tab visit may query again.
            mIsRequestingPackage = false
        }
    }

    /**
     * Pages the gift pager to a remembered item. The recorder's page index, items per page and
     * position are turned into a 1-based item number, which is divided by PAGE_MAX_GIFT_COUNT and
     * rounded up to get the page.
     */
    private fun goLastGiftPager(isLast: Boolean) {
        var giftRecorder = Middleware2OPGiftMgr.instances.mGiftSelectRecorder
        var isLast = isLast
        // A pending assigned gift forces the last selected position instead of the last sent one.
        if (Middleware2OPGiftMgr.instances.isAssignGift) {
            isLast = !Middleware2OPGiftMgr.instances.isAssignGift
        }
        if (giftRecorder != null) {
            MLog.info("HeyTapGiftComponent", giftRecorder.toString())
            val lastPagerCount = if (isLast) giftRecorder.getLastSendPagerCount() else giftRecorder.getLastSelectPagerCount()
            val lastPagerIndex = if (isLast) giftRecorder.getLastSendPageIndex() else giftRecorder.getLastSelectIndex()
            val lastPosition = if (isLast) giftRecorder.getLastSendPosition() else giftRecorder.getLastSelectPosition()
            // For example, page index 1, 8 items per page and position 2 give item 11; if
            // PAGE_MAX_GIFT_COUNT were 8, ceil(11 / 8) - 1 selects page 1.
            val lastFinalPosition = (lastPagerIndex * lastPagerCount) + lastPosition + 1
            try {
                mViewPagerAdapter?.notifyDataSetChanged()
                // Any failure while notifying the adapter or paging is caught and logged with the
                // three recorder values, so a bad recorded position cannot crash the panel.
                requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).setCurrentItem(Math.ceil(lastFinalPosition.toDouble() / HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT).toInt() - 1)
            } catch (tr: Throwable) {
                MLog.error(TAG, "goLastGiftPager error =$tr,lastPagerCount=$lastPagerCount,lastPagerIndex=$lastPagerIndex,lastPosition=$lastPosition")
            }

        }
    }

    /**
     * Same page arithmetic as goLastGiftPager, but for the package recorder and with no catch, so
     * failures propagate; nothing happens when no recorder exists.
     */
    private fun goLastPackagePager(isLast: Boolean) {
        var packageRecorder = Middleware2OPGiftMgr.instances.mPackageRecorder

        if (packageRecorder != null) {
            val lastPagerCount = if (isLast) packageRecorder.getLastSendPagerCount() else packageRecorder.getLastSelectPagerCount()
            val lastPagerIndex = if (isLast) packageRecorder.getLastSendPageIndex() else packageRecorder.getLastSelectIndex()
            val lastPosition = if (isLast) packageRecorder.getLastSendPosition() else packageRecorder.getLastSelectPosition()
            val lastFinalPosition = (lastPagerIndex * lastPagerCount) + lastPosition + 1
            requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).setCurrentItem(Math.ceil(lastFinalPosition.toDouble() / HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT).toInt() - 1)

        }
    }

    /**
     * Same page arithmetic for the privilege recorder and pager, with no assigned-gift override
     * and no catch.
     */
    private fun goLastPrivilegePager(isLast: Boolean) {
        var privilegeRecorder = Middleware2OPGiftMgr.instances.mPrivilegeRecorder
        if (privilegeRecorder != null) {
            val lastPagerCount = if (isLast) privilegeRecorder.getLastSendPagerCount() else privilegeRecorder.getLastSelectPagerCount()
            val lastPagerIndex = if (isLast) privilegeRecorder.getLastSendPageIndex() else privilegeRecorder.getLastSelectIndex()
            val lastPosition = if (isLast) privilegeRecorder.getLastSendPosition() else privilegeRecorder.getLastSelectPosition()
            val lastFinalPosition = (lastPagerIndex * lastPagerCount) + lastPosition + 1
            requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).setCurrentItem(Math.ceil(lastFinalPosition.toDouble() / HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT).toInt() - 1)
        }
    }

    /**
     * One indicator serves all three pagers; it is shown only when isShow is true and then rebound
     * to the pager of the given tab type.
     */
    private fun refreshCircleIndicator(type: Int, isShow: Boolean) {
        val indicator = requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator)
        indicator.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        // Any type other than GIFT_TYPE and PRIVILEGE_GIFT binds to the package pager.
        if (type == GIFT_TYPE) {
            if (requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager) != null) {
                indicator.setViewPager(requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager))
            }
        } else if (type == PRIVILEGE_GIFT) {
            if (requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager) != null) {
                indicator.setViewPager(requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager))
            }
        } else if (requireView().findViewById<ViewPager>(R.id.package_selector_viewpager) != null) {
            indicator.setViewPager(requireView().findViewById<ViewPager>(R.id.package_selector_viewpager))
        }
    }

    /**
     * Handles a tap in any pager's page. The item becomes the current selection, other pages of
     * the same adapter lose theirs, AR gifts reset their amount info and request lock status, and
     * the amount button, the selection event and the description follow.
     */
    private fun onSelect(item: GiftConfigItemBase?, pageIndex: Int) {

        this.mSelectGiftMaterialBean = item
        // A null item only clears the selection, so the empty-list paths can call this without an
        // adapter.
        if (item == null) return
        val fragments: SparseArray<*>?
        when (mCurrentTab) {
            // The adapter of the current tab must already exist, because the non-null assertion
            // below throws when it is null.
            GIFT_TYPE -> fragments = this.mViewPagerAdapter?.fragments
            PRIVILEGE_GIFT -> fragments = this.mPrivilegeAdapter?.fragments
            else -> fragments = this.mPackageAdapter?.fragments
        }

        //取消其他page的选择
        val size = fragments!!.size()
        // Walks the adapter's fragment map by key and clears the selection on every page except
        // the tapped one, so only one item is highlighted across pages.
        for (i in 0 until size) {
            val key = fragments.keyAt(i)
            if (key != pageIndex) {
                val fragment = fragments.get(key) as HeyTapGiftPageViewFragment
                fragment.setSelect(null)
            }
        }
        val isArGiftChoose = GiftConfigParser.getInstance().isArGift(item.type)
        if (isArGiftChoose) {
            val anchorUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
            // Resets the AR amount list to level 1 before asking for the anchor's lock status; the
            // answer returns through the AR LiveData and is applied only for this curArGiftType.
            mArGiftAmountAdapter.setArGiftInfo(item.type, 1, 0)
            curArGiftType = item.type
            ICoreManagerBase.getCore(IArGiftCore::class.java).queryArGiftLockStatus(anchorUid, item.type)
        }

        // Recomputes whether the amount button can be tapped, and its text, for the new item.
        setAmountButtonStatus(item)
        onGiftSelectedNotify(item)
        //设置周星礼物的提示
        isSelectLevelGiftDesc(item.type);
    }

    /**
     * Fills or hides the description line for a gift type. Privilege gifts leave it untouched, the
     * combo-effect and turntable business types get their descriptions, and the remaining gifts
     * show only a week-star naming line or are hidden.
     */
    private fun isSelectLevelGiftDesc(type:Int):Boolean {
        val giftBean: GiftConfigBean? = GiftConfigParser.getInstance().getGiftConfigBeanById(type);
        // A gift found in the privilege data list returns at once, leaving whatever the
        // description line showed before.
        if (giftBean != null && Middleware2OPGiftMgr.instances.privilegeDataList.get(giftBean.giftid) != null) {
            return false;
        } else if (giftBean != null && giftBean.business == ComboEffectGiftType) {
            levelGiftDesc?.visibility = View.VISIBLE;
            val sp = if(WeekStarController.getWeekStarGift(type)) {
                val anchorNick: String = ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java).weekWinnerAnchorNickByGiftId(type)
                if (anchorNick.isNotEmpty()) {
                    val weekStarInfoMsg = "该周星礼物由 $anchorNick 主播冠名\n"
                    val sp = SpannableStringBuilder(weekStarInfoMsg + Middleware2OPGiftMgr.instances.getGiftDescInfo(mSelectGiftMaterialBean?.type ?: 0))
                    // indexOf finds the nick's first occurrence, which lies inside the prefix
                    // line, so the second color span marks just the nick.
                    val index = sp.indexOf(anchorNick)
                    sp.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")),
                            0,
                            weekStarInfoMsg.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                    sp.setSpan(ForegroundColorSpan(Color.parseColor("#FDB600")),
                            index,
                            index + anchorNick.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sp
                }else {
                    SpannableStringBuilder(Middleware2OPGiftMgr.instances.getGiftDescInfo(mSelectGiftMaterialBean?.type ?: 0))
                }
            }else {
                SpannableStringBuilder(Middleware2OPGiftMgr.instances.getGiftDescInfo(mSelectGiftMaterialBean?.type ?: 0))
            }
            levelGiftDesc?.text = sp
        } else if (giftBean != null && giftBean.business == GiftTypeTurntable && !ICoreManagerBase.getCore(ITurntableCore::class.java).getTurntableEnterIconUrl().isEmpty()) {
            // Turntable gifts, handled only when the turntable entry icon URL is non-empty. An
            // empty nick leaves the prefix empty, so the formatted text starts directly with the
            // gift sentence.
            var anchorNick: String = "";
            if(WeekStarController.getWeekStarGift(type)) {
                anchorNick = ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java).weekWinnerAnchorNickByGiftId(type)
            }
            var weekStarInfoMsg = "";
            if(anchorNick.isNotEmpty()) {
                weekStarInfoMsg = "该周星礼物由 $anchorNick 主播冠名\n"
            }
            // attr6 and attr7 are read from the gift's attribute object with a default of 1; when
            // the attribute object is null, %d receives null.
            val turntableSp = SpannableStringBuilder(String.format("%s每送出%d个%s，可以获得%d个幸运星;\n幸运星可用于参与活动    点击参与活动",weekStarInfoMsg,giftBean.attribute?.optInt("attr6",1),giftBean.name,giftBean.attribute?.optInt("attr7",1)))
            if (anchorNick.isNotEmpty()) {
                val index = turntableSp.indexOf(anchorNick);
                turntableSp.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")),
                        0,
                        weekStarInfoMsg.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                turntableSp.setSpan(ForegroundColorSpan(Color.parseColor("#FDB600")),
                        index,
                        index + anchorNick.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The call-to-action text is the tail of the string, so the underline, click and color
            // spans run from its index to the end.
            var len = turntableSp.length;
            val index = turntableSp.indexOf("点击参与活动");
            val underlineSpan = UnderlineSpan();
            turntableSp.setSpan(underlineSpan,
                    index,
                    len,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The shared clickableSpan dismisses the panel and opens the turntable when the tail
            // is tapped.
            turntableSp.setSpan(clickableSpan,
                    index,
                    len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            turntableSp.setSpan(ForegroundColorSpan(Color.parseColor("#66FFFFFF")),
                    index,
                    len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets a TextView pass taps on to its ClickableSpan.
            levelGiftDesc?.movementMethod = LinkMovementMethod.getInstance();
            levelGiftDesc?.visibility = View.VISIBLE;
            levelGiftDesc?.text = turntableSp
        } else {
            // Gifts of any other kind show only the week-star naming line, colored across its full
            // length and with the nick marked separately, or the line is hidden.
            if(WeekStarController.getWeekStarGift(type)) {
                val anchorNick: String = ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java).weekWinnerAnchorNickByGiftId(type)
                if (anchorNick.isNotEmpty()) {
                    val sp = SpannableStringBuilder("该周星礼物由 $anchorNick 主播冠名")
                    val index = sp.indexOf(anchorNick)
                    sp.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")),
                            0,
                            sp.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                    sp.setSpan(ForegroundColorSpan(Color.parseColor("#FDB600")),
                            index,
                            index + anchorNick.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    levelGiftDesc?.text = sp
                    levelGiftDesc?.visibility = View.VISIBLE;

                } else {
                    levelGiftDesc?.visibility = View.GONE;
                }
            } else {
                levelGiftDesc?.visibility = View.GONE;
            }
        }
        return false;
    }

    /**
     * Announces the selected item on RxBus after the amount button has been updated.
     */
    private fun onGiftSelectedNotify(giftItem: GiftConfigItemBase) {
        RxBus.getDefault().post(IGiftUIListener_onGiftUISelected_EventArgs(giftItem))
    }

    //普通礼物数量选择框
    private fun showPopupAmountList(targetView: View) {

        // Builds a new list and a new popup on every call, replacing the lateinit fields; the
        // popup is placed relative to the amount button's parent.
        val placeHolder = targetView.parent as ViewGroup
        mAmountListView = this.activity?.layoutInflater?.inflate(R.layout.op_gift_link_amount_list, null) as ListView
        with(mAmountListView) {
            adapter = mGiftAmountAdapter

            // Dismisses first, then applies the tapped amount only when the adapter returns one
            // for that row, and refreshes the button text.
            setOnItemClickListener { _, _, pos, _ ->
                mAmountListPopupView.dismiss()
                val amount = mGiftAmountAdapter.getAmount(pos)
                if (null != amount) {
                    mGiftAmountAdapter.setCurrentAmount(amount)
                    updateAmountButton()
                }
            }
        }

        with(PopupWindow(getActivity())) {
            mAmountListPopupView = this
            contentView = mAmountListView
            // A background drawable is set so that outside touches can dismiss the popup on older
            // platform versions as well.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isFocusable = true
            width = ResolutionUtils.convertDpToPixel(120f, BasicConfig.getInstance().appContext).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT

            val yOff = ResolutionUtils.convertDpToPixel(52F, BasicConfig.getInstance().appContext)
            val xOff = ResolutionUtils.convertDpToPixel(21F, BasicConfig.getInstance().appContext)

            // Anchored 21 dp from the right edge and 52 dp from the bottom of the window, above
            // the amount button.
            showAtLocation(placeHolder, Gravity.BOTTOM or Gravity.RIGHT, xOff.toInt(), yOff.toInt())
        }
    }

    //AR礼物数量选择框
    private fun showPopupArAmountList(targetView: View) {

        // AR version of the amount list: row 0 opens the AR detail web page, and other rows apply
        // their amount only when unlocked.
        val placeHolder = targetView.parent as ViewGroup
        mArAmountListView = activity!!.layoutInflater.inflate(R.layout.op_gift_link_amount_list, null) as ListView
        with(mArAmountListView) {
            adapter = mArGiftAmountAdapter

            // A locked row opens the web page but leaves the popup open, whereas an unlocked row
            // always closes it.
            setOnItemClickListener { _, _, position, _ ->

                if (position == 0) {//跳转到AR礼物的H5详情页
                    toArGiftLockWeb()
                    dismissPopupArAmountList()

                } else {
                    val lockState = mArGiftAmountAdapter.getLockState(position)
                    if (!lockState) {
                        val amount = mArGiftAmountAdapter.getAmount(position)
                        // A zero amount is not applied, and the button keeps its previous text.
                        if (0 != amount) {
                            mArGiftAmountAdapter.setCurrentAmount(amount)
                            requireView().findViewById<YYTextView>(R.id.btnAmount).setText("" + amount)
                        }
                        dismissPopupArAmountList()

                    } else {
                        toArGiftLockWeb()
                    }

                }

            }
        }

        with(PopupWindow(getActivity())) {
            mArAmountListPopupView = this
            contentView = mArAmountListView
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isFocusable = true
            width = ResolutionUtils.convertDpToPixel(124f, BasicConfig.getInstance().appContext).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT

            val yOff = ResolutionUtils.convertDpToPixel(52F, BasicConfig.getInstance().appContext)
            val xOff = ResolutionUtils.convertDpToPixel(17F, BasicConfig.getInstance().appContext)

            showAtLocation(placeHolder, Gravity.BOTTOM or Gravity.RIGHT, xOff.toInt(), yOff.toInt())
        }
    }


    /**
     * Shows the AR adapter's amount for an AR selection and the normal adapter's amount otherwise,
     * including when nothing is selected.
     */
    private fun updateAmountButton() {
        var amount: Int
        if (null != mSelectGiftMaterialBean && GiftConfigParser.getInstance().isArGift(mSelectGiftMaterialBean?.type)) {
            amount = mArGiftAmountAdapter.getCurrentAmount()
        } else {
            amount = mGiftAmountAdapter.getCurrentAmount()
        }
        requireView().findViewById<YYTextView>(R.id.btnAmount).setText("" + amount)
    }

    /**
     * Safe to call only after showPopupArAmountList has assigned the popup; its one caller here is
     * that popup's own item listener.
     */
    private fun dismissPopupArAmountList() {
        if (mArAmountListPopupView.isShowing) {
            mArAmountListPopupView.dismiss()
        }
    }

    /**
     * Opens the AR gift description page in a web view with the activity as host.
     */
    private fun toArGiftLockWeb() {
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebViewStateBarBlack(activity as Activity?, UriProvider.OPPO_AR_GIFT_DESC, false)
    }

    /**
     * Sets the amount choices and whether the amount button can be tapped, according to the item's
     * class; items of any other class leave the clickability unchanged.
     */
    private fun setAmountButtonStatus(giftItem: GiftConfigItemBase) {
        var cantSelect = false
        // Checked before FreeGiftConfigItem; items of this class always get a non-tappable amount
        // button.
        if (giftItem is GiftConfigParser.FolwerFreeGiftConfigItem) {
            mGiftAmountAdapter.setCantSelectGiftAmount()
            requireView().findViewById<YYTextView>(R.id.btnAmount).isClickable = false
        } else if (giftItem is GiftConfigParser.FreeGiftConfigItem) {
            val isPrepaid = giftItem is GiftConfigParser.PrePaidGiftConfigItem
            cantSelect = mGiftAmountAdapter.setCurrentFreeGiftAmount(giftItem.num, giftItem.grade, giftItem.type, giftItem.business, isPrepaid)
            // The adapter returns true when no amount choice is possible, and the button is then
            // made non-tappable.
            requireView().findViewById<YYTextView>(R.id.btnAmount).isClickable = cantSelect == false
        } else if (giftItem is GiftConfigParser.PaidGiftConfigItem) {
            cantSelect = mGiftAmountAdapter.setCurrentPaidGiftAmount(giftItem.grade, giftItem.type, giftItem.isBig)
            requireView().findViewById<YYTextView>(R.id.btnAmount).isClickable = cantSelect == false
        }

        updateAmountButton()
    }

    /**
     * Sends the current selection to the anchor at the top of the mic. An empty mic (id 0) or a
     * missing selection stops with a toast; AR gifts are also blocked when the view model has
     * recorded that this anchor is not permitted.
     */
    private fun sendGift() {
        val anchorId: Long = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        if (anchorId == 0.toLong()) {
            ToastCompat.makeText(context!!, "当前麦序没有人", Toast.LENGTH_SHORT).show()
            return
        }
        if ((null) == mSelectGiftMaterialBean) {
            MLog.info(TAG, "selected gift is null")
            Toast.makeText(context, "暂无礼物可送", Toast.LENGTH_SHORT).show()
            return
        }
        if (GiftConfigParser.getInstance().isArGift(mSelectGiftMaterialBean?.type)) {
            // Only an explicit false in the permission map blocks the send; an anchor with no
            // entry is let through. A block re-queries the lock status and records the send
            // position.
            if (viewModel.getAnchorPermittedMap().get(anchorId) != null && !(viewModel.getAnchorPermittedMap().get(anchorId))!!) {
                ICoreManagerBase.getCore(IArGiftCore::class.java).queryArGiftLockStatus(anchorId, mSelectGiftMaterialBean?.type ?: 0)
                Toast.makeText(BasicConfig.getInstance().appContext, "当前主播设备或版本不支持播放特效，赠送失败", Toast.LENGTH_SHORT).show()
                Middleware2OPGiftMgr.instances.mGiftSelectRecorder?.recordSendPosition()
                return
            }
        }

        // AR gifts send with the AR adapter's amount, all others with the normal adapter's amount.
        if (GiftConfigParser.getInstance().isArGift(mSelectGiftMaterialBean?.type)) {
            doSendGift(anchorId, mSelectGiftMaterialBean!!, mArGiftAmountAdapter.getCurrentAmount())
        } else {
            doSendGift(anchorId, mSelectGiftMaterialBean!!, mGiftAmountAdapter.getCurrentAmount())
        }
    }


    /*
    * 处理赠送操作
    * */
    private fun doSendGift(toUid: Long, giftItem: GiftConfigItemBase, amount: Int) {
        // Reports the click and posts the combo event for every send before branching by item
        // class.
        OPHiidoReport.reportClickSendGift()
        PluginBus.get().post(buildGiftComboSendEvent(giftItem, amount))
        if (giftItem is GiftConfigParser.PaidGiftConfigItem) {
            // Paid gifts are always sent with group 1.
            val group = 1
            OPDataReport.reportSendGift(giftItem.type, amount, giftItem.price, false)

            // Gift-tab paid sends record the gift position and close the panel; privilege-tab
            // sends first check the user's level against the gift.
            if (mCurrentTab == GIFT_TYPE) {
                sendPaidGift(giftItem.type, toUid, amount, group)
                Middleware2OPGiftMgr.instances.mGiftSelectRecorder?.recordSendPosition()
                this.dismissAllowingStateLoss()
            } else if (mCurrentTab == PRIVILEGE_GIFT) {
                val userPrivilegeInfo = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java).getUserPrivilegeInfo()
                if (userPrivilegeInfo != null) {
                    val message = GiftSendAuthorityController.getAuthorityDescription(giftItem.type, userPrivilegeInfo.getLevel())
                    // An empty authority description means the level is allowed; otherwise the
                    // message is shown in a toast raised by 4 dp and the panel stays open.
                    if (message.isEmpty()) {
                        sendPaidGift(giftItem.type, toUid, amount, group)
                        Middleware2OPGiftMgr.instances.mPrivilegeRecorder?.recordSendPosition()
                        this.dismissAllowingStateLoss()
                    } else {
                        val toast = ToastCompat.makeText(context!!, message, Toast.LENGTH_SHORT)
                        val gravity = toast.gravity
                        val xOffset = toast.xOffset
                        val yOffset = toast.yOffset
                        toast.setGravity(gravity, xOffset, yOffset - ResolutionUtils.convertDpToPixel(4F, BasicConfig.getInstance().appContext).toInt())
                        toast.show()
                    }

                }
            }
        } else {
            // Non-paid items go through sendFreeGift with an empty extra-info map; only prepaid
            // items report their price, and all others report 0.
            val extendInfo = mutableMapOf<String, Any>()
            var price = 0

            val isPrepaid = giftItem is GiftConfigParser.PrePaidGiftConfigItem
            if (isPrepaid) {
                price = (giftItem as GiftConfigParser.PrePaidGiftConfigItem).price
            }
            OPDataReport.reportSendGift(giftItem.type, amount, price, false)

            // The combo cache is cleared for free sends, whereas sendPaidGift stores an empty map
            // in it.
            mGiftCore.setExtendCacheForCombo(null)
            mGiftCore.sendFreeGift(giftItem.type, toUid, amount, extendInfo)
            // Free sends always record in the package recorder, whichever tab is active.
            Middleware2OPGiftMgr.instances.mPackageRecorder?.recordSendPosition()
            this.dismissAllowingStateLoss()
        }


    }

    /**
     * Sends through IGiftCore, then stores the normal adapter's current amount so init can
     * preselect it when the panel next opens.
     */
    private fun sendPaidGift(type: Int, toUid: Long, amount: Int, group: Int) {

        val extendInfo = mutableMapOf<String, Any>()
        mGiftCore.sendGift(type, toUid, amount, group)
        mGiftCore.setExtendCacheForCombo(extendInfo)
        val pref = CommonPref.instance()
        pref.putInt(LAST_AMOUNT_KEY, mGiftAmountAdapter.getCurrentAmount())
    }


    /**
     * Wraps the item and amount in the combo send event that doSendGift posts on PluginBus.
     */
    private fun buildGiftComboSendEvent(giftItem: GiftConfigItemBase, number: Int): IGiftComboClient_onSend_EventArgs {

        return (IGiftComboClient_onSend_EventArgs(giftItem, number))
    }

    /**
     * 查询余额
     */
    private fun queryBalance() {
        // Skipped when logged out, so the balance text keeps its loading placeholder; the context
        // must be an Activity for the cast to succeed.
        if (LoginUtil.isLogined()) {
            MLog.info(TAG, "[queryBalance]")
            val rechargeAction = ApiBridge.getApi(YY2OPRechargeAction::class.java)
            rechargeAction?.queryBalances(context as Activity, callBackRef)
        }
    }

    /**
     * 初始化首充礼包
     */
    private fun initFirstRechargeController() {
        // Sets up the first-recharge banner inside layout_gift_banner; onDestroyView releases it.
        firstRechargeController = OPFirstRechargeBanner().apply {
            this.init(activity, requireView().findViewById(R.id.layout_gift_banner), 2)
        }
    }

    /**
     * 场景化首充礼包
     */
    private fun initSceneBannerController() {
        // Only the "entertainment" business id gets a scene banner; it shares layout_gift_banner
        // with the first-recharge banner.
        if (Temp.getCurrentBussinessId() != null && "entertainment" == Temp.getCurrentBussinessId()) {
            mSceneBannerController = SceneBannerController().apply {
                init(activity, requireView().findViewById(R.id.layout_gift_banner), childFragmentManager)
            }
        }
    }

    /**
     * Balance is received in hundredths: for example, 12345 becomes "123.45", and 1234567890123
     * becomes "12345678901.23", which is 14 characters and is cut to its first 12 plus "...".
     */
    @BusEvent(sync = true)
    fun onBalanceInfo(event: GiftQueryEventData) {
        val balanceValue = StringUtils.safeParseDouble(event.balance.toString()) / 100f
        var balance = String.format("%.02f", balanceValue)
        if (balance.length > 12) {
            balance = balance.substring(0, 12) + "..."
        }

        requireView().findViewById<TextView>(R.id.tvBlance).setText(balance)
    }

    /**
     * Every paid-gift response triggers a new balance query, so the shown balance follows each
     * paid send.
     */
    @BusEvent(sync = true)
    fun onSendGiftSuccess(event: IGiftClientExternal_onSendPaidGiftRsp_EventArgs) {
        queryBalance()
    }

    /**
     * Creates the event binder only once and reuses it on later binds, passing this component to
     * it.
     */
    override fun onEventBind() {
        super.onEventBind()

        if (mHeyTapGiftComponentSniperEventBinder == null) {
            mHeyTapGiftComponentSniperEventBinder = `HeyTapGiftComponent$$EventBinder`()
        }
        mHeyTapGiftComponentSniperEventBinder!!.bindEvent(this)

    }

    /**
     * Releases the binder; the safe call lets unbind run even if bind never did.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()

        mHeyTapGiftComponentSniperEventBinder?.unBindEvent()
    }
}
