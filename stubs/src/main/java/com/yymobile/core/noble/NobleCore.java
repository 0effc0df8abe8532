// Stand-in for the host's noble core: the user holds no noble title unless the host sets one.
package com.yymobile.core.noble;

public class NobleCore implements INNobleCore {
    public static final NobleCore INSTANCE = new NobleCore();
    private volatile NobleInfoBean nobleInfoBean;
    private volatile int vulgarTag = 1000;

    public void setNobleInfoBean(NobleInfoBean bean) {
        nobleInfoBean = bean;
    }

    public void setVulgarTag(int tag) {
        vulgarTag = tag;
    }

    @Override
    public int getVulgarTag() {
        return vulgarTag;
    }

    @Override
    public boolean isNewNobleType() {
        return true;
    }

    @Override
    public NobleInfoBean getNobleInfoBean() {
        return nobleInfoBean;
    }
}
