// Stand-in for the host's live-config entry of a chat-guide tip, as Gson reads it from the config answer.
package com.yy.config.liveconfig.data;

public class ChatGuideConfig {
    private int id;
    private int sex;
    private String title;

    public int getId() {
        return id;
    }

    public int getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }
}
