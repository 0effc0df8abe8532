// Stand-in for the host's live-config entry of an extension-entry switch, as Gson reads it from the config answer.
package com.yy.config.liveconfig.data;

public class ExtensionConfig {
    private String action;
    private int actionType;
    private long createTime;
    private long endTime;
    private int id;
    private String image;
    private int imageType;
    private int showPosition;
    private int showTarget;
    private int showType;
    private int sort;
    private long startTime;
    private String title;
    private int typeId;
    private int yyMobile;
    private String timeConfig;

    public String getAction() {
        return action;
    }

    public int getActionType() {
        return actionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getImageType() {
        return imageType;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public int getShowTarget() {
        return showTarget;
    }

    public int getShowType() {
        return showType;
    }

    public int getSort() {
        return sort;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getYyMobile() {
        return yyMobile;
    }

    public String getTimeConfig() {
        return timeConfig;
    }
}
