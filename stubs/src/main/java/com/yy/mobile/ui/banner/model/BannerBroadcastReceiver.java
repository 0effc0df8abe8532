// Stand-in for the host's banner receiver of a room screen: once started, keeps the BannerInfo notices posted on the RxBus until the screen is destroyed.
package com.yy.mobile.ui.banner.model;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.RxBus;
import com.yy.mobile.ui.banner.BannerInfo;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.disposables.Disposable;

public class BannerBroadcastReceiver {
    private static final Map<FragmentActivity, BannerBroadcastReceiver> RECEIVERS = new WeakHashMap<>();
    private final FragmentActivity activity;
    private final List<BannerInfo> banners = new ArrayList<>();
    private Disposable disposable;

    private BannerBroadcastReceiver(FragmentActivity activity) {
        this.activity = activity;
    }

    public static synchronized BannerBroadcastReceiver get(FragmentActivity activity) {
        BannerBroadcastReceiver receiver = RECEIVERS.get(activity);
        if (receiver == null) {
            receiver = new BannerBroadcastReceiver(activity);
            RECEIVERS.put(activity, receiver);
        }
        return receiver;
    }

    public void start() {
        if (disposable != null) {
            return;
        }
        disposable = RxBus.getDefault().register(BannerInfo.class).subscribe(info -> {
            MLog.info("BannerBroadcastReceiver", "banner %s", info);
            banners.add(info);
        });
        activity.getLifecycle().addObserver((GenericLifecycleObserver) (LifecycleOwner source, Lifecycle.Event event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                stop();
            }
        });
    }

    public void stop() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        synchronized (BannerBroadcastReceiver.class) {
            RECEIVERS.remove(activity);
        }
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }
}
