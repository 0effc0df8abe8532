// Stand-in for the host's image helpers: a drawable resource drawn into a bitmap of the given size.
package com.yy.mobile.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yy.mobile.config.BasicConfig;

public final class ImageUtil {
    private ImageUtil() {
    }

    public static BitmapDrawable getBitmapDrawableFromResource(int width, int height, int resId) {
        Resources res = BasicConfig.getInstance().getAppContext().getResources();
        Drawable drawable = res.getDrawable(resId);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return new BitmapDrawable(res, bitmap);
    }
}
