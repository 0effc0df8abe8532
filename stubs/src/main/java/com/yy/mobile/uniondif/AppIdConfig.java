// Stand-in for the host's app-id config: the Spdt slot of the ids a variant supplies.
package com.yy.mobile.uniondif;

public final class AppIdConfig {
    private AppIdConfig() {
    }

    public interface AppIds {
        String getHiidoAppKey();

        String getUdbAppId();

        String getUdbAppKey();

        String getCrashSdkAppId();

        /** Only the anchor variant has a PK type. */
        default int getPkLianmaiType() {
            return 0;
        }
    }
}
