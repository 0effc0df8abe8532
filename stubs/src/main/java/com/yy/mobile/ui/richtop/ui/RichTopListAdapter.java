// Stand-in for the host's rich-top list: the weekly rank rows (rank icon, avatar, nickname, level, contribution), then a divider row, then my gifts. Row views are found by the names iv_rank, iv_portrait, tv_nickname, tv_contribution.
package com.yy.mobile.ui.richtop.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.mobile.ui.richtop.core.RichTopGiftInfo;
import com.yy.mobile.ui.richtop.core.RichTopInfo;

import java.util.ArrayList;
import java.util.List;

public class RichTopListAdapter extends BaseAdapter {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_GIFT = 2;

    protected Context mContext;
    protected boolean mShowReachTag;
    protected List<RichTopInfo> mTopInfoList = new ArrayList<>();
    protected List<RichTopGiftInfo> mGiftInfoList = new ArrayList<>();

    public RichTopListAdapter(Context context, boolean showReachTag) {
        mContext = context;
        mShowReachTag = showReachTag;
    }

    public void setTopInfoList(List<? extends RichTopInfo> topInfoList) {
        mTopInfoList.clear();
        if (topInfoList != null) {
            mTopInfoList.addAll(topInfoList);
        }
        notifyDataSetChanged();
    }

    public void setGiftInfoList(List<RichTopGiftInfo> giftInfoList) {
        mGiftInfoList.clear();
        if (giftInfoList != null) {
            mGiftInfoList.addAll(giftInfoList);
        }
        notifyDataSetChanged();
    }

    /** A placeholder row for an empty rank. */
    public RichTopInfo getEmptyRichestInfo() {
        RichTopInfo info = new RichTopInfo();
        info.nick = "虚位以待";
        return info;
    }

    public int getTopListSize() {
        return mTopInfoList.size();
    }

    protected View createTopRichInfoView(Context context, ViewGroup parent) {
        return new TextView(context);
    }

    protected int getRankIconRes(int rank) {
        return 0;
    }

    protected int setContributionCountRes() {
        return 0;
    }

    protected int defaultFaceRes() {
        return 0;
    }

    protected void setOppoLevel(TextView tv, int level) {
    }

    protected void setOppoUserSex(ImageView iv, int sex) {
    }

    protected View createTopInfoView(TopInfoHolder holder, ViewGroup parent) {
        View view = createTopRichInfoView(mContext, parent);
        holder.rankIcon = find(view, "iv_rank", ImageView.class);
        holder.portrait = find(view, "iv_portrait", ImageView.class);
        holder.nickname = find(view, "tv_nickname", TextView.class);
        holder.contributionCount = find(view, "tv_contribution", TextView.class);
        if (holder.nickname == null && view instanceof TextView) {
            holder.nickname = (TextView) view;
        }
        return view;
    }

    @Override
    public int getCount() {
        return getTopListSize() + (mGiftInfoList.isEmpty() ? 0 : 1 + mGiftInfoList.size());
    }

    @Override
    public Object getItem(int position) {
        int topSize = getTopListSize();
        if (position < topSize) {
            return position < mTopInfoList.size() ? mTopInfoList.get(position) : null;
        }
        if (position == topSize) {
            return 1;
        }
        int gift = position - topSize - 1;
        return gift >= 0 && gift < mGiftInfoList.size() ? mGiftInfoList.get(gift) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof RichTopGiftInfo) {
            return TYPE_GIFT;
        }
        return item instanceof Integer ? TYPE_DIVIDER : TYPE_TOP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        int type = getItemViewType(position);
        if (type == TYPE_TOP) {
            TopInfoHolder holder;
            if (convertView == null || !(convertView.getTag() instanceof TopInfoHolder)) {
                holder = new TopInfoHolder();
                convertView = createTopInfoView(holder, parent);
                convertView.setTag(holder);
            } else {
                holder = (TopInfoHolder) convertView.getTag();
            }
            bindTop(holder, (RichTopInfo) item, position + 1);
            return convertView;
        }
        TextView tv = convertView instanceof TextView && convertView.getTag() == null ? (TextView) convertView : new TextView(mContext);
        if (type == TYPE_DIVIDER) {
            tv.setText("我的礼物");
        } else {
            RichTopGiftInfo gift = (RichTopGiftInfo) item;
            tv.setText(gift == null ? "" : gift.giftName + " x" + gift.count);
        }
        return tv;
    }

    private void bindTop(TopInfoHolder holder, RichTopInfo info, int rank) {
        if (info == null) {
            return;
        }
        int shownRank = info.rank > 0 ? info.rank : rank;
        if (holder.rankIcon != null) {
            int res = getRankIconRes(shownRank);
            if (res != 0) {
                holder.rankIcon.setImageResource(res);
            }
        }
        if (holder.nickname != null) {
            holder.nickname.setText(info.nick);
        }
        if (holder.contributionCount != null) {
            int res = setContributionCountRes();
            holder.contributionCount.setText(res != 0 ? mContext.getString(res, String.valueOf(info.contribution))
                    : String.valueOf(info.contribution));
        }
        if (holder.portrait != null) {
            if (info.portrait != null && !info.portrait.isEmpty()) {
                Glide.with(holder.portrait).load(info.portrait).into(holder.portrait);
            } else if (defaultFaceRes() != 0) {
                holder.portrait.setImageResource(defaultFaceRes());
            }
        }
        if (holder.tvLevel != null) {
            setOppoLevel(holder.tvLevel, info.level);
        }
        if (holder.sexImg != null) {
            setOppoUserSex(holder.sexImg, info.sex);
        }
    }

    private static <T extends View> T find(View root, String name, Class<T> cls) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        return cls.isInstance(v) ? cls.cast(v) : null;
    }

    public static class TopInfoHolder {
        public ImageView rankIcon;
        public ImageView portrait;
        public TextView nickname;
        public TextView contributionCount;
        public TextView tvLevel;
        public ImageView sexImg;
    }
}
