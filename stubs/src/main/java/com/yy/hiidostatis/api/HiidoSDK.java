// Stand-in for the Hiido statistics SDK: keeps the options it is given.
package com.yy.hiidostatis.api;

import com.yy.hiidostatis.inner.util.InsideMode;

public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();
    private final Options options = new Options();

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        private boolean useOaid = true;
        private InsideMode.HostApp hostApp = InsideMode.HostApp.YY;

        public Options setUseOaid(boolean useOaid) {
            this.useOaid = useOaid;
            return this;
        }

        public boolean isUseOaid() {
            return useOaid;
        }

        public InsideMode.HostApp getHostApp() {
            return hostApp;
        }

        public void setHostApp(InsideMode.HostApp hostApp) {
            this.hostApp = hostApp;
        }
    }
}
