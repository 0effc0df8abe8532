// Stand-in for the host's SpdtVersion: the variant point for the plug-in version.
package com.yymobile.core.ent.protos;

import android.content.Context;

public interface SpdtVersion {
    String getVersion();

    String feedbackVersionName(Context context);
}
