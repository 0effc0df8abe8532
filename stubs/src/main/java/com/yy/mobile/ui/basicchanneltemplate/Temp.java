// Stand-in for the host's template holder: the business id of the live template in use.
package com.yy.mobile.ui.basicchanneltemplate;

public final class Temp {
    private static volatile String currentBussinessId = "entertainment";

    private Temp() {
    }

    public static String getCurrentBussinessId() {
        return currentBussinessId;
    }

    public static void setCurrentBussinessId(String id) {
        currentBussinessId = id;
    }
}
