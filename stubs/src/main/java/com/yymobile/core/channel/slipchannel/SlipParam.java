// Stand-in for the host's SlipParam: parameters of the neighbour-room request.
package com.yymobile.core.channel.slipchannel;

import java.util.HashMap;
import java.util.Map;

public class SlipParam {
    public final Map<String, String> params = new HashMap<>();
}
