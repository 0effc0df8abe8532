// Stand-in for sniper's EventBinder: what a generated X$$EventBinder is to its target.
package com.yy.android.sniper.api.event;

public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}
