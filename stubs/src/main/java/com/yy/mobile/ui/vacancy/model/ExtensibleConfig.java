// Stand-in for the host's extensible entry: one configured entry of the vacancy slots.
package com.yy.mobile.ui.vacancy.model;

public class ExtensibleConfig {
    public final String action;
    public final int actionType;
    public final long createTime;
    public final long endTime;
    public final int id;
    public final String image;
    public final int imageType;
    public final int showPosition;
    public final int showTarget;
    public final int showType;
    public final int sort;
    public final long startTime;
    public final String title;
    public final int typeId;
    public final int yyMobile;
    public final String timeConfig;

    public ExtensibleConfig(String action, int actionType, long createTime, long endTime, int id, String image,
                            int imageType, int showPosition, int showTarget, int showType, int sort, long startTime,
                            String title, int typeId, int yyMobile, String timeConfig) {
        this.action = action;
        this.actionType = actionType;
        this.createTime = createTime;
        this.endTime = endTime;
        this.id = id;
        this.image = image;
        this.imageType = imageType;
        this.showPosition = showPosition;
        this.showTarget = showTarget;
        this.showType = showType;
        this.sort = sort;
        this.startTime = startTime;
        this.title = title;
        this.typeId = typeId;
        this.yyMobile = yyMobile;
        this.timeConfig = timeConfig;
    }

    @Override
    public String toString() {
        return "ExtensibleConfig{id=" + id + ", title=" + title + ", showPosition=" + showPosition + "}";
    }
}
