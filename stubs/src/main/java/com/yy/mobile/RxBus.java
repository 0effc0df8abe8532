// Stand-in for the host's RxBus: an event bus over an RxJava subject; register gives the events of
// one class, post hands an event to every registration of its class.
package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean sync) {
        return register(eventType);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean sync, boolean plugin) {
        return register(eventType);
    }
}
