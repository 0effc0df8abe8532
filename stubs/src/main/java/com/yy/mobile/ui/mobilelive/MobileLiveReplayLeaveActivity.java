// Stand-in for the host's replay leave screen: shows the leave info (a Parcelable) it was opened with.
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

public class MobileLiveReplayLeaveActivity extends FragmentActivity {
    public static final String MOBILE_LIVE_LEAVE_INFO_KEY = "mobile_live_leave_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parcelable info = getIntent() == null ? null : getIntent().getParcelableExtra(MOBILE_LIVE_LEAVE_INFO_KEY);
        TextView text = new TextView(this);
        text.setText(String.valueOf(info));
        setContentView(text);
    }
}
