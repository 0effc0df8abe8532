// Stand-in for DanmakuFlameMaster's danmaku model: the text, timing and measured size of one item.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public CharSequence text;
    public int padding;
    public int priority;
    public boolean isLive;
    /** Milliseconds the item stays on screen. */
    public long duration;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public Object cache;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
