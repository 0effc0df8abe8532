// Stand-in for the host's caching live-config repository: the listed classes are fetched from the
// remote repository once and then answered from memory; other classes go to the remote each time.
package com.yy.config.liveconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;

public class CacheLiveConfigRepo implements LiveConfigRepo {
    private final LiveConfigRepo remote;
    private final List<Class<?>> cachedClasses;
    private final Map<Class<?>, List<?>> cache = new ConcurrentHashMap<>();

    public CacheLiveConfigRepo(LiveConfigRepo remote, List<? extends Class<?>> cachedClasses) {
        this.remote = remote;
        this.cachedClasses = new ArrayList<>(cachedClasses);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Single<List<T>> requestConfig(Class<T> cls) {
        if (!cachedClasses.contains(cls)) {
            return remote.requestConfig(cls);
        }
        return Single.defer(() -> {
            List<T> cached = (List<T>) cache.get(cls);
            if (cached != null) {
                return Single.just(cached);
            }
            return remote.requestConfig(cls).doOnSuccess(list -> cache.put(cls, list));
        });
    }
}
