// Stand-in for the host's arrival line of the public chat ("NICK 来了"), with where the user came from and the user's tags.
package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.ChannelMessage;

import java.util.List;

public class EnterChannelMessage extends ChannelMessage {
    public String from;
    public List<?> tagsList;

    /** The nickname as it leads a line. */
    public String getFormatNick() {
        return (nickname == null ? "" : nickname) + " ";
    }

    public void generateFrom(String from) {
        this.from = from;
    }
}
