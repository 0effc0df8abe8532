/*
 * Binds one page of a gift grid. Each RecyclerView position maps to an index in the tab's shared
 * gift list from Middleware2OPGiftMgr, and slots past the list's end get a placeholder.
 * onCreateViewHolder builds fixed-size cells and makes this adapter their click listener.
 * onBindViewHolder fills the icon, name, price and tab-specific tags, and onClick reports the
 * chosen gift to the fragment and to the tab's select recorder. For fans-club package gifts,
 * binding starts a one-second timer that keeps rebinding those cells so their expiry text counts
 * down, and cancelCountDown stops that timer.
 */
package com.teldafen.mobile.heytap.gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.weekstar.WeekStarController
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.utils.RSCountdownUtil
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftSendAuthorityController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * pageIndex picks which slice of the tab's list this adapter shows, and tabType picks both the
 * data list and the binding branch.
 */
class OPGridAdapter(var fragment: HeyTapGiftPageViewFragment, val context: Context, val pageIndex: Int, val tabType: Int) : RecyclerView.Adapter<OPGiftPageViewHolder>(), View.OnClickListener {
    companion object {
        const val TAG = "OPGridAdapter"
    }

    /**
     * Sentinel returned by getItem for slots past the data, and recognised in binding by
     * comparison against this same instance.
     */
    val EMPTY_GIFT_MATERIAL_BEAN = Any()

    /**
     * Holds the countdown subscription; binding adds one only while this is empty, so it never
     * holds more than one from this code.
     */
    private var mIntervalCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Size of the privilege level tag, 30 by 14 dp, converted to pixels once at construction.
     */
    private var privilegeSizeW: Float
    private var privilegeSizeH: Float

