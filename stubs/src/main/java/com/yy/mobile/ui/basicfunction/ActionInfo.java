// Stand-in for the host's bottom-panel action: tag, icon, name and click handler.
package com.yy.mobile.ui.basicfunction;

public class ActionInfo {
    private String actionTag;
    private int actionIconResId;
    private String actionName;
    private ActionClickListener actionClickListener;

    public String getActionTag() {
        return actionTag;
    }

    public void setActionTag(String actionTag) {
        this.actionTag = actionTag;
    }

    public int getActionIconResId() {
        return actionIconResId;
    }

    public void setActionIconResId(int actionIconResId) {
        this.actionIconResId = actionIconResId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public ActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public interface ActionClickListener {
        void onClick();
    }
}
