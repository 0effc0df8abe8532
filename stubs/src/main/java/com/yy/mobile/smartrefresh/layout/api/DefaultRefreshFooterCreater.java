// Stand-in for the refresh layout's process-wide footer maker.
package com.yy.mobile.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
