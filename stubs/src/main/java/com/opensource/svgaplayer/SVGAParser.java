// Stand-in for the SVGA player's parser: records each source it was asked for; an asset name is opened
// through the context's assets (error when there is none), then it completes with an entity naming
// the source (no animation is decoded).
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final List<String> PARSED = Collections.synchronizedList(new ArrayList<>());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetsName, ParseCompletion callback) {
        if (assetsName == null || assetsName.isEmpty()) {
            callback.onError();
            return;
        }
        PARSED.add(assetsName);
        try {
            context.getAssets().open(assetsName).close();
        } catch (IOException e) {
            callback.onError();
            return;
        }
        callback.onComplete(new SVGAVideoEntity(assetsName));
    }

    /**
     * Completes at once, on the calling thread, with nothing downloaded, unlike the SVGA player's
     * parser, which fetches and decodes the file before calling back.
     */
    public void parse(URL url, ParseCompletion callback) {
        PARSED.add(url.toString());
        callback.onComplete(new SVGAVideoEntity(url.toString()));
    }

    /** The sources asked for so far. */
    public static List<String> getParsed() {
        synchronized (PARSED) {
            return new ArrayList<>(PARSED);
        }
    }
}