    init {
        privilegeSizeW = ResolutionUtils.convertDpToPixel(30f, context)
        privilegeSizeH = ResolutionUtils.convertDpToPixel(14f, context)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OPGiftPageViewHolder {
        val inflater = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated without a parent, so its size comes only from the layout params set
        // below.
        val convertView = inflater.inflate(R.layout.op_live_gift_grid_item_view_live, null)
        val viewHolder = OPGiftPageViewHolder(convertView)
        val appContext = BasicConfig.getInstance().appContext
        val width = ResolutionUtils.getScreenWidth(appContext) / 4
        // Each cell is a quarter of the screen width with a 90:118 aspect, e.g. a 1080 px wide
        // screen gives 270 px wide and 270 * 118 / 90 = 354 px tall.
        var height = (width.div(90f.div(118))).toInt()
        convertView.layoutParams = ViewGroup.LayoutParams(width, height)
        viewHolder.imageTag = convertView.findViewById<ImageView>(R.id.image_tag)
        viewHolder.img_gift_thumb = convertView.findViewById<ImageView>(R.id.img_gift_item_thumb)
        viewHolder.tv_gift_name = convertView.findViewById<TextView>(R.id.tv_gift_item_name)
        viewHolder.tv_gift_price = convertView.findViewById<TextView>(R.id.tv_gift_item_price)
        viewHolder.imageArTag = convertView.findViewById<ImageView>(R.id.op_jiaobiao_argift)
        viewHolder.mPackageGiftNumber = convertView.findViewById<TextView>(R.id.package_gift_number)
        viewHolder.mCommonTag = convertView.findViewById<TextView>(R.id.common_tag)
        viewHolder.mGiftEffectiveTimeTv = convertView.findViewById<TextView>(R.id.gift_effective_time)
        OPFontUtil.setFont(viewHolder.mCommonTag, true)
        OPFontUtil.setFont(viewHolder.mGiftEffectiveTimeTv, true)
        // Clicks on any cell go to this adapter's onClick, which reads the gift from a keyed tag
        // set during binding, not from this holder tag.
        convertView.tag = viewHolder
        convertView.setOnClickListener(this)

        return viewHolder
    }

    // Each page holds 8 gifts; slots past the end of the data get the empty placeholder.
    fun getItem(position: Int): Any? {
        // With a page size of 8, page 2 at position 3 reads index 3 + 2 * 8 = 19 of the tab's
        // list.
        val index = position + pageIndex * HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT
        val dataList = Middleware2OPGiftMgr.instances.getGiftsData(tabType)
        // An empty list yields null rather than the placeholder; binding then logs it and leaves
        // the cell untouched.
        if (dataList.isEmpty())
            return null

        return if (index >= dataList.size) {
            EMPTY_GIFT_MATERIAL_BEAN
        } else dataList[index]
    }

    /**
     * The count is fixed per page, so short lists are padded by the placeholder rather than
     * shrinking the grid.
     */
    override fun getItemCount(): Int = HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: OPGiftPageViewHolder, position: Int) {
        if (getItem(position) == null) {
            MLog.info(TAG, "getItem(position) is null")
            return
        }

        val bean = getItem(position)
        // Placeholder cells are blanked; every other item is treated as a GiftConfigItemBase by
        // the cast below.
        val isEmpty = bean == EMPTY_GIFT_MATERIAL_BEAN
        if (isEmpty) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            // A reused cell drops the gift it showed, so a tap on it selects nothing.
            holder.itemView.setTag(R.id.img_gift_item_thumb, null)
            Glide.with(context).clear(holder.img_gift_thumb!!)
            holder.tv_gift_name?.text = ""
            holder.tv_gift_price?.text = ""
        } else if (!isEmpty) {
            val giftBean = bean as GiftConfigItemBase
            // onClick reads this tag to know which gift the cell shows.
            holder.itemView.setTag(R.id.img_gift_item_thumb, giftBean)
            Glide.with(context).load(giftBean.iconPath).apply(
                    RequestOptions().placeholder(R.drawable.lr_ic_default_gift).fallback(R.drawable.lr_ic_default_gift)
            ).into(holder.img_gift_thumb!!)
            holder.tv_gift_name?.text = giftBean.name

            OPFontUtil.setFont(holder.tv_gift_name, true)
            // Selection is matched by gift type, so any cell whose gift shares the selected type
            // is highlighted.
            holder.itemView.setBackgroundColor(if (fragment.selectItem != null && giftBean.type == fragment.selectItem?.type) context.resources.getColor(R.color.op_gift_item_selected) else Color.TRANSPARENT)
            OPFontUtil.setFont(holder.tv_gift_price, false)
            when (tabType) {
                HeyTapGiftComponent.GIFT_TYPE -> {
                    if (giftBean is GiftConfigParser.PaidGiftConfigItem) {
                        // Price is stored in hundredths and shown with one decimal, e.g. 1990
                        // shows as 19.9.
                        holder.tv_gift_price?.text = String.format("%.1f水晶", (giftBean.price.toInt() * 1.0f / 100.0f))

                        val configBean = GiftConfigParser.getInstance().getGiftConfigBeanById(giftBean.type)

                        // Corner tags follow a fixed precedence, and each match returns early:
                        // week-star, then big gift, then AR gift, then combo gift. A gift matching
                        // none has both tag views hidden.
                        if (WeekStarController.getWeekStarGift(giftBean.type)) {
                            holder.imageTag?.apply { if (holder.imageTag?.visibility != View.GONE) holder.imageTag?.visibility = View.GONE }
                            holder.imageArTag?.setImageDrawable(context.resources.getDrawable(R.drawable.op_week_star_tag))
                            holder.imageArTag?.apply { if (holder.imageArTag?.visibility != View.VISIBLE) holder.imageArTag?.visibility = View.VISIBLE }
                            return
                        }

                        // Big gifts show the imageTag view with whatever drawable it already
                        // holds, since no image is set here.
                        if (giftBean.isBig) {
                            holder.imageArTag?.apply { if (holder.imageArTag?.visibility != View.GONE) holder.imageArTag?.visibility = View.GONE }
                            holder.imageTag?.apply { if (holder.imageTag?.visibility != View.VISIBLE) holder.imageTag?.visibility = View.VISIBLE }
                            return
                        }
                        // From here on the gift is neither week-star nor big, so the plain tag is
                        // hidden before the remaining checks.
                        holder.imageTag?.apply { if (holder.imageTag?.visibility != View.GONE) holder.imageTag?.visibility = View.GONE }
                        if (GiftConfigParser.getInstance().isArGift(giftBean.type)) {
                            holder.imageArTag?.setImageDrawable(context.resources.getDrawable(R.drawable.op_ar_gift_mark))
                            holder.imageArTag?.apply { if (holder.imageArTag?.visibility != View.VISIBLE) holder.imageArTag?.visibility = View.VISIBLE }
                            return
                        }
                        holder.imageArTag?.apply { if (holder.imageArTag?.visibility != View.GONE) holder.imageArTag?.visibility = View.GONE }

                        // Combo gifts reuse imageTag with the combo icon, while the AR tag stays
                        // hidden by the line above.
                        if (configBean?.business == HeyTapGiftComponent.ComboEffectGiftType) {
                            holder.imageTag?.setImageDrawable(context.resources.getDrawable(R.drawable.op_lr_combo_right_up_icon))
                            holder.imageTag?.apply { if (holder.imageTag?.visibility != View.VISIBLE) holder.imageTag?.visibility = View.VISIBLE }
                            return
                        }
                    }
                }
                HeyTapGiftComponent.PACKAGE_TYPE -> {
                    if (giftBean is GiftConfigParser.FreeGiftConfigItem) {
                        val configBean = GiftConfigParser.getInstance().getGiftConfigBeanById(giftBean.type)
                        if (configBean.business == HeyTapGiftComponent.GiftTypeFansClub) {

                            // The expiry time is recomputed against the clock on every bind, which
                            // is how the ticking timer below refreshes the text.
                            var endMilSec = TimeUtils.convertTimeToLong(giftBean.dueDate)
                            val currentMilSec = System.currentTimeMillis()

                            // 剩余倒计时
                            val remainingMilSec = endMilSec - currentMilSec
                            // Remaining time is passed in whole seconds, e.g. 90,500 ms left
                            // becomes 90 after integer division.
                            val timeStr = RSCountdownUtil.getCountDownString(remainingMilSec / 1000)
                            holder.mGiftEffectiveTimeTv?.text = "${timeStr}过期"
                            holder.mGiftEffectiveTimeTv?.apply { if (holder.mGiftEffectiveTimeTv?.visibility != View.VISIBLE) holder.mGiftEffectiveTimeTv?.visibility = View.VISIBLE }


                            if (currentMilSec < endMilSec) {

                                if (mIntervalCompositeDisposable.size() == 0)
                                    // Ticks every second on the io scheduler for at most 86,400
                                    // ticks (one day), and the handler runs on the main thread so
                                    // it can notify the adapter.
                                    mIntervalCompositeDisposable.add(
                                            Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
                                                    .take(86400)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe({
                                                        if (tabType == HeyTapGiftComponent.PACKAGE_TYPE) {
                                                            // 刷新免费礼物列表
                                                            for (i in 0..7) {
                                                                // Only the eight slots 0 to 7 are checked;
                                                                // placeholder and null slots fail the safe cast and
                                                                // are skipped, and only fans-club gifts are rebound.
                                                                val bean = getItem(i) as? GiftConfigItemBase ?: continue
                                                                val configBean = GiftConfigParser.getInstance().getGiftConfigBeanById(bean.type)
                                                                if (configBean.business == HeyTapGiftComponent.GiftTypeFansClub)
                                                                    notifyItemChanged(i)
                                                            }
                                                        }
                                                    },
                                                            {
                                                                // Errors are only logged, which ends the interval; a
                                                                // later bind restarts it only once the composite is
                                                                // empty again.
                                                                MLog.info(TAG, "$it")
                                                            },
                                                            {

                                                            },
                                                            {
                                                                // Disposable
                                                            }))
                            } else {
                                // Once the due time has passed, the countdown text is replaced and
                                // no timer is started for this cell.
                                holder.mGiftEffectiveTimeTv?.text = "已过期"
                            }
                        } else {
                            holder.mGiftEffectiveTimeTv?.apply { if (holder.mGiftEffectiveTimeTv?.visibility != View.GONE) holder.mGiftEffectiveTimeTv?.visibility = View.GONE }
                        }

                        // A null or zero price is shown as the free-gift label instead of a
                        // converted crystal amount.
                        if (giftBean.price != null && giftBean.price != 0) {
                            holder.tv_gift_price?.text = String.format("%.1f水晶", (giftBean.price.toInt() * 1.0f / 100.0f))
                        } else {
                            holder.tv_gift_price?.text = "免费礼物"
                        }
                        // Package gifts always show their held count, formatted as a plain
                        // integer.
                        holder.mPackageGiftNumber?.text = String.format("%d", giftBean.num)
                        holder.mPackageGiftNumber?.apply { if (holder.mPackageGiftNumber?.visibility != View.VISIBLE) holder.mPackageGiftNumber?.visibility = View.VISIBLE }
                    }
                }
                HeyTapGiftComponent.PRIVILEGE_GIFT -> {
                    // The grade limit is looked up for every gift in this tab, paid or not, but
                    // only paid gifts use it.
                    val gradeLimit = GiftSendAuthorityController.getSendGradeLimit(giftBean.type)
                    // Every paid gift shows its price. The level tag appears only for paid gifts
                    // with a sending grade limit above 0. Other gifts get it hidden.
                    if (giftBean is GiftConfigParser.PaidGiftConfigItem) {
                        holder.tv_gift_price?.text = String.format("%.1f水晶", (giftBean.price.toInt() * 1.0f / 100.0f))
                    }
                    if (giftBean is GiftConfigParser.PaidGiftConfigItem && gradeLimit > 0) {


                        // The tag is resized to the fixed privilege size because this view's
                        // layout params are changed in place before the background is set.
                        val lp = holder.mCommonTag?.layoutParams
                        lp?.width = privilegeSizeW.toInt()
                        lp?.height = privilegeSizeH.toInt()
                        holder.mCommonTag?.layoutParams = lp
                        holder.mCommonTag?.setBackgroundResource(R.drawable.op_privilege_tag_code)

                        holder.mCommonTag?.apply { if (holder.mCommonTag?.visibility != View.VISIBLE) holder.mCommonTag?.visibility = View.VISIBLE }
                        holder.mCommonTag?.text = "Lv $gradeLimit"
                        return
                    }
                    // Reached by free gifts and by paid gifts with no grade limit above 0.
                    holder.mCommonTag?.apply { if (holder.mCommonTag?.visibility != View.GONE) holder.mCommonTag?.visibility = View.GONE }
                }
                else -> {
                }
            }
        }
    }

    override fun onClick(clickView: View?) {
        val item = clickView?.getTag(R.id.img_gift_item_thumb)

        if (item is GiftConfigItemBase) {
            fragment.setSelect(item)

            // The gift's list index is reduced to a slot on its page, e.g. index 19 with a page
            // size of 8 gives slot 3; a gift no longer in the list gives -1, which is clamped to
            // slot 0.
            var updatePosition = Middleware2OPGiftMgr.instances.getGiftsData(tabType).indexOf(item) % HeyTapGiftPageViewFragment.PAGE_MAX_GIFT_COUNT
            if (updatePosition < 0)
                updatePosition = 0

            // The gift tab and the privilege tab each have their own recorder; every other tab
            // records into the package recorder.
            if (tabType == HeyTapGiftComponent.GIFT_TYPE) {
                Middleware2OPGiftMgr.instances.mGiftSelectRecorder?.recordSelectPosition(pageIndex, updatePosition, itemCount)
            } else if (tabType == HeyTapGiftComponent.PRIVILEGE_GIFT) {
                Middleware2OPGiftMgr.instances.mPrivilegeRecorder?.recordSelectPosition(pageIndex, updatePosition, itemCount)
            } else {
                Middleware2OPGiftMgr.instances.mPackageRecorder?.recordSelectPosition(pageIndex, updatePosition, itemCount)
            }
        }
    }

    fun cancelCountDown() {
        // Disposes the running interval and empties the composite, so the next fans-club bind can
        // start a fresh timer.
        mIntervalCompositeDisposable.clear()
    }
}
