// Stand-in for the host's DomainManager: the host's image-domain rewrite (none in the stand-in).
package com.yymobile.core.domain;

public final class DomainManager {
    private DomainManager() {
    }

    public static String replaceDownhdLogoYyComDomain(String url) {
        return url;
    }
}
