// Stand-in for the host's image loader: a memory cache by address and size, and bitmap loading
// through Glide with the answer on the main thread.
package com.yy.mobile.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yy.mobile.image.ImageConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoader {
    public interface BitmapLoadListener {
        void onResourceReady(Bitmap bitmap);

        void onLoadFailed(Exception e);
    }

    private static final Map<String, BitmapDrawable> CACHE = new ConcurrentHashMap<>();

    private ImageLoader() {
    }

    private static String key(String url, ImageConfig config) {
        return url + "@" + (config == null ? "" : config.getWidth() + "x" + config.getHeight());
    }

    public static BitmapDrawable getBitmapFromCache(String url, ImageConfig config) {
        return url == null ? null : CACHE.get(key(url, config));
    }

    public static void addBitmapToCache(String url, BitmapDrawable drawable, ImageConfig config) {
        if (url != null && drawable != null) {
            CACHE.put(key(url, config), drawable);
        }
    }

    public static void loadBitmap(Context context, String url, BitmapLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> Glide.with(context.getApplicationContext()).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        listener.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        listener.onLoadFailed(new Exception("load failed: " + url));
                    }
                }));
    }
}
