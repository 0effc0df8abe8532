// Stand-in for the host's official-channel core: channels are official only if the host says so.
package com.yymobile.core.channelofficialInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelOfficialInfoCore implements IChannelOfficialInfoCore {
    public static final ChannelOfficialInfoCore INSTANCE = new ChannelOfficialInfoCore();
    private final Map<Long, Object> programs = new ConcurrentHashMap<>();

    public void setOfficialProgramInfo(long channelId, Object info) {
        programs.put(channelId, info);
    }

    @Override
    public Object getOfficialProgramInfo(long channelId) {
        return programs.get(channelId);
    }
}
