// Stand-in for the Hiido SDK's InsideMode: which host app the SDK reports for.
package com.yy.hiidostatis.inner.util;

public final class InsideMode {
    private InsideMode() {
    }

    public enum HostApp {
        YY, VIVO
    }
}
