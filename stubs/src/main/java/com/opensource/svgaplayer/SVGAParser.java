// Stand-in for the SVGA player's parser: records each source it was asked for and completes with an
// entity naming it (no animation is decoded).
package com.opensource.svgaplayer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final List<String> PARSED = Collections.synchronizedList(new ArrayList<>());

    public SVGAParser(Context context) {
    }

    public void parse(String assetsName, ParseCompletion callback) {
        if (assetsName == null || assetsName.isEmpty()) {
            callback.onError();
            return;
        }
        PARSED.add(assetsName);
        callback.onComplete(new SVGAVideoEntity(assetsName));
    }

    /** The sources asked for so far. */
    public static List<String> getParsed() {
        synchronized (PARSED) {
            return new ArrayList<>(PARSED);
        }
    }
}
