// Stand-in for the host's noble core interface.
package com.yymobile.core.noble;

public interface INNobleCore {
    int getVulgarTag();

    boolean isNewNobleType();

    NobleInfoBean getNobleInfoBean();

    class NobleInfoBean {
        public int type;
    }
}
