// Stand-in for the host's Spdt expect point of the feedback app id.
package com.yy.mobile.ui.feedback;

public interface SpdtFeedbackAppId {
    String getAppId();
}
