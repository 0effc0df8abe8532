// Stand-in for the host's report dialog: a list of report reasons (the subclass's layout; items go into the view named ll_report_items, else below it) and a cancel button; a reason goes to the item listener, then to the reason dialog or straight to the before-report listener.
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportPopupDialog extends Dialog {
    protected final Context mContext;
    protected final boolean mIsNavToReasonEdit;
    protected final ButtonItemFilter mFilter;
    protected View mRootView;
    protected ViewGroup mItemContainer;
    protected TextView mCancelBtn;
    protected int type;
    protected int style;
    protected long chid;
    protected long suid;
    protected String content;
    protected String extParUrlEncoder;
    protected String extProductorParm;
    protected Map<String, String> extendInfo;
    protected OnReportItemClickListener mOnReportItemClickListener;
    protected BeforeReportListener mBeforeListener;
    protected ParmRewriteStrategy mParmRewriteStrategy;

    public ReportPopupDialog(Context context, int dialogStyle, boolean isNavToReasonEdit) {
        this(context, dialogStyle, isNavToReasonEdit, null);
    }

    public ReportPopupDialog(Context context, int dialogStyle, boolean isNavToReasonEdit, ButtonItemFilter filter) {
        super(context, dialogStyle);
        mContext = context;
        mIsNavToReasonEdit = isNavToReasonEdit;
        mFilter = filter;
        mCancelBtn = new TextView(context);
        mCancelBtn.setText("取消");
        init();
    }

    protected void init() {
        initView();
        List<ButtonItem> items = defaultItems();
        if (mFilter != null) {
            List<ButtonItem> kept = mFilter.filter(items);
            items = kept == null ? new ArrayList<>() : new ArrayList<>(kept);
        }
        initItems(items);
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        View page = getLayoutResId() != 0 ? LayoutInflater.from(mContext).inflate(getLayoutResId(), root, false) : null;
        View items = page == null ? null : find(page, "ll_report_items");
        if (page != null) {
            root.addView(page);
        }
        if (items instanceof ViewGroup) {
            mItemContainer = (ViewGroup) items;
        } else {
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            root.addView(list);
            mItemContainer = list;
        }
        View cancel = page == null ? null : find(page, "btn_cancel");
        if (cancel instanceof TextView) {
            mCancelBtn = (TextView) cancel;
        } else {
            root.addView(mCancelBtn);
        }
        mCancelBtn.setOnClickListener(v -> dismiss());
        mRootView = root;
        setContentView(root);
    }

    /** The reasons offered; the sound one carries the text of the string named str_report_button_sound_violation when there is one. */
    protected List<ButtonItem> defaultItems() {
        List<ButtonItem> items = new ArrayList<>();
        items.add(new ButtonItem("色情低俗"));
        items.add(new ButtonItem("政治敏感"));
        items.add(new ButtonItem("广告骚扰"));
        items.add(new ButtonItem("侮辱谩骂"));
        int sound = mContext.getResources().getIdentifier("str_report_button_sound_violation", "string", mContext.getPackageName());
        items.add(new ButtonItem(sound != 0 ? mContext.getString(sound) : "声音违规"));
        items.add(new ButtonItem("其他"));
        return items;
    }

    protected void initItems(List<ButtonItem> items) {
        if (items != null) {
            for (ButtonItem item : items) {
                addItem(item);
            }
        }
    }

    public void addItem(ButtonItem item) {
        if (mItemContainer.getChildCount() > 0) {
            addDivider();
        }
        View view = item.resourceID != 0 ? LayoutInflater.from(mContext).inflate(item.resourceID, mItemContainer, false) : null;
        TextView text = view instanceof TextView ? (TextView) view : new TextView(mContext);
        text.setText(item.mText);
        initItem(text);
        text.setOnClickListener(v -> onItemClick(item));
        mItemContainer.addView(text);
    }

    protected void initItem(TextView textView) {
    }

    protected void addDivider() {
        View divider = new View(mContext);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mItemContainer.addView(divider);
    }

    protected void onItemClick(ButtonItem item) {
        if (mOnReportItemClickListener != null) {
            mOnReportItemClickListener.onReportItemClick(item, item.mText);
        }
        dismiss();
        if (mIsNavToReasonEdit) {
            content = item.mText;
            getReportReasonDialog().show();
        } else if (mBeforeListener != null) {
            mBeforeListener.beforeReport(item.mText);
        }
    }

    protected ReportReasonPopupDialog getReportReasonDialog() {
        return new ReportReasonPopupDialog(mContext, 0, type, style, chid, suid, content, extParUrlEncoder,
                extProductorParm, extendInfo, mOnReportItemClickListener, mBeforeListener, mParmRewriteStrategy);
    }

    /** The user reported and where from. */
    public void setReportData(long uid, int srcType) {
        suid = uid;
        type = srcType;
    }

    public void setOnReportItemClickListener(OnReportItemClickListener listener) {
        mOnReportItemClickListener = listener;
    }

    public void setBeforeReportListener(BeforeReportListener listener) {
        mBeforeListener = listener;
    }

    public void setParmRewriteStrategy(ParmRewriteStrategy strategy) {
        mParmRewriteStrategy = strategy;
    }

    private static View find(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    public interface ButtonItemFilter {
        List<ButtonItem> filter(List<ButtonItem> items);
    }

    public interface OnReportItemClickListener {
        void onReportItemClick(ButtonItem item, String reason);
    }

    /** Called with the report's content before the report goes out; true stops it. */
    public interface BeforeReportListener {
        boolean beforeReport(String content);
    }

    public interface ParmRewriteStrategy {
        Map<String, String> rewrite(Map<String, String> params);
    }
}
