// Stand-in for the host's bottom-panel action config: the tags of the panel's actions.
package com.yy.mobile.liveapi.basicfunction;

public final class ActionConfig {
    private ActionConfig() {
    }

    public enum ActionTag {
        PRIVATECHAT("privatechat"),
        REPORT("report"),
        FEEDBACK("feedback"),
        HIDE_ELEMENTS("hide_elements"),
        CUSTOMER_SERVICE("customer_service");

        private final String tagName;

        ActionTag(String tagName) {
            this.tagName = tagName;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
