// Stand-in for the refresh layout: a frame that gets its footer from the process-wide footer maker
// when it is created; no pull-to-refresh behaviour.
package com.yy.mobile.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.mobile.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.yy.mobile.smartrefresh.layout.api.RefreshFooter;
import com.yy.mobile.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshFooterCreater footerCreater;
    private RefreshFooter refreshFooter;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DefaultRefreshFooterCreater creater = footerCreater;
        if (creater != null) {
            refreshFooter = creater.createRefreshFooter(context, this);
        }
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    public RefreshFooter getRefreshFooter() {
        return refreshFooter;
    }
}
