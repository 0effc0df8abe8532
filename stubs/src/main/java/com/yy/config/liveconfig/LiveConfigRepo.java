// Stand-in for the host's live-config repository: the entries of one config class.
package com.yy.config.liveconfig;

import java.util.List;

import io.reactivex.Single;

public interface LiveConfigRepo {
    <T> Single<List<T>> requestConfig(Class<T> cls);
}
