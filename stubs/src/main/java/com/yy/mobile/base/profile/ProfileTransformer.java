// Stand-in for the host's profile sync step that turns third-party info into the host's form.
package com.yy.mobile.base.profile;

public interface ProfileTransformer<T, R> {
    R transform(T userInfo);
}
