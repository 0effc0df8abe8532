// Stand-in for the host's report-reason dialog: the subclass's layout with the reason input (named et_report_reason) and report button (named btn_report); reporting hands the text to the before-report listener, then closes.
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class ReportReasonPopupDialog extends Dialog {
    protected final Context mContext;
    protected final int type;
    protected final int style;
    protected final long chid;
    protected final long suid;
    protected final String content;
    protected final String extParUrlEncoder;
    protected final String extProductParam;
    protected final Map<String, String> extendInfo;
    protected final ReportPopupDialog.OnReportItemClickListener mOnReportItemClickListener;
    protected final ReportPopupDialog.BeforeReportListener mBeforeListener;
    protected final ReportPopupDialog.ParmRewriteStrategy mParmRewriteStrategy;
    protected EditText mEtReason;
    protected TextView mBtnReport;

    public ReportReasonPopupDialog(Context context, int dialogStyle, int type, int style, long chid, long suid,
                                   String content, String extParUrlEncoder, String extProductParam,
                                   Map<String, String> extendInfo,
                                   ReportPopupDialog.OnReportItemClickListener onReportItemClickListener,
                                   ReportPopupDialog.BeforeReportListener beforeReportListener,
                                   ReportPopupDialog.ParmRewriteStrategy rewriteStrategy) {
        super(context, dialogStyle);
        mContext = context;
        this.type = type;
        this.style = style;
        this.chid = chid;
        this.suid = suid;
        this.content = content;
        this.extParUrlEncoder = extParUrlEncoder;
        this.extProductParam = extProductParam;
        this.extendInfo = extendInfo;
        mOnReportItemClickListener = onReportItemClickListener;
        mBeforeListener = beforeReportListener;
        mParmRewriteStrategy = rewriteStrategy;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View page = getLayoutResId() != 0 ? LayoutInflater.from(context).inflate(getLayoutResId(), root, false) : null;
        if (page != null) {
            root.addView(page);
        }
        View et = page == null ? null : find(page, "et_report_reason");
        mEtReason = et instanceof EditText ? (EditText) et : null;
        if (mEtReason == null) {
            mEtReason = new EditText(context);
            root.addView(mEtReason);
        }
        View btn = page == null ? null : find(page, "btn_report");
        mBtnReport = btn instanceof TextView ? (TextView) btn : null;
        if (mBtnReport == null) {
            mBtnReport = new TextView(context);
            mBtnReport.setText("举报");
            root.addView(mBtnReport);
        }
        setContentView(root);
        initCustomView(root);
        TextWatcher watcher = getInputTextChangeListener();
        if (watcher != null) {
            mEtReason.addTextChangedListener(watcher);
        }
        mBtnReport.setOnClickListener(v -> report());
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initCustomView(View rootView) {
    }

    protected TextWatcher getInputTextChangeListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    protected void report() {
        String text = mEtReason.getText().toString().trim();
        String reported = text.isEmpty() ? content : (content == null ? text : content + ":" + text);
        if (mBeforeListener != null && mBeforeListener.beforeReport(reported)) {
            return;
        }
        dismiss();
    }

    private static View find(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }
}
