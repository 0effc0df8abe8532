// Stand-in for the host's rule notice shown on entering a channel.
package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.NoticeMessage;

public class EnterRuleNoticeMessage extends NoticeMessage {
}
