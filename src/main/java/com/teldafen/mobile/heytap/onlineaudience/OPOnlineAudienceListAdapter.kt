/*
 * Feeds a RecyclerView with online audience avatars and their contribution counts. setAudienceList
 * makes sure the logged-in user is in the list, sorts it by consumeTotal, moves the user forward
 * if needed, and keeps at most 20 entries. If the user's profile has not synced yet, a one-shot
 * subscription fills in their avatar later. onBindViewHolder resets each recycled row before
 * showing crowns, borders and counts for the top positions. onDestroy cancels that subscription
 * and drops the held references.
 */
package com.teldafen.mobile.heytap.onlineaudience

import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardPresenter
import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.domain.DomainManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import protocol.server.nano.OPAudienceList

open class OPOnlineAudienceListAdapter : RecyclerView.Adapter<OPOnlineAudienceListAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "OPOnlineAudienceListAdapter"
        private const val MAX_AUDIENCE_LIST_LENGTH = 20 // 在线用户最大头像数量
        private const val CONTRIBUTION_TOP = 10 // 检查在线观众前 10 条数据中的贡献值
    }

    private var inflater: LayoutInflater? = null

    private var syncDisposable: Disposable? = null

    private var fragmentManager: FragmentManager? = null

    // 观众列表
    protected val audienceList: MutableList<OPAudienceList.AudienceItem> = ArrayList()

    /**
     * The list passed in is added to, sorted and reordered in place, so the caller's list changes
     * too; only its first MAX_AUDIENCE_LIST_LENGTH entries are kept.
     */
    open fun setAudienceList(list: MutableList<OPAudienceList.AudienceItem>) {
        fun MutableList<OPAudienceList.AudienceItem>.addSelf() {
            // Null when no profile sync has arrived yet, which triggers the deferred update below.
            var avatar = OPProfileSyner.syncInfo?.avatar
            add(OPAudienceList.AudienceItem().apply {
                uid = LoginUtil.getUid()
                this.avatar = DomainManager.replaceDownhdLogoYyComDomain(avatar ?: "")
            })
            // 没有同步信息时，等待同步信息到达后再更新头像
            if (avatar == null) {
                // Cancels any earlier pending update, so at most one waits for sync info.
                syncDisposable?.dispose()
                // Only the first emission is used, and it is observed on the main thread because
                // the callback changes adapter data and calls notifyItemChanged.
                syncDisposable = OPProfileSyner.onSyncInfo
                    .firstElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // 获取用户信息成功后，重新查找列表中当前用户（位置可能已经改变）并更新头像
                        val selfIndex = audienceList.indexOfFirst { it.uid == LoginUtil.getUid() }
                        if (selfIndex >= 0) {
                            MLog.info(TAG, "sync user avatar = ${it.avatar}")
                            audienceList[selfIndex].avatar = it.avatar
                            notifyItemChanged(selfIndex)
                        }
                    }, RxUtils.errorConsumer(TAG))
            }
        }

        fun MutableList<OPAudienceList.AudienceItem>.getSelfIndex(): Int {
            return indexOfFirst { it.uid == LoginUtil.getUid() }
        }

        // Without a logged-in, nonzero uid, the list is only truncated and not reordered.
        if (LoginUtil.isLogined() && LoginUtil.getUid() != 0L) {
            if (list.size == 0) { // 如果服务端在线用户列表为空，设置其显示为当前用户
                list.addSelf()
            } else {
                if (list.getSelfIndex() == -1) { // 服务端在线用户列表不为空，但不包含当前用户
                    list.addSelf()
                }

                // 首先按照点亮贡献值进行排序，若贡献值相同，则当前用户排在最前面
                list.sortWith(compareBy({ it.consumeTotal }, { it.uid == LoginUtil.getUid() }))
                list.reverse()
                // 如果当前用户排在靠后的位置，则将当前用户插入到 CONTRIBUTION_TOP + 1 的位置
                val selfIndex = list.getSelfIndex()
                // Index 10 is the eleventh slot. A user at index 15 is moved there, and entries 10
                // to 14 shift down one, so the user survives the cut to 20.
                if (selfIndex > CONTRIBUTION_TOP) {
                    list.add(CONTRIBUTION_TOP, list.removeAt(selfIndex))
                }
            }
        }
        audienceList.apply {
            clear()
            addAll(list.take(MAX_AUDIENCE_LIST_LENGTH))
        }
        notifyDataSetChanged()
    }

    fun clearAudienceList() {
        audienceList.clear()
        notifyDataSetChanged()
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    /**
     * The inflater comes from the first parent's context and is reused for later rows until
     * onDestroy clears it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }

        return ViewHolder(inflater!!.inflate(R.layout.op_item_online_audience, parent, false))
    }

    override fun getItemCount(): Int {
        return audienceList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = audienceList[position]

        Glide.with(holder.civPortrait)
            .load(info.avatar)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_default_portrait)
                    .error(R.drawable.ic_default_portrait)
            )
            .into(holder.civPortrait)

        holder.apply {
            // Rows are recycled, so all badges are hidden first and shown again below only when
            // this position qualifies; the checks skip needless visibility writes.
            if (ivCrown.visibility != View.INVISIBLE) ivCrown.visibility = View.INVISIBLE
            if (ivPortraitBg.visibility != View.INVISIBLE) ivPortraitBg.visibility = View.INVISIBLE
            if (tvContribution.visibility != View.INVISIBLE) tvContribution.visibility = View.INVISIBLE
        }

        // Click handling is attached only when a FragmentManager has been set. The uid and avatar
        // are taken from the item bound at this time.
        fragmentManager?.let {
            holder.rootView
                .clicks(false, 500L)
                .subscribe {
                    val personalCard = OPPersonalCardComponent.Builder()
                        .uid(info.uid)
                        .icon(info.avatar)
                        .from(OPPersonalCardPresenter.FROM_ONLINE_LIST)
                        .build()
                    personalCard.show(fragmentManager, "OPPersonalCardComponent")
                }
        }

        // Counts appear only within the first CONTRIBUTION_TOP positions and only for positive
        // totals. Positions 0 to 2 also get a crown and a ranked border.
        if (position < CONTRIBUTION_TOP && info.consumeTotal > 0) {
            if (position in 0..2) {
                if (holder.ivCrown.visibility != View.VISIBLE) holder.ivCrown.visibility = View.VISIBLE
                if (holder.ivPortraitBg.visibility != View.VISIBLE) holder.ivPortraitBg.visibility = View.VISIBLE
                when (position) {
                    0 -> {
                        holder.ivCrown.setImageResource(R.drawable.ic_audience_list_top_1)
                        holder.ivPortraitBg.setImageResource(R.drawable.op_shape_audience_list_top_1_border)
                    }
                    1 -> {
                        holder.ivCrown.setImageResource(R.drawable.ic_audience_list_top_2)
                        holder.ivPortraitBg.setImageResource(R.drawable.op_shape_audience_list_top_2_border)
                    }
                    2 -> {
                        holder.ivCrown.setImageResource(R.drawable.ic_audience_list_top_3)
                        holder.ivPortraitBg.setImageResource(R.drawable.op_shape_audience_list_top_3_border)
                    }
                }
            }

            holder.tvContribution.apply {
                val contribution = info.consumeTotal.let {
                    when {
                        // Worked values: 250_000_000 gives "2亿+" and exactly 100_000_000 gives
                        // "1亿". 35_000_000 gives "3千万+" and 1_234_567 gives "123万" by integer
                        // division. 12_345 drops its last three digits to 12_000 and gives "1.2万".
                        // Below 10_000 the raw number is shown.
                        it > 100_000_000 -> "${it / 100_000_000}亿+"
                        it == 100_000_000L -> "${it / 100_000_000}亿"
                        it > 10_000_000 -> "${it / 10_000_000}千万+"
                        it >= 1_000_000 -> "${it / 10_000}万"
                        it >= 10_000 -> "${String.format("%.1f", (it - (it % 1_000)) / 10_000.0f)}万"
                        else -> "$it"
                    }
                }
                text = contribution
                OPFontUtil.setFont(this, true)
                if (holder.tvContribution.visibility != View.VISIBLE) holder.tvContribution.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Cancels a pending avatar update but leaves the list and references as they are.
     */
    fun disposeProfileSyner() = syncDisposable?.dispose()

    /**
     * After this the adapter holds no inflater, FragmentManager or items; clicks bound earlier
     * still hold the FragmentManager they captured.
     */
    fun onDestroy() {
        syncDisposable?.dispose()
        inflater = null
        fragmentManager = null
        audienceList.clear()
    }

    /**
     * Looks up each child view once when the row is created, so binding does not search the layout
     * again.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rootView: View = view
        val ivCrown: ImageView = view.findViewById(R.id.iv_audience_crown)
        val ivPortraitBg: ImageView = view.findViewById(R.id.iv_audience_portrait_bg)
        val civPortrait: CircleCompatImageView = view.findViewById(R.id.civ_user_portrait)
        val tvContribution: TextView = view.findViewById(R.id.tv_audience_contribution)
    }
}
