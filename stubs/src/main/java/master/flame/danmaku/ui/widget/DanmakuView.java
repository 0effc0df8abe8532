// Stand-in for DanmakuFlameMaster's danmaku view: keeps the danmakus it was given and, while one is
// due on its clock, lets the context's stuffer measure and draw it scrolling right to left.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuView extends View {
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> rows = new IdentityHashMap<>();
    private final Set<BaseDanmaku> released = Collections.newSetFromMap(new IdentityHashMap<>());
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DanmakuContext context = DanmakuContext.create();
    private long clockBase = SystemClock.uptimeMillis();
    private long pausedAt;
    private boolean paused;
    private int shown;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Takes only a context and shows danmakus at once, where DanmakuFlameMaster's prepare also
     * needs a parser and nothing plays until start is called.
     */
    public void prepare(DanmakuContext danmakuContext) {
        if (danmakuContext != null) {
            context = danmakuContext;
        }
        invalidate();
    }

    public long getCurrentTime() {
        return paused ? pausedAt : SystemClock.uptimeMillis() - clockBase;
    }

    /**
     * Always keeps the item, where DanmakuFlameMaster's view drops it if the view was never
     * prepared.
     */
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
        postInvalidate();
    }

    public List<BaseDanmaku> getDanmakus() {
        synchronized (danmakus) {
            return new ArrayList<>(danmakus);
        }
    }

    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        if (danmaku != null && remeasure) {
            danmaku.paintWidth = -1;
        }
        postInvalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (!paused) {
            pausedAt = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            clockBase = SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    public void release() {
        pause();
        BaseCacheStuffer.Proxy proxy = context.getCacheStufferProxy();
        for (BaseDanmaku danmaku : getDanmakus()) {
            if (proxy != null && rows.containsKey(danmaku) && released.add(danmaku)) {
                proxy.releaseResource(danmaku);
            }
        }
        synchronized (danmakus) {
            danmakus.clear();
        }
        rows.clear();
        released.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        BaseCacheStuffer stuffer = context.getCacheStuffer();
        BaseCacheStuffer.Proxy proxy = context.getCacheStufferProxy();
        boolean onScreen = false;
        for (BaseDanmaku danmaku : getDanmakus()) {
            long duration = Math.max(1, danmaku.duration);
            if (now < danmaku.getTime() || released.contains(danmaku)) {
                continue;
            }
            if (now >= danmaku.getTime() + duration) {
                if (proxy != null && rows.containsKey(danmaku) && released.add(danmaku)) {
                    proxy.releaseResource(danmaku);
                }
                continue;
            }
            if (!rows.containsKey(danmaku)) {
                stuffer.measure(danmaku, paint, false);
                rows.put(danmaku, shown++);
                if (proxy != null) {
                    proxy.prepareDrawing(danmaku, false);
                }
            }
            if (danmaku.paintWidth < 0) {
                stuffer.measure(danmaku, paint, false);
            }
            float rowHeight = Math.max(1, danmaku.paintHeight + danmaku.padding);
            int rowCount = Math.max(1, (int) (getHeight() / rowHeight));
            float progress = (now - danmaku.getTime()) / (float) duration;
            float left = getWidth() - progress * (getWidth() + Math.max(0, danmaku.paintWidth));
            // Rows cycle by arrival order modulo the rows that fit, with no overlap check, where
            // DanmakuFlameMaster's retainer looks for a free row.
            float top = (rows.get(danmaku) % rowCount) * rowHeight;
            int save = canvas.save();
            canvas.translate(left, top);
            stuffer.drawDanmaku(danmaku, canvas, 0, 0, paint, false);
            canvas.restoreToCount(save);
            onScreen = true;
        }
        if (onScreen && !paused) {
            postInvalidateOnAnimation();
        }
    }
}
