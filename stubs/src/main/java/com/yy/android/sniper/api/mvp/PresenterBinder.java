// Stand-in for sniper's PresenterBinder, the generated X$$PresenterBinder: makes the presenter of a view.
package com.yy.android.sniper.api.mvp;

public interface PresenterBinder<P, V> {
    P bindPresenter(V view);
}
