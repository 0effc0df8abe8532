// Stand-in for the host's report module: the activity a report is made from.
package com.yy.mobile.ui.basicfunction.report;

import android.support.v4.app.FragmentActivity;

public class ReportModule {
    private FragmentActivity activity;

    public ReportModule(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void destroy() {
        activity = null;
    }
}
