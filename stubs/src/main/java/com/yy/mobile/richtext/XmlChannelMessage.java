// Stand-in for the host's XML chat message: the values its XML parsers read out of the message.
package com.yy.mobile.richtext;

import java.util.Map;

public class XmlChannelMessage {
    public Map<String, String> values;
}
