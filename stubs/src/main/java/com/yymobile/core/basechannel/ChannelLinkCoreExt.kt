// Stand-in for the host's channel-link core extensions.
package com.yymobile.core.basechannel

import com.yy.mobile.bizmodel.login.LoginUtil

/** Whether the logged-in user is the anchor on the top mic. */
fun IChannelLinkCore.imAnchor(): Boolean = LoginUtil.isLogined() && LoginUtil.getUid() == currentTopMicId
