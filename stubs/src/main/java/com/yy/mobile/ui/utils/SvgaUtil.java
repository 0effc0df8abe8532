// Stand-in for the host's SvgaUtil: parses the SVGA animation at a URL through the SVGA player's parser.
package com.yy.mobile.ui.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

import io.reactivex.Observable;

public final class SvgaUtil {
    private SvgaUtil() {
    }

    public static Observable<SVGAVideoEntity> parserSvgaUrl(Context context, String url) {
        return Observable.create(emitter -> new SVGAParser(context).parse(new URL(url), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                emitter.onNext(videoItem);
                emitter.onComplete();
            }

            @Override
            public void onError() {
                emitter.tryOnError(new IllegalStateException("svga parse error: " + url));
            }
        }));
    }
}
