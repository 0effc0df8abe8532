// Stand-in for sniper's Darts: one registry entry, handing out its core's instance.
package com.yy.android.sniper.api.darts;

public class Darts {
    public interface InnerClass {
        Object getImplInstance();
    }

    private final boolean lazyLoad;
    private final InnerClass inner;

    public Darts(boolean lazyLoad, InnerClass inner) {
        this.lazyLoad = lazyLoad;
        this.inner = inner;
    }

    public boolean isLazyLoad() {
        return lazyLoad;
    }

    public Object getDartsInstance() {
        return inner.getImplInstance();
    }
}
