// Stand-in for the host's Spdt expect point of the treasure chest's follow: follow a user, and ask whether one is followed.
package com.yy.mobile.ui.treasurechest.spdt;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SpdtTreasureChestCore {
    Completable requestSubscribe(long uid);

    Single<Boolean> querySubscribeObservable(long uid);
}
