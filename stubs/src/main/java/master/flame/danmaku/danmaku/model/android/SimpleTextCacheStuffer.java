// Stand-in for DanmakuFlameMaster's plain text stuffer: one line of text in the paint's colour.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku == null || paint == null) {
            return;
        }
        // Measures the whole text as one line, where DanmakuFlameMaster's stuffer splits it into
        // lines and measures each one.
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent + 2 * danmaku.padding;
    }

    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku == null || canvas == null || paint == null) {
            return;
        }
        String text = lineText != null ? lineText : (danmaku.text == null ? "" : danmaku.text.toString());
        canvas.drawText(text, left + danmaku.padding, top + danmaku.padding - paint.ascent(), paint);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        drawText(danmaku, null, canvas, left, top, paint, fromWorkerThread);
    }
}
