// Stand-in for the generated Spdt factory of the host's feedback app id (SpdtFeedbackAppId), which
// another module builds: it gives the host's app id for log uploads.
package com.teldafen.mobile.spdt.factory;

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory;
import com.teldafen.mobile.spdt.annotation.SpdtIndex;
import com.yy.mobile.ui.feedback.SpdtFeedbackAppId;

@SpdtIndex(clsName = "com.yy.mobile.ui.feedback.SpdtFeedbackAppId")
public final class Heytap1067954064SpdtFactory implements SpdtExpectToActualFactory<SpdtFeedbackAppId> {
    @Override
    public SpdtFeedbackAppId create() {
        return () -> "host-feedback";
    }
}
